package com.dorrito.httpconnect;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.CountPriceInfo;
import com.dorrito.bean.ElevatorCardListInfo;
import com.dorrito.bean.InterestListItemInfo;
import com.dorrito.bean.OneCardInfo;
import com.dorrito.bean.RoomInfo;
import com.dorrito.bean.SecurityQuestionInfo;
import com.dorrito.bean.TuitionInfo;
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

public class GetServiceData {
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
		nvpList.addAll(getBaseNvp("1.0"));
		JSONObject json = new JSONObject();
		try {
			json.put("User_id", User_id);
			json.put("Org_id", Org_id);
			String TimeStamp = TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);
			String[] key = { "User_id", "TimeStamp", "Org_id" };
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
		nvpList.addAll(getBaseNvp("1.0"));
		JSONObject json = new JSONObject();
		try {
			json.put("Org_id", Org_id);
			json.put("Charge_month", Charge_month);
			json.put("Room_id", Room_id);
			json.put("Card_data", Card_data);
			String TimeStamp = TimeUtils.getTimeDifference();
			json.put("TimeStamp", TimeStamp);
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
						CountPriceInfo roomInfo = jsonUtil.getObject(data,
								CountPriceInfo.class);
						listener.finish(true, "查询电梯月卡应缴费用", Status, roomInfo);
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

		if (result != null) {
			try {
				if (!result.equals("")) {
					JSONObject resObject = new JSONObject(result);
					String Status = resObject.getString("Status");
					String Msg = resObject.getString("Msg");
					if (Status.equals("0")) {// 状态正常
						String data = ComkeyDES.decrypt(resObject
								.getString("Data"));
						LogUtil.printlog("解密数据："
								+ ComkeyDES.decrypt(resObject.getString("Data")));

						TuitionInfo tuitionInfo = jsonUtil.getObject(data,
								TuitionInfo.class);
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
		if (result != null) {
			try {
				if (!result.equals("")) {
					JSONObject resObject = new JSONObject(result);
					String Status = resObject.getString("Status");
					String Msg = resObject.getString("Msg");
					if (Status.equals("0")) {// 状态正常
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
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.addAll(getBaseNvp("1.0"));
		String result = NetManager.httpConnect(nvpList,
				"https://api.service-host.example/BasicKey/SecurityQuestion.ashx");
		LogUtil.printlog("获取安全问题列表 :" + result);
		List<SecurityQuestionInfo> schoolListItemInfos = new ArrayList<SecurityQuestionInfo>();
		if (result != null) {
			try {
				if (!result.equals("")) {
					JSONObject resObject = new JSONObject(result);
					String Status = resObject.getString("Status");
					resObject.getString("Msg");
					if (Status.equals("0")) {// 状态正常
						String data = DES.decrypt(resObject.getString("Data"));
						LogUtil.printlog("解密数据：" + data);
						schoolListItemInfos = jsonUtil.getList(data,
								SecurityQuestionInfo.class);
						return schoolListItemInfos;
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
		List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
		nvpList.add(new BasicNameValuePair("method", "getInterest"));
		String result = NetManager.httpConnect(nvpList,
				"https://api.service-host.example/userinterface.aspx");
		LogUtil.printlog("获取兴趣爱好列表:" + result);

		List<InterestListItemInfo> schoolListItemInfos = new ArrayList<InterestListItemInfo>();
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
						schoolListItemInfos = jsonUtil.getList(data,
								InterestListItemInfo.class);
						return schoolListItemInfos;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
