package com.dorrito.httpconnect;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.AlipayParaInfo;
import com.dorrito.bean.ChargeListInfo;
import com.dorrito.bean.CreateOrderInfo;
import com.dorrito.bean.ElecInfo;
import com.dorrito.bean.ElecNormalInfo;
import com.dorrito.bean.MarketInfo;
import com.dorrito.bean.MeterListInfo;
import com.dorrito.bean.NormalInfo;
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
 * 查询楼栋列表
 */
public static List<ElecNormalInfo> getBuilding(String Area_id) throws ConnectTimeoutException {
	List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
	nvpList.addAll(getBaseNvp("1.0"));
	JSONObject json = new JSONObject();
    try {
    	json.put("Area_id", Area_id);
    	String TimeStamp = TimeUtils.getTimeDifference();
    	json.put("TimeStamp", TimeStamp);
    	String[] key = new String[]{"TimeStamp", "Area_id"};
		String[] value = new String[]{TimeStamp, Area_id};
		json.put("Sign", getSign(key, value ));
	} catch (JSONException e) {
		e.printStackTrace();
	}
	String jsonstr = json.toString();
	try {
		LogUtil.printlog("参数:"+jsonstr);
		nvpList.add(new BasicNameValuePair(
				"Cipher", getURLEncoderValue(ComkeyDES.encrypt(jsonstr))));
	} catch (Exception e) {
		e.printStackTrace();
	}
	String result = NetManager.httpConnect(nvpList, "https://api.service-host.example/Comkey/Org/BuildingList.ashx");
	LogUtil.printlog("查询楼栋:"+result);
	List<ElecNormalInfo> elecNormalInfos = new ArrayList<ElecNormalInfo>();
	if (result != null&&!result.equals("")) {
		try {
			JSONObject resObject = new JSONObject(result);
			String Status = resObject.getString("Status");
			resObject.getString("Msg");
			if (Status.equals("0")){
				String data = ComkeyDES.decrypt(resObject.getString("Data"));
				LogUtil.printlog("解密数据："+ComkeyDES.decrypt(resObject.getString("Data")));
				elecNormalInfos = jsonUtil.getList(data, ElecNormalInfo.class);
				return elecNormalInfos;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	return null;
}

/**
 * 查询楼层列表
 */
public static List<ElecNormalInfo> getFloor(String Building_id) throws ConnectTimeoutException {
	List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
	nvpList.addAll(getBaseNvp("1.0"));
	JSONObject json = new JSONObject();
    try {
    	json.put("Building_id", Building_id);
    	String TimeStamp = TimeUtils.getTimeDifference();
    	json.put("TimeStamp", TimeStamp);
    	String[] key = new String[]{"TimeStamp", "Building_id"};
		String[] value = new String[]{TimeStamp, Building_id};
		json.put("Sign", getSign(key, value ));
	} catch (JSONException e) {
		e.printStackTrace();
	}
	String jsonstr = json.toString();
	try {
		LogUtil.printlog("参数:"+jsonstr);
		nvpList.add(new BasicNameValuePair(
				"Cipher", getURLEncoderValue(ComkeyDES.encrypt(jsonstr))));
	} catch (Exception e) {
		e.printStackTrace();
	}
	String result = NetManager.httpConnect(nvpList, "https://api.service-host.example/Comkey/Org/FloorList.ashx");
	LogUtil.printlog("查询楼层:"+result);
	List<ElecNormalInfo> elecNormalInfos = new ArrayList<ElecNormalInfo>();
	if (result != null&&!result.equals("")) {
		try {
			JSONObject resObject = new JSONObject(result);
			String Status = resObject.getString("Status");
			resObject.getString("Msg");
			if (Status.equals("0")){
				String data = ComkeyDES.decrypt(resObject.getString("Data"));
				LogUtil.printlog("解密数据："+ComkeyDES.decrypt(resObject.getString("Data")));
				elecNormalInfos = jsonUtil.getList(data, ElecNormalInfo.class);
				return elecNormalInfos;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	return null;
}

/**
 * 查询房间列表
 */
public static List<ElecNormalInfo> getRoom(String Floor_id) throws ConnectTimeoutException {
	List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
	nvpList.addAll(getBaseNvp("1.0"));
	JSONObject json = new JSONObject();
    try {
    	json.put("Floor_id", Floor_id);
    	String TimeStamp = TimeUtils.getTimeDifference();
    	json.put("TimeStamp", TimeStamp);
    	String[] key = new String[]{"TimeStamp", "Floor_id"};
		String[] value = new String[]{TimeStamp, Floor_id};
		json.put("Sign", getSign(key, value ));
	} catch (JSONException e) {
		e.printStackTrace();
	}
	String jsonstr = json.toString();
	try {
		LogUtil.printlog("参数:"+jsonstr);
		nvpList.add(new BasicNameValuePair(
				"Cipher", getURLEncoderValue(ComkeyDES.encrypt(jsonstr))));
	} catch (Exception e) {
		e.printStackTrace();
	}
	String result = NetManager.httpConnect(nvpList, "https://api.service-host.example/Comkey/Org/RoomList.ashx");
	LogUtil.printlog("查询房间:"+result);
	List<ElecNormalInfo> elecNormalInfos = new ArrayList<ElecNormalInfo>();
	if (result != null&&!result.equals("")) {
		try {
			JSONObject resObject = new JSONObject(result);
			String Status = resObject.getString("Status");
			resObject.getString("Msg");
			if (Status.equals("0")){
				String data = ComkeyDES.decrypt(resObject.getString("Data"));
				LogUtil.printlog("解密数据："+ComkeyDES.decrypt(resObject.getString("Data")));
				elecNormalInfos = jsonUtil.getList(data, ElecNormalInfo.class);
				return elecNormalInfos;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	return null;
}

/**
 * 电控绑定
 */
public static ElecInfo bindElec(String Room_id, String User_id, String Org_id) throws ConnectTimeoutException {
	List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
	nvpList.addAll(getBaseNvp("1.0"));
	JSONObject json = new JSONObject();
    try {
    	json.put("Room_id", Room_id);
    	json.put("User_id", User_id);
    	json.put("Org_id", Org_id);
    	String TimeStamp = TimeUtils.getTimeDifference();
    	json.put("TimeStamp", TimeStamp);
    	String[] key = new String[]{"Room_id", "User_id", "Org_id", "TimeStamp"};
		String[] value = new String[]{Room_id, User_id, Org_id, TimeStamp};
		json.put("Sign", getSign(key, value ));
	} catch (JSONException e) {
		e.printStackTrace();
	}
	String jsonstr = json.toString();
	try {
		LogUtil.printlog("参数:"+jsonstr);
		nvpList.add(new BasicNameValuePair(
				"Cipher", getURLEncoderValue(ComkeyDES.encrypt(jsonstr))));
	} catch (Exception e) {
		e.printStackTrace();
	}
	String result = NetManager.httpConnect(nvpList, "https://api.service-host.example/Comkey/Elec/ElecBind.ashx");
	LogUtil.printlog("电控绑定:"+result);
	if (result != null&&!result.equals("")) {
		try {
			JSONObject resObject = new JSONObject(result);
			String Status = resObject.getString("Status");
			String Msg = resObject.getString("Msg");
			ElecInfo elecInfo;
			if (Status.equals("0")){
				String data = ComkeyDES.decrypt(resObject.getString("Data"));
				LogUtil.printlog("解密数据："+ComkeyDES.decrypt(resObject.getString("Data")));
				elecInfo = jsonUtil.getObject(data, ElecInfo.class);
				elecInfo.setErrorCode(Status);
				elecInfo.setErrorMessge(Msg);
			} else {
				elecInfo = new ElecInfo();
				elecInfo.setErrorCode(Status);
				elecInfo.setErrorMessge(Msg);
			}
			return elecInfo;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	return null;
}

/**
 * 解除电费绑定
 */
public static NormalInfo unBindElec(String User_id, String Org_id) throws ConnectTimeoutException {
	List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
	nvpList.addAll(getBaseNvp("1.0"));
	JSONObject json = new JSONObject();
    try {
    	json.put("User_id", User_id);
    	json.put("Org_id", Org_id);
    	String TimeStamp = TimeUtils.getTimeDifference();
    	json.put("TimeStamp", TimeStamp);
    	String[] key = new String[]{"User_id", "Org_id", "TimeStamp"};
		String[] value = new String[]{User_id, Org_id, TimeStamp};
		json.put("Sign", getSign(key, value ));
	} catch (JSONException e) {
		e.printStackTrace();
	}
	String jsonstr = json.toString();
	try {
		LogUtil.printlog("参数:"+jsonstr);
		nvpList.add(new BasicNameValuePair(
				"Cipher", getURLEncoderValue(ComkeyDES.encrypt(jsonstr))));
	} catch (Exception e) {
		e.printStackTrace();
	}
	String result = NetManager.httpConnect(nvpList, "https://api.service-host.example/Comkey/Elec/ElecUnbind.ashx");
	System.err.println("解除电费绑定"+result);
	NormalInfo normalInfo = null;
	if (result != null&&!result.equals("")) {
		try {
			JSONObject resObject = new JSONObject(result);
			String Status = resObject.getString("Status");
			String Msg = resObject.getString("Msg");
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
 * 电费充值下单
 */
public static CreateOrderInfo createElecOrder(String User_id, String Org_id, String Room_id, String Pay_amount,
		String Pay_bank) throws ConnectTimeoutException {
	List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
	nvpList.addAll(getBaseNvp("1.0"));
	JSONObject json = new JSONObject();
    try {
    	json.put("User_id", User_id);
    	json.put("Org_id", Org_id);
    	json.put("Room_id", Room_id);
    	json.put("Pay_amount", Pay_amount);
    	json.put("Pay_bank", Pay_bank);
    	String TimeStamp = TimeUtils.getTimeDifference();
    	json.put("TimeStamp", TimeStamp);
    	String[] key = new String[]{"User_id", "Org_id", "Room_id", "Pay_amount", "Pay_bank", "TimeStamp"};
		String[] value = new String[]{User_id, Org_id, Room_id, Pay_amount, Pay_bank, TimeStamp};
		json.put("Sign", getSign(key, value ));
	} catch (JSONException e) {
		e.printStackTrace();
	}
	String jsonstr = json.toString();
	try {
		LogUtil.printlog("电费充值业务参数:"+jsonstr);
		nvpList.add(new BasicNameValuePair(
				"Cipher", getURLEncoderValue(TradeDES.encrypt(jsonstr))));
	} catch (Exception e) {
		e.printStackTrace();
	}
	String result = NetManager.httpConnect(nvpList, "https://api.service-host.example/TradeKey/ElecCharge.ashx");
	LogUtil.printlog("电费充值:"+result);
	CreateOrderInfo onecardOrderInfo = new CreateOrderInfo();
	if (result != null&&!result.equals("")) {
		try {
			JSONObject resObject = new JSONObject(result);
			String Status = resObject.getString("Status");
			String Msg = resObject.getString("Msg");
			onecardOrderInfo.setErrorCode(Status);
			onecardOrderInfo.setErrorMessge(Msg);
			if (Status.equals("0")){
				String Data = TradeDES.decrypt(resObject.getString("Data"));
				LogUtil.printlog("解密数据："+Data);
				JSONObject dataObject = new JSONObject(Data);
				String mode = dataObject.getString("mode");
				onecardOrderInfo.setData(mode);
				//按支付方式解析支付参数
				if (mode.equals("url")) {
					String moreUrl = dataObject.getString("pay_url");
					LogUtil.printlog("解密数据："+moreUrl);
					onecardOrderInfo.setMoreUrl(moreUrl);
				} else if (mode.equals("app_ydpay")) {
					String pay_param = dataObject.getString("pay_param");
					JSONObject orderDatajson = new JSONObject(pay_param);
					onecardOrderInfo.setSession(orderDatajson.getString("session"));
					onecardOrderInfo.setMerchantId(orderDatajson.getString("merchantId"));
				} else if (mode.equals("app_yzf")) {
					String pay_param = dataObject.getString("pay_param");
					YZFParaInfo yzfParaInfo = jsonUtil.getObject(pay_param, YZFParaInfo.class);
					onecardOrderInfo.setYzfParaInfo(yzfParaInfo);
				} else if (mode.equals("app_alipay")) {
					String pay_param = dataObject.getString("pay_param");
					JSONObject orderDatajson = new JSONObject(pay_param);
					String orderData = orderDatajson.getString("htOrderData");
					OrderDataInfo orderDataInfo = jsonUtil.getObject(orderData, OrderDataInfo.class);
					onecardOrderInfo.setOrderDataInfo(orderDataInfo);
					String alipayParaResult = orderDatajson.getString("alipayPara");
					AlipayParaInfo alipayParaInfo = jsonUtil.getObject(alipayParaResult, AlipayParaInfo.class);
					onecardOrderInfo.setAlipayParaInfo(alipayParaInfo);
				} else if (mode.equals("app_ccbpay")) {
					String pay_param = dataObject.getString("pay_param");
					onecardOrderInfo.setPay_param(pay_param);
					String THIRDAPPINFO = dataObject.getString("THIRDAPPINFO");
					MyApplication.myApplication.setTHIRDAPPINFO(THIRDAPPINFO);
				} else if (mode.equals("app_onlinepay")) {
					String pay_param = dataObject.getString("pay_param");
					OrderDataInfo orderDataInfo = jsonUtil.getObject(pay_param, OrderDataInfo.class);
					onecardOrderInfo.setOrderDataInfo(orderDataInfo);
				}
				LogUtil.printlog("data："+mode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	return onecardOrderInfo;
}

public static List<ChargeListInfo> chargeList(String Org_id, String Room_id,
		String Page_index, String Page_size) throws ConnectTimeoutException {
	List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
	nvpList.addAll(getBaseNvp("1.0"));
	JSONObject json = new JSONObject();
    try {
    	json.put("Org_id", Org_id);
    	json.put("Room_id", Room_id);
    	json.put("Page_index", Page_index);
    	json.put("Page_size", Page_size);
    	String TimeStamp = TimeUtils.getTimeDifference();
    	json.put("TimeStamp", TimeStamp);
    	String[] key = new String[]{"Org_id", "Room_id", "Page_index","Page_size", "TimeStamp"};
		String[] value = new String[]{Org_id, Room_id, Page_index,Page_size ,TimeStamp};
		json.put("Sign", getSign(key, value ));
	} catch (JSONException e) {
		e.printStackTrace();
	}
	String jsonstr = json.toString();
	try {
		LogUtil.printlog("参数:"+jsonstr);
		nvpList.add(new BasicNameValuePair(
				"Cipher", getURLEncoderValue(ComkeyDES.encrypt(jsonstr))));
	} catch (Exception e) {
		e.printStackTrace();
	}
	String result = NetManager.httpConnect(nvpList, "https://api.service-host.example/ComKey/Elec/ElecChargeHis.ashx");
	LogUtil.printlog("购电记录查询:"+result);
	List<ChargeListInfo> chargeListInfos = new ArrayList<ChargeListInfo>();
	if (result != null&&!result.equals("")) {
		try {
			JSONObject resObject = new JSONObject(result);
			String Status = resObject.getString("Status");
			if (Status.equals("0")){
				String r = ComkeyDES.decrypt(resObject.getString("Data"));
				chargeListInfos = jsonUtil.getList(r, ChargeListInfo.class);
				return chargeListInfos;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	return null;
}

public static List<MeterListInfo> meterList(String Org_id, String Room_id,
		String Page_index, String Page_size) throws ConnectTimeoutException {
	List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
	nvpList.addAll(getBaseNvp("1.0"));
	JSONObject json = new JSONObject();
    try {
    	json.put("Org_id", Org_id);
    	json.put("Room_id", Room_id);
    	json.put("Page_index", Page_index);
    	json.put("Page_size", Page_size);
    	String TimeStamp = TimeUtils.getTimeDifference();
    	json.put("TimeStamp", TimeStamp);
    	String[] key = new String[]{"Org_id", "Room_id", "Page_index","Page_size", "TimeStamp"};
		String[] value = new String[]{Org_id, Room_id, Page_index,Page_size ,TimeStamp};
		json.put("Sign", getSign(key, value ));
	} catch (JSONException e) {
		e.printStackTrace();
	}
	String jsonstr = json.toString();
	try {
		LogUtil.printlog("参数:"+jsonstr);
		nvpList.add(new BasicNameValuePair(
				"Cipher", getURLEncoderValue(ComkeyDES.encrypt(jsonstr))));
	} catch (Exception e) {
		e.printStackTrace();
	}
	String result = NetManager.httpConnect(nvpList, "https://api.service-host.example/ComKey/Elec/ElecMeterHis.ashx");
	LogUtil.printlog("抄表记录查询:"+result);
	List<MeterListInfo> meterListInfos = new ArrayList<MeterListInfo>();
	if (result != null&&!result.equals("")) {
		try {
			JSONObject resObject = new JSONObject(result);
			String Status = resObject.getString("Status");
			if (Status.equals("0")){
				String r = ComkeyDES.decrypt(resObject.getString("Data"));
				meterListInfos = jsonUtil.getList(r, MeterListInfo.class);
				return meterListInfos;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	return null;
}

/**
 * 消息推送设备信息同步
 */
public static NormalInfo updatePushInfo(String push_user_id, String push_channel_id,
		String account,String deviceType) throws ConnectTimeoutException {
	List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
	nvpList.add(new BasicNameValuePair("method",
			"updatePushInfo"));
	nvpList.add(new BasicNameValuePair("push_user_id", push_user_id));
	nvpList.add(new BasicNameValuePair("push_channel_id", push_channel_id));
	nvpList.add(new BasicNameValuePair("account", account));
	nvpList.add(new BasicNameValuePair("deviceType", deviceType));
	String result = NetManager.httpConnect(nvpList, "https://api.service-host.example/PushInterface.aspx");
	LogUtil.printlog("百度消息推送:" + result);
	return null;
}



/**
 * 二手市场列表查询
 */
public static List<MarketInfo> market(String org_id,String type,String key_word,String status,String pageindex,String pagesize,String cata,String price_begin,String price_end) throws ConnectTimeoutException {

	List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
	nvpList.add(new BasicNameValuePair("method","market"));
	nvpList.add(new BasicNameValuePair("org_id",org_id));
	nvpList.add(new BasicNameValuePair("type",type));
	nvpList.add(new BasicNameValuePair("key_word",key_word));
	nvpList.add(new BasicNameValuePair("status",status));
	nvpList.add(new BasicNameValuePair("cata",cata));
	nvpList.add(new BasicNameValuePair("price_begin",price_begin));
	nvpList.add(new BasicNameValuePair("price_end",price_end));
	nvpList.add(new BasicNameValuePair("pageindex",pageindex));
	nvpList.add(new BasicNameValuePair("pagesize", pagesize));
	String result = NetManager.httpConnect(nvpList, "https://api.service-host.example/LiveInterface.aspx");
	LogUtil.printlog("二手市场列表查询:"+result);
	List<MarketInfo> marketInfos = new ArrayList<MarketInfo>();
	if (result != null&&!result.equals("")) {
		try {
			JSONObject resObject = new JSONObject(result);
			String r = resObject.getString("market");
			JSONObject json = new JSONObject(r);
			String errorCode = json.getString("errorCode");
			json.getString("errorMessge");
			if(errorCode.equals("0")){
				String data = DES.decrypt(json.getString("data"));
				LogUtil.printlog("解密数据："+DES.decrypt(json.getString("data")));
				marketInfos = jsonUtil.getList(data, MarketInfo.class);
				return marketInfos;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	return null;
}
}
