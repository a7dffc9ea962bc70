package com.dorrito.httpconnect;
import com.dorrito.bean.BasicKey;
import com.dorrito.bean.KeyData;
import com.dorrito.bean.NormalInfo;
import com.dorrito.bean.UserAllInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.bean.VersionInfo;
import com.dorrito.util.HelpUtils;
import com.dorrito.util.InterfaceUtil;
import com.dorrito.util.LogUtil;
import com.dorrito.util.TimeUtils;
import com.dorrito.util.jsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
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
	
	public static List<NameValuePair> getBaseNvp(String Version){
		List<NameValuePair> nvpList=new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("Token", HelpUtils.getDeviceId()));
		nvpList.add(new BasicNameValuePair("Version", Version));
		nvpList.add(new BasicNameValuePair("Source", "androidxez"));
		return nvpList;
	}
	
	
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
			listener.finish(false, null);
		}
	}
	
	//================== 获取最新版本号 ===========================//
	public static VersionInfo GetLatestVersion() throws ConnectTimeoutException {
		String result = NetManager.httpConnect(getBaseNvp("1.0"),"https://api.oneservice.example/GetLatestVersion.ashx");
		LogUtil.printlog("版本升级:"+result);
		VersionInfo info = null;
		try{
			if (null != result && !result.equals("")) {
				JSONObject resObject = new JSONObject(result);
				String errorCode = resObject.getString("Status");
				String errorMessge = resObject.getString("Msg");
				if (errorCode.equals("0")) {
					String data = resObject.getString("Data");
					info = jsonUtil.getObject(data,VersionInfo.class);
					info.setErrorCode(errorCode);
					info.setErrorMessge(errorMessge);
				} else {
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
			String Cipher=getURLEncoderValue(DES.encrypt(jsonstr));
			nvpList.add(new BasicNameValuePair("Cipher", Cipher));
		} catch (Exception e) {//加密异常
			e.printStackTrace();
		}
		String result = NetManager.httpConnect(nvpList,"https://api.oneservice.example/BasicKey/UserLogin.ashx");
		LogUtil.printlog("用户登录:" + result);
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
					data = DES.decrypt(data);//解密json数据
					System.err.println("data++++++++++>" + data);
					com.dorrito.bean.UserInfo Userinfo=jsonUtil.getObject(data, UserInfo.class);//Data部分
					System.err.println("++++++++++------------>" + Userinfo.getOrg_id());
					userAllInfo.setData(Userinfo);
					loginListener.finish(true, userAllInfo);
				} else {
					loginListener.finish(false, userAllInfo);
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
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
				if (Status.equals("0")) {
					listener.finish(true, Msg);
				} else {
					listener.finish(false, Msg);
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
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
		List<NameValuePair> nvpList=new ArrayList<NameValuePair>();	
		nvpList.addAll(getBaseNvp("1.0"));
		
		JSONObject json = new JSONObject();
		try {
			json.put("Phone_number", Phone_number);
			json.put("User_id", User_id);
			json.put("Org_id", Org_id);

			String TimeStamp=TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);
			
			String[]key={"User_id", "Org_id", "Phone_number", "TimeStamp"};
			String[]value={User_id, Org_id, Phone_number, TimeStamp};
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
		
		String result = NetManager.httpConnect(nvpList,"https://api.oneservice.example/ComKey/Onecard/PhoneValiCode.ashx");
		LogUtil.printlog("获取手机验证码:"+result);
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
		nvpList.addAll(getBaseNvp("1.0"));
		
		JSONObject json = new JSONObject();
		
		try {
			json.put("Onecard_phone", Onecard_phone);
			json.put("User_id", User_id);
			json.put("Org_id", Org_id);
			json.put("Vali_code", Vali_code);

			String TimeStamp=TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);
			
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
		nvpList.addAll(getBaseNvp("1.0"));
		
		JSONObject json = new JSONObject();
		
		try {
			json.put("New_phone", New_phone);
			json.put("Pwd", Pwd);
			json.put("User_id", User_id);
			json.put("Vali_code", Vali_code);

			String TimeStamp=TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);
			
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
	 * @param Phone_number
	 * @param Account
	 * @return
	 * @throws ConnectTimeoutException
	 */
	public static NormalInfo ForgetPwdEmailValiCode(String Phone_number,String Account) throws ConnectTimeoutException {
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.addAll(getBaseNvp("1.0"));

		JSONObject json = new JSONObject();
		try {
			json.put("Email", Phone_number);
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
		nvpList.add(new BasicNameValuePair("method","loginUpdatePwd"));
		nvpList.add(new BasicNameValuePair("account",account));
		nvpList.add(new BasicNameValuePair("pwd",pwd));
		String result = NetManager.httpConnect(nvpList,"https://api.oneservice.example/userinterface.aspx");
		LogUtil.printlog("初始密码登录:"+result);
		return null;
	}
	
}
