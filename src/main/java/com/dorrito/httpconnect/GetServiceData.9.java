package com.dorrito.httpconnect;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.DiscoverMarketDetailInfo;
import com.dorrito.bean.ElecInfo;
import com.dorrito.bean.MarketCataInfo;
import com.dorrito.bean.MarketInfo;
import com.dorrito.bean.NormalInfo;
import com.dorrito.bean.TuitionInfo;
import com.dorrito.util.InterfaceUtil;
import com.dorrito.util.LogUtil;
import com.dorrito.util.TimeUtils;
import com.dorrito.util.jsonUtil;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetServiceData {


	/**
	 * 二手市场个人发布记录列表
	 */
	public static List<MarketInfo> marketPersonal(String account,String type,String pageindex,String pagesize) throws ConnectTimeoutException {

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("method","marketPersonal" ));
		nvpList.add(new BasicNameValuePair("account", account));
		nvpList.add(new BasicNameValuePair("type", type));
		nvpList.add(new BasicNameValuePair("pageindex", pageindex));
		nvpList.add(new BasicNameValuePair("pagesize", pagesize));
		String result = NetManager.httpConnect(nvpList, "https://api.campus-pay.example/LiveInterface.aspx");
		LogUtil.printlog("二手市场个人发布记录列表:" + result);
		List<MarketInfo> marketInfos = new ArrayList<MarketInfo>();
		if (result != null) {
			try {
				if (!result.equals("")) {
					JSONObject resultobject = new JSONObject(result);
					String resultString = resultobject.getString("marketPersonal");
					JSONObject object = new JSONObject(resultString);
					String code = object.getString("errorCode");
					String message = object.getString("errorMessge");
					if (code.equals("0")) {
						String data = DES.decrypt(object.getString("data"));
						LogUtil.printlog("解密数据："
								+ DES.decrypt(object.getString("data")));
						marketInfos = jsonUtil.getList(data, MarketInfo.class);
						return marketInfos;
					}
				}

			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * 二手市场详情
	 */
	public static DiscoverMarketDetailInfo marketDetail(String id) throws ConnectTimeoutException {

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("method","marketDetail" ));
		nvpList.add(new BasicNameValuePair("id", id));
		String result = NetManager.httpConnect(nvpList, "https://api.campus-pay.example/LiveInterface.aspx");
		LogUtil.printlog("二手市场详情:" + result);
		if (result != null) {
			try {
				if (!result.equals("")) {
					JSONObject resultobject = new JSONObject(result);
					String resultString = resultobject.getString("marketDetail");
					JSONObject object = new JSONObject(resultString);
					String errorCode = object.getString("errorCode");
					String errorMessge = object.getString("errorMessge");
					DiscoverMarketDetailInfo discoverMarketDetailInfo ;
					if (errorCode.equals("0")) {
						String data = DES.decrypt(object.getString("data"));
						LogUtil.printlog("解密:"+data);
						discoverMarketDetailInfo = jsonUtil.getObject(data, DiscoverMarketDetailInfo.class);
						discoverMarketDetailInfo.setErrorCode(errorCode);
						discoverMarketDetailInfo.setErrorMessge(errorMessge);
					}else{
						discoverMarketDetailInfo = new DiscoverMarketDetailInfo();
						discoverMarketDetailInfo.setErrorCode(errorCode);
						discoverMarketDetailInfo.setErrorMessge(errorMessge);
					}
					return discoverMarketDetailInfo;
				}

			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 二手市场发布或者修改
	 */
	public static NormalInfo marketPublish(String account,String id,String type,String phone,String cata,String price,String linkman,String title,String body,String pic_url,String imgs) throws ConnectTimeoutException {

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("method","marketPublish" ));
		nvpList.add(new BasicNameValuePair("account", account));
		nvpList.add(new BasicNameValuePair("id", id));
		nvpList.add(new BasicNameValuePair("type", type));
		nvpList.add(new BasicNameValuePair("cata", cata));
		nvpList.add(new BasicNameValuePair("price", price));
		nvpList.add(new BasicNameValuePair("phone", phone));
		nvpList.add(new BasicNameValuePair("linkman", linkman));
		nvpList.add(new BasicNameValuePair("title", title));
		nvpList.add(new BasicNameValuePair("body", body));
		nvpList.add(new BasicNameValuePair("pic_url", pic_url));
		nvpList.add(new BasicNameValuePair("imgs", imgs));

		String result = NetManager.httpConnect(nvpList, "https://api.campus-pay.example/LiveInterface.aspx");
		LogUtil.printlog("二手市场发布或者修改:" + result);
		if (result != null) {
			try {
				if (!result.equals("")) {
					JSONObject resultobject = new JSONObject(result);
					String resultString = resultobject.getString("marketPublish");
					JSONObject object = new JSONObject(resultString);
					String errorCode = object.getString("errorCode");
					String errorMessge = object.getString("errorMessge");
					NormalInfo normalInfo = new NormalInfo();
					normalInfo.setErrorCode(errorCode);
					normalInfo.setErrorMessge(errorMessge);
					return normalInfo;
				}

			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 二手市场物品类别查询
	 */
	public static List<MarketCataInfo> marketCata(String super_code) throws ConnectTimeoutException {

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("method","marketCata" ));
		nvpList.add(new BasicNameValuePair("super_code", super_code));
		String result = NetManager.httpConnect(nvpList, "https://api.campus-pay.example/LiveInterface.aspx");
		LogUtil.printlog("二手市场物品类别查询:" + result);
		List<MarketCataInfo> marketCataInfos = new ArrayList<MarketCataInfo>();
		if (result != null) {
			try {
				if (!result.equals("")) {
					JSONObject resultobject = new JSONObject(result);
					String resultString = resultobject.getString("marketCata");
					JSONObject object = new JSONObject(resultString);
					String code = object.getString("errorCode");
					String message = object.getString("errorMessge");
					if (code.equals("0")) {
						String data = DES.decrypt(object.getString("data"));
						LogUtil.printlog("解密数据："
								+ DES.decrypt(object.getString("data")));
						marketCataInfos = jsonUtil.getList(data, MarketCataInfo.class);

					}
				}

			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return marketCataInfos;
	}

	/**
	 * 二手市场删除
	 */
	public static NormalInfo marketDel(String account,String id) throws ConnectTimeoutException {

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("method","marketDel" ));
		nvpList.add(new BasicNameValuePair("account", account));
		nvpList.add(new BasicNameValuePair("id", id));
		String result = NetManager.httpConnect(nvpList, "https://api.campus-pay.example/LiveInterface.aspx");
		LogUtil.printlog("二手市场删除:" + result);
		if (result != null) {
			try {
				if (!result.equals("")) {
					JSONObject resultobject = new JSONObject(result);
					String resultString = resultobject.getString("marketDel");
					JSONObject object = new JSONObject(resultString);
					String errorCode = object.getString("errorCode");
					String errorMessge = object.getString("errorMessge");
					NormalInfo normalInfo = new NormalInfo();
					normalInfo.setErrorCode(errorCode);
					normalInfo.setErrorMessge(errorMessge);
					return normalInfo;
				}

			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * 二手市场完成
	 */
	public static NormalInfo marketEnd(String account,String id) throws ConnectTimeoutException {

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("method","marketEnd" ));
		nvpList.add(new BasicNameValuePair("account", account));
		nvpList.add(new BasicNameValuePair("id", id));
		String result = NetManager.httpConnect(nvpList, "https://api.campus-pay.example/LiveInterface.aspx");
		LogUtil.printlog("二手市场完成:" + result);
		if (result != null) {
			try {
				if (!result.equals("")) {
					JSONObject resultobject = new JSONObject(result);
					String resultString = resultobject.getString("marketEnd");
					JSONObject object = new JSONObject(resultString);
					String errorCode = object.getString("errorCode");
					String errorMessge = object.getString("errorMessge");
					NormalInfo normalInfo = new NormalInfo();
					normalInfo.setErrorCode(errorCode);
					normalInfo.setErrorMessge(errorMessge);
					return normalInfo;
				}

			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 查询绑定的电控信息
	 */
	public static void ElecDetail(String User_id,String Org_id,InterfaceUtil.ElecListener listener) throws ConnectTimeoutException {

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.addAll(getBaseNvp("1.0"));
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("User_id", User_id);
			jsonObject.put("Org_id", Org_id);
			String TimeStamp = TimeUtils.getTimeDifference();
			jsonObject.put("TimeStamp", TimeStamp);
			String[] key = {"User_id","TimeStamp","Org_id"};
			String[] value = {User_id,TimeStamp,Org_id};
			jsonObject.put("Sign", getSign(key, value));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String Cipher = jsonObject.toString();
		try {
			LogUtil.printlog("参数:" + Cipher);
			nvpList.add(new BasicNameValuePair("Cipher", getURLEncoderValue(ComkeyDES.encrypt(Cipher))));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String result = NetManager.httpConnect(nvpList, "https://api.campus-pay.example/Comkey/Elec/ElecDetail.ashx");
		LogUtil.printlog("绑定的电控信息:" + result);
		if (result != null) {
			try {
				if (!result.equals("")) {
					JSONObject resultobject = new JSONObject(result);
					String code = resultobject.getString("Status");
					String message = resultobject.getString("Msg");
					if (code.equals("0")) {
						String data = ComkeyDES.decrypt(resultobject.getString("Data"));
						LogUtil.printlog("解密数据："
								+ ComkeyDES.decrypt(resultobject.getString("Data")));
						ElecInfo elecInfo = jsonUtil.getObject(data, ElecInfo.class);
						listener.finish(true, "绑定的电控信息",code,elecInfo);
					}else{
						ElecInfo elecInfo = new ElecInfo();
						elecInfo.setErrorCode(code);
						elecInfo.setErrorMessge(message);
						listener.finish(false, message,code,elecInfo);
					}
				}

			}catch(Exception e){
				e.printStackTrace();
				listener.finish(false, "服务器异常","1",null);
			}
		}
	}

	/**
	 * 查询校园缴费
	 */
	public static void TuitionDetail(String User_id,String Org_id,InterfaceUtil.TuitionListener listener) throws ConnectTimeoutException {

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.addAll(getBaseNvp("1.0"));
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("User_id", User_id);
			jsonObject.put("Org_id", Org_id);
			String TimeStamp = TimeUtils.getTimeDifference();
			jsonObject.put("TimeStamp", TimeStamp);
			String[] key = {"User_id","TimeStamp","Org_id"};
			String[] value = {User_id,TimeStamp,Org_id};
			jsonObject.put("Sign", getSign(key, value));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String Cipher = jsonObject.toString();
		try {
			LogUtil.printlog("参数:" + Cipher);
			nvpList.add(new BasicNameValuePair("Cipher", getURLEncoderValue(ComkeyDES.encrypt(Cipher))));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String result = NetManager.httpConnect(nvpList, "https://api.campus-pay.example/ComKey/Tuition/TuitionDetail.ashx");
		LogUtil.printlog("查询校园缴费人员信息详情:" + result);
		if (result != null) {
			try {
				if (!result.equals("")) {
					JSONObject resultobject = new JSONObject(result);
					String code = resultobject.getString("Status");
					String message = resultobject.getString("Msg");
					if (code.equals("0")) {
						String data = ComkeyDES.decrypt(resultobject.getString("Data"));
						LogUtil.printlog("解密数据："
								+ ComkeyDES.decrypt(resultobject.getString("Data")));
						List<TuitionInfo> tuitionInfos = jsonUtil.getList(data, TuitionInfo.class);
						TuitionInfo tuitionInfo = tuitionInfos.get(0);
						listener.finish(true, "查询校园缴费",code,tuitionInfo);
					}else{
						TuitionInfo tuitionInfo = new TuitionInfo();
						tuitionInfo.setErrorCode(code);
						tuitionInfo.setErrorMessge(message);
						listener.finish(false, message,code,tuitionInfo);
					}
				}

			}catch(Exception e){
				e.printStackTrace();
				listener.finish(false, "服务器异常","1",null);
			}
		}
	}

	/**
	 * 查询房间信息
	 */
	public static void RoomList(String User_id,String Org_id,InterfaceUtil.TuitionListener listener) throws ConnectTimeoutException {

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.addAll(getBaseNvp("1.0"));
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("User_id", User_id);
			jsonObject.put("Org_id", Org_id);
			String TimeStamp = TimeUtils.getTimeDifference();
			jsonObject.put("TimeStamp", TimeStamp);
			String[] key = {"User_id","TimeStamp","Org_id"};
			String[] value = {User_id,TimeStamp,Org_id};
			jsonObject.put("Sign", getSign(key, value));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String Cipher = jsonObject.toString();
		try {
			LogUtil.printlog("参数:" + Cipher);
			nvpList.add(new BasicNameValuePair("Cipher", getURLEncoderValue(ComkeyDES.encrypt(Cipher))));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String result = NetManager.httpConnect(nvpList, "https://api.campus-pay.example//ComKey/Elevator/RoomList.ashx");
		LogUtil.printlog("查询校园缴费人员信息详情:" + result);
		if (result != null) {
			try {
				if (!result.equals("")) {
					JSONObject resultobject = new JSONObject(result);
					String code = resultobject.getString("Status");
					String message = resultobject.getString("Msg");
					if (code.equals("0")) {
						String data = ComkeyDES.decrypt(resultobject.getString("Data"));
						LogUtil.printlog("解密数据："
								+ ComkeyDES.decrypt(resultobject.getString("Data")));
						List<TuitionInfo> tuitionInfos = jsonUtil.getList(data, TuitionInfo.class);
						TuitionInfo tuitionInfo = tuitionInfos.get(0);
						listener.finish(true, "查询校园缴费",code,tuitionInfo);
					}else{
						TuitionInfo tuitionInfo = new TuitionInfo();
						tuitionInfo.setErrorCode(code);
						tuitionInfo.setErrorMessge(message);
						listener.finish(false, message,code,tuitionInfo);
					}
				}

			}catch(Exception e){
				e.printStackTrace();
				listener.finish(false, "服务器异常","1",null);
			}
		}
	}
	/**
	 * 退出时删除百度推送配置
	 */
	public static NormalInfo delPushInfo(String account) throws ConnectTimeoutException {

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("method","delPushInfo" ));
		nvpList.add(new BasicNameValuePair("account", account));
		String result = NetManager.httpConnect(nvpList, "https://api.campus-pay.example/PushInterface.aspx");
		LogUtil.printlog("退出时删除百度推送配置:" + result);
		return null;
	}
	/**
	 * 鉴权
	 */
	public static String getSign(String[] key,String[] value) {

		StringBuilder keys = new StringBuilder();

		HashMap<String, String> maptest = new HashMap<String, String>();

		for (int i = 0; i < key.length; i++) {
			maptest.put(key[i], value[i]);
		}

		Collection<String> keyset = maptest.keySet();

		List<String> list = new ArrayList<String>(keyset);

		Collections.sort(list);

		for (int i = 0; i < list.size(); i++) {
			keys.append(list.get(i) + "=" + maptest.get(list.get(i)) + "&");
		}
		keys.deleteCharAt(keys.length() - 1);
		System.err.println("加密明文" + keys.toString());
		String encryptet = MyApplication.myApplication.getUserInfo().getSign_et();
		System.err.println("加密方式(1:RSA  2:MD5)--->"+encryptet);
		String SIGN_KEY = MyApplication.myApplication.getUserInfo().getSign_key();
		if (encryptet.equals("1")) {
			return RSA.sign(keys.toString(),SIGN_KEY);
		}else if(encryptet.equals("2")){
			return	MD5.MD5(keys.toString()+SIGN_KEY);
		}
		return null;

	}

}
