/*
 * Static request methods for the app's backend. Each one builds form parameters, calls
 * NetManager.httpConnect synchronously, and turns the JSON reply into a bean, a list or a listener
 * callback. Most .ashx calls start from getBaseNvp's Token/Version/Source fields and append one
 * Cipher field: the JSON body, encrypted and URL-encoded. ComKey and TradeKey bodies also carry a
 * TimeStamp and a Sign from getSign, while BasicKey bodies go unsigned. Those replies use a
 * Status/Msg/Data envelope in which Status "0" means success, and Data is decrypted with the
 * helper matching the endpoint family. Older .aspx calls send plain fields keyed by a "method"
 * name and usually read errorCode, errorMessge and data nested under a key named after that
 * method. MyApplication.myApplication is shared state: getSign reads the signing settings from its
 * user info, and several calls write keys, a photo URL, rooms, tuition info or THIRDAPPINFO back
 * into it.
 */
package com.dorrito.httpconnect;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.AdvInfo;
import com.dorrito.bean.AlipayParaInfo;
import com.dorrito.bean.BankInfo;
import com.dorrito.bean.BasicKey;
import com.dorrito.bean.BillInfo;
import com.dorrito.bean.ChargeListInfo;
import com.dorrito.bean.CountPriceInfo;
import com.dorrito.bean.CreateOrderInfo;
import com.dorrito.bean.DiscoverMarketDetailInfo;
import com.dorrito.bean.ElecInfo;
import com.dorrito.bean.ElecNormalInfo;
import com.dorrito.bean.ElevatorCardInfo;
import com.dorrito.bean.ElevatorCardListInfo;
import com.dorrito.bean.InterestListItemInfo;
import com.dorrito.bean.KeyData;
import com.dorrito.bean.LostAndFoundDetailInfo;
import com.dorrito.bean.LostAndFoundInfo;
import com.dorrito.bean.MarketCataInfo;
import com.dorrito.bean.MarketInfo;
import com.dorrito.bean.MeterListInfo;
import com.dorrito.bean.NormalInfo;
import com.dorrito.bean.NoticeInfo;
import com.dorrito.bean.OneCardInfo;
import com.dorrito.bean.OnecardInterfaceInfo;
import com.dorrito.bean.OrderDataInfo;
import com.dorrito.bean.OrderListItemBean;
import com.dorrito.bean.OrgFunc;
import com.dorrito.bean.RoomInfo;
import com.dorrito.bean.SchoolListItemInfo;
import com.dorrito.bean.SecurityQuestionInfo;
import com.dorrito.bean.TuitionBillInfo;
import com.dorrito.bean.TuitionInfo;
import com.dorrito.bean.UserAllInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.bean.VersionInfo;
import com.dorrito.bean.YZFParaInfo;
import com.dorrito.util.HelpUtils;
import com.dorrito.util.InterfaceUtil;
import com.dorrito.util.LogUtil;
import com.dorrito.util.TimeUtils;
import com.dorrito.util.jsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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

/**
 * 获取服务端数据
 * 
 */
public class GetServiceData {
	
