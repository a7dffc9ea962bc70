package com.dorrito.httpconnect;
import com.dorrito.bean.AdvInfo;
import com.dorrito.bean.BankInfo;
import com.dorrito.bean.ElecNormalInfo;
import com.dorrito.bean.LostAndFoundDetailInfo;
import com.dorrito.bean.LostAndFoundInfo;
import com.dorrito.bean.NormalInfo;
import com.dorrito.util.InterfaceUtil;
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

/**
 * 获取服务器数据
 */
public class GetServiceData {

    /**
     * 一卡通卡挂失
     *
     * @param Org_id 所属学校
     * @param Onecard_name 卡姓名
     * @param Onecard_no 卡号
     * @param Onecard_pwd 卡密码
     * @param listener 异步回调监听
     * @throws ConnectTimeoutException 连接超时异常
     */
    public static void OnecardCankaLoss(String Org_id, String Onecard_name, String Onecard_no, String Onecard_pwd, InterfaceUtil.CallBackListener listener)
            throws ConnectTimeoutException {
        // 添加网络请求协议参数
        List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
        nvpList.addAll(getBaseNvp("1.0"));
        // 添加body数据
        JSONObject json = new JSONObject();
        try {
            json.put("Org_id", Org_id);
            json.put("Onecard_name", Onecard_name);
            json.put("Onecard_no", Onecard_no);
            json.put("Onecard_pwd", Onecard_pwd);
            String TimeStamp = TimeUtils.getTimeDifference();
            json.put("TimeStamp", TimeStamp);
            String[] key = new String[]{"Org_id", "TimeStamp", "Onecard_name", "Onecard_no", "Onecard_pwd"};
            String[] value = new String[]{Org_id, TimeStamp, Onecard_name, Onecard_no, Onecard_pwd};
            json.put("Sign", getSign(key, value));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonstr = json.toString();
        try {
            // 参数中含卡密码，不写入日志
            LogUtil.printlog("一卡通卡挂失业务参数");
            nvpList.add(new BasicNameValuePair("Cipher", getURLEncoderValue(ComkeyDES.encrypt(jsonstr))));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // 发送接口请求
        String result = NetManager.httpConnect(nvpList, "https://api.onecard-portal.example/ComKey/Onecard/OnecardLoss.ashx");
        LogUtil.printlog("一卡通卡挂失" + result);
        if (result != null) {
            if (!result.equals("")) {
                try {
                    JSONObject resObject = new JSONObject(result);
                    String Status = resObject.getString("Status");
                    String Msg = resObject.getString("Msg");
                    if (Status.equals("0")) {
                        listener.finish(true, "一卡通卡挂失成功");
                    } else {
                        listener.finish(false, Msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.finish(false, "服务器异常");
                }
            }
        }
    }

    /**
     * 一卡通钱包 挂失、解挂
     *
     * @param User_id 用户名
     * @param Org_id 所属单位
     * @param Phone_number 手机号
     * @param Pwd  密码
     * @param Op_type  操作类型
     * @param listener 异步回调监听
     *
     * @throws ConnectTimeoutException 连接超时异常
     */
    public static void OnlineWalletLoss(String User_id, String Org_id, String Pwd, String Op_type, String Phone_number, InterfaceUtil.CallBackListener listener)
            throws ConnectTimeoutException {
        // 添加网络请求协议参数
        List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
        nvpList.addAll(getBaseNvp("1.0"));
        // 添加body数据
        JSONObject json = new JSONObject();
        try {
            json.put("User_id", User_id);
            json.put("Org_id", Org_id);
            json.put("Pwd", Pwd);
            json.put("Op_type", Op_type);
            json.put("Phone_number", Phone_number);
            String TimeStamp = TimeUtils.getTimeDifference();
            json.put("TimeStamp", TimeStamp);
            String[] key = new String[]{"User_id", "Org_id", "TimeStamp", "Pwd", "Op_type", "Phone_number"};
            String[] value = new String[]{User_id, Org_id, TimeStamp, Pwd, Op_type, Phone_number};
            json.put("Sign", getSign(key, value));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonstr = json.toString();
        try {
            // 参数中含密码，不写入日志
            LogUtil.printlog("一卡通钱包挂失/解挂业务参数");
            nvpList.add(new BasicNameValuePair("Cipher", getURLEncoderValue(ComkeyDES.encrypt(jsonstr))));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // 发送接口请求
        String result = NetManager.httpConnect(nvpList, "https://api.onecard-portal.example/ComKey/Onecard/OnlineWalletLoss.ashx");
        LogUtil.printlog("一卡通钱包挂失/解挂" + result);
        if (result != null) {
            if (!result.equals("")) {
                try {
                    JSONObject resObject = new JSONObject(result);
                    String Status = resObject.getString("Status");
                    String Msg = resObject.getString("Msg");
                    if (Status.equals("0")) {
                        listener.finish(true, "一卡通卡挂失成功");
                    } else {
                        listener.finish(false, Msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.finish(false, "服务器异常");
                }
            }
        }
    }

    /**
     * 一卡通钱包支付密码设置
     *
     * @param Org_id 所属单位ID
     * @param User_id 用户ID
     * @param Phone_number 手机号
     * @param Vali_code 验证码
     * @param New_pwd 新密码
     * @param Set_pwd 设置密码参数
     * @param listener 异步回调监听
     * @throws ConnectTimeoutException 连接超时异常
     */
    public static void OnecardPayPwdUpdate(String Org_id, String User_id, String Phone_number, String Vali_code, String New_pwd, String Set_pwd, InterfaceUtil.CallBackListener listener)
            throws ConnectTimeoutException {
        // 添加网络请求协议参数
        List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
        nvpList.addAll(getBaseNvp("1.1"));
        // 添加body数据
        JSONObject json = new JSONObject();
        try {
            json.put("Org_id", Org_id);
            json.put("User_id", User_id);
            json.put("Phone_number", Phone_number);
            json.put("Vali_code", Vali_code);
            json.put("New_pwd", New_pwd);
            json.put("Set_pwd", Set_pwd);
            String TimeStamp = TimeUtils.getTimeDifference();
            json.put("TimeStamp", TimeStamp);
            String[] key = new String[]{"Org_id", "User_id", "Phone_number", "Vali_code", "New_pwd", "TimeStamp", "Set_pwd"};
            String[] value = new String[]{Org_id, User_id, Phone_number, Vali_code, New_pwd,TimeStamp, Set_pwd};
            json.put("Sign", getSign(key, value));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonstr = json.toString();
        try {
            // 参数中含支付密码和验证码，不写入日志
            LogUtil.printlog("一卡通钱包支付密码设置业务参数");
            nvpList.add(new BasicNameValuePair("Cipher", getURLEncoderValue(ComkeyDES.encrypt(jsonstr))));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // 发送接口请求
        String result = NetManager.httpConnect(nvpList, "https://api.onecard-portal.example/ComKey/Onecard/OnecardPayPwdUpdate.ashx");
        LogUtil.printlog("一卡通钱包支付密码设置" + result);
        if (result != null) {
            if (!result.equals("")) {
                try {
                    JSONObject resObject = new JSONObject(result);
                    String Status = resObject.getString("Status");
                    String Msg = resObject.getString("Msg");
                    if (Status.equals("0")) {
                        listener.finish(true, "设置成功");
                    } else {
                        listener.finish(false, Msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.finish(false, "服务器异常");
                }
            }
        }
    }

    /**
     * 轮播广告图
     * @param org_id 学校id
     * @param type 类型
     * @throws ConnectTimeoutException
     */
    public static List<AdvInfo> adPicTop(String org_id, String type)
            throws ConnectTimeoutException {
        List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
        nvpList.add(new BasicNameValuePair("method", "adPicTop"));
        nvpList.add(new BasicNameValuePair("org_id", org_id));
        nvpList.add(new BasicNameValuePair("type", type));
        String result = NetManager.httpConnect(nvpList, "https://api.onecard-portal.example/LiveInterface.aspx");
        LogUtil.printlog("轮播广告图:" + result);
        List<AdvInfo> advImageBeans = new ArrayList<AdvInfo>();
        if (result != null) {
            if (!result.equals("")) {
                try {
                    String r = new JSONObject(result).getString("adPicTop");
                    String data = DES.decrypt(new JSONObject(r).getString("data"));
                    LogUtil.printlog("解密数据：" + data);
                    advImageBeans = jsonUtil.getList(data, AdvInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return advImageBeans;
    }

    /**
     * 获取银行列表
     *
     * @param Org_id 学校ID
     * @param Order_type 订单类型
     * @throws ConnectTimeoutException
     */

    public static List<BankInfo> getBankList(String Org_id, String Order_type)
            throws ConnectTimeoutException {
        // 添加网络请求协议参数
        List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
        nvpList.addAll(getBaseNvp("1.0"));
        // 添加body数据
        JSONObject json = new JSONObject();
        try {
            json.put("Org_id", Org_id);
            json.put("Order_type", Order_type);
            String TimeStamp = TimeUtils.getTimeDifference();
            json.put("TimeStamp", TimeStamp);
            String[] key = new String[]{"Org_id", "Order_type", "TimeStamp"};
            String[] value = new String[]{Org_id, Order_type, TimeStamp};
            json.put("Sign", getSign(key, value));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonstr = json.toString();
        try {
            LogUtil.printlog("获取银行列表业务参数:" + jsonstr);
            nvpList.add(new BasicNameValuePair("Cipher", getURLEncoderValue(ComkeyDES.encrypt(jsonstr))));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String result = NetManager.httpConnect(nvpList, "https://api.onecard-portal.example/Comkey/Org/BankList.ashx");
        LogUtil.printlog("获取银行列表:" + result);
        List<BankInfo> bankInfos = new ArrayList<BankInfo>();
        if (result != null) {
            if (!result.equals("")) {
                try {
                    JSONObject resObject = new JSONObject(result);
                    String Status = resObject.getString("Status");
                    String Msg = resObject.getString("Msg");
                    if (Status.equals("0")) {
                        String data = ComkeyDES.decrypt(resObject.getString("Data"));
                        LogUtil.printlog("解密数据：" + data);
                        bankInfos = jsonUtil.getList(data, BankInfo.class);
                        return bankInfos;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 失物招领查询
     *
     * @param org_id
     * @param type 类型
     * @param key_word 查询关键词
     * @param status 状态
     * @param pageindex
     * @param pagesize
     * @throws ConnectTimeoutException
     */
    public static List<LostAndFoundInfo> lostAndFound(String org_id, String type, String key_word, String status, String pageindex, String pagesize)
            throws ConnectTimeoutException {
        List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
        nvpList.add(new BasicNameValuePair("method", "lostAndFound"));
        nvpList.add(new BasicNameValuePair("org_id", org_id));
        nvpList.add(new BasicNameValuePair("type", type));
        nvpList.add(new BasicNameValuePair("key_word", key_word));
        nvpList.add(new BasicNameValuePair("status", status));
        nvpList.add(new BasicNameValuePair("pageindex", pageindex));
        nvpList.add(new BasicNameValuePair("pagesize", pagesize));
        String result = NetManager.httpConnect(nvpList, "https://api.onecard-portal.example/LiveInterface.aspx");
        LogUtil.printlog("失物招领列表查询:" + result);
        List<LostAndFoundInfo> lostAndFoundInfos = new ArrayList<LostAndFoundInfo>();
        if (result != null) {
            if (!result.equals("")) {
                try {
                    String r = new JSONObject(result).getString("lostAndFound");
                    JSONObject json=new JSONObject(r);
                    String errorCode=json.getString("errorCode");
                    String errorMessge=json.getString("errorMessge");
                    if(errorCode.equals("0")){
                    String data = DES.decrypt(json.getString("data"));
                    LogUtil.printlog("解密数据：" + DES.decrypt(json.getString("data")));
                    lostAndFoundInfos = jsonUtil.getList(data, LostAndFoundInfo.class);
                    return lostAndFoundInfos;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 失物招领个人发布记录列表
     *
     * @param account
     * @param type 类型
     * @param pageindex
     * @param pagesize
     * @throws ConnectTimeoutException
     */
    public static List<LostAndFoundInfo> lostAndFoundPersonal(String account, String type, String pageindex, String pagesize)
            throws ConnectTimeoutException {
        List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
        nvpList.add(new BasicNameValuePair("method", "lostAndFoundPersonal"));
        nvpList.add(new BasicNameValuePair("account", account));
        nvpList.add(new BasicNameValuePair("type", type));
        nvpList.add(new BasicNameValuePair("pageindex", pageindex));
        nvpList.add(new BasicNameValuePair("pagesize", pagesize));
        String result = NetManager.httpConnect(nvpList, "https://api.onecard-portal.example/LiveInterface.aspx");
        LogUtil.printlog("失物招领个人发布记录列表:" + result);
        List<LostAndFoundInfo> lostAndFoundInfos = new ArrayList<LostAndFoundInfo>();
        if (result != null) {
            if (!result.equals("")) {
                try {
                    String r = new JSONObject(result).getString("lostAndFoundPersonal");
                    JSONObject json=new JSONObject(r);
                    String errorCode=json.getString("errorCode");
                    String errorMessge=json.getString("errorMessge");
                    if(errorCode.equals("0")){
                        String data = DES.decrypt(json.getString("data"));
                        LogUtil.printlog("解密数据：" + DES.decrypt(json.getString("data")));
                        lostAndFoundInfos = jsonUtil.getList(data, LostAndFoundInfo.class);
                        return lostAndFoundInfos;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 失物招领信息发布或者修改
     *
     * @param account
     * @param id       当前表ID
     * @param type     类型
     * @param phone    用户联系方式
     * @param linkman  用户联系人
     * @param title    标题
     * @param body     内容
     * @param pic_url  头像
     * @param imgs     图片链接
     * @throws ConnectTimeoutException
     */
    public static NormalInfo lostAndFoundPublish(String account, String id, String type, String phone, String linkman, String title, String body, String pic_url, String imgs)
            throws ConnectTimeoutException {
        List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
        nvpList.add(new BasicNameValuePair("method", "lostAndFoundPublish"));
        nvpList.add(new BasicNameValuePair("account", account));
        nvpList.add(new BasicNameValuePair("id", id));
        nvpList.add(new BasicNameValuePair("type", type));
        nvpList.add(new BasicNameValuePair("phone", phone));
        nvpList.add(new BasicNameValuePair("linkman", linkman));
        nvpList.add(new BasicNameValuePair("title", title));
        nvpList.add(new BasicNameValuePair("body", body));
        nvpList.add(new BasicNameValuePair("pic_url", pic_url));
        nvpList.add(new BasicNameValuePair("imgs", imgs));
        String result = NetManager.httpConnect(nvpList, "https://api.onecard-portal.example/LiveInterface.aspx");
        LogUtil.printlog("失物招领发布或修改:" + result);
        if (result != null) {
            if (!result.equals("")) {
                try {
                    String r = new JSONObject(result).getString("lostAndFoundPublish");
                    JSONObject json=new JSONObject(r);
                    String errorCode=json.getString("errorCode");
                    String errorMessge=json.getString("errorMessge");
                    NormalInfo normalInfo=new NormalInfo();
                    normalInfo.setErrorCode(errorCode);
                    normalInfo.setErrorMessge(errorMessge);
                    return normalInfo;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 查询失物招领详情
     *
     * @param id
     * @throws ConnectTimeoutException
     */
    public static LostAndFoundDetailInfo lostAndFoundDetail(String id)
            throws ConnectTimeoutException {
        List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
        nvpList.add(new BasicNameValuePair("method", "lostAndFoundDetail"));
        nvpList.add(new BasicNameValuePair("id", id));
        String result = NetManager.httpConnect(nvpList, "https://api.onecard-portal.example/LiveInterface.aspx");
        LogUtil.printlog("失物招领详情:" + result);
        if (result != null) {
            if (!result.equals("")) {
                try {
                    String r = new JSONObject(result).getString("lostAndFoundDetail");
                    JSONObject json=new JSONObject(r);
                    String errorCode=json.getString("errorCode");
                    String errorMessge=json.getString("errorMessge");
                    LostAndFoundDetailInfo lostAndFoundDetailInfo;
                    if(errorCode.equals("0")){
                        String data = DES.decrypt(json.getString("data"));
                        LogUtil.printlog("解密:" + data);
                        lostAndFoundDetailInfo = jsonUtil.getObject(data, LostAndFoundDetailInfo.class);
                        lostAndFoundDetailInfo.setErrorCode(errorCode);
                        lostAndFoundDetailInfo.setErrorMessge(errorMessge);
                    } else{
                        lostAndFoundDetailInfo = new LostAndFoundDetailInfo();
                        lostAndFoundDetailInfo.setErrorCode(errorCode);
                        lostAndFoundDetailInfo.setErrorMessge(errorMessge);
                    }
                    return lostAndFoundDetailInfo;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 失物招领删除
     *
     * @param account
     * @param id
     * @throws ConnectTimeoutException
     */
    public static NormalInfo lostAndFoundDel(String account, String id)
            throws ConnectTimeoutException {
        List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
        nvpList.add(new BasicNameValuePair("method", "lostAndFoundDel"));
        nvpList.add(new BasicNameValuePair("account", account));
        nvpList.add(new BasicNameValuePair("id", id));
        String result = NetManager.httpConnect(nvpList, "https://api.onecard-portal.example/LiveInterface.aspx");
        LogUtil.printlog("失物招领删除:" + result);
        if (result != null) {
            if (!result.equals("")) {
                try {
                    String r = new JSONObject(result).getString("lostAndFoundDel");
                    JSONObject json=new JSONObject(r);
                    String errorCode=json.getString("errorCode");
                    String errorMessge=json.getString("errorMessge");
                    NormalInfo normalInfo=new NormalInfo();
                    normalInfo.setErrorCode(errorCode);
                    normalInfo.setErrorMessge(errorMessge);
                    return normalInfo;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 失物招领完成关闭
     *
     * @param account
     * @param id
     * @throws ConnectTimeoutException
     */
    public static NormalInfo lostAndFoundEnd(String account, String id)
            throws ConnectTimeoutException {
        List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
        nvpList.add(new BasicNameValuePair("method", "lostAndFoundEnd"));
        nvpList.add(new BasicNameValuePair("account", account));
        nvpList.add(new BasicNameValuePair("id", id));
        String result = NetManager.httpConnect(nvpList, "https://api.onecard-portal.example/LiveInterface.aspx");
        LogUtil.printlog("失物招领完成:" + result);
        if (result != null) {
            if (!result.equals("")) {
                try {
                    String r = new JSONObject(result).getString("lostAndFoundEnd");
                    JSONObject json=new JSONObject(r);
                    String errorCode=json.getString("errorCode");
                    String errorMessge=json.getString("errorMessge");
                    NormalInfo normalInfo=new NormalInfo();
                    normalInfo.setErrorCode(errorCode);
                    normalInfo.setErrorMessge(errorMessge);
                    return normalInfo;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 查询校区信息
     *
     * @param Org_id 所属学校
     * @throws ConnectTimeoutException
     */

    public static List<ElecNormalInfo> getArea(String Org_id)
            throws ConnectTimeoutException {
        // 添加网络请求协议参数
        List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
        nvpList.addAll(getBaseNvp("1.0"));
        // 添加body数据
        JSONObject json = new JSONObject();
        try {
            json.put("Org_id", Org_id);
            String TimeStamp = TimeUtils.getTimeDifference();
            json.put("TimeStamp", TimeStamp);
            String[] key = new String[]{"TimeStamp", "Org_id"};
            String[] value = new String[]{TimeStamp, Org_id};
            json.put("Sign", getSign(key, value));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonstr = json.toString();
        try {
            LogUtil.printlog("参数:" + jsonstr);
            nvpList.add(new BasicNameValuePair("Cipher", getURLEncoderValue(ComkeyDES.encrypt(jsonstr))));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String result = NetManager.httpConnect(nvpList, "https://api.onecard-portal.example/Comkey/Org/AreaList.ashx");
        LogUtil.printlog("查询校区:" + result);
        List<ElecNormalInfo> elecNormalInfos = new ArrayList<ElecNormalInfo>();
        if (result != null) {
            if (!result.equals("")) {
                try {
                    JSONObject resObject = new JSONObject(result);
                    String Status = resObject.getString("Status");
                    String Msg = resObject.getString("Msg");
                    if (Status.equals("0")) {
                        String data = ComkeyDES.decrypt(resObject.getString("Data"));
                        LogUtil.printlog("解密数据：" + ComkeyDES.decrypt(resObject.getString("Data")));
                        elecNormalInfos = jsonUtil.getList(data, ElecNormalInfo.class);
                        return elecNormalInfos;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
