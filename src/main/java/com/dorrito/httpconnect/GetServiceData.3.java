package com.dorrito.httpconnect;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.AdvInfo;
import com.dorrito.bean.ElevatorCardInfo;
import com.dorrito.bean.OneCardInfo;
import com.dorrito.bean.OrderListItemBean;
import com.dorrito.bean.OrgFunc;
import com.dorrito.bean.RoomInfo;
import com.dorrito.bean.SchoolListItemInfo;
import com.dorrito.bean.TuitionBillInfo;
import com.dorrito.bean.UserInfo;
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

	// 获取交易记录列表
		public static List<OrderListItemBean> getTranRecord(String account,
				String pageindex, String pagesize)
				throws ConnectTimeoutException {
			List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
			nvpList.add(new BasicNameValuePair("method", "getTranRecord"));
			nvpList.add(new BasicNameValuePair("account", account));
			nvpList.add(new BasicNameValuePair("pageindex", pageindex));
			nvpList.add(new BasicNameValuePair("pagesize", pagesize));
			String result = NetManager.httpConnect(nvpList,
					"https://api.campuspay.example/userinterface.aspx");
			LogUtil.printlog("交易记录列表:" + result);

			if (result == null || result.equals("")) {
				return null;
			}
			try {
				JSONObject resObject = new JSONObject(result);
				result = resObject.getString("getTranRecord");
				resObject = new JSONObject(result);
				String errorCode = resObject.getString("errorCode");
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
						return;
					}
					try {
						JSONObject resObject = new JSONObject(result);
						 String Status = resObject.getString("Status");
						 String Msg = resObject.getString("Msg");
						if(Status.equals("0")){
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
					List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
					nvpList.addAll(getBaseNvp("1.0"));
					
					JSONObject json= new JSONObject();
					
					try {
						json.put("User_id", User_id);
						String s = TimeUtils.getTimeDifference();
						json.put("TimeStamp",s);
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
							List<NameValuePair> nvpList = new ArrayList<NameValuePair>();
							nvpList.addAll(getBaseNvp("1.0"));
							JSONObject json= new JSONObject();
							
							try {
								json.put("Org_id", Org_id);
								json.put("User_id", User_id);
								String s = TimeUtils.getTimeDifference();
								json.put("TimeStamp",s);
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
								return;
							}
							try {
								JSONObject resObject = new JSONObject(result);
								 String Status = resObject.getString("Status");
								 String Msg = resObject.getString("Msg");
								 ElevatorCardInfo info=new ElevatorCardInfo();
								if(Status.equals("0")){
									String data = ComkeyDES.decrypt(resObject.getString("Data"));
									JSONObject dataObject=new JSONObject(data);
									String user_name=dataObject.getString("user_name");
									String status=dataObject.getString("status");
									String account=dataObject.getString("account");
									String id_card=dataObject.getString("id_card");
									info.setUser_name(user_name);
									info.setStatus(status);
									info.setAccount(account);
									info.setId_card(id_card);
									
									String roomstr=dataObject.getString("roomData");
									List<RoomInfo> roomData=jsonUtil.getList(roomstr, RoomInfo.class);
									info.setRoomData(roomData);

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
}
