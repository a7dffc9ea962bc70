package com.dorrito.httpconnect;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.NormalInfo;
import com.dorrito.bean.NoticeInfo;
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
 * 请求服务器数据
 */
public class GetServiceData {

	/**
	 * 上传头像
	 * 
	 * @param User_id
	 * @param Photo_data
	 * @return
	 */
	public static NormalInfo UploadHeadImg(String User_id, String Photo_data)
			throws ConnectTimeoutException {

		NormalInfo normalInfo = null;

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.addAll(getBaseNvp("1.0"));

		JSONObject json = new JSONObject();
		try {

			json.put("User_id", User_id);
			json.put("Photo_data", Photo_data);

			String TimeStamp = TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);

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
	public static NormalInfo updateNickName(String account, String phone)
			throws ConnectTimeoutException {

		NormalInfo normalInfo = null;

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("method", "updateNickName"));
		nvpList.add(new BasicNameValuePair("account", account));
		nvpList.add(new BasicNameValuePair("nick_name", phone));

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
	public static NormalInfo updateInterest(String account, String phone)
			throws ConnectTimeoutException {

		NormalInfo normalInfo = null;

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("method", "updateInterest"));
		nvpList.add(new BasicNameValuePair("account", account));
		nvpList.add(new BasicNameValuePair("interest", phone));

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
	public static NormalInfo updateQQ(String account, String phone)
			throws ConnectTimeoutException {

		NormalInfo normalInfo = null;

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("method", "updateQQ"));
		nvpList.add(new BasicNameValuePair("account", account));
		nvpList.add(new BasicNameValuePair("QQ", phone));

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
	public static NormalInfo updateWx(String account, String phone)
			throws ConnectTimeoutException {

		NormalInfo normalInfo = null;

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("method", "updateWx"));
		nvpList.add(new BasicNameValuePair("account", account));
		nvpList.add(new BasicNameValuePair("wx_account", phone));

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
	public static NormalInfo updateBlog(String account, String phone)
			throws ConnectTimeoutException {

		NormalInfo normalInfo = null;

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("method", "updateBlog"));
		nvpList.add(new BasicNameValuePair("account", account));
		nvpList.add(new BasicNameValuePair("blog_account", phone));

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

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.addAll(getBaseNvp("1.0"));

		JSONObject json = new JSONObject();
		try {

			json.put("User_id", User_id);
			json.put("Old_pwd", Old_pwd);
			json.put("New_pwd", New_pwd);

			String TimeStamp = TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);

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

				if (Status.equals("0")) {
					listener.finish(true, "修改密码成功");
				} else {
					listener.finish(false, Msg);
				}

			} catch (Exception e) {
				e.printStackTrace();
				listener.finish(false, "服务器异常");
			}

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

		}
	}

	/**
	 * 获取消息
	 * 
	 * @param User_id
	 * @param Page_index
	 * @param Page_size
	 * @return
	 * @throws ConnectTimeoutException
	 */
	public static List<NoticeInfo> notice(String User_id, String Page_index,
			String Page_size) throws ConnectTimeoutException {

		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.addAll(getBaseNvp("1.0"));

		JSONObject json = new JSONObject();
		try {

			json.put("User_id", User_id);
			json.put("Page_index", Page_index);
			json.put("Page_size", Page_size);

			String Read_status = "-1";
			json.put("Read_status", Read_status);

			String TimeStamp = TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);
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
		List<NoticeInfo> noticeInfos = new ArrayList<>();
		if ((result != null) && (!result.equals(""))) {
			try {

				JSONObject resObject = new JSONObject(result);
				String errorCode = resObject.getString("Status");

				if (errorCode.equals("0")) {
					String Data = ComkeyDES.decrypt(resObject.getString("Data"));
					System.err.println("解析:" + Data);
					JSONObject itemListObject = new JSONObject(Data);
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

}
