package com.dorrito.httpconnect;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.AlipayParaInfo;
import com.dorrito.bean.CreateOrderInfo;
import com.dorrito.bean.OrderDataInfo;
import com.dorrito.bean.YZFParaInfo;
import com.dorrito.util.LogUtil;
import com.dorrito.util.TimeUtils;
import com.dorrito.util.jsonUtil;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetServiceData {


    /**
     * 创建一卡通充值订单
     */
    public static CreateOrderInfo createOnecardOrder(String User_id, String Org_id, String Onecard_no, String Onecard_name,
                                                     String Wallet_type, String Pay_amount, String Pay_bank) throws ConnectTimeoutException {

        List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
        // 1.添加接口公共参数

        nvpList.addAll(getBaseNvp("1.0"));
        // 2、添加接口私有参数
        JSONObject json = new JSONObject();
        try {
            json.put("User_id", User_id);
            json.put("Org_id", Org_id);
            json.put("Onecard_no", Onecard_no);
            json.put("Onecard_name", Onecard_name);
            json.put("Wallet_type", Wallet_type);
            json.put("Pay_amount", Pay_amount);
            json.put("Pay_bank", Pay_bank);
            String TimeStamp = TimeUtils.getTimeDifference();
            json.put("TimeStamp", TimeStamp);

            String[] key = new String[]{"User_id", "Org_id", "Onecard_no", "Onecard_name", "Wallet_type",
                    "Pay_amount", "Pay_bank", "TimeStamp"};
            String[] value = new String[]{User_id, Org_id, Onecard_no, Onecard_name, Wallet_type,
                    Pay_amount, Pay_bank, TimeStamp};
            String Sign = getSign(key, value);

            json.put("Sign", Sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonstr = json.toString();
        // 3、对JSON数据进行DES加密和URLEncoder编码
        try {
            LogUtil.printlog("一卡通充值业务参数:" + jsonstr);
            jsonstr = TradeDES.encrypt(jsonstr);
            String values = getURLEncoderValue(jsonstr);
            nvpList.add(new BasicNameValuePair("Cipher", values));

        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://api.trade-service.example/TradeKey/OnecardCharge.ashx";

        String result = NetManager.httpConnect(nvpList, url);
        LogUtil.printlog("一卡通充值:" + result);
        CreateOrderInfo onecardOrderInfo = new CreateOrderInfo();

        if (result != null && !result.equals("")) {
            String Data = null;
            String Status = null;
            String Msg = null;

            try {
                JSONObject resObject = new JSONObject(result);
                Status = resObject.getString("Status");
                Msg = resObject.getString("Msg");
                onecardOrderInfo.setErrorCode(Status);
                onecardOrderInfo.setErrorMessge(Msg);

                if (Status.equals("0")) {
                    // 4、如果提交成功，则对提交返回结果数据进行DES解密
                    String decrypRet = resObject.getString("Data");

                    Data = TradeDES.decrypt(decrypRet);

                    LogUtil.printlog("解密数据：" + Data);
                    JSONObject orderDatajson = new JSONObject(Data);
                    //mode分发
                    String mode = orderDatajson.getString("mode");
                    onecardOrderInfo.setData(mode);
                    //url 支付链接
                    if (mode.equals("url")) {
                        String pay_url = orderDatajson.getString("pay_url");
                        LogUtil.printlog("解密数据：" + pay_url);
                        onecardOrderInfo.setMoreUrl(pay_url);
                    }
                    else if (mode.equals("app_ydpay")) {
                        String pay_param = orderDatajson.getString("pay_param");
                        JSONObject clastParam = new JSONObject(pay_param);
                        onecardOrderInfo.setSession(clastParam.getString("session"));
                        onecardOrderInfo.setMerchantId(clastParam.getString("merchantId"));
                    }
                    else if (mode.equals("app_yzf")) {
                        String pay_param = orderDatajson.getString("pay_param");
                        YZFParaInfo yzfParaInfo = jsonUtil.getObject(pay_param, YZFParaInfo.class);
                        onecardOrderInfo.setYzfParaInfo(yzfParaInfo);
                    }
                    //支付宝支付
                    else if (mode.equals("app_alipay")) {
                        String pay_param = orderDatajson.getString("pay_param");
                        JSONObject payParam = new JSONObject(pay_param);
                        String htOrderData = payParam.getString("htOrderData");
                        OrderDataInfo orderDataInfo = jsonUtil.getObject(htOrderData, OrderDataInfo.class);
                        onecardOrderInfo.setOrderDataInfo(orderDataInfo);
                        String alipayPara = payParam.getString("alipayPara");
                        AlipayParaInfo alipayParaInfo = jsonUtil.getObject(alipayPara, AlipayParaInfo.class);
                        onecardOrderInfo.setAlipayParaInfo(alipayParaInfo);
                    }
                    //建行支付
                    else if (mode.equals("app_ccbpay")) {
                        String pay_param = orderDatajson.getString("pay_param");
                        String THIRDAPPINFO = orderDatajson.getString("THIRDAPPINFO");
                        MyApplication.myApplication.setTHIRDAPPINFO(THIRDAPPINFO);
                        onecardOrderInfo.setPay_param(pay_param);
                    } else if (mode.equals("app_onlinepay")) {
                        String pay_param = orderDatajson.getString("pay_param");
                        OrderDataInfo orderDataInfo = jsonUtil.getObject(pay_param, OrderDataInfo.class);
                        onecardOrderInfo.setOrderDataInfo(orderDataInfo);
                    }

                    LogUtil.printlog("data：" + mode);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        return onecardOrderInfo;
    }

    /**
     * 公用接口
     */
    public static CreateOrderInfo CommonPay(String User_id, String Org_id,
                                            String Pay_amount, String Pay_bank, String Order_type, String Param) throws ConnectTimeoutException {

        List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
        // 1.添加接口公共参数
        nvpList.addAll(getBaseNvp("1.0"));
        // 2、添加接口私有参数
        JSONObject json = new JSONObject();

        try {
            json.put("User_id", User_id);
            json.put("Org_id", Org_id);
            json.put("Pay_bank", Pay_bank);
            json.put("Pay_amount", Pay_amount);
            json.put("Order_type", Order_type);
            json.put("Param", Param);
            String TimeStamp = TimeUtils.getTimeDifference();
            json.put("TimeStamp", TimeStamp);

            String[] key = new String[]{"User_id", "Org_id", "Pay_bank",
                    "Pay_amount", "Order_type", "Param", "TimeStamp"};
            String[] value = new String[]{User_id, Org_id, Pay_bank,
                    Pay_amount, Order_type, Param, TimeStamp};
            String Sign = getSign(key, value);

            json.put("Sign", Sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonstr = json.toString();
        // 3、对JSON数据进行DES加密和URLEncoder编码
        try {
            LogUtil.printlog("通用支付接口业务参数:" + jsonstr);
            jsonstr = TradeDES.encrypt(jsonstr);
            String values = getURLEncoderValue(jsonstr);
            nvpList.add(new BasicNameValuePair("Cipher", values));

        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://api.trade-service.example/TradeKey/CommonPay.ashx";

        String result = NetManager.httpConnect(nvpList, url);
        LogUtil.printlog("通用支付接口:" + result);
        CreateOrderInfo onecardOrderInfo = new CreateOrderInfo();

        if (result != null && !result.equals("")) {
            String Data = null;
            String Status = null;
            String Msg = null;

            try {
                JSONObject resObject = new JSONObject(result);
                Status = resObject.getString("Status");
                Msg = resObject.getString("Msg");
                onecardOrderInfo.setErrorCode(Status);
                onecardOrderInfo.setErrorMessge(Msg);
                if (Status.equals("0")) {
                    // 4、如果提交成功，则对提交返回结果数据进行DES解密
                    String decrypRet = resObject.getString("Data");

                    Data = TradeDES.decrypt(decrypRet);
                    LogUtil.printlog("解密数据：" + Data);
                    JSONObject orderDatajson = new JSONObject(Data);

                    String mode = orderDatajson.getString("mode");
                    onecardOrderInfo.setData(mode);
                    if (mode.equals("url")) {
                        String pay_url = orderDatajson.getString("pay_url");
                        LogUtil.printlog("解密数据：" + pay_url);
                        onecardOrderInfo.setMoreUrl(pay_url);
                    } else if (mode.equals("app_ydpay")) {
                        String pay_param = orderDatajson.getString("pay_param");
                        JSONObject clastParam = new JSONObject(pay_param);
                        onecardOrderInfo.setSession(clastParam.getString("session"));
                        onecardOrderInfo.setMerchantId(clastParam.getString("merchantId"));
                    } else if (mode.equals("app_yzf")) {
                        String pay_param = orderDatajson.getString("pay_param");
                        YZFParaInfo yzfParaInfo = jsonUtil.getObject(pay_param, YZFParaInfo.class);
                        onecardOrderInfo.setYzfParaInfo(yzfParaInfo);
                    } else if (mode.equals("app_alipay")) {
                        String pay_param = orderDatajson.getString("pay_param");
                        JSONObject payParam = new JSONObject(pay_param);
                        String htOrderData = payParam.getString("htOrderData");
                        OrderDataInfo orderDataInfo = jsonUtil.getObject(htOrderData, OrderDataInfo.class);
                        onecardOrderInfo.setOrderDataInfo(orderDataInfo);
                        String alipayPara = payParam.getString("alipayPara");
                        AlipayParaInfo alipayParaInfo = jsonUtil.getObject(alipayPara, AlipayParaInfo.class);
                        onecardOrderInfo.setAlipayParaInfo(alipayParaInfo);
                    } else if (mode.equals("app_ccbpay")) {
                        String pay_param = orderDatajson.getString("pay_param");
                        String THIRDAPPINFO = orderDatajson.getString("THIRDAPPINFO");
                        MyApplication.myApplication.setTHIRDAPPINFO(THIRDAPPINFO);
                        onecardOrderInfo.setPay_param(pay_param);
                    } else if (mode.equals("app_onlinepay")) {
                        String pay_param = orderDatajson.getString("pay_param");
                        OrderDataInfo orderDataInfo = jsonUtil.getObject(pay_param, OrderDataInfo.class);
                        onecardOrderInfo.setOrderDataInfo(orderDataInfo);
                    }

                    LogUtil.printlog("data：" + mode);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        return onecardOrderInfo;
    }

    /**
     * 创建电梯月卡充值订单
     */
    public static CreateOrderInfo createElevatorMonthCardCharge(String User_id,
                                                                String Org_id, String Card_data, String Pay_amount, String Pay_bank) throws ConnectTimeoutException {

        List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
        // 1.添加接口公共参数
        nvpList.addAll(getBaseNvp("1.0"));
        // 2、添加接口私有参数
        JSONObject json = new JSONObject();

        try {
            json.put("User_id", User_id);
            json.put("Org_id", Org_id);
            json.put("Card_data", Card_data);
            json.put("Pay_amount", Pay_amount);
            json.put("Pay_bank", Pay_bank);
            String TimeStamp = TimeUtils.getTimeDifference();
            json.put("TimeStamp", TimeStamp);

            String[] key = new String[]{"User_id", "Org_id", "Card_data",
                    "Pay_amount", "Pay_bank", "TimeStamp"};
            String[] value = new String[]{User_id, Org_id, Card_data,
                    Pay_amount, Pay_bank, TimeStamp};
            String Sign = getSign(key, value);

            json.put("Sign", Sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonstr = json.toString();
        // 3、对JSON数据进行DES加密和URLEncoder编码
        try {
            LogUtil.printlog("4.5、创建电梯月卡充值订单参数:" + jsonstr);
            jsonstr = TradeDES.encrypt(jsonstr);
            String values = getURLEncoderValue(jsonstr);
            nvpList.add(new BasicNameValuePair("Cipher", values));

        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://api.trade-service.example/TradeKey/ElevatorMonthCardCharge.ashx";

        String result = NetManager.httpConnect(nvpList, url);
        LogUtil.printlog("4.5、创建电梯月卡充值订单:" + result);
        CreateOrderInfo onecardOrderInfo = new CreateOrderInfo();

        if (result != null && !result.equals("")) {
            String Data = null;
            String Status = null;
            String Msg = null;

            try {
                JSONObject resObject = new JSONObject(result);
                Status = resObject.getString("Status");
                Msg = resObject.getString("Msg");
                onecardOrderInfo.setErrorCode(Status);
                onecardOrderInfo.setErrorMessge(Msg);
                if (Status.equals("0")) {
                    // 4、如果提交成功，则对提交返回结果数据进行DES解密
                    String decrypRet = resObject.getString("Data");
                    Data = TradeDES.decrypt(decrypRet);
                    LogUtil.printlog("解密数据：" + Data);
                    JSONObject orderDatajson = new JSONObject(Data);

                    String mode = orderDatajson.getString("mode");
                    onecardOrderInfo.setData(mode);
                    if (mode.equals("url")) {
                        String pay_url = orderDatajson.getString("pay_url");
                        LogUtil.printlog("解密数据：" + pay_url);
                        onecardOrderInfo.setMoreUrl(pay_url);
                    } else if (mode.equals("app_ydpay")) {
                        String pay_param = orderDatajson.getString("pay_param");
                        JSONObject clastParam = new JSONObject(pay_param);
                        onecardOrderInfo.setSession(clastParam.getString("session"));
                        onecardOrderInfo.setMerchantId(clastParam.getString("merchantId"));
                    } else if (mode.equals("app_yzf")) {
                        String pay_param = orderDatajson.getString("pay_param");
                        YZFParaInfo yzfParaInfo = jsonUtil.getObject(pay_param, YZFParaInfo.class);
                        onecardOrderInfo.setYzfParaInfo(yzfParaInfo);
                    } else if (mode.equals("app_alipay")) {
                        String pay_param = orderDatajson.getString("pay_param");
                        JSONObject payParam = new JSONObject(pay_param);
                        String htOrderData = payParam.getString("htOrderData");
                        OrderDataInfo orderDataInfo = jsonUtil.getObject(htOrderData, OrderDataInfo.class);
                        onecardOrderInfo.setOrderDataInfo(orderDataInfo);
                        String alipayPara = payParam.getString("alipayPara");
                        AlipayParaInfo alipayParaInfo = jsonUtil.getObject(alipayPara, AlipayParaInfo.class);
                        onecardOrderInfo.setAlipayParaInfo(alipayParaInfo);
                    } else if (mode.equals("app_ccbpay")) {
                        String pay_param = orderDatajson.getString("pay_param");
                        String THIRDAPPINFO = orderDatajson.getString("THIRDAPPINFO");
                        MyApplication.myApplication.setTHIRDAPPINFO(THIRDAPPINFO);
                        onecardOrderInfo.setPay_param(pay_param);
                    } else if (mode.equals("app_onlinepay")) {
                        String pay_param = orderDatajson.getString("pay_param");
                        OrderDataInfo orderDataInfo = jsonUtil.getObject(pay_param, OrderDataInfo.class);
                        onecardOrderInfo.setOrderDataInfo(orderDataInfo);
                    }

                    LogUtil.printlog("data：" + mode);


                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        return onecardOrderInfo;
    }

    /**
     * 创建用户主动扫码的钱包支付订单
     */
    public static CreateOrderInfo OnelineWalletPayQr(String User_id, String Org_id, String Pay_amount, String Pay_bank,
                                                     String Device_no, String Device_name, String Mechant_name, String Qr_org_id) throws ConnectTimeoutException {

        List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
        // 1.添加接口公共参数
        nvpList.addAll(getBaseNvp("1.0"));
        // 2、添加接口私有参数
        JSONObject json = new JSONObject();

        try {
            json.put("User_id", User_id);
            json.put("Org_id", Org_id);
            json.put("Pay_amount", Pay_amount);
            json.put("Pay_bank", Pay_bank);
            json.put("Device_no", Device_no);
            json.put("Device_name", Device_name);
            json.put("Mechant_name", Mechant_name);
            json.put("Qr_org_id", Qr_org_id);
            String TimeStamp = TimeUtils.getTimeDifference();
            json.put("TimeStamp", TimeStamp);

            String[] Key = new String[]{"User_id", "Org_id", "Pay_amount", "Pay_bank", "TimeStamp",
                    "Device_no", "Device_name", "Mechant_name", "Qr_org_id"};
            String[] value = new String[]{User_id, Org_id, Pay_amount, Pay_bank, TimeStamp,
                    Device_no, Device_name, Mechant_name, Qr_org_id};
            String Sign = getSign(Key, value);

            json.put("Sign", Sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonstr = json.toString();
        // 3、对JSON数据进行DES加密和URLEncoder编码
        try {
            LogUtil.printlog("用户主动扫码订单接口参数:" + jsonstr);
            jsonstr = TradeDES.encrypt(jsonstr);
            String values = getURLEncoderValue(jsonstr);
            nvpList.add(new BasicNameValuePair("Cipher", values));

        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://api.trade-service.example/TradeKey/OnelineWalletPayQr.ashx";

        String result = NetManager.httpConnect(nvpList, url);
        LogUtil.printlog("用户主动扫码订单接口:" + result);
        CreateOrderInfo onecardOrderInfo = new CreateOrderInfo();

        if (result != null && !result.equals("")) {
            String Data = null;
            String Status = null;
            String Msg = null;

            try {
                JSONObject data_json = new JSONObject(result);
                Status = data_json.getString("Status");
                Msg = data_json.getString("Msg");
                onecardOrderInfo.setErrorCode(Status);
                onecardOrderInfo.setErrorMessge(Msg);
                if (Status.equals("0")) {
                    // 4、如果提交成功，则对提交返回结果数据进行DES解密
                    String data = data_json.getString("Data");
                    Data = TradeDES.decrypt(data);
                    LogUtil.printlog("解密数据：" + Data);
                    JSONObject orderDatajson = new JSONObject(Data);

                    String mode = orderDatajson.getString("mode");
                    onecardOrderInfo.setData(mode);
                    if (mode.equals("url")) {
                        String pay_url = orderDatajson.getString("pay_url");
                        LogUtil.printlog("解密数据：" + pay_url);
                        onecardOrderInfo.setMoreUrl(pay_url);
                    } else if (mode.equals("app_ydpay")) {
                        String pay_param = orderDatajson.getString("pay_param");
                        JSONObject clastParam = new JSONObject(pay_param);
                        onecardOrderInfo.setSession(clastParam.getString("session"));
                        onecardOrderInfo.setMerchantId(clastParam.getString("merchantId"));
                    } else if (mode.equals("app_yzf")) {
                        String pay_param = orderDatajson.getString("pay_param");
                        YZFParaInfo yzfParaInfo = jsonUtil.getObject(pay_param, YZFParaInfo.class);
                        onecardOrderInfo.setYzfParaInfo(yzfParaInfo);
                    } else if (mode.equals("app_alipay")) {
                        String pay_param = orderDatajson.getString("pay_param");
                        JSONObject payParam = new JSONObject(pay_param);
                        String htOrderData = payParam.getString("htOrderData");
                        OrderDataInfo orderDataInfo = jsonUtil.getObject(htOrderData, OrderDataInfo.class);
                        onecardOrderInfo.setOrderDataInfo(orderDataInfo);
                        String alipayPara = payParam.getString("alipayPara");
                        AlipayParaInfo alipayParaInfo = jsonUtil.getObject(alipayPara, AlipayParaInfo.class);
                        onecardOrderInfo.setAlipayParaInfo(alipayParaInfo);
                    } else if (mode.equals("app_ccbpay")) {
                        String pay_param = orderDatajson.getString("pay_param");
                        String THIRDAPPINFO = orderDatajson.getString("THIRDAPPINFO");
                        MyApplication.myApplication.setTHIRDAPPINFO(THIRDAPPINFO);
                        onecardOrderInfo.setPay_param(pay_param);
                    } else if (mode.equals("app_onlinepay")) {
                        String pay_param = orderDatajson.getString("pay_param");
                        OrderDataInfo orderDataInfo = jsonUtil.getObject(pay_param, OrderDataInfo.class);
                        onecardOrderInfo.setOrderDataInfo(orderDataInfo);
                    }

                    LogUtil.printlog("data：" + mode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return onecardOrderInfo;

    }

}