	/**
	 * Builds the leading form fields that most .ashx requests share: Token, the caller's Version
	 * string and a fixed Source tag. Each call returns a fresh list, and callers copy it into
	 * their own list before appending Cipher, so no list is shared between requests. Nearly every
	 * caller passes "1.0"; OnecardEnableQrPay and OnecardPayPwdUpdate pass "1.1". The field order
	 * here is the order in which the fields reach NetManager.httpConnect, ahead of Cipher.
	 */
	public static List<NameValuePair> getBaseNvp(String Version){
		List<NameValuePair> nvpList=new ArrayList<NameValuePair>();
		// Token takes HelpUtils.getDeviceId's value. Nothing from the logged-in user is added by
		// this method, so user identity reaches ashx endpoints only inside the encrypted Cipher
		// body.
		nvpList.add(new BasicNameValuePair("Token", HelpUtils.getDeviceId()));
		nvpList.add(new BasicNameValuePair("Version", Version));
		// Source is a literal, so every request built on getBaseNvp carries the same value
		// whatever the calling method.
		nvpList.add(new BasicNameValuePair("Source", "androidxez"));
		return nvpList;
	}
	
	
	/**
	 * Percent-encodes a value with UTF-8 so the Cipher text can travel as a form value: spaces
	 * become '+', and characters outside letters, digits and a few symbols become %XX escapes.
	 * UTF-8 is a charset every Java platform must support, so the catch branch is not expected to
	 * run; if it did, null would be returned. A null argument is not handled: URLEncoder.encode
	 * throws NullPointerException, and the callers' surrounding catch(Exception) blocks absorb it,
	 * so Cipher is then left out of the request.
	 */
	public static String getURLEncoderValue(String value){
		String URLValue = null;
		try {
			URLValue = URLEncoder.encode(value,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return URLValue;
	}
	
	/**
	 * 基础通讯密钥
	 * @param listener
	 * @throws ConnectTimeoutException
	 */
	public static void GetBasicKey(InterfaceUtil.BaseKeyListener listener) throws ConnectTimeoutException {
		// Sends only the base fields, with no Cipher and no Sign, so this call does not depend on
		// stored user info. The listener gets true with the parsed key data when Status is "0". It
		// gets false with Status and Msg filled for other codes, false with an empty BasicKey on
		// an empty reply, and false with null when parsing throws.
		String result = NetManager.httpConnect(getBaseNvp("1.0"),"https://api.oneservice.example/GetBasicKey.ashx");
		LogUtil.printlog("获取基础通讯密钥:" + result);
		BasicKey basicKey = new BasicKey();
		try {
			if (null != result && !result.equals("")) {
				JSONObject resObject = new JSONObject(result);
				String Status = resObject.getString("Status");
				String Msg = resObject.getString("Msg");
				basicKey.setStatus(Status);
				basicKey.setMsg(Msg);
				// Only a "0" reply is expected to carry Data. Its string goes straight to
				// jsonUtil.getObject as KeyData without decryption, unlike Login's reply, which is
				// DES-decrypted first.
				if (Status.equals("0")) {
					String data = resObject.getString("Data");
					com.dorrito.bean.KeyData keyData = jsonUtil.getObject(data, KeyData.class);
					basicKey.setData(keyData);
					listener.finish(true, basicKey);
				} else {
					listener.finish(false, basicKey);
				}
			} else {
				listener.finish(false, basicKey);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// null here, not basicKey, so a listener has to accept a null bean when the reply is
			// malformed or lacks Status, Msg or Data.
			listener.finish(false, null);
		}
	}
	
	//================== 获取最新版本号 ===========================//
	public static VersionInfo GetLatestVersion() throws ConnectTimeoutException {
		// Sends only the base fields. It returns null when the reply is null, empty or unparsable,
		// and otherwise a VersionInfo whose errorCode and errorMessge hold Status and Msg. Callers
		// therefore tell "no answer" (null) from "server refused" (non-null with a code other than
		// "0").
		String result = NetManager.httpConnect(getBaseNvp("1.0"),"https://api.oneservice.example/GetLatestVersion.ashx");
		LogUtil.printlog("版本升级:"+result);
		VersionInfo info = null;
		try{
			if (null != result && !result.equals("")) {
				JSONObject resObject = new JSONObject(result);
				String errorCode = resObject.getString("Status");
				String errorMessge = resObject.getString("Msg");
				// On "0" the whole bean comes from the plain Data string through jsonUtil. The
				// code and message are then set on top, so they override any same-named fields
				// Data may have filled.
				if (errorCode.equals("0")) {
					String data = resObject.getString("Data");
					info = jsonUtil.getObject(data,VersionInfo.class);
					info.setErrorCode(errorCode);
					info.setErrorMessge(errorMessge);
				} else {
					// A failure code still yields a bean, so only an empty reply or a parse error
					// gives the caller null.
					info = new VersionInfo();
					info.setErrorCode(errorCode);
					info.setErrorMessge(errorMessge);
				}
			} 
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return info;
	}
	
	/**
	 * 用户登录业务
	 * 
	 * @param Account
	 * @param Pwd
	 * @throws ConnectTimeoutException
	 */
	public static void Login(String Account, String Pwd,
			InterfaceUtil.LoginListener loginListener) throws ConnectTimeoutException {
		
		// Account and Pwd travel only inside Cipher: they are put into a JSON object, encrypted
		// with DES.encrypt and URL-encoded. No TimeStamp or Sign is added, so this call never
		// reaches getSign or the user info it reads.
		List<NameValuePair> nvpList=new ArrayList<NameValuePair>();	
		nvpList.addAll(getBaseNvp("1.0"));
		
		JSONObject json = new JSONObject();
		try {
			json.put("Account", Account);
			json.put("Pwd", Pwd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonstr = json.toString();
		try {
			// If encryption or encoding throws, the stack trace is printed and the request is
			// still sent, just without a Cipher field. The same pattern repeats in every encrypted
			// call below.
			String Cipher=getURLEncoderValue(DES.encrypt(jsonstr));
			nvpList.add(new BasicNameValuePair("Cipher", Cipher));
		} catch (Exception e) {//加密异常
			e.printStackTrace();
		}
		// The HTTP call sits outside every try block, so a ConnectTimeoutException from
		// NetManager.httpConnect, if one is raised, reaches the caller and the listener is not
		// called at all.
		String result = NetManager.httpConnect(nvpList,"https://api.oneservice.example/BasicKey/UserLogin.ashx");
		LogUtil.printlog("用户登录:" + result);
		// Created before parsing so that each failure branch below can still pass the listener an
		// object carrying Status, Msg or the fixed server-error text.
		UserAllInfo userAllInfo=new UserAllInfo();
		try {
			if (null != result && !result.equals("")) {
				JSONObject resObject = new JSONObject(result);
				String Status = resObject.getString("Status");
				String Msg = resObject.getString("Msg");
				userAllInfo.setStatus(Status);
				userAllInfo.setMsg(Msg);
				if (Status.equals("0")) {//0是登录成功
					String data = resObject.getString("Data");
					// Unlike GetBasicKey, Data is DES-decrypted before jsonUtil maps it onto
					// UserInfo. A decryption or mapping failure jumps to the catch below and is
					// reported as a server error, even though Status was already "0" on the bean.
					data = DES.decrypt(data);//解密json数据
					System.err.println("data++++++++++>" + data);
					com.dorrito.bean.UserInfo Userinfo=jsonUtil.getObject(data, UserInfo.class);//Data部分
					System.err.println("++++++++++------------>" + Userinfo.getOrg_id());
					userAllInfo.setData(Userinfo);
					loginListener.finish(true, userAllInfo);
				} else {
					loginListener.finish(false, userAllInfo);
				}
			} else {
				// With no reply there is no server Msg, so the fixed server-error text is set
				// before reporting failure.
				userAllInfo.setMsg("服务器异常");
				loginListener.finish(false, userAllInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Parse failures reuse the same bean, so Status or Msg may already hold values read
			// before the exception, with Msg then overwritten by the fixed text.
			userAllInfo.setMsg("服务器异常");
			loginListener.finish(false, userAllInfo);
		}
	}
	
	/**
	 * 注册
	 * @throws ConnectTimeoutException
	 */
	public static void Register(String Account,String Pwd,
			String Phone_number,String Vali_code,
			String Name,String Question_id,
			String Answer,String Org_id,
			InterfaceUtil.RegisterListener listener) throws ConnectTimeoutException{
		// Same unsigned BasicKey pattern as Login. Eight user fields, including the verification
		// code and security answer, are encrypted together into one Cipher with no TimeStamp or
		// Sign.
		List<NameValuePair> nvpList=new ArrayList<NameValuePair>();	
		nvpList.addAll(getBaseNvp("1.0"));
		
		JSONObject json = new JSONObject();
		try {
			json.put("Account", Account);
			json.put("Pwd", Pwd);
			json.put("Phone_number", Phone_number);
			json.put("Vali_code", Vali_code);
			json.put("Name", Name);
			json.put("Question_id", Question_id);
			json.put("Answer", Answer);
			json.put("Org_id", Org_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonstr = json.toString();
		try {
			String Cipher=getURLEncoderValue(DES.encrypt(jsonstr));
			nvpList.add(new BasicNameValuePair("Cipher", Cipher));
		} catch (Exception e) {//加密异常
			e.printStackTrace();
		}
		
		String result = NetManager.httpConnect(nvpList,"https://api.oneservice.example/BasicKey/UserRegist.ashx");
		LogUtil.printlog("用户注册:" + result);
		try {
			if (null != result && !result.equals("")) {
				JSONObject resObject = new JSONObject(result);
				String Status = resObject.getString("Status");
				String Msg = resObject.getString("Msg");
				// The listener receives only a flag and a string: the server's Msg on both success
				// and refusal, or the fixed server-error text when the reply is empty or
				// malformed.
				if (Status.equals("0")) {
					listener.finish(true, Msg);
				} else {
					listener.finish(false, Msg);
				}
			} else {
				listener.finish(false, "服务器异常");
			}
		} catch (Exception e) {
			e.printStackTrace();
			listener.finish(false, "服务器异常");
		}
	}
	
	
	//======================== 以下为一卡通接口 ===========================================
	
	/**
	 * 获取手机验证码
	 * @param Phone_number
	 * @param User_id
	 * @param Org_id
	 * @return
	 * @throws ConnectTimeoutException 
	 */
	public static NormalInfo OnecardPhoneValiCode(String Phone_number,
			String User_id,String Org_id) throws ConnectTimeoutException{
		// First of the ComKey calls. The JSON body gains a TimeStamp and a Sign computed over the
		// same fields, is encrypted with ComkeyDES.encrypt and is sent as Cipher after the base
		// fields.
		List<NameValuePair> nvpList=new ArrayList<NameValuePair>();	
		nvpList.addAll(getBaseNvp("1.0"));
		
		JSONObject json = new JSONObject();
		try {
			json.put("Phone_number", Phone_number);
			json.put("User_id", User_id);
			json.put("Org_id", Org_id);

			// The one TimeStamp string feeds both the JSON body and the signed key/value set, so
			// the two always agree.
			String TimeStamp=TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);
			
			// Key order in these arrays does not matter, because getSign sorts the names before
			// joining: this set signs as Org_id=…&Phone_number=…&TimeStamp=…&User_id=…. What
			// matters is that each key and its value share an index.
			String[]key={"User_id", "Org_id", "Phone_number", "TimeStamp"};
			String[]value={User_id, Org_id, Phone_number, TimeStamp};
			json.put("Sign", getSign(key, value));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonstr = json.toString();
		try {
			LogUtil.printlog("参数:" + jsonstr);
			// ComkeyDES, not the DES helper used by BasicKey calls, encrypts the body here. Across
			// this class ComKey paths pair with ComkeyDES and TradeKey paths with TradeDES.
			String Cipher=getURLEncoderValue(ComkeyDES.encrypt(jsonstr));
			nvpList.add(new BasicNameValuePair("Cipher", Cipher));
		} catch (Exception e) {//加密异常
			e.printStackTrace();
		}
		
		String result = NetManager.httpConnect(nvpList,"https://api.oneservice.example/ComKey/Onecard/PhoneValiCode.ashx");
		LogUtil.printlog("获取手机验证码:"+result);
		// Returns null when the reply is null, empty or unparsable; otherwise a NormalInfo holding
		// only Status and Msg, since this endpoint's Data is never read.
		NormalInfo info = null;
		if (null!=result && !result.equals("")) {
			try{
				JSONObject resObject = new JSONObject(result);
				String Status = resObject.getString("Status");
				String Msg = resObject.getString("Msg");
				info = new NormalInfo();
				info.setErrorCode(Status);
				info.setErrorMessge(Msg);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return info;
	}
	
	
	/**
	 * 开通一卡通钱包扫码支付功能
	 * @return
	 * @throws ConnectTimeoutException 
	 */
	public static NormalInfo OnecardEnableQrPay(String Phone_number,String User_id,
			String Org_id,String Vali_code,String Set_pwd) throws ConnectTimeoutException{
		List<NameValuePair> nvpList=new ArrayList<NameValuePair>();	
		// Sends Version "1.1" in the base fields rather than the "1.0" most calls use. The rest
		// follows the signed ComKey pattern.
		nvpList.addAll(getBaseNvp("1.1"));
		
		JSONObject json = new JSONObject();
		
		try {
			json.put("Phone_number", Phone_number);
			json.put("User_id", User_id);
			json.put("Org_id", Org_id);
			json.put("Vali_code", Vali_code);
			json.put("Set_pwd", Set_pwd);

			String TimeStamp=TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);
			
			// Set_pwd and Vali_code are signed as well as encrypted. After sorting, getSign joins
			// Org_id, Phone_number, Set_pwd, TimeStamp, User_id, Vali_code in that order.
			String[]key={"User_id", "Org_id", "Phone_number", "TimeStamp", "Vali_code", "Set_pwd"};
			String[]value={User_id, Org_id, Phone_number, TimeStamp, Vali_code, Set_pwd};
			json.put("Sign", getSign(key, value));//设置签名
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonstr = json.toString();
		try {
			String Cipher=getURLEncoderValue(ComkeyDES.encrypt(jsonstr));
			nvpList.add(new BasicNameValuePair("Cipher", Cipher));
		} catch (Exception e) {//加密异常
			e.printStackTrace();
		}
		
		String result = NetManager.httpConnect(nvpList,"https://api.oneservice.example/ComKey/Onecard/EnableQrPay.ashx");
		LogUtil.printlog("开通一卡通钱包扫码支付功能"+result);
		// As in OnecardPhoneValiCode, null means no usable reply, and a non-null result carries
		// Status and Msg only.
		NormalInfo info = null;
		if (null!=result && !result.equals("")) {
			try{
				JSONObject resObject = new JSONObject(result);
				String Status = resObject.getString("Status");
				String Msg = resObject.getString("Msg");
				info = new NormalInfo();
				info.setErrorCode(Status);
				info.setErrorMessge(Msg);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return info;
	}
	
	
	/**
	 * 绑定一卡通注册的手机号码
	 * @return
	 * @throws ConnectTimeoutException 
	 */
	public static NormalInfo OnecardPhoneBind(String Onecard_phone,String User_id,
			String Org_id,String Vali_code) throws ConnectTimeoutException{
		List<NameValuePair> nvpList=new ArrayList<NameValuePair>();	
		// Binds a phone number under the signed ComKey pattern. The number goes in as
		// Onecard_phone in both the JSON and the signed set, next to User_id, Org_id and the
		// verification code.
		nvpList.addAll(getBaseNvp("1.0"));
		
		JSONObject json = new JSONObject();
		
		try {
			json.put("Onecard_phone", Onecard_phone);
			json.put("User_id", User_id);
			json.put("Org_id", Org_id);
			json.put("Vali_code", Vali_code);

			String TimeStamp=TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);
			
			// Sorted signing order for this set: Onecard_phone, Org_id, TimeStamp, User_id,
			// Vali_code. "Onecard" sorts before "Org_id" because 'n' precedes 'r'.
			String[]key={"User_id", "Org_id", "Onecard_phone", "TimeStamp", "Vali_code"};
			String[]value={User_id, Org_id, Onecard_phone, TimeStamp, Vali_code};
			json.put("Sign", getSign(key, value));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonstr = json.toString();
		try {
			LogUtil.printlog("参数:" + jsonstr);
			String Cipher=getURLEncoderValue(ComkeyDES.encrypt(jsonstr));
			nvpList.add(new BasicNameValuePair("Cipher", Cipher));
		} catch (Exception e) {//加密异常
			e.printStackTrace();
		}
		
		String result = NetManager.httpConnect(nvpList,"https://api.oneservice.example/ComKey/Onecard/OnecardPhoneBind.ashx");
		LogUtil.printlog("绑定一卡通注册的手机号码"+result);
		NormalInfo info = null;
		if (null!=result && !result.equals("")) {
			try{
				JSONObject resObject = new JSONObject(result);
				String Status = resObject.getString("Status");
				String Msg = resObject.getString("Msg");
				info = new NormalInfo();
				info.setErrorCode(Status);
				info.setErrorMessge(Msg);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return info;
	}
	
	
	/**
	 * 修改绑定手机号码
	 * @return
	 * @throws ConnectTimeoutException 
	 */
	public static NormalInfo ChangePhone(String New_phone,String Pwd,
			String User_id,String Vali_code) throws ConnectTimeoutException{
		List<NameValuePair> nvpList=new ArrayList<NameValuePair>();	
		// Sends the new phone number together with Pwd and the verification code, all signed and
		// encrypted with ComkeyDES. The result follows the usual NormalInfo rule: null on no
		// usable reply, Status and Msg otherwise.
		nvpList.addAll(getBaseNvp("1.0"));
		
		JSONObject json = new JSONObject();
		
		try {
			json.put("New_phone", New_phone);
			json.put("Pwd", Pwd);
			json.put("User_id", User_id);
			json.put("Vali_code", Vali_code);

			String TimeStamp=TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);
			
			// getSign joins these as New_phone, Pwd, TimeStamp, User_id, Vali_code. Upper-case
			// initials compare by character code, and N < P < T < U < V.
			String[]key={"New_phone","Pwd","User_id","Vali_code","TimeStamp"};
			String[]value={New_phone,Pwd,User_id,Vali_code,TimeStamp};
			json.put("Sign", getSign(key, value));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonstr = json.toString();
		try {
			String Cipher=getURLEncoderValue(ComkeyDES.encrypt(jsonstr));
			nvpList.add(new BasicNameValuePair("Cipher", Cipher));
		} catch (Exception e) {//加密异常
			e.printStackTrace();
		}
		
		// The reply carries only Status and Msg, so the caller gets no refreshed profile from this
		// call, and the user info on MyApplication is left as it was.
		String result = NetManager.httpConnect(nvpList,"https://api.oneservice.example/Comkey/Org/ChangePhone.ashx");
		LogUtil.printlog("修改手机号"+result);
		NormalInfo info = null;
		if (null!=result && !result.equals("")) {
			try{
				JSONObject resObject = new JSONObject(result);
				String Status = resObject.getString("Status");
				String Msg = resObject.getString("Msg");
				info = new NormalInfo();
				info.setErrorCode(Status);
				info.setErrorMessge(Msg);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return info;
	}
	
	/**
	 * 获取手机验证码业务
	 * 
	 * @param Phone_number
	 * @param Account
	 * @return
	 * @throws ConnectTimeoutException
	 */
	public static NormalInfo PhoneValiCode(String Phone_number,String Account) throws ConnectTimeoutException {
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		// BasicKey variant of the code request. It is keyed by Account rather than User_id,
		// encrypted with DES.encrypt and unsigned, so it never touches the user info that getSign
		// reads.
		nvpList.addAll(getBaseNvp("1.0"));

		JSONObject json = new JSONObject();
		try {
			json.put("Phone_number", Phone_number);
			json.put("Account", Account);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonstr = json.toString();
		try {
			LogUtil.printlog("获取手机验证码业务参数:" + jsonstr);
			String Cipher = getURLEncoderValue(DES.encrypt(jsonstr));
			nvpList.add(new BasicNameValuePair("Cipher", Cipher));
		} catch (Exception e) {// 加密异常
			e.printStackTrace();
		}
		String result = NetManager.httpConnect(nvpList,"https://api.oneservice.example/BasicKey/PhoneValiCode.ashx");
		LogUtil.printlog("获取手机验证码:" + result);
		// null means an empty reply or a parse failure. Any parsed reply, success or not, becomes
		// a NormalInfo with the server's Status and Msg.
		NormalInfo info = null;
		try {
			if (null != result && !result.equals("")) {
				JSONObject resObject = new JSONObject(result);
				String errorCode = resObject.getString("Status");//状态码
				String errorMessge = resObject.getString("Msg");//错误消息
				info = new NormalInfo();
				info.setErrorCode(errorCode);
				info.setErrorMessge(errorMessge);
			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 获取邮箱验证码业务
	 * 
	 * @param Email
	 * @param Account
	 * @return
	 * @throws ConnectTimeoutException
	 */
	public static NormalInfo ForgetPwdEmailValiCode(String Email,String Account) throws ConnectTimeoutException {
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		// Same shape as PhoneValiCode, with Email in place of Phone_number and the EmailValiCode
		// endpoint. The result mapping is identical.
		nvpList.addAll(getBaseNvp("1.0"));

		JSONObject json = new JSONObject();
		try {
			json.put("Email", Email);
			json.put("Account", Account);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonstr = json.toString();
		try {
			LogUtil.printlog("邮箱验证码业务参数:" + jsonstr);
			String Cipher = getURLEncoderValue(DES.encrypt(jsonstr));
			nvpList.add(new BasicNameValuePair("Cipher", Cipher));
		} catch (Exception e) {// 加密异常
			e.printStackTrace();
		}
		String result = NetManager.httpConnect(nvpList,"https://api.oneservice.example/BasicKey/EmailValiCode.ashx");
		LogUtil.printlog("邮箱验证码:" + result);
		NormalInfo info = null;
		try {
			if (null != result && !result.equals("")) {
				JSONObject resObject = new JSONObject(result);
				String errorCode = resObject.getString("Status");//状态码
				String errorMessge = resObject.getString("Msg");//错误消息
				info = new NormalInfo();
				info.setErrorCode(errorCode);
				info.setErrorMessge(errorMessge);
			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	
	
	
	
	/**
	 * 校验验证码
	 * 
	 * @param Account
	 * @param Vali_type
	 * @param number
	 * @param Vali_code
	 * @return
	 * @throws ConnectTimeoutException
	 */
	public static NormalInfo ForgetPwdVerifyVCode(String Account,String Vali_type,String number, String Vali_code)
			throws ConnectTimeoutException {
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		// Checks a previously sent code on the BasicKey ValiCodeCheck endpoint. Vali_type and the
		// lowercase "number" field are sent exactly as given, encrypted with Account and Vali_code
		// into one unsigned Cipher.
		nvpList.addAll(getBaseNvp("1.0"));

		JSONObject json = new JSONObject();
		try {
			json.put("Account", Account);
			json.put("Vali_type", Vali_type);
			json.put("number",number);
			json.put("Vali_code", Vali_code);//验证码
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonstr = json.toString();
		try {
			LogUtil.printlog("校验验证码业务参数:" + jsonstr);
			String Cipher = getURLEncoderValue(DES.encrypt(jsonstr));
			nvpList.add(new BasicNameValuePair("Cipher", Cipher));
		} catch (Exception e) {// 加密异常
			e.printStackTrace();
		}
		String result = NetManager.httpConnect(nvpList,"https://api.oneservice.example/BasicKey/ValiCodeCheck.ashx");
		LogUtil.printlog("校验验证码:" + result);
		// The outcome is judged only by the returned errorCode; nothing from this check is kept in
		// this class for the later ForgetPwd call.
		NormalInfo info = null;
		try {
			if (null != result && !result.equals("")) {
				JSONObject resObject = new JSONObject(result);
				String errorCode = resObject.getString("Status");//状态码
				String errorMessge = resObject.getString("Msg");//错误消息
				info = new NormalInfo();
				info.setErrorCode(errorCode);
				info.setErrorMessge(errorMessge);
			
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	
	
	
	/**
	 * 重置密码业务
	 * 
	 * @param Account
	 * @param Pwd
	 * @return
	 * @throws ConnectTimeoutException
	 */
	public static NormalInfo ForgetPwd(String Account,String Pwd) throws ConnectTimeoutException {
			List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
			// Sends Account and the new Pwd unsigned through DES.encrypt to the ResetPwd endpoint.
			// No verification code travels in this request; whatever links it to an earlier
			// ValiCodeCheck is not done here.
			nvpList.addAll(getBaseNvp("1.0"));

			JSONObject json = new JSONObject();
			try {
				json.put("Account", Account);//账号
				json.put("Pwd", Pwd);//密码
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String jsonstr = json.toString();
			try {
				String Cipher = getURLEncoderValue(DES.encrypt(jsonstr));
				nvpList.add(new BasicNameValuePair("Cipher", Cipher));
			} catch (Exception e) {// 加密异常
				e.printStackTrace();
			}
			String result = NetManager.httpConnect(nvpList,"https://api.oneservice.example/BasicKey/ResetPwd.ashx");
			LogUtil.printlog("重置密码验证码:" + result);
			NormalInfo info = null;
			try {
				if (null != result && !result.equals("")) {
					JSONObject resObject = new JSONObject(result);
					String errorCode = resObject.getString("Status");//状态码
					String errorMessge = resObject.getString("Msg");//错误消息
					info = new NormalInfo();
					info.setErrorCode(errorCode);
					info.setErrorMessge(errorMessge);
				
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return info;
	}

	/**
	 * 用户登陆密码是初始密码则更新密码
	 * @param account
	 * @param pwd
	 * @throws ConnectTimeoutException
	 */
	public static UserInfo loginUpdatePwd(String account,String pwd) throws ConnectTimeoutException {
		List<NameValuePair> nvpList=new ArrayList<NameValuePair>();	
		// Form-style call: method, account and pwd go as plain fields, with no base fields, Cipher
		// or Sign. The reply is only logged, and the method returns null in every case, so its
		// return value tells the caller nothing about the outcome.
		nvpList.add(new BasicNameValuePair("method","loginUpdatePwd"));
		nvpList.add(new BasicNameValuePair("account",account));
		nvpList.add(new BasicNameValuePair("pwd",pwd));
		String result = NetManager.httpConnect(nvpList,"https://api.oneservice.example/userinterface.aspx");
		LogUtil.printlog("初始密码登录:"+result);
		return null;
	}
	

	/**
	 * 上传头像
	 * 
	 * @param User_id
	 * @param Photo_data
	 * @return
	 */
	public static NormalInfo UploadHeadImg(String User_id, String Photo_data)
			throws ConnectTimeoutException {

		// Stays null unless a reply is parsed, so a null return means an empty reply or a parse
		// failure that occurred before Status was read.
		NormalInfo normalInfo = null;

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.addAll(getBaseNvp("1.0"));

		JSONObject json = new JSONObject();
		try {

			json.put("User_id", User_id);
			json.put("Photo_data", Photo_data);

			String TimeStamp = TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);

			// The whole Photo_data string is part of the signed text, so getSign's input grows
			// with the image data. The sorted order is Photo_data, TimeStamp, User_id.
			String myKeys[] = { "User_id", "Photo_data", "TimeStamp" };
			String myValues[] = { User_id, Photo_data, TimeStamp };
			json.put("Sign", getSign(myKeys, myValues));

		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		String jsonstr = json.toString();
		try {
			LogUtil.printlog("修改头像业务参数:" + jsonstr);
			nvpList.add(new BasicNameValuePair("Cipher",
					getURLEncoderValue(ComkeyDES.encrypt(jsonstr))));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String result = NetManager
				.httpConnect(nvpList,
						"https://api.ossp.example/ComKey/Org/PhotoUpload.ashx");

		LogUtil.printlog(" 修改头像:" + result);

		if ((result != null) && (!result.equals(""))) {
			try {
				JSONObject resObject = new JSONObject(result);
				String Status = resObject.getString("Status");
				String Msg = resObject.getString("Msg");
				normalInfo = new NormalInfo();
				normalInfo.setErrorCode(Status);
				normalInfo.setErrorMessge(Msg);

				// On "0" the decrypted Data must contain Photo_url, which is written straight into
				// the user info on MyApplication; the returned NormalInfo still carries only
				// Status and Msg. If Data lacks Photo_url or cannot be decrypted, the exception is
				// caught after normalInfo was built, so the caller still sees Status "0" while the
				// stored photo URL is left unchanged.
				if (Status.equals("0")) {
					String Data = ComkeyDES.decrypt(resObject.getString("Data"));
					JSONObject dataObject = new JSONObject(Data);
					String Photo_url = dataObject.getString("Photo_url");
					MyApplication.myApplication.getUserInfo().setPhoto_url(
							Photo_url);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return normalInfo;
	}

	/**
	 * Signed ComKey rename with the sorted signing order TimeStamp, User_id, User_name. Unlike
	 * UploadHeadImg, it leaves the user info on MyApplication unchanged even when Status is "0".
	 */
	public static NormalInfo UpdateName(String User_id, String User_name)
			throws ConnectTimeoutException {

		NormalInfo normalInfo = null;

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.addAll(getBaseNvp("1.0"));

		JSONObject json = new JSONObject();
		try {

			json.put("User_id", User_id);
			json.put("User_name", User_name);
			String TimeStamp = TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);

			String myKeys[] = { "User_id", "User_name", "TimeStamp" };
			String myValues[] = { User_id, User_name, TimeStamp };
			json.put("Sign", getSign(myKeys, myValues));

		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		String jsonstr = json.toString();
		try {
			LogUtil.printlog("修改姓名业务参数:" + jsonstr);
			nvpList.add(new BasicNameValuePair("Cipher",
					getURLEncoderValue(ComkeyDES.encrypt(jsonstr))));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String result = NetManager
				.httpConnect(nvpList,
						"https://api.ossp.example/ComKey/Org/UserNameChange.ashx");
		LogUtil.printlog("修改姓名:" + result);
		if ((result != null) && (!result.equals(""))) {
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
	 * 修改性别
	 * 
	 * @param account
	 * @param sex
	 * @return
	 * @throws ConnectTimeoutException
	 */
	public static NormalInfo UpdateSex(String account, String sex)
			throws ConnectTimeoutException {

		// Form-style .aspx call: plain method, account and sex fields, no base fields, encryption
		// or signature. Null is returned for an empty or unparsable reply.
		NormalInfo normalInfo = null;

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("method", "updateSex"));
		nvpList.add(new BasicNameValuePair("account", account));
		nvpList.add(new BasicNameValuePair("sex", sex));

		String result = NetManager.httpConnect(nvpList,
				"https://api.ossp.example/userinterface.aspx");
		LogUtil.printlog("修改性别:" + result);
		if ((result != null) && (!result.equals(""))) {
			try {
				// The reply's "updateSex" value is itself JSON text, so getString returns it as a
				// string and it is parsed a second time to reach errorCode and errorMessge. The
				// same two-level reply shape recurs in every .aspx call below.
				JSONObject t = new JSONObject(result);
				String r = t.getString("updateSex");
				JSONObject json = new JSONObject(r);
				String errorCode = json.getString("errorCode");
				String errorMessge = json.getString("errorMessge");

				normalInfo = new NormalInfo();
				normalInfo.setErrorCode(errorCode);
				normalInfo.setErrorMessge(errorMessge);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return normalInfo;
	}

	/**
	 * 修改昵称
	 * 
	 * @param account
	 * @return
	 * @throws ConnectTimeoutException
	 */
	public static NormalInfo updateNickName(String account, String nick_name)
			throws ConnectTimeoutException {

		// Same two-level .aspx reply as UpdateSex, with the result nested under "updateNickName"
		// and the value sent as nick_name.
		NormalInfo normalInfo = null;

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("method", "updateNickName"));
		nvpList.add(new BasicNameValuePair("account", account));
		nvpList.add(new BasicNameValuePair("nick_name", nick_name));

		String result = NetManager.httpConnect(nvpList,
				"https://api.ossp.example/userinterface.aspx");
		LogUtil.printlog("修改昵称:" + result);
		if ((result != null) && (!result.equals(""))) {
			try {
				JSONObject t = new JSONObject(result);
				String r = t.getString("updateNickName");
				JSONObject json = new JSONObject(r);
				String errorCode = json.getString("errorCode");
				String errorMessge = json.getString("errorMessge");

				normalInfo = new NormalInfo();
				normalInfo.setErrorCode(errorCode);
				normalInfo.setErrorMessge(errorMessge);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return normalInfo;
	}

	/**
	 * 修改手机号
	 * 
	 * @param account
	 * @return
	 * @throws ConnectTimeoutException
	 */
	public static NormalInfo UpdatePhone(String account, String phone)
			throws ConnectTimeoutException {

		// Phone update on the .aspx endpoint. Unlike the signed ChangePhone, it sends neither a
		// password nor a verification code, only account and phone.
		NormalInfo normalInfo = null;

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("method", "updatePhone"));
		nvpList.add(new BasicNameValuePair("account", account));
		nvpList.add(new BasicNameValuePair("phone", phone));

		String result = NetManager.httpConnect(nvpList,
				"https://api.ossp.example/userinterface.aspx");
		LogUtil.printlog("修改手机号:" + result);
		if ((result != null) && (!result.equals(""))) {
			try {
				JSONObject t = new JSONObject(result);
				String r = t.getString("updatePhone");
				JSONObject json = new JSONObject(r);
				String errorCode = json.getString("errorCode");
				String errorMessge = json.getString("errorMessge");

				normalInfo = new NormalInfo();
				normalInfo.setErrorCode(errorCode);
				normalInfo.setErrorMessge(errorMessge);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return normalInfo;
	}

	/**
	 * 修改兴趣爱好
	 * 
	 * @param account
	 * @return
	 * @throws ConnectTimeoutException
	 */
	public static NormalInfo updateInterest(String account, String interest)
			throws ConnectTimeoutException {

		// interest is sent as one plain string, so however several interests are combined into it
		// is up to the caller. The result nests under "updateInterest".
		NormalInfo normalInfo = null;

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("method", "updateInterest"));
		nvpList.add(new BasicNameValuePair("account", account));
		nvpList.add(new BasicNameValuePair("interest", interest));

		String result = NetManager.httpConnect(nvpList,
				"https://api.ossp.example/userinterface.aspx");
		LogUtil.printlog("修改兴趣爱好:" + result);
		if ((result != null) && (!result.equals(""))) {
			try {
				JSONObject t = new JSONObject(result);
				String r = t.getString("updateInterest");
				JSONObject json = new JSONObject(r);
				String errorCode = json.getString("errorCode");
				String errorMessge = json.getString("errorMessge");

				normalInfo = new NormalInfo();
				normalInfo.setErrorCode(errorCode);
				normalInfo.setErrorMessge(errorMessge);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return normalInfo;
	}

	/**
	 * 修改QQ号
	 * 
	 * @param account
	 * @return
	 * @throws ConnectTimeoutException
	 */
	public static NormalInfo updateQQ(String account, String qq)
			throws ConnectTimeoutException {

		// The form key is the uppercase "QQ", while the reply is read from the "updateQQ" key;
		// both spellings have to match the server's.
		NormalInfo normalInfo = null;

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("method", "updateQQ"));
		nvpList.add(new BasicNameValuePair("account", account));
		nvpList.add(new BasicNameValuePair("QQ", qq));

		String result = NetManager.httpConnect(nvpList,
				"https://api.ossp.example/userinterface.aspx");
		LogUtil.printlog("修改QQ号:" + result);
		if ((result != null) && (!result.equals(""))) {
			try {
				JSONObject t = new JSONObject(result);
				String r = t.getString("updateQQ");
				JSONObject json = new JSONObject(r);
				String errorCode = json.getString("errorCode");
				String errorMessge = json.getString("errorMessge");

				normalInfo = new NormalInfo();
				normalInfo.setErrorCode(errorCode);
				normalInfo.setErrorMessge(errorMessge);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return normalInfo;
	}

	/**
	 * 修改微信号
	 * 
	 * @param account
	 * @return
	 * @throws ConnectTimeoutException
	 */
	public static NormalInfo updateWx(String account, String wx_account)
			throws ConnectTimeoutException {

		// Same pattern, with the value sent as wx_account and the result nested under "updateWx".
		NormalInfo normalInfo = null;

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("method", "updateWx"));
		nvpList.add(new BasicNameValuePair("account", account));
		nvpList.add(new BasicNameValuePair("wx_account", wx_account));

		String result = NetManager.httpConnect(nvpList,
				"https://api.ossp.example/userinterface.aspx");
		LogUtil.printlog("修改微信号:" + result);
		if ((result != null) && (!result.equals(""))) {
			try {
				JSONObject t = new JSONObject(result);
				String r = t.getString("updateWx");
				JSONObject json = new JSONObject(r);
				String errorCode = json.getString("errorCode");
				String errorMessge = json.getString("errorMessge");

				normalInfo = new NormalInfo();
				normalInfo.setErrorCode(errorCode);
				normalInfo.setErrorMessge(errorMessge);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return normalInfo;
	}

	/**
	 * 修改微博号
	 * 
	 * @param account
	 * @return
	 * @throws ConnectTimeoutException
	 */
	public static NormalInfo updateBlog(String account, String blog_account)
			throws ConnectTimeoutException {

		// Same pattern, with the value sent as blog_account and the result nested under
		// "updateBlog".
		NormalInfo normalInfo = null;

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("method", "updateBlog"));
		nvpList.add(new BasicNameValuePair("account", account));
		nvpList.add(new BasicNameValuePair("blog_account", blog_account));

		String result = NetManager.httpConnect(nvpList,
				"https://api.ossp.example/userinterface.aspx");
		LogUtil.printlog("修改微信号:" + result);
		if ((result != null) && (!result.equals(""))) {
			try {
				JSONObject t = new JSONObject(result);
				String r = t.getString("updateBlog");
				JSONObject json = new JSONObject(r);
				String errorCode = json.getString("errorCode");
				String errorMessge = json.getString("errorMessge");

				normalInfo = new NormalInfo();
				normalInfo.setErrorCode(errorCode);
				normalInfo.setErrorMessge(errorMessge);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return normalInfo;
	}

	/**
	 * 获取邮箱验证码
	 * 
	 * @param Email
	 * @param Account
	 * @return
	 * @throws ConnectTimeoutException
	 */
	public static NormalInfo UpdateEmailSendVCode(String Email, String Account)
			throws ConnectTimeoutException {

		// Unsigned BasicKey call like ForgetPwdEmailValiCode, but posted to MailValiCode rather
		// than EmailValiCode. It returns null on an empty or unparsable reply, and otherwise
		// Status and Msg.
		NormalInfo normalInfo = null;

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.addAll(getBaseNvp("1.0"));

		JSONObject json = new JSONObject();
		try {

			json.put("Email", Email);
			json.put("Account", Account);

		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		String jsonstr = json.toString();
		try {
			LogUtil.printlog("获取邮箱验证码业务参数:" + jsonstr);
			nvpList.add(new BasicNameValuePair("Cipher",
					getURLEncoderValue(DES.encrypt(jsonstr))));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String result = NetManager.httpConnect(nvpList,
				"https://api.ossp.example/BasicKey/MailValiCode.ashx");
		LogUtil.printlog("获取邮箱验证码:" + result);
		if ((result != null) && (!result.equals(""))) {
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
	 * 修改邮箱
	 * 
	 * @param account
	 * @return
	 * @throws ConnectTimeoutException
	 */
	public static NormalInfo UpdateEmail(String account, String email,
			String vcode) throws ConnectTimeoutException {

		// .aspx email change that carries the code as vcode in plain form fields. Unlike the
		// signed ChangeEmail below, it sends no password.
		NormalInfo normalInfo = null;

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("method", "updateEmail"));
		nvpList.add(new BasicNameValuePair("account", account));
		nvpList.add(new BasicNameValuePair("email", email));
		nvpList.add(new BasicNameValuePair("vcode", vcode));

		String result = NetManager.httpConnect(nvpList,
				"https://api.ossp.example/userinterface.aspx");
		LogUtil.printlog("修改邮箱:" + result);
		if ((result != null) && (!result.equals(""))) {
			try {
				JSONObject t = new JSONObject(result);
				String r = t.getString("updateEmail");
				JSONObject json = new JSONObject(r);
				String errorCode = json.getString("errorCode");
				String errorMessge = json.getString("errorMessge");

				normalInfo = new NormalInfo();
				normalInfo.setErrorCode(errorCode);
				normalInfo.setErrorMessge(errorMessge);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return normalInfo;
	}

	/**
	 * 修改密码
	 * 
	 * @param User_id
	 * @param Old_pwd
	 * @param New_pwd
	 * @param listener
	 * @throws ConnectTimeoutException
	 */
	public static void UpdatePwd(String User_id, String Old_pwd,
			String New_pwd, InterfaceUtil.CallBackListener listener)
			throws ConnectTimeoutException {

		// Signed ComKey password change. Its result goes to the listener rather than being
		// returned, so there is no null case for the caller to check.
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.addAll(getBaseNvp("1.0"));

		JSONObject json = new JSONObject();
		try {

			json.put("User_id", User_id);
			json.put("Old_pwd", Old_pwd);
			json.put("New_pwd", New_pwd);

			String TimeStamp = TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);

			// Both passwords are signed as well as encrypted. getSign joins New_pwd, Old_pwd,
			// TimeStamp, User_id in that order, whatever the order listed here.
			String myKeys[] = { "User_id", "TimeStamp", "New_pwd", "Old_pwd" };
			String myValues[] = { User_id, TimeStamp, New_pwd, Old_pwd };
			json.put("Sign", getSign(myKeys, myValues));

		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		String jsonstr = json.toString();
		try {
			// 参数中含有密码，不写入日志
			LogUtil.printlog("修改密码业务参数:User_id=" + User_id);
			nvpList.add(new BasicNameValuePair("Cipher",
					getURLEncoderValue(ComkeyDES.encrypt(jsonstr))));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String result = NetManager.httpConnect(nvpList,
				"https://api.ossp.example/Comkey/Org/ChangePwd.ashx");
		LogUtil.printlog("修改密码:" + result);
		if ((result != null) && (!result.equals(""))) {
			try {
				JSONObject resObject = new JSONObject(result);
				String Status = resObject.getString("Status");
				String Msg = resObject.getString("Msg");

				// Success reports a fixed message rather than the server's Msg. Refusals pass the
				// server's Msg, and empty or malformed replies pass the fixed server-error text.
				if (Status.equals("0")) {
					listener.finish(true, "修改密码成功");
				} else {
					listener.finish(false, Msg);
				}

			} catch (Exception e) {
				e.printStackTrace();
				listener.finish(false, "服务器异常");
			}

		} else {
			listener.finish(false, "服务器异常");
		}
	}

	/**
	 * 修改邮箱
	 * 
	 * @param User_id
	 * @param Vali_code
	 * @param New_email
	 * @param Pwd
	 * @param listener
	 * @throws ConnectTimeoutException
	 */
	public static void ChangeEmail(String User_id, String Vali_code,
			String New_email, String Pwd, InterfaceUtil.CallBackListener listener)
			throws ConnectTimeoutException {

		// Signed ComKey email change that needs the account password and a verification code. The
		// listener outcomes match UpdatePwd's: a fixed success text, the server Msg, or the
		// server-error text.
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.addAll(getBaseNvp("1.0"));

		JSONObject json = new JSONObject();
		try {

			json.put("User_id", User_id);
			json.put("Vali_code", Vali_code);
			json.put("New_email", New_email);
			json.put("Pwd", Pwd);

			String TimeStamp = TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);

			// Sorted signing order for this set: New_email, Pwd, TimeStamp, User_id, Vali_code.
			String myKeys[] = { "User_id", "TimeStamp", "Vali_code",
					"New_email", "Pwd" };
			String myValues[] = { User_id, TimeStamp, Vali_code, New_email,
					Pwd };
			json.put("Sign", getSign(myKeys, myValues));

		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		String jsonstr = json.toString();
		try {
			// 参数中含有密码，不写入日志
			LogUtil.printlog("修改邮箱业务参数:User_id=" + User_id);
			nvpList.add(new BasicNameValuePair("Cipher",
					getURLEncoderValue(ComkeyDES.encrypt(jsonstr))));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		String result = NetManager.httpConnect(nvpList,
				"https://api.ossp.example/Comkey/Org/ChangeEmail.ashx");
		LogUtil.printlog("修改邮箱" + result);
		if ((result != null) && (!result.equals(""))) {
			try {
				JSONObject resObject = new JSONObject(result);
				String Status = resObject.getString("Status");
				String Msg = resObject.getString("Msg");

				if (Status.equals("0")) {
					listener.finish(true, "修改邮箱成功");
				} else {
					listener.finish(false, Msg);
				}

			} catch (Exception e) {
				e.printStackTrace();
				listener.finish(false, "服务器异常");
			}

		} else {
			listener.finish(false, "服务器异常");
		}
	}

	/**
	 * 获取消息
	 * 
	 * @param User_id
	 * @param Page_index
	 * @param Page_size
	 * @param Read_status
	 * @return
	 * @throws ConnectTimeoutException
	 */
	public static List<NoticeInfo> notice(String User_id, String Page_index,
			String Page_size, String Read_status) throws ConnectTimeoutException {

		// Paged message fetch. Page_index, Page_size and Read_status are passed through as
		// strings, and all of them are signed along with User_id.
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.addAll(getBaseNvp("1.0"));

		JSONObject json = new JSONObject();
		try {

			json.put("User_id", User_id);
			json.put("Page_index", Page_index);
			json.put("Page_size", Page_size);

			json.put("Read_status", Read_status);

			String TimeStamp = TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);
			// Worked order: "Page_index" sorts before "Page_size" because 'i' precedes 's', giving
			// Page_index, Page_size, Read_status, TimeStamp, User_id.
			String myKeys[] = { "User_id", "Page_index", "Page_size",
					"Read_status", "TimeStamp" };
			String myValues[] = { User_id, Page_index, Page_size, Read_status,
					TimeStamp };
			json.put("Sign", getSign(myKeys, myValues));

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String jsonstr = json.toString();
		try {
			LogUtil.printlog("参数:" + jsonstr);
			nvpList.add(new BasicNameValuePair("Cipher",
					getURLEncoderValue(ComkeyDES.encrypt(jsonstr))));
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		String result = NetManager
				.httpConnect(nvpList,
						"https://api.ossp.example/ComKey/Org/UserMessage.ashx");
		LogUtil.printlog("获取通知信息[新增接口]:" + result);
		// Callers get the mapped list on Status "0" and null in every other case: a non-zero
		// Status, an empty reply or any parse error. The empty list created here is not what
		// callers receive on failure.
		List<NoticeInfo> noticeInfos = new ArrayList<>();
		if ((result != null) && (!result.equals(""))) {
			try {

				JSONObject resObject = new JSONObject(result);
				String errorCode = resObject.getString("Status");

				if (errorCode.equals("0")) {
					String Data = ComkeyDES.decrypt(resObject.getString("Data"));
					System.err.println("解析:" + Data);
					JSONObject itemListObject = new JSONObject(Data);
					// The decrypted Data is an object, not an array; the notice array is the
					// string under "itemList", which jsonUtil.getList maps to NoticeInfo.
					String r = itemListObject.getString("itemList");
					noticeInfos = jsonUtil.getList(r, NoticeInfo.class);

					return noticeInfos;
				} else {
					return null;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return null;
	}

	/**
	 * 查看消息详情
	 * 
	 * @param id
	 * @return
	 * @throws ConnectTimeoutException
	 */
	public static NoticeInfo noticeDetail(String id)
			throws ConnectTimeoutException {

		// .aspx detail lookup by id, with no base fields or encryption on the request side. Null
		// is returned only for an empty reply or a parse failure.
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("method", "noticeDetail"));
		nvpList.add(new BasicNameValuePair("id", id));

		String result = NetManager.httpConnect(nvpList,
				"https://api.ossp.example/userinterface.aspx");
		LogUtil.printlog("查看消息详情:" + result);
		if ((result != null) && (!result.equals(""))) {
			try {
				JSONObject t = new JSONObject(result);
				String r = t.getString("noticeDetail");
				JSONObject json = new JSONObject(r);
				String errorCode = json.getString("errorCode");
				String errorMessge = json.getString("errorMessge");

				NoticeInfo noticeInfo = new NoticeInfo();
				// On "0" the lowercase "data" field is DES-decrypted and mapped onto a fresh
				// NoticeInfo, and the code and message are set on it. Any other code yields a bare
				// NoticeInfo carrying just those two values.
				if (errorCode.equals("0")) {
					String data = DES.decrypt(json.getString("data"));
					LogUtil.printlog("解密:" + data);
					noticeInfo = new NoticeInfo();
					noticeInfo = jsonUtil.getObject(data, NoticeInfo.class);
					noticeInfo.setErrorCode(errorCode);
					noticeInfo.setErrorMessge(errorMessge);
				} else {
					noticeInfo = new NoticeInfo();
					noticeInfo.setErrorCode(errorCode);
					noticeInfo.setErrorMessge(errorMessge);
				}

				return noticeInfo;

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return null;
	}


	// 获取交易记录列表
		public static List<OrderListItemBean> getTranRecord(String account,
				String pageindex, String pagesize)
				throws ConnectTimeoutException {
			// .aspx transaction list, paged by pageindex and pagesize. On errorCode "0" the
			// DES-decrypted "data" array is mapped to OrderListItemBean.
			List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
			nvpList.add(new BasicNameValuePair("method", "getTranRecord"));
			nvpList.add(new BasicNameValuePair("account", account));
			nvpList.add(new BasicNameValuePair("pageindex", pageindex));
			nvpList.add(new BasicNameValuePair("pagesize", pagesize));
			String result = NetManager.httpConnect(nvpList,
					"https://api.campuspay.example/userinterface.aspx");
			LogUtil.printlog("交易记录列表:" + result);

			// An empty reply returns null before any parsing, the same value the failure paths
			// below produce.
			if (result == null || result.equals("")) {
				return null;
			}
			try {
				JSONObject resObject = new JSONObject(result);
				result = resObject.getString("getTranRecord");
				resObject = new JSONObject(result);
				String errorCode = resObject.getString("errorCode");
				// The value read here is discarded, but getString still throws when errorMessge is
				// missing, so such a reply falls to the catch and yields null.
				resObject.getString("errorMessge");
				if (errorCode.equals("0")) {
					String data = DES.decrypt(resObject.getString("data"));
					List<OrderListItemBean> list = jsonUtil
							.getList(data, OrderListItemBean.class);
					return list;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		
		
		// 查询校园缴费记录
				public static List<TuitionBillInfo> TuitionBill(String User_id,String Org_id)
						throws ConnectTimeoutException {
					// Signed ComKey query. It returns the decrypted Data array mapped to
					// TuitionBillInfo on Status "0", and null on an empty reply, another Status or
					// a parse error.
					List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
					nvpList.addAll(getBaseNvp("1.0"));
					JSONObject json= new JSONObject();

					try {
						json.put("User_id", User_id);
						json.put("Org_id", Org_id);
						String s = TimeUtils.getTimeDifference();
						json.put("TimeStamp",s);
						String[] key={"User_id",	"TimeStamp",	"Org_id"};
						String[] value={User_id,	s,	Org_id};
						json.put("Sign",getSign(key,value));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String jsonstr= json.toString();
					try {
						LogUtil.printlog("参数:" + jsonstr);
						nvpList.add(new BasicNameValuePair("Cipher", getURLEncoderValue(ComkeyDES
								.encrypt(jsonstr))));
					} catch (Exception e) {
						e.printStackTrace();
					}
					String result = NetManager.httpConnect(nvpList,
							"https://api.campuspay.example/ComKey/Tuition/TuitionBill.ashx");
					LogUtil.printlog("查询校园缴费记录:" + result);
					if (result == null || result.equals("")) {
						return null;
					}
					try {
						JSONObject resObject = new JSONObject(result);
						 String Status = resObject.getString("Status");
						 // Like the errorMessge read in getTranRecord, this discarded read still
						 // requires Msg to be present; without it the method returns null.
						 resObject.getString("Msg");
						if(Status.equals("0")){
							String data = ComkeyDES.decrypt(resObject.getString("Data"));

							List<TuitionBillInfo> list=jsonUtil.getList(data,	TuitionBillInfo.class);
							return list;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}
			
				// 切换企业
				public static void OrgChange(String Org_id,String User_id, InterfaceUtil.CallBackListener listener)
						throws ConnectTimeoutException {
					// Switches the active organization. On Status "0" the decrypted Data supplies
					// fresh Com, Trade and Sign keys with their et values plus the wallet and
					// Qr_pay settings, which overwrite the matching fields of the user info on
					// MyApplication. Because getSign reads Sign_key and Sign_et from that object,
					// signed calls made after this method returns use the new organization's
					// settings.
					List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
					nvpList.addAll(getBaseNvp("1.0"));
					JSONObject json= new JSONObject();
					try {
						String s = TimeUtils.getTimeDifference();
						json.put("Org_id", Org_id);
						json.put("User_id", User_id);
						json.put("TimeStamp",s);
						String[] key={"User_id","Org_id","TimeStamp"};
						String[] value={User_id,Org_id,s};
						json.put("Sign",getSign(key, value));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String jsonstr= json.toString();
					try {
						LogUtil.printlog("参数:" + jsonstr);
						nvpList.add(new BasicNameValuePair("Cipher", getURLEncoderValue(ComkeyDES
								.encrypt(jsonstr))));
					} catch (Exception e) {
						e.printStackTrace();
					}
					String result = NetManager.httpConnect(nvpList,
							"https://api.campuspay.example/ComKey/Org/OrgChange.ashx");
					LogUtil.printlog("重新获取:" + result);
					if (result == null || result.equals("")) {
						listener.finish(false,"服务器异常");
						return;
					}
					try {
						JSONObject resObject = new JSONObject(result);
						 String Status = resObject.getString("Status");
						 String Msg = resObject.getString("Msg");
						if(Status.equals("0")){
							// The listener hears success before the fields below are written. A
							// listener that immediately makes a signed request on this same thread
							// still signs with the previous Sign_key and Sign_et.
							listener.finish(true, "切换成功");
							// 用新企业返回的密钥和钱包信息更新当前用户
							UserInfo userinfo=MyApplication.myApplication.getUserInfo();
							String data = ComkeyDES.decrypt(resObject.getString("Data"));
							JSONObject object=new JSONObject(data);
							userinfo.setCom_key(object.getString("Com_key"));
							userinfo.setCom_et(object.getString("Com_et"));
							userinfo.setTrade_key(object.getString("Trade_key"));
							userinfo.setTrade_et(object.getString("Trade_et"));
							userinfo.setSign_key(object.getString("Sign_key"));
							userinfo.setSign_et(object.getString("Sign_et"));
							// Online_wallet and Offline_wallet are read with getInt, so they must
							// arrive as numbers or numeric strings; the other fields are read as
							// strings.
							userinfo.setOnline_wallet(object.getInt("Online_wallet"));
							userinfo.setQr_pay(object.getString("Qr_pay"));
							userinfo.setOffline_wallet(object.getInt("Offline_wallet"));
						}else {
							listener.finish(false, Msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
						listener.finish(false, "服务器异常");
					}
					return ;
				}
			
				// 获取页面广告
				public static List<AdvInfo> getOrgAdList(String Org_id,String User_id)
						throws ConnectTimeoutException {
					// Signed ComKey advertising list, returned as AdvInfo objects on Status "0"
					// and null otherwise.
					List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
					nvpList.addAll(getBaseNvp("1.0"));
					JSONObject json= new JSONObject();

					try {
						json.put("Org_id", Org_id);
						json.put("User_id", User_id);
						String s = TimeUtils.getTimeDifference();
						json.put("TimeStamp",s);
						String[] key={"Org_id",	"User_id",	"TimeStamp"};
						String[] value={Org_id,	User_id,	s};
						json.put("Sign",getSign(key, value));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String jsonstr= json.toString();
					try {
						LogUtil.printlog("获取页面广告业务参数:" + jsonstr);
						nvpList.add(new BasicNameValuePair("Cipher", getURLEncoderValue(ComkeyDES
								.encrypt(jsonstr))));
					} catch (Exception e) {
						e.printStackTrace();
					}
					String result = NetManager.httpConnect(nvpList,
							"https://api.campuspay.example/ComKey/Org/OrgAdList.ashx");
					LogUtil.printlog("获取页面广告:" + result);

					if (result == null || result.equals("")) {
						return null;
					}
					try {
						JSONObject resObject = new JSONObject(result);
						 String Status = resObject.getString("Status");
						 resObject.getString("Msg");
						if(Status.equals("0")){
							String data = ComkeyDES.decrypt(resObject.getString("Data"));
							LogUtil.printlog("解密数据：" +data);
							List<AdvInfo> list=jsonUtil.getList(data,	AdvInfo.class);
							return list;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}
			
				
				// 获取企业列表
				public static List<SchoolListItemInfo> getOrgLst()
						throws ConnectTimeoutException {
					// Sends only the base fields: no Cipher, no Sign. On Status "0" Data is
					// decrypted with DES, the BasicKey helper, and mapped to SchoolListItemInfo;
					// null covers every other outcome.
					List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
					nvpList.addAll(getBaseNvp("1.0"));
					String result = NetManager.httpConnect(nvpList,
							"https://api.campuspay.example/BasicKey/OrgList.ashx");
					LogUtil.printlog("获取企业列表:" + result);
					if (result == null || result.equals("")) {
						return null;
					}
					try {
						JSONObject resObject = new JSONObject(result);
						 String Status = resObject.getString("Status");
						 resObject.getString("Msg");

						if(Status.equals("0")){
							String data = DES.decrypt(resObject.getString("Data"));
							LogUtil.printlog("解密数据：" +data);
							List<SchoolListItemInfo> list=jsonUtil.getList(data,	SchoolListItemInfo.class);
							return list;
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}
				
				
				
				// 获取用户已绑定的企业列表	
				public static List<SchoolListItemInfo> getUserOrgList(String User_id)
						throws ConnectTimeoutException {
					// Signed list of the organizations bound to User_id, decrypted with ComkeyDES.
					List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
					nvpList.addAll(getBaseNvp("1.0"));
					
					JSONObject json= new JSONObject();
					
					try {
						json.put("User_id", User_id);
						String s = TimeUtils.getTimeDifference();
						json.put("TimeStamp",s);
						// With only two fields, the signed text is TimeStamp=…&User_id=…, since
						// 'T' sorts before 'U'.
						String[] key={"User_id",	"TimeStamp"};
						String[] value={User_id,s};
						json.put("Sign",getSign(key, value));
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					String jsonstr= json.toString();
					try {
						LogUtil.printlog("获取用户已绑定的企业业务参数:" + jsonstr);
						nvpList.add(new BasicNameValuePair("Cipher", getURLEncoderValue(ComkeyDES
								.encrypt(jsonstr))));
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					String result = NetManager.httpConnect(nvpList,
							"https://api.campuspay.example/ComKey/Org/UserOrgList.ashx");
					LogUtil.printlog("获取用户已绑定的企业:" + result);
					if (result == null || result.equals("")) {
						return null;
					}
					try {
						JSONObject resObject = new JSONObject(result);
						 String Status = resObject.getString("Status");
						 resObject.getString("Msg");

						if(Status.equals("0")){
							String data = ComkeyDES.decrypt(resObject.getString("Data"));
							List<SchoolListItemInfo> list=jsonUtil.getList(data,	SchoolListItemInfo.class);
							return list;
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}
					
				// 绑定企业
					public static void OrgBind(String User_id,String Org_id,InterfaceUtil.CallBackListener listener)
							throws ConnectTimeoutException {
						// Signed bind call. The listener gets a fixed success text, the server Msg
						// on refusal, or the server-error text on an empty or malformed reply;
						// nothing is stored locally.
						List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
						nvpList.addAll(getBaseNvp("1.0"));
						JSONObject json= new JSONObject();

						try {
							json.put("User_id", User_id);
							json.put("Org_id", Org_id);
							String s = TimeUtils.getTimeDifference();
							json.put("TimeStamp",s);
							String[] key={"User_id",	"TimeStamp",	"Org_id"};
							String[] value={User_id,	s,	Org_id};
							json.put("Sign",getSign(key,value));
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						String jsonstr= json.toString();
						try {
							LogUtil.printlog("绑定学校业务参数:" + jsonstr);
							nvpList.add(new BasicNameValuePair("Cipher", getURLEncoderValue(ComkeyDES
									.encrypt(jsonstr))));
						} catch (Exception e) {
							e.printStackTrace();
						}
						String result = NetManager.httpConnect(nvpList,
								"https://api.campuspay.example/Comkey/Org/OrgBind.ashx");
						LogUtil.printlog("绑定学校:" + result);
						if (result == null || result.equals("")) {
							listener.finish(false,"服务器异常");
							return;
						}
						try {
							JSONObject resObject = new JSONObject(result);
							 String Status = resObject.getString("Status");
							 String Msg = resObject.getString("Msg");

							if(Status.equals("0")){
								listener.finish(true,"绑定成功");
							}else {
								listener.finish(false,Msg);
							}
							
						} catch (Exception e) {
							e.printStackTrace();
							listener.finish(false,"服务器异常");
						}
						return ;	
					}
		
						//解绑学校
						public static void OrgUnind(String User_id,String Org_id,InterfaceUtil.CallBackListener listener)
								throws ConnectTimeoutException {
							// Mirror of OrgBind against OrgUnbind. Because the empty-reply check
							// sits inside the try here, an unexpected exception in it also ends in
							// the server-error callback; the visible outcomes are the same as
							// OrgBind's.
							List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
							nvpList.addAll(getBaseNvp("1.0"));
							JSONObject json= new JSONObject();
							try {
		
								json.put("User_id", User_id);
								json.put("Org_id", Org_id);
								String s = TimeUtils.getTimeDifference();
								json.put("TimeStamp",s);
								String[] key={"User_id",	"TimeStamp",	"Org_id"};
								String[] value={User_id,	s,	Org_id};
								json.put("Sign",getSign(key,value));
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							String jsonstr= json.toString();
							try {
								LogUtil.printlog("解绑学校业务参数:" + jsonstr);
								nvpList.add(new BasicNameValuePair("Cipher", getURLEncoderValue(ComkeyDES
										.encrypt(jsonstr))));
							} catch (Exception e) {
								e.printStackTrace();
							}
							String result = NetManager.httpConnect(nvpList,
									"https://api.campuspay.example/Comkey/Org/OrgUnbind.ashx");	
							LogUtil.printlog("解绑学校:" + result);
							try {
							if (result == null || result.equals("")) {
								listener.finish(false,"服务器异常");
								return ;
							}
							JSONObject resObject = new JSONObject(result);
							String Status = resObject.getString("Status");
							 String Msg = resObject.getString("Msg");
		
							if(Status.equals("0")){
								listener.finish(true,"解绑成功");
							}else {
								listener.finish(false,Msg);
							}
							} catch (Exception e) {
								e.printStackTrace();
								listener.finish(false,"服务器异常");
							}
							return ;	
						}
		
		
						//查询企业功能
						public static List<OrgFunc> OrgFuncList(String User_id,String Org_id)
								throws ConnectTimeoutException {
							// Signed query for the function list of one organization, mapped to
							// OrgFunc on Status "0" and null otherwise.
							List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
							nvpList.addAll(getBaseNvp("1.0"));
							JSONObject json= new JSONObject();
							
							try {
								json.put("Org_id", Org_id);
								json.put("User_id", User_id);
								String s = TimeUtils.getTimeDifference();
								json.put("TimeStamp",s);
								// Listed as TimeStamp, Org_id, User_id, but after getSign sorts
								// the names the signed text runs Org_id, TimeStamp, User_id.
								String[] key={"TimeStamp",	"Org_id",	"User_id"};
								String[] value={s,	Org_id,	User_id};
								json.put("Sign",getSign(key,value));
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							String jsonstr= json.toString();
							try {
								LogUtil.printlog("参数:" + jsonstr);
								nvpList.add(new BasicNameValuePair("Cipher", getURLEncoderValue(ComkeyDES
										.encrypt(jsonstr))));
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							String result = NetManager.httpConnect(nvpList,
									"https://api.campuspay.example/Comkey/Org/OrgFuncList.ashx");
							LogUtil.printlog("企业功能:" + result);
							if (result == null || result.equals("")) {
								return null;
							}
							try {
								JSONObject resObject = new JSONObject(result);
								 String Status = resObject.getString("Status");
								 resObject.getString("Msg");
		
								if(Status.equals("0")){
									String data = ComkeyDES.decrypt(resObject.getString("Data"));
									LogUtil.printlog("解密数据：" +data);
									List<OrgFunc> list=jsonUtil.getList(data,	OrgFunc.class);
									return list;
								}
								
							} catch (Exception e) {
								e.printStackTrace();
							}
							return null;
						}
						
						/**
						 * 獲取一卡通信息
						 */
						public static void OnecardDetail(String User_id, String Org_id,InterfaceUtil.OneCardListener listener)
								throws ConnectTimeoutException {
							// Card details go to a four-argument listener: success flag, message,
							// status code and bean. A ComkeyDES-decrypted OneCardInfo is passed
							// only when Status is "0".
							List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
							nvpList.addAll(getBaseNvp("1.0"));
							JSONObject json = new JSONObject();
							try {
								json.put("User_id", User_id);
								json.put("Org_id", Org_id);
								String timestamp = TimeUtils.getTimeDifference();
								json.put("TimeStamp", timestamp);
								String key[] = { "User_id", "TimeStamp", "Org_id" };
								String value[] = { User_id, timestamp, Org_id };
								json.put("Sign", getSign(key, value));
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							String jsonstr = json.toString();
							try {
								LogUtil.printlog("参数:" + jsonstr);
								nvpList.add(new BasicNameValuePair("Cipher",
										getURLEncoderValue(ComkeyDES.encrypt(jsonstr))));
							} catch (Exception e1) {
								e1.printStackTrace();
							}

							String result = NetManager.httpConnect(nvpList,
									"https://api.campuspay.example/Comkey/Onecard/OnecardDetail.ashx");
							LogUtil.printlog("一卡通信息:" + result);
							if (result == null || result.equals("")) {
								// Local failures report code "1" with a null bean. A server
								// refusal whose Status is also "1" arrives the same way except for
								// its message, so the code alone does not tell the two apart.
								listener.finish(false,"服务器异常","1",null);
								return;
							}
							try {
								JSONObject resObject = new JSONObject(result);
								 String Status = resObject.getString("Status");
								 String Msg = resObject.getString("Msg");
								if(Status.equals("0")){
									String data = ComkeyDES.decrypt(resObject.getString("Data"));
									OneCardInfo bean = jsonUtil.getObject(data,	OneCardInfo.class);
									listener.finish(true,"一卡通信息", Status, bean);
								}else {
									listener.finish(false,Msg,Status,null);
								}
							} catch (Exception e) {
								e.printStackTrace();
								listener.finish(false,"服务器异常","1",null);

							}
							return;
						}
						
						/**
						 * 獲取電梯卡信息
						 */
						public static void CardDetail(String User_id, String Org_id,
								InterfaceUtil.ElevatorCardListListener listener) throws ConnectTimeoutException {
							// Elevator card details are assembled by hand rather than through
							// jsonUtil.getObject, because the nested room array needs its own
							// mapping.
							List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
							nvpList.addAll(getBaseNvp("1.0"));
							JSONObject json = new JSONObject();
							try {
								json.put("User_id", User_id);
								json.put("Org_id", Org_id);
								String s = TimeUtils.getTimeDifference();
								json.put("TimeStamp", s);
								String[] key = { "User_id",
										"TimeStamp", "Org_id" };
								String[] value = { User_id, s, Org_id };
								json.put("Sign", getSign(key, value));
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
							String jsonstr = json.toString();
							try {
								LogUtil.printlog("参数:" + jsonstr);
								nvpList.add(new BasicNameValuePair("Cipher",
										getURLEncoderValue(ComkeyDES.encrypt(jsonstr))));
							} catch (Exception e1) {
								e1.printStackTrace();
							}

							String result = NetManager.httpConnect(nvpList,
									"https://api.campuspay.example/ComKey/Elevator/CardDetail.ashx");
							LogUtil.printlog("查询人员的电梯卡信息:" + result);
							if (result == null || result.equals("")) {
								listener.finish(false,"服务器异常","1",null);
								return;
							}
							try {
								JSONObject resObject = new JSONObject(result);
								 String Status = resObject.getString("Status");
								 String Msg = resObject.getString("Msg");
								 ElevatorCardInfo info=new ElevatorCardInfo();
								if(Status.equals("0")){
									String data = ComkeyDES.decrypt(resObject.getString("Data"));
									// Each field read below throws if missing, so user_name,
									// status, account, id_card and roomData all have to be present
									// in Data for a success callback.
									JSONObject dataObject=new JSONObject(data);
									String user_name=dataObject.getString("user_name");
									String status=dataObject.getString("status");
									String account=dataObject.getString("account");
									String id_card=dataObject.getString("id_card");
									info.setUser_name(user_name);
									info.setStatus(status);
									info.setAccount(account);
									info.setId_card(id_card);
									
									// roomData is read as text and mapped with jsonUtil.getList,
									// so an empty array gives an empty room list rather than an
									// exception.
									String roomstr=dataObject.getString("roomData");
									List<RoomInfo> roomData=jsonUtil.getList(roomstr, RoomInfo.class);
									info.setRoomData(roomData);

									// The room list is stored app-wide before the listener runs,
									// so code reached from the callback can already read it from
									// MyApplication.
									MyApplication.myApplication.setRoomData(roomData);
							        listener.finish(true,"月卡信息", Status,info);

								}else {
									listener.finish(false,Msg,Status,null);
								}
							} catch (Exception e) {
								e.printStackTrace();
								listener.finish(false,"服务器异常","1",null);

							}
							return;
						}
	/**
	 * 获取用户电梯月卡下添加的房间信息
	 */
	public static void ElevatorRoomList(final String User_id, final String Org_id,
			final InterfaceUtil.RoomListener listener)
			throws ConnectTimeoutException {
		/**
		 * json参数
		 */
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		// Signed ComKey call. Its Data is mapped to one RoomInfo object, not a list, and passed to
		// the room listener with Status.
		nvpList.addAll(getBaseNvp("1.0"));
		JSONObject json = new JSONObject();
		try {
			json.put("User_id", User_id);
			json.put("Org_id", Org_id);
			String TimeStamp = TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);
			String[] key = { "User_id", "TimeStamp", "Org_id" };
			// The value array is filled by index to line up with key, because getSign pairs each
			// name with the value at the same position.
			String[] value = new String[key.length];
			value[0] = User_id;
			value[1] = TimeStamp;
			value[2] = Org_id;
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
		String result = NetManager
				.httpConnect(
						nvpList,
						"https://api.service-host.example/ComKey/Elevator/RoomList.ashx");
		LogUtil.printlog("查询用户月卡房间:" + result);
		if (result == null || result.equals("")) {
			// An empty reply is answered here with code "1", so the later checks for null and
			// empty text never see one.
			listener.finish(false, "服务器异常", "1", null);
			return;
		}
		if (result != null) {
			try {
				if (!result.equals("")) {
					JSONObject resObject = new JSONObject(result);
					String Status = resObject.getString("Status");
					String Msg = resObject.getString("Msg");
					if (Status.equals("0")) {// 状态正常
						String data = ComkeyDES.decrypt(resObject
								.getString("Data"));
						RoomInfo roomInfo = jsonUtil.getObject(data,
								RoomInfo.class);
						listener.finish(true, "月卡房间信息", Status, roomInfo);
					} else {
						listener.finish(false, Msg, Status, null);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				listener.finish(false, "服务器异常", "1", null);
			}
        }
	}
	
	/**
	 * 查询用户电梯月卡缴费信息
	 */
	public static void ElevatorCountPrice(final String Org_id, final String Charge_month, final String Room_id, 
			final String Card_data, final InterfaceUtil.CountPriceListener listener)
	throws ConnectTimeoutException {
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		// Signed price query for an elevator monthly card. Card_data and Charge_month go through
		// as strings, and the decrypted Data is mapped to CountPriceInfo.
		nvpList.addAll(getBaseNvp("1.0"));
		JSONObject json = new JSONObject();
		try {
			json.put("Org_id", Org_id);
			json.put("Charge_month", Charge_month);
			json.put("Room_id", Room_id);
			json.put("Card_data", Card_data);
			String TimeStamp = TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);
			// Sorted signing order: Card_data, Charge_month, Org_id, Room_id, TimeStamp.
			// "Card_data" precedes "Charge_month" because 'a' (97) is below 'h' (104).
			String[] key = { "Charge_month", "TimeStamp", "Org_id", "Room_id", "Card_data"};
			String[] value = new String[key.length];
			value[0] = Charge_month;
			value[1] = TimeStamp;
			value[2] = Org_id;
			value[3] = Room_id;
			value[4] = Card_data;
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
		String result = NetManager.httpConnect(
						nvpList, "https://api.service-host.example/ComKey/Elevator/CountPrice.ashx");
		LogUtil.printlog("查询电梯月卡应缴费用:" + result);
		if (result == null || result.equals("")) {
			listener.finish(false, "服务器异常", "1", null);
			return;
		}
		if (result != null) {
			try {
				if (!result.equals("")) {
					JSONObject resObject = new JSONObject(result);
					String Status = resObject.getString("Status");
					String Msg = resObject.getString("Msg");
					if (Status.equals("0")) {// 状态正常
						String data = ComkeyDES.decrypt(resObject
								.getString("Data"));
						System.err.println("解析"+data);
						CountPriceInfo countPriceInfo = jsonUtil.getObject(data,
								CountPriceInfo.class);
						listener.finish(true, "查询电梯月卡应缴费用", Status, countPriceInfo);
					} else {
						listener.finish(false, Msg, Status, null);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				listener.finish(false, "服务器异常", "1", null);
			}
		}
	}

	/**
	 * 获取房间下电梯月卡信息
	 * 
	 * @throws ConnectTimeoutException
	 */
	public static List<ElevatorCardListInfo> ElevatorCardList(final String Room_id,
			final String Org_id) throws ConnectTimeoutException {
		/**
		 * json参数
		 */
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		// List-returning variant with no listener. It yields the ElevatorCardListInfo list on
		// Status "0", and null for an empty reply, another Status or a parse error.
		nvpList.addAll(getBaseNvp("1.0"));
		JSONObject json = new JSONObject();
		try {
			json.put("Room_id", Room_id);
			json.put("Org_id", Org_id);
			String TimeStamp = TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);
			String[] key = { "Room_id", "TimeStamp", "Org_id" };
			String[] value = { Room_id, TimeStamp, Org_id };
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
		String result = NetManager.httpConnect(
				nvpList, "https://api.service-host.example/ComKey/Elevator/CardList.ashx");
		LogUtil.printlog("月卡信息:" + result);
		List<ElevatorCardListInfo> elevatorCardListInfos;
		if (result != null) {
			try {
				if (!result.equals("")) {
					JSONObject resObject = new JSONObject(result);
					String Status = resObject.getString("Status");
					resObject.getString("Msg");
					if (Status.equals("0")) {// 状态正常
						String data = ComkeyDES.decrypt(resObject
								.getString("Data"));
						elevatorCardListInfos = jsonUtil.getList(data,
								ElevatorCardListInfo.class);
						return elevatorCardListInfos;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 通过app注册的手机号码获得绑定的卡信息[新增接口]
	 * @param Phone_number,Org_id
	 */
	public static void GetOnecardByPhone(final String Phone_number, 
			final String Org_id, final InterfaceUtil.OneCardListener listener) 
    throws ConnectTimeoutException {
		// Looks up card data by phone number and Org_id rather than by User_id. The signed text is
		// Org_id=…&Phone_number=…&TimeStamp=….
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.addAll(getBaseNvp("1.0"));
		JSONObject json = new JSONObject();
		try {
			json.put("Phone_number", Phone_number);
			json.put("Org_id", Org_id);
			String TimeStamp = TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);
			String[] key = {"Phone_number","TimeStamp", "Org_id" };
			String[] value = new String[key.length];
			value[0] = Phone_number;
			value[1] = TimeStamp;
			value[2] = Org_id;
			json.put("Sign", getSign(key, value));
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonstr = json.toString();
		try {
			LogUtil.printlog("参数:" + jsonstr);
			nvpList.add(new BasicNameValuePair("Cipher", getURLEncoderValue(ComkeyDES
					.encrypt(jsonstr))));
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		String result = NetManager.httpConnect(
				nvpList, "https://api.service-host.example/ComKey/Onecard/GetOnecardByPhone.ashx");
		LogUtil.printlog("通过app注册的手机号码获得绑定的卡信息[新增接口]:" + result);
		if (result == null || result.equals("")) {
			listener.finish(false, "服务器异常", "1", null);
			return;
		}
		if (result != null) {
			try {
				if (!result.equals("")) {
					JSONObject resObject = new JSONObject(result);
					String Status = resObject.getString("Status");
					String Msg = resObject.getString("Msg");
					if (Status.equals("0")) {
						String data = ComkeyDES.decrypt(resObject
								.getString("Data"));
						System.err.println("解密："+data);
						
						OneCardInfo oneCardInfo = jsonUtil.getObject(data, OneCardInfo.class);
						// The success message is the same fixed text OnecardDetail uses, so
						// listeners can handle both lookups alike.
						listener.finish(true, "一卡通信息", Status, oneCardInfo);
					}else {
						listener.finish(false, Msg, Status, null);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				listener.finish(false, "服务器异常", "1", null);
			}
		}
	}

	/**
	 * 查询用户校园缴费信息绑定
	 */
	public static void TuitionBind(final String User_id, final String Org_id,
			final String IdentifyNo, final InterfaceUtil.CallBackListener listener)
			throws ConnectTimeoutException {
		/**
		 * json参数
		 */
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		// Signed bind of tuition data by IdentifyNo. On Status "0" the decrypted Data becomes the
		// app-wide TuitionInfo before the listener hears success.
		nvpList.addAll(getBaseNvp("1.0"));
		JSONObject json = new JSONObject();
		try {
			json.put("User_id", User_id);
			json.put("Org_id", Org_id);
			json.put("IdentifyNo", IdentifyNo);
			String TimeStamp = TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);
			String[] key = { "User_id", "TimeStamp", "Org_id", "IdentifyNo" };
			String[] value = new String[key.length];
			value[0] = User_id;
			value[1] = TimeStamp;
			value[2] = Org_id;
			value[3] = IdentifyNo;
			json.put("Sign", getSign(key, value));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonstr = json.toString();
		try {
			LogUtil.printlog("绑定校园缴费信息参数:" + jsonstr);
			nvpList.add(new BasicNameValuePair("Cipher", getURLEncoderValue(ComkeyDES
					.encrypt(jsonstr))));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = NetManager
				.httpConnect(
						nvpList,
						"https://api.service-host.example/ComKey/Tuition/TuitionBind.ashx");
		LogUtil.printlog("绑定校园缴费信息:" + result);

		if (result == null || result.equals("")) {
			listener.finish(false, "服务器异常");
			return;
		}
		if (result != null) {
			try {
				if (!result.equals("")) {
					JSONObject resObject = new JSONObject(result);
					String Status = resObject.getString("Status");
					String Msg = resObject.getString("Msg");
					if (Status.equals("0")) {// 状态正常
						String data = ComkeyDES.decrypt(resObject
								.getString("Data"));
						// Data is decrypted a second time here only to build the log line; the
						// value parsed below is the one decrypted just above.
						LogUtil.printlog("解密数据："
								+ ComkeyDES.decrypt(resObject.getString("Data")));

						TuitionInfo tuitionInfo = jsonUtil.getObject(data,
								TuitionInfo.class);
						// This stored object is what TuitionUnbind later clears. Other readers of
						// MyApplication see it as soon as this line runs.
						MyApplication.myApplication.setTuitionInfo(tuitionInfo);
						listener.finish(true, "绑定成功");
					} else {
						listener.finish(false, Msg);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				listener.finish(false, "服务器异常");
			}
		}
	}

	/**
	 * 解除绑定用户校园缴费信息绑定
	 */
	public static void TuitionUnbind(final String User_id, final String Org_id,
			final InterfaceUtil.CallBackListener listener) throws ConnectTimeoutException {
		/**
		 * json参数
		 */
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		// Signed unbind. Success clears the app-wide TuitionInfo before the listener is called; a
		// refusal or error leaves it unchanged.
		nvpList.addAll(getBaseNvp("1.0"));
		JSONObject json = new JSONObject();
		try {
			json.put("User_id", User_id);
			json.put("Org_id", Org_id);
			String TimeStamp = TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);
			String[] key = { "User_id", "TimeStamp", "Org_id" };
			String[] value = { User_id, TimeStamp, Org_id };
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
		String result = NetManager
				.httpConnect(nvpList,
						"https://api.service-host.example/ComKey/Tuition/TuitionUnbind.ashx");
		LogUtil.printlog("解绑校园缴费信息:" + result);
		if (result == null || result.equals("")) {
			listener.finish(false, "服务器异常");
			return;
		}
		if (result != null) {
			try {
				if (!result.equals("")) {
					JSONObject resObject = new JSONObject(result);
					String Status = resObject.getString("Status");
					String Msg = resObject.getString("Msg");
					if (Status.equals("0")) {// 状态正常

						MyApplication.myApplication.setTuitionInfo(null);

						listener.finish(true, "解绑成功");
					} else {
						listener.finish(false, Msg);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				listener.finish(false, "服务器异常");
			}
		}
	}

	/**
	 * 绑定一卡通信息
	 * 
	 * @throws ConnectTimeoutException
	 */
	public static void OnecardBind(final String User_id, final String Org_id,
			final String Onecard_no, final String Onecard_name,
			final InterfaceUtil.CallBackListener listener) throws ConnectTimeoutException {
		// Signed card bind carrying the card number and name, with the sorted signing order
		// Onecard_name, Onecard_no, Org_id, TimeStamp, User_id.
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.addAll(getBaseNvp("1.0"));
		JSONObject json = new JSONObject();
		try {
			json.put("User_id", User_id);
			json.put("Org_id", Org_id);
			json.put("Onecard_no", Onecard_no);
			json.put("Onecard_name", Onecard_name);
			String TimeStamp = TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);
			String[] key = { "User_id", "TimeStamp", "Org_id", "Onecard_no",
					"Onecard_name" };
			String[] value = { User_id, TimeStamp, Org_id, Onecard_no,
					Onecard_name };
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
		String result = NetManager
				.httpConnect(nvpList,
						"https://api.service-host.example/Comkey/Onecard/OnecardBind.ashx");
		LogUtil.printlog("绑定一卡通:" + result);
		if (result == null || result.equals("")) {
			listener.finish(false, "服务器异常");
			return;
		}
		if (result != null) {
			try {
				if (!result.equals("")) {
					JSONObject resObject = new JSONObject(result);
					String Status = resObject.getString("Status");
					String Msg = resObject.getString("Msg");
					if (Status.equals("0")) {// 状态正常
						// The decrypted Data is not kept. A decryption exception still turns the
						// outcome into the server-error callback, even though Status was "0".
						ComkeyDES.decrypt(resObject
								.getString("Data"));
						listener.finish(true, "绑定成功");
					} else {
						listener.finish(false, Msg);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				listener.finish(false, "服务器异常");
			}
		}
	}

	/**
	 * 获取解绑定一卡通
	 */
	public static void OnecardUnbind(final String User_id, final String Org_id,
			final InterfaceUtil.CallBackListener listener) throws ConnectTimeoutException {

		// Signed card unbind with the listener outcomes of OnecardBind, minus the Data decryption
		// step.
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.addAll(getBaseNvp("1.0"));
		JSONObject json = new JSONObject();
		try {
			json.put("User_id", User_id);
			json.put("Org_id", Org_id);
			String TimeStamp = TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);
			String[] key = { "User_id", "TimeStamp", "Org_id" };
			String[] value = { User_id, TimeStamp, Org_id };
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
		String result = NetManager
				.httpConnect(nvpList,
						"https://api.service-host.example/Comkey/Onecard/OnecardUnbind.ashx");
		LogUtil.printlog("解绑一卡通:" + result);
		if (result == null || result.equals("")) {
			listener.finish(false, "服务器异常");
			return;
		}
		if (result != null) {
			try {
				if (!result.equals("")) {
					JSONObject resObject = new JSONObject(result);
					String Status = resObject.getString("Status");
					String Msg = resObject.getString("Msg");
					if (Status.equals("0")) {// 状态正常
						listener.finish(true, "解绑成功");
					} else {
						listener.finish(false, Msg);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				listener.finish(false, "服务器异常");
			}
		}

	}

	/**
	 * 获取安全问题列表
	 * 
	 * @throws ConnectTimeoutException
	 */
	public static List<SecurityQuestionInfo> getSecurityQuestionLst()
			throws ConnectTimeoutException {
		// Sends only the base fields. On Status "0" Data is DES-decrypted and mapped to
		// SecurityQuestionInfo; every other outcome returns null.
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.addAll(getBaseNvp("1.0"));
		String result = NetManager.httpConnect(nvpList,
				"https://api.service-host.example/BasicKey/SecurityQuestion.ashx");
		LogUtil.printlog("获取安全问题列表 :" + result);
		List<SecurityQuestionInfo> securityQuestionInfos = new ArrayList<SecurityQuestionInfo>();
		if (result != null) {
			try {
				if (!result.equals("")) {
					JSONObject resObject = new JSONObject(result);
					String Status = resObject.getString("Status");
					resObject.getString("Msg");
					if (Status.equals("0")) {// 状态正常
						String data = DES.decrypt(resObject.getString("Data"));
						LogUtil.printlog("解密数据：" + data);
						securityQuestionInfos = jsonUtil.getList(data,
								SecurityQuestionInfo.class);
						return securityQuestionInfos;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 获取兴趣爱好列表
	 * 
	 * @throws ConnectTimeoutException
	 */
	public static List<InterestListItemInfo> getInterest()
			throws ConnectTimeoutException {
		// .aspx call sending only the method name. The DES-decrypted "data" array under
		// "getInterest" is mapped to InterestListItemInfo, and failures return null.
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("method", "getInterest"));
		String result = NetManager.httpConnect(nvpList,
				"https://api.service-host.example/userinterface.aspx");
		LogUtil.printlog("获取兴趣爱好列表:" + result);

		List<InterestListItemInfo> interestListItemInfos = new ArrayList<InterestListItemInfo>();
		if (result != null) {
			try {
				if (!result.equals("")) {
					JSONObject resObject = new JSONObject(result);
					result = resObject.getString("getInterest");

					resObject = new JSONObject(result);
					String errorCode = resObject.getString("errorCode");
					resObject.getString("errorMessge");
					if (errorCode.equals("0")) {// 状态正常
						String data = DES.decrypt(resObject
								.getString("data"));
						LogUtil.printlog("解密数据："
								+ DES.decrypt(resObject.getString("data")));
						interestListItemInfos = jsonUtil.getList(data,
								InterestListItemInfo.class);
						return interestListItemInfos;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}


    /**
     * 创建一卡通充值订单
     */
    public static CreateOrderInfo createOnecardOrder(String User_id, String Org_id, String Onecard_no, String Onecard_name,
                                                     String Wallet_type, String Pay_amount, String Pay_bank) throws ConnectTimeoutException {

        // Card top-up order on a TradeKey endpoint: the body is signed with getSign, encrypted
        // with TradeDES and sent as Cipher. The reply's decrypted Data names a payment "mode", and
        // the branch for that mode copies its parameters into the returned CreateOrderInfo.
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

            // Sorted signing order: Onecard_name, Onecard_no, Org_id, Pay_amount, Pay_bank,
            // TimeStamp, User_id, Wallet_type. Pay_amount and Pay_bank stay as strings, so
            // whatever text the caller passes is exactly what gets signed.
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
            // TradeDES replaces ComkeyDES for this family of endpoints, and the reply is decrypted
            // with the same helper further down.
            jsonstr = TradeDES.encrypt(jsonstr);
            String values = getURLEncoderValue(jsonstr);
            nvpList.add(new BasicNameValuePair("Cipher", values));

        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://api.trade-service.example/TradeKey/OnecardCharge.ashx";

        String result = NetManager.httpConnect(nvpList, url);
        LogUtil.printlog("一卡通充值:" + result);
        // Created up front and always returned, so unlike the NormalInfo calls this method never
        // returns null. An empty reply leaves every field unset, including errorCode.
        CreateOrderInfo onecardOrderInfo = new CreateOrderInfo();

        if (result != null && !result.equals("")) {
            String Data = null;
            String Status = null;
            String Msg = null;

            try {
                JSONObject resObject = new JSONObject(result);
                Status = resObject.getString("Status");
                Msg = resObject.getString("Msg");
                // The code and message are set before Data is touched. If decryption or parsing
                // then fails, the caller still sees errorCode "0" but no mode or payment fields.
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
                    // The mode string is stored as the data field, so callers choose their payment
                    // flow from getData() and then read the fields filled by the matching branch.
                    onecardOrderInfo.setData(mode);
                    //url 支付链接
                    if (mode.equals("url")) {
                        // "url" mode carries a payment link in pay_url, stored as moreUrl.
                        String pay_url = orderDatajson.getString("pay_url");
                        LogUtil.printlog("解密数据：" + pay_url);
                        onecardOrderInfo.setMoreUrl(pay_url);
                    }
                    else if (mode.equals("app_ydpay")) {
                        // "app_ydpay" mode sends pay_param as JSON text; only its session and
                        // merchantId fields are kept.
                        String pay_param = orderDatajson.getString("pay_param");
                        JSONObject clastParam = new JSONObject(pay_param);
                        onecardOrderInfo.setSession(clastParam.getString("session"));
                        onecardOrderInfo.setMerchantId(clastParam.getString("merchantId"));
                    }
                    else if (mode.equals("app_yzf")) {
                        // "app_yzf" mode maps pay_param wholesale onto YZFParaInfo.
                        String pay_param = orderDatajson.getString("pay_param");
                        YZFParaInfo yzfParaInfo = jsonUtil.getObject(pay_param, YZFParaInfo.class);
                        onecardOrderInfo.setYzfParaInfo(yzfParaInfo);
                    }
                    //支付宝支付
                    else if (mode.equals("app_alipay")) {
                        // "app_alipay" mode nests two JSON strings inside pay_param: htOrderData
                        // becomes OrderDataInfo and alipayPara becomes AlipayParaInfo. Both must
                        // be present, or the exception leaves the bean half filled.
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
                        // "app_ccbpay" mode keeps pay_param as raw text and stores the top-level
                        // THIRDAPPINFO app-wide, replacing any value left there by an earlier
                        // order.
                        String pay_param = orderDatajson.getString("pay_param");
                        String THIRDAPPINFO = orderDatajson.getString("THIRDAPPINFO");
                        MyApplication.myApplication.setTHIRDAPPINFO(THIRDAPPINFO);
                        onecardOrderInfo.setPay_param(pay_param);
                    } else if (mode.equals("app_onlinepay")) {
                        // "app_onlinepay" mode maps pay_param directly onto OrderDataInfo, without
                        // the htOrderData nesting used by "app_alipay".
                        String pay_param = orderDatajson.getString("pay_param");
                        OrderDataInfo orderDataInfo = jsonUtil.getObject(pay_param, OrderDataInfo.class);
                        onecardOrderInfo.setOrderDataInfo(orderDataInfo);
                    }

                    // A mode matching no branch falls through with only data set, so callers must
                    // handle unknown modes themselves.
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

        // Generic TradeKey payment. Order_type and Param are passed through as strings and both
        // are signed, so the Param text is signed exactly as the caller builds it.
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

            // Sorted signing order: Order_type, Org_id, Param, Pay_amount, Pay_bank, TimeStamp,
            // User_id. "Order_type" precedes "Org_id" because 'd' (100) is below 'g' (103).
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
                // The reply handling from here on matches createOnecardOrder branch for branch,
                // including the never-null return and the codes being set before Data is read.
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
                        // As in createOnecardOrder, this overwrites the app-wide THIRDAPPINFO with
                        // the value from this order.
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

        // TradeKey top-up for an elevator monthly card. Card_data is passed through as a string
        // and signed along with the payment fields.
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

            // Sorted signing order: Card_data, Org_id, Pay_amount, Pay_bank, TimeStamp, User_id.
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
                    // From here the mode dispatch is the same six-branch one used by
                    // createOnecardOrder, and the same partial-fill behaviour applies when a
                    // branch throws.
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

        // TradeKey order for a payment started by scanning a code. The device, merchant and
        // scanned-organization fields are signed and encrypted along with the amount and bank.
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

            // Sorted signing order: Device_name, Device_no, Mechant_name, Org_id, Pay_amount,
            // Pay_bank, Qr_org_id, TimeStamp, User_id. "Device_name" precedes "Device_no" because
            // 'a' precedes 'o'.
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
                    // Same mode dispatch as the other order builders; the bean is returned even
                    // when the reply is empty.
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
	 * 一卡通钱包订单支付
	 */
	public static NormalInfo OnlineWalletPay(String User_id, String Org_id,
			String Pay_amount, String Order_no , String Pay_pwd) throws ConnectTimeoutException {

		// Pays an existing order (Order_no) with Pay_pwd. The reply carries only Status and Msg,
		// returned as a NormalInfo, or null when the reply is empty or unparsable.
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
			// Pay_pwd is inside the signed set, so the password itself is part of the text getSign
			// signs. Sorted: Order_no, Org_id, Pay_amount, Pay_pwd, TimeStamp, User_id.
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

		// TradeKey tuition order. The caller's costItemList text is sent under the capitalised key
		// "CostItemList" and signed as is.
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
			// Sorted signing order: CostItemList, Org_id, Pay_amount, Pay_bank, TimeStamp,
			// User_id.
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
					// The decrypted Data drives the same six-mode dispatch as createOnecardOrder,
					// here read from dataObject.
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

		// Requests a payment code over TradeKey. On Status "0" the decrypted Data must hold
		// qr_code, which is copied onto the returned NormalInfo.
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
					// If qr_code is missing, the exception is caught after the code and message
					// were set, so the caller sees "0" with no code.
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

		// Polls the status of a code produced by radeQRCode. The call is ComKey rather than
		// TradeKey, so both request and reply use ComkeyDES.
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
					// On "0" the decrypted Data must provide both place and trade_amount; if
					// either is missing, the catch leaves the bean with the code and message only.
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
		// .aspx order builder with plain form fields and no signing. Unlike the TradeKey builders,
		// its reply nests the result under "createOnecardOrder" (not this method's own name) and
		// keeps merchantId, orderData and alipayPara at the top level.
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
				// merchantId is read before errorCode. A reply without it throws here, and the
				// returned bean then has no error code at all.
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
					// In "wap" mode moreUrl arrives encrypted and is DES-decrypted before storing,
					// while in "app_ydpay" mode below moreUrl is stored as sent.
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
						// For "app_alipay", orderData and alipayPara are each JSON objects whose
						// own "data" field is DES-decrypted and then mapped onto its bean.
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
					// The "app_onlinepay" branch above reads nothing, so for that mode and any
					// unknown one only data and the error fields are set.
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
		// .aspx consumption history. The method's pageindex and pagesize arguments go out as
		// page_index and page_size, and begin_time and end_time are passed through unchanged.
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
		List<BillInfo> billInfos = new ArrayList<BillInfo>();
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
					billInfos = jsonUtil.getList(decryptedData,
							BillInfo.class);
					// Returns the mapped list only on errorCode "0"; any other code, an empty
					// reply or a parse error gives null.
					return billInfos;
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
		// Signed ComKey bill query keyed by card number and name rather than User_id.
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
			// Sorted signing order: Onecard_name, Onecard_no, Org_id, Page_index, Page_size,
			// Query_month, TimeStamp, Trade_type. "TimeStamp" precedes "Trade_type" because 'i'
			// (105) is below 'r' (114).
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
		List<BillInfo> billInfos = new ArrayList<BillInfo>();
		if (result != null && !result.equals("")) {
			try {
				JSONObject resObject = new JSONObject(result);
				String Status = resObject.getString("Status");
				if (Status.equals("0")) {
					String decryptedData = ComkeyDES.decrypt(resObject.getString("Data"));
					billInfos = jsonUtil.getList(decryptedData,
							BillInfo.class);
					return billInfos;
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
            // .aspx list of top-up interfaces for an organization, decrypted with DES on errorCode
            // "0".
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
            // Unlike most list calls here, failure gives an empty list rather than null, so
            // callers cannot tell "no interfaces" from "request failed" by the result alone.
            return onecardInterfaceInfos;
    }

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
        // Signed ComKey card-loss report. Onecard_pwd is part of both the encrypted body and the
        // signed text.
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
            // Sorted signing order: Onecard_name, Onecard_no, Onecard_pwd, Org_id, TimeStamp.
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
        if (result == null || result.equals("")) {
            listener.finish(false, "服务器异常");
            return;
        }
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
        // Signed ComKey wallet loss or recovery, where Op_type chooses the operation. Pwd and
        // Phone_number are signed and encrypted with it.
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
            // Sorted signing order: Op_type, Org_id, Phone_number, Pwd, TimeStamp, User_id.
            // "Op_type" precedes "Org_id" because 'p' (112) is below 'r' (114).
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
        if (result == null || result.equals("")) {
            listener.finish(false, "服务器异常");
            return;
        }
        if (result != null) {
            if (!result.equals("")) {
                try {
                    JSONObject resObject = new JSONObject(result);
                    String Status = resObject.getString("Status");
                    String Msg = resObject.getString("Msg");
                    if (Status.equals("0")) {
                        // The success text is the same whichever Op_type was sent, so a caller
                        // that needs to tell the operations apart must keep track of its own
                        // Op_type.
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
        // Sends Version "1.1", like OnecardEnableQrPay. New_pwd, Set_pwd and Vali_code are all
        // signed and encrypted together.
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
            // Sorted signing order: New_pwd, Org_id, Phone_number, Set_pwd, TimeStamp, User_id,
            // Vali_code.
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
        if (result == null || result.equals("")) {
            listener.finish(false, "服务器异常");
            return;
        }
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
        // .aspx carousel images for an organization and type. Unlike the other .aspx calls, no
        // errorCode is checked: the "data" field is decrypted straight away.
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
                    // Any failure inside this block, including a missing "data" on an error reply,
                    // returns null. A null or empty reply instead returns the empty list, so the
                    // two cases differ to the caller.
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
        // Signed ComKey bank list for an organization and order type. It returns BankInfo objects
        // on Status "0" and null otherwise, including when the reply is empty.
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
        // .aspx lost-and-found search. All filter and paging values go as plain form fields, and
        // the DES-decrypted "data" array maps to LostAndFoundInfo on errorCode "0".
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
        // Same .aspx pattern, listing one account's own posts, nested under
        // "lostAndFoundPersonal". Failures return null.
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
        // Creates or edits a lost-and-found post through one .aspx call; the id field is what the
        // server receives to identify a post. The reply gives only errorCode and errorMessge.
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
        // .aspx detail lookup. On "0" the DES-decrypted data becomes the bean, and on other codes
        // a bare bean carries the code, so null comes only from an empty reply or a parse error.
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
        // .aspx delete. It returns a NormalInfo with the server's code and message, or null on an
        // empty or unparsable reply.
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
        // .aspx close of a post, with the same result shape as lostAndFoundDel.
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
        // First level of the area → building → floor → room lookup. Each level sends the id chosen
        // at the level above and gets ElecNormalInfo items back.
        nvpList.addAll(getBaseNvp("1.0"));
        // 添加body数据
        JSONObject json = new JSONObject();
        try {
            json.put("Org_id", Org_id);
            String TimeStamp = TimeUtils.getTimeDifference();
            json.put("TimeStamp", TimeStamp);
            // With two fields, the signed text is Org_id=…&TimeStamp=…, because getSign sorts 'O'
            // before 'T'.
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


/**
 * 查询楼栋列表
 */
public static List<ElecNormalInfo> getBuilding(String Area_id) throws ConnectTimeoutException {
	// Second level: buildings in Area_id. It returns the mapped list on Status "0" and null
	// otherwise.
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
	// Third level: floors in Building_id, with the same request and result shape as getBuilding.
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
	// Last level: rooms on Floor_id. The Room_id values from here feed bindElec and the
	// electricity history calls.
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
	// Signed ComKey bind of a room. On "0" the decrypted Data becomes an ElecInfo, and other codes
	// give a bare ElecInfo with the code, so null means only an empty reply or a parse error.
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
	// Signed unbind for the user's electricity binding. It takes no Room_id, only User_id and
	// Org_id.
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
	// TradeKey electricity top-up. The reply goes through the same mode dispatch as the other
	// order builders, and the returned bean is never null.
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
    	// Sorted signing order: Org_id, Pay_amount, Pay_bank, Room_id, TimeStamp, User_id.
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

/**
 * Signed, paged purchase history for a room. Data is decrypted with ComkeyDES and mapped to
 * ChargeListInfo on Status "0"; every other outcome gives null.
 */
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
    	// Sorted signing order: Org_id, Page_index, Page_size, Room_id, TimeStamp.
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

/**
 * Meter-reading history for a room. Its request and result handling match chargeList, with
 * MeterListInfo items and a different endpoint.
 */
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
	// Registers push identifiers for an account through a form-style call. The reply is only
	// logged, and null is returned in every case.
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

	// .aspx market search. The filter, price-range and paging values go as plain fields, and the
	// DES-decrypted "data" array maps to MarketInfo on errorCode "0".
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


	/**
	 * 二手市场个人发布记录列表
	 */
	public static List<MarketInfo> marketPersonal(String account,String type,String pageindex,String pagesize) throws ConnectTimeoutException {

		// .aspx list of one account's market posts, nested under "marketPersonal". Failures return
		// null.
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

		// .aspx market item detail. On "0" the DES-decrypted data becomes the bean, and other
		// codes give a bare bean carrying the code.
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

		// Creates or edits a market post through one .aspx call. The reply yields only a code and
		// message.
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

		// .aspx category list under super_code. Like getOnecardInterface, failures give the empty
		// list rather than null.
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

		// .aspx market delete, returning the code and message, or null on an empty or unparsable
		// reply.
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

		// .aspx close of a market post, with the same result shape as marketDel.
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

		// Signed lookup of the bound electricity info, delivered through a four-argument listener.
		// Local failures report code "1" with a null bean.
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
		String jsonstr = jsonObject.toString();
		try {
			LogUtil.printlog("参数:" + jsonstr);
			nvpList.add(new BasicNameValuePair("Cipher", getURLEncoderValue(ComkeyDES.encrypt(jsonstr))));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String result = NetManager.httpConnect(nvpList, "https://api.campus-pay.example/Comkey/Elec/ElecDetail.ashx");
		LogUtil.printlog("绑定的电控信息:" + result);
		if (result == null || result.equals("")) {
			listener.finish(false, "服务器异常", "1", null);
			return;
		}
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
						// A refusal still passes a non-null ElecInfo carrying the code and
						// message, unlike the local-failure paths, which pass null.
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

		// Signed tuition detail lookup. Data is decrypted as an array, and only its first element
		// reaches the listener.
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
		String jsonstr = jsonObject.toString();
		try {
			LogUtil.printlog("参数:" + jsonstr);
			nvpList.add(new BasicNameValuePair("Cipher", getURLEncoderValue(ComkeyDES.encrypt(jsonstr))));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String result = NetManager.httpConnect(nvpList, "https://api.campus-pay.example/ComKey/Tuition/TuitionDetail.ashx");
		LogUtil.printlog("查询校园缴费人员信息详情:" + result);
		if (result == null || result.equals("")) {
			listener.finish(false, "服务器异常", "1", null);
			return;
		}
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
						// An empty array makes get(0) throw. The catch then reports the fixed
						// server-error text, even though Status was "0".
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

		// Signed call to the Elevator RoomList endpoint. The decrypted Data is mapped as a
		// TuitionInfo array, and its first element goes to a TuitionListener.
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
		String jsonstr = jsonObject.toString();
		try {
			LogUtil.printlog("参数:" + jsonstr);
			nvpList.add(new BasicNameValuePair("Cipher", getURLEncoderValue(ComkeyDES.encrypt(jsonstr))));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String result = NetManager.httpConnect(nvpList, "https://api.campus-pay.example//ComKey/Elevator/RoomList.ashx");
		LogUtil.printlog("查询校园缴费人员信息详情:" + result);
		if (result == null || result.equals("")) {
			listener.finish(false, "服务器异常", "1", null);
			return;
		}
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
						// As in TuitionDetail, an empty array falls to the catch and becomes a
						// server-error callback.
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

		// Removes push settings for an account through a form-style call. The reply is only
		// logged, and the method returns null in every case.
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

		// Builds the Sign for ComKey and TradeKey bodies. It pairs names with values by index,
		// sorts the names and joins them as name=value pairs with '&', then signs that text as the
		// stored Sign_et selects. Example: keys {User_id, TimeStamp, Org_id} with values {u1, t9,
		// o7} give "Org_id=o7&TimeStamp=t9&User_id=u1".
		StringBuilder keys = new StringBuilder();

		// The HashMap removes duplicate names, so a repeated key keeps the value of its last
		// occurrence. The value array must be at least as long as the key array, or the loop
		// throws ArrayIndexOutOfBoundsException.
		HashMap<String, String> maptest = new HashMap<String, String>();

		for (int i = 0; i < key.length; i++) {
			// A null value is kept in the map and later concatenated as the text "null".
			maptest.put(key[i], value[i]);
		}

		Collection<String> keyset = maptest.keySet();

		List<String> list = new ArrayList<String>(keyset);

		// Sorting uses String's natural order, which compares UTF-16 code units, so any upper-case
		// initial sorts before any lower-case one: "Pay_bank" comes before "number", and
		// "Page_index" before "Page_size".
		Collections.sort(list);

		for (int i = 0; i < list.size(); i++) {
			keys.append(list.get(i) + "=" + maptest.get(list.get(i)) + "&");
		}
		// Drops the trailing '&'. With an empty key array the builder is empty, and this call
		// throws StringIndexOutOfBoundsException.
		keys.deleteCharAt(keys.length() - 1);
		System.err.println("加密明文" + keys.toString());
		// Needs user info on MyApplication with a non-null Sign_et, or a NullPointerException
		// follows. Callers wrap getSign only in catch(JSONException), so that exception leaves the
		// request method before any HTTP call.
		String encryptet = MyApplication.myApplication.getUserInfo().getSign_et();
		System.err.println("加密方式(1:RSA  2:MD5)--->"+encryptet);
		String SIGN_KEY = MyApplication.myApplication.getUserInfo().getSign_key();
		// Sign_et "1" passes the joined text and Sign_key to RSA.sign. "2" appends Sign_key to the
		// text and hashes the result with MD5.MD5, for example "Org_id=o7&TimeStamp=t9&User_id=u1"
		// followed by the key. Any other value returns null, and json.put("Sign", null) in the
		// callers then leaves Sign out of the body.
		if (encryptet.equals("1")) {
			return RSA.sign(keys.toString(),SIGN_KEY);
		}else if(encryptet.equals("2")){
			return	MD5.MD5(keys.toString()+SIGN_KEY);
		}
		return null;

	}

}
