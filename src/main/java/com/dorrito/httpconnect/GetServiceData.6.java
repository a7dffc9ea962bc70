package com.dorrito.httpconnect;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.AlipayParaInfo;
import com.dorrito.bean.BillInfo;
import com.dorrito.bean.CreateOrderInfo;
import com.dorrito.bean.NormalInfo;
import com.dorrito.bean.OnecardInterfaceInfo;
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
	 * 一卡通钱包订单支付
	 */
	public static NormalInfo OnlineWalletPay(String User_id, String Org_id,
			String Pay_amount, String Order_no , String Pay_pwd) throws ConnectTimeoutException {

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();

		nvpList.addAll(getBaseNvp("1.0"));

		JSONObject json = new JSONObject();
		try {
			json.put("User_id", User_id);
			json.put("Org_id", Org_id);
			json.put("Pay_amount", Pay_amount);
			json.put("Order_no", Order_no);
			json.put("Pay_pwd", Pay_pwd);
			String TimeStamp = TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);
			String[] key = { "User_id", "Org_id", "Pay_amount", "TimeStamp", "Order_no", "Pay_pwd" };
			String[] value = { User_id, Org_id, Pay_amount, TimeStamp, Order_no, Pay_pwd };
			json.put("Sign", getSign(key, value));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonstr = json.toString();
		try {
			// the payment password is left out of the log
			JSONObject logJson = new JSONObject(jsonstr);
			logJson.remove("Pay_pwd");
			LogUtil.printlog("一卡通钱包订单支付参数:" + logJson.toString());
			nvpList.add(new BasicNameValuePair("Cipher", getURLEncoderValue(TradeDES
							.encrypt(jsonstr))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = NetManager.httpConnect(nvpList,
				"https://api.onecard-pay.example/TradeKey/OnlineWalletPay.ashx");
		LogUtil.printlog("一卡通钱包订单支付:" + result);
		String Status;
		String Msg;
		CreateOrderInfo createOrderInfo = new CreateOrderInfo();
		NormalInfo normalInfo = null;
		if (result != null && !result.equals("")) {
			try {
				JSONObject resObject = new JSONObject(result);
				Status = resObject.getString("Status");
				Msg = resObject.getString("Msg");
				normalInfo = new NormalInfo();
				normalInfo.setErrorCode(Status);
				normalInfo.setErrorMessge(Msg);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return normalInfo;
	}
	
	/**
	 * 创建校园缴费订单
	 */
	public static CreateOrderInfo createTuitionCharge(String User_id,
			String Org_id, String costItemList, String Pay_amount , String Pay_bank) throws ConnectTimeoutException {

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();

		nvpList.addAll(getBaseNvp("1.0"));

		JSONObject json = new JSONObject();
		try {
			json.put("User_id", User_id);
			json.put("Org_id", Org_id);
			json.put("CostItemList", costItemList);
			json.put("Pay_amount", Pay_amount);
			json.put("Pay_bank", Pay_bank);
			String TimeStamp = TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);
			String[] key = { "User_id", "Org_id", "CostItemList", "Pay_amount", "Pay_bank", "TimeStamp" };
			String[] value = { User_id, Org_id, costItemList, Pay_amount, Pay_bank, TimeStamp };
			json.put("Sign", getSign(key, value));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonstr = json.toString();
		try {
			LogUtil.printlog("创建校园缴费订单业务参数:" + jsonstr);
			nvpList.add(new BasicNameValuePair("Cipher", getURLEncoderValue(TradeDES
							.encrypt(jsonstr))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = NetManager.httpConnect(nvpList,
				"https://api.onecard-pay.example/TradeKey/TuitionCharge.ashx");
		LogUtil.printlog("创建校园缴费订单:" + result);
		String Status;
		String Msg;
		String Data;
		CreateOrderInfo onecardOrderInfo = new CreateOrderInfo();
		if (result != null && !result.equals("")) {
			try {
				JSONObject resObject = new JSONObject(result);
				Status = resObject.getString("Status");
				Msg = resObject.getString("Msg");
				onecardOrderInfo.setErrorCode(Status);
				onecardOrderInfo.setErrorMessge(Msg);
				if (Status.equals("0")) {
					Data = TradeDES.decrypt(resObject.getString("Data"));
					LogUtil.printlog("解密数据：" + Data);
					JSONObject dataObject = new JSONObject(Data);
					String mode = dataObject.getString("mode");
					onecardOrderInfo.setData(mode);
					if (mode.equals("url")) {
						String moreUrl = dataObject.getString("pay_url");
						LogUtil.printlog("解密数据：" + moreUrl);
						onecardOrderInfo.setMoreUrl(moreUrl);
					}
					else if (mode.equals("app_ydpay")) {
						String pay_param = dataObject.getString("pay_param");
						JSONObject orderDatajson = new JSONObject(pay_param);
						onecardOrderInfo.setSession(orderDatajson.getString("session"));
						onecardOrderInfo.setMerchantId(orderDatajson.getString("merchantId"));
					}
					else if (mode.equals("app_yzf")) {
						String pay_param = dataObject.getString("pay_param");
						YZFParaInfo yzfParaInfo = jsonUtil.getObject(pay_param,
								YZFParaInfo.class);
						onecardOrderInfo.setYzfParaInfo(yzfParaInfo);
					}
					else if (mode.equals("app_alipay")) {
						String pay_param = dataObject.getString("pay_param");
						JSONObject orderDatajson = new JSONObject(pay_param);
						String orderData = orderDatajson.getString("htOrderData");
						OrderDataInfo orderDataInfo = jsonUtil.getObject(orderData,
								OrderDataInfo.class);
						onecardOrderInfo.setOrderDataInfo(orderDataInfo);
						String alipayParaResult = orderDatajson.getString("alipayPara");
						AlipayParaInfo alipayParaInfo = jsonUtil.getObject(
								alipayParaResult, AlipayParaInfo.class);
						onecardOrderInfo.setAlipayParaInfo(alipayParaInfo);
					}
					else if (mode.equals("app_ccbpay")) {
						String pay_param = dataObject.getString("pay_param");
						String THIRDAPPINFO = dataObject.getString("THIRDAPPINFO");
						MyApplication.myApplication.setTHIRDAPPINFO(THIRDAPPINFO);
						onecardOrderInfo.setPay_param(pay_param);
					}
					else if (mode.equals("app_onlinepay")) {
						String pay_param = dataObject.getString("pay_param");
						OrderDataInfo orderDataInfo = jsonUtil.getObject(pay_param,
								OrderDataInfo.class);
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
	 * 获取扫码支付二维码
	 */
	public static NormalInfo radeQRCode(String User_id, String Org_id,
			String Phone_number) throws ConnectTimeoutException {

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();

		nvpList.addAll(getBaseNvp("1.0"));

		JSONObject json = new JSONObject();
		try {
			json.put("User_id", User_id);
			json.put("Org_id", Org_id);
			json.put("Phone_number", Phone_number);
			String TimeStamp = TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);
			String[] key = { "User_id", "Org_id", "Phone_number", "TimeStamp" };
			String[] value = { User_id, Org_id, Phone_number, TimeStamp };
			json.put("Sign", getSign(key, value));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonstr = json.toString();
		try {
			LogUtil.printlog("获取扫码支付二维码:" + jsonstr);
			nvpList.add(new BasicNameValuePair("Cipher", getURLEncoderValue(TradeDES
							.encrypt(jsonstr))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = NetManager.httpConnect(nvpList,
				"https://api.onecard-pay.example/TradeKey/TradeQRCode.ashx");
		LogUtil.printlog("获取扫码支付二维码:" + result);
		String Status;
		String Msg;
		String Data;
		NormalInfo normalInfo = null;
		if (result != null && !result.equals("")) {
			try {
				JSONObject resObject = new JSONObject(result);
				Status = resObject.getString("Status");
				Msg = resObject.getString("Msg");
				normalInfo = new NormalInfo();
				normalInfo.setErrorCode(Status);
				normalInfo.setErrorMessge(Msg);
				if (Status.equals("0")) {
					Data = TradeDES.decrypt(resObject.getString("Data"));
					LogUtil.printlog("解密数据：" + Data);
					JSONObject dataObject = new JSONObject(Data);
					String qr_code = dataObject.getString("qr_code");
					normalInfo.setQr_code(qr_code);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return normalInfo;
	}
	
	/**
	 * 查询二维码支付状态
	 */
	public static NormalInfo QrCodeTradeStatus(String Org_id,
			String Qr_code) throws ConnectTimeoutException {

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();

		nvpList.addAll(getBaseNvp("1.0"));

		JSONObject json = new JSONObject();
		try {
			json.put("Org_id", Org_id);
			json.put("Qr_code", Qr_code);
			String TimeStamp = TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);
			String[] key = { "Org_id", "Qr_code", "TimeStamp" };
			String[] value = { Org_id, Qr_code, TimeStamp };
			json.put("Sign", getSign(key, value));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonstr = json.toString();
		try {
			LogUtil.printlog("查询二维码支付状态:" + jsonstr);
			nvpList.add(new BasicNameValuePair("Cipher", getURLEncoderValue(ComkeyDES
							.encrypt(jsonstr))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = NetManager.httpConnect(nvpList,
				"https://api.onecard-pay.example/ComKey/Onecard/QrCodeTradeStatus.ashx");
		LogUtil.printlog("查询二维码支付状态:" + result);
		String Status;
		String Msg;
		String Data;
		NormalInfo normalInfo = null;
		if (result != null && !result.equals("")) {
			try {
				JSONObject resObject = new JSONObject(result);
				Status = resObject.getString("Status");
				Msg = resObject.getString("Msg");
				normalInfo = new NormalInfo();
				normalInfo.setErrorCode(Status);
				normalInfo.setErrorMessge(Msg);
				if (Status.equals("0")) {
					Data = ComkeyDES.decrypt(resObject.getString("Data"));
					LogUtil.printlog("解密数据：" + Data);
					JSONObject dataObject = new JSONObject(Data);
					String place = dataObject.getString("place");
					String trade_amount = dataObject.getString("trade_amount");
					normalInfo.setPlace(place);
					normalInfo.setTrade_amount(trade_amount);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return normalInfo;
	}

	/**
	 * 创建校园卡充值订单
	 */
	public static CreateOrderInfo createOtherOnecardOrder(String account,
			String one_card_no, String one_card_name,
			String onecard_interface_id, String pay_amount, String bank_id,
			String org_id, String order_source_id)
			throws ConnectTimeoutException {
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("method", "createOtherOnecardOrder"));
		nvpList.add(new BasicNameValuePair("account", account));
		nvpList.add(new BasicNameValuePair("one_card_no", one_card_no));
		nvpList.add(new BasicNameValuePair("one_card_name", one_card_name));
		nvpList.add(new BasicNameValuePair("onecard_interface_id",
				onecard_interface_id));
		nvpList.add(new BasicNameValuePair("pay_amount", pay_amount));
		nvpList.add(new BasicNameValuePair("bank_id", bank_id));
		nvpList.add(new BasicNameValuePair("org_id", org_id));
		nvpList.add(new BasicNameValuePair("order_source_id", order_source_id));

		String result = NetManager.httpConnect(nvpList, "https://api.onecard-pay.example/OnecardInterface.aspx");
		LogUtil.printlog("一卡通充值:" + result);

		CreateOrderInfo onecardOrderInfo = new CreateOrderInfo();

		try {
			if (result != null && !result.equals("")) {
				JSONObject resObject = new JSONObject(result);
				String orderResult = resObject.getString("createOnecardOrder");
				onecardOrderInfo.setMerchantId(resObject
						.getString("merchantId"));
				JSONObject json = new JSONObject(orderResult);
				String errorCode = json.getString("errorCode");
				String errorMessge = json.getString("errorMessge");
				onecardOrderInfo.setErrorCode(errorCode);
				onecardOrderInfo.setErrorMessge(errorMessge);
				if (errorCode.equals("0")) {
					String data = json.getString("data");// 订单类型
				    onecardOrderInfo.setData(data);
					if (data.equals("wap")) {
						// 获取跳转到第三方支付界面的地址
						String moreUrl = DES.decrypt(json
								.getString("moreUrl"));
						LogUtil.printlog("解密数据：" + moreUrl);
						onecardOrderInfo.setMoreUrl(moreUrl);
					} else if (data.equals("app_ydpay")) {
						// 获取支付网关返回的支付信息参数
						String moreUrl = json
								.getString("moreUrl");
						onecardOrderInfo.setMoreUrl(moreUrl);
					} else if (data.equals("app_alipay")) {
						// 获取支付宝支付的订单信息和支付参数
						String orderDataResult = resObject.getString("orderData");
						JSONObject orderDatajson = new JSONObject(orderDataResult);
						String orderData = DES.decrypt(orderDatajson.getString("data"));
						OrderDataInfo orderDataInfo = jsonUtil.getObject(
								orderData, OrderDataInfo.class);
						onecardOrderInfo.setOrderDataInfo(orderDataInfo);
						LogUtil.printlog("orderData解密数据：" + orderData);
						String alipayParaResult = resObject.getString("alipayPara");
						JSONObject alipayParajson = new JSONObject(alipayParaResult);
						String alipayPara = DES.decrypt(alipayParajson.getString("data"));
						AlipayParaInfo alipayParaInfo = jsonUtil.getObject(
								alipayPara, AlipayParaInfo.class);
						onecardOrderInfo.setAlipayParaInfo(alipayParaInfo);
						LogUtil.printlog("alipayPara解密数据：" + alipayPara);
						
					} else if (data.equals("app_onlinepay")) {
					}
					LogUtil.printlog("data：" + data);
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return onecardOrderInfo;
	}

	/**
	 * 获取校园卡消费明细
	 */
	public static List<BillInfo> getOnecardConsume(String account,
			String onecard_interface_id, String onecard_no, String pageindex,
			String pagesize, String begin_time, String end_time)
			throws ConnectTimeoutException {
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("method", "getOnecardConsume"));
		nvpList.add(new BasicNameValuePair("account", account));
		nvpList.add(new BasicNameValuePair("onecard_interface_id",
				onecard_interface_id));
		nvpList.add(new BasicNameValuePair("onecard_no", onecard_no));
		nvpList.add(new BasicNameValuePair("page_index", pageindex));
		nvpList.add(new BasicNameValuePair("page_size", pagesize));
		nvpList.add(new BasicNameValuePair("begin_time", begin_time));
		nvpList.add(new BasicNameValuePair("end_time", end_time));
		String result = NetManager.httpConnect(nvpList, "https://api.onecard-pay.example/OnecardInterface.aspx");
		LogUtil.printlog("校园卡消费明细:" + result);
		List<BillInfo> orderListItemBeans = new ArrayList<BillInfo>();
		if (result != null && !result.equals("")) {
			try {
				JSONObject resObject = new JSONObject(result);
				String consumeResult = resObject.getString("getOnecardConsume");
				JSONObject jsonObject = new JSONObject(consumeResult);
				String errorCode = jsonObject.getString("errorCode");// 错误码
				String errorMessge = jsonObject.getString("errorMessge");// 错误说明信息
				if (errorCode.equals("0")) {
					String decryptedData = DES.decrypt(jsonObject
							.getString("data"));
					LogUtil.printlog("解密数据：" + DES.decrypt(jsonObject
							.getString("data")));
					orderListItemBeans = jsonUtil.getList(decryptedData,
							BillInfo.class);
					return orderListItemBeans;
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 获取充值账单
	 */
	public static List<BillInfo> getOnecardCharge(String Org_id,
			String Trade_type, String Onecard_no, String Onecard_name,
			String Query_month, String Page_index, String Page_size)
			throws ConnectTimeoutException {
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.addAll(getBaseNvp("1.0"));
		JSONObject json = new JSONObject();
		try {
			json.put("Org_id", Org_id);
			json.put("Trade_type", Trade_type);
			json.put("Onecard_no", Onecard_no);
			json.put("Onecard_name", Onecard_name);
			json.put("Query_month", Query_month);
			json.put("Page_index", Page_index);
			json.put("Page_size", Page_size);
			String TimeStamp = TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);
			String[] key = { "Org_id", "Trade_type", "Onecard_no",
					"Onecard_name", "Query_month", "Page_index", "Page_size", "TimeStamp" };
			String[] value = { Org_id, Trade_type, Onecard_no, Onecard_name,
					Query_month, Page_index, Page_size, TimeStamp };
			json.put("Sign", getSign(key, value));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonstr = json.toString();
		try {
			LogUtil.printlog("参数:" + jsonstr);
			nvpList.add(new BasicNameValuePair("Cipher", getURLEncoderValue(ComkeyDES
					.encrypt(jsonstr))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = NetManager.httpConnect(nvpList,
				"https://api.onecard-pay.example/Comkey/Onecard/OnecardBill.ashx");
		LogUtil.printlog("校园卡充值明细:" + result);
		List<BillInfo> orderListItemBeans = new ArrayList<BillInfo>();
		if (result != null && !result.equals("")) {
			try {
				JSONObject resObject = new JSONObject(result);
				String Status = resObject.getString("Status");
				if (Status.equals("0")) {
					String decryptedData = ComkeyDES.decrypt(resObject.getString("Data"));
					orderListItemBeans = jsonUtil.getList(decryptedData,
							BillInfo.class);
					return orderListItemBeans;
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 获取充值接口
	 * @param org_id 机构id 
	 */
    public static List<OnecardInterfaceInfo> getOnecardInterface(String org_id)
                    throws ConnectTimeoutException {
            List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
            nvpList.add(new BasicNameValuePair("method", "getOnecardInterface"));
            nvpList.add(new BasicNameValuePair("org_id", org_id));
            String result = NetManager.httpConnect(nvpList,
                            "https://api.onecard-pay.example/OnecardInterface.aspx");
            LogUtil.printlog("校园卡接口参数:" + result);
            List<OnecardInterfaceInfo> onecardInterfaceInfos = new ArrayList<OnecardInterfaceInfo>();
            if(result != null && !result.equals("")){
                    try {
                            JSONObject resObject = new JSONObject(result);
                            String interfaceResult = resObject.getString("getOnecardInterface");
                            JSONObject jsonObject = new JSONObject(interfaceResult);
                            String errorCode = jsonObject.getString("errorCode");//返回码，0表示成功
                            String errorMessge  = jsonObject.getString("errorMessge");//说明信息
                            if(errorCode.equals("0")){
                                    String decryptedData = DES.decrypt(jsonObject.getString("data"));
                                    LogUtil.printlog("解密数据：" + DES.decrypt(jsonObject.getString("data")));
                                    onecardInterfaceInfos = jsonUtil.getList(decryptedData,OnecardInterfaceInfo.class);
                            }
                    } catch (Exception e) {
                            e.printStackTrace();
                    }
            }
            return onecardInterfaceInfos;
    }
}
