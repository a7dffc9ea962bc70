/*
 * Runs a payment started from a scanned QR code: the scan text is split into five device and
 * merchant fields, the list of payment channels loads in the background, and the user types an
 * amount and picks a channel from a popup. A background thread creates the order. mUIHandler then
 * reads the shared operate field to decide which reply to handle, and routes by the reply's data
 * value to a web page, an external pay helper, or a password prompt followed by a wallet payment.
 * Worker threads write the result fields and the main thread reads them only after receiving
 * HANDLER_OVER.
 */
package com.dorrito;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.dorrito.adapter.BankListStyle1Adapter;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.BankInfo;
import com.dorrito.bean.CreateOrderInfo;
import com.dorrito.bean.NormalInfo;
import com.dorrito.bean.PayInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.httpconnect.MD5;
import com.dorrito.imgcache.ImageLoader;
import com.dorrito.pay.alipay.AlipayPay;
import com.dorrito.pay.bestpay.YiZhiFuPay;
import com.dorrito.pay.ccb.CCBPay;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;
import com.dorrito.view.PopEnterPassword;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

// 扫码支付：输入金额，选择支付通道后下单
public class SaoYiSaoPayActivity extends BaseActivity {
	/**
	 * Besides closing the screen, this button is the anchor view for both the channel popup and
	 * the password popup.
	 */
	Button back;
	private InputMethodManager inputMethodManager;
	List<BankInfo> bankInfos = new ArrayList<BankInfo>();
	NormalInfo normalInfo = null;

	/**
	 * Sent as the user token inside the XML payload built in app_ydpay.
	 */
	String PhoneNumber = "";
	/**
	 * Set by each worker thread before its request; it must equal one of the two strings compared
	 * in mUIHandler, or that reply is ignored.
	 */
	String operate = "";
	String Order_no;
	/**
	 * Sent with Org_id when fetching the channel list.
	 */
	String Order_type = "9";
	String User_id = "";
	String Org_id = "";
	/**
	 * Raw text of the amount field; only emptiness is checked before it is sent.
	 */
	String Pay_amount = "0";
	String Pay_bank = "";
	String Pay_bankName = "";
	String bankiconurl = "";
	/**
	 * Holds the MD5 digest of the typed password, not the password itself; it is set in
	 * onInputFinish just before OnlineWalletPay runs.
	 */
	String Pay_pwd;

	/**
	 * HANDLER_AGO shows the progress dialog; HANDLER_OVER hides it and processes whichever result
	 * operate names.
	 */
	private static final int HANDLER_AGO = 1;
	private static final int HANDLER_OVER = 2;

	BankListStyle1Adapter bankListAdapter;

	CreateOrderInfo onecardOrderInfo;

	private Dialog progressBar;
	ImageLoader mImageLoader;

	private IPOSUtils ipos;

	/**
	 * Public and static, and rebuilt each time the password popup opens.
	 */
	public static PayInfo payInfo = null;

	String[] qrFields = null;
	String Qr_org_id,Qr_org_name;
	String Device_no,Device_name,Mechant_name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.saoyisaopayactivity);
		// 将该Activity加入list
		MyApplication.myApplication.addrechargeactivity(this);
		ipos = new IPOSUtils(this);
		inputMethodManager = (InputMethodManager)getSystemService(SaoYiSaoPayActivity.INPUT_METHOD_SERVICE);
		x.view().inject(this);
		progressBar = CustomProgressDialog.createLoadingDialog(
				SaoYiSaoPayActivity.this, "正在提交支付...");
		mImageLoader = new ImageLoader(SaoYiSaoPayActivity.this);

		// '|' is escaped because split takes a regex. "A|B|C|D|E" gives five fields, but
		// "A|B|C|D|" gives four because trailing empty strings are dropped, so it is rejected.
		qrFields = getIntent().getStringExtra("result").split("\\|");
		try {
			if(qrFields!=null&&qrFields.length==5){
				Device_no = qrFields[0];
				Device_name = qrFields[1];
				Mechant_name = qrFields[2];
				Qr_org_id = qrFields[3];
				Qr_org_name = qrFields[4];
				shoukuanshanghu.setText(Mechant_name);
				danqianshebei.setText(Device_name);
			} else {
				ToathUtil.ToathShow(this,"二维码信息有误");
				// finish only asks for the screen to close, so the rest of onCreate still runs.
				finish();
			}
			} catch (Exception e) {
				ToathUtil.ToathShow(this,"二维码信息有误");
				finish();
			}

		MyApplication.myApplication.getOneCardInfo();
		// Org_id and User_id come from the application-wide user info and go into every request
		// below.
		Org_id = MyApplication.myApplication.getUserInfo().getOrg_id();
		User_id = MyApplication.myApplication.getUserInfo().getUser_id();
		PhoneNumber = AuthoSharePreference.getPHONE(this);

		back = (Button)findViewById(R.id.back);
		back.setOnClickListener(onClickListener);

		// Starting the load here means the list is usually ready by the time the user confirms an
		// amount.
		getBankList();


	}


	@ViewInject(R.id.amount)
	EditText amount;
	@ViewInject(R.id.shoukuanshanghu)
	TextView shoukuanshanghu;
	@ViewInject(R.id.danqianshebei)
	TextView danqianshebei;
	@Event(R.id.onsure_btn)
	private void onsure_btnClick(View v){
		inputMethodManager.hideSoftInputFromWindow(amount.getWindowToken(),
				0);

		Pay_amount = amount.getText().toString();

		// Only emptiness is checked, so text such as "0" passes through to the server.
		if (TextUtils.isEmpty(Pay_amount)) {
			ToathUtil.ToathShow(SaoYiSaoPayActivity.this, "请输入金额");
			return;
		}

		// Null and empty lists are both answered with a fresh background fetch. The fetch is
		// asynchronous, so the user has to tap again once it finishes.
		if (bankInfos != null) {
			if (bankInfos.size() > 0) {
				showPopupWindowBankLists();
			} else {
				ToathUtil.ToathShow(SaoYiSaoPayActivity.this, "支付通道未配置");
				getBankList();
			}
		} else {
			ToathUtil.ToathShow(SaoYiSaoPayActivity.this, "获取支付通道失败");
			getBankList();
			return;
		}
	}


	// 获取支付通道
	public void getBankList() {
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					// A timeout leaves the previous value in place, at first the empty list, so
					// the confirm button reports that no channel is configured.
					bankInfos = GetServiceData.getBankList(Org_id, Order_type);
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	// 在线钱包支付
	public void OnlineWalletPay() {
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					// The progress dialog is shown before the request; HANDLER_OVER is posted only
					// when the request returns without throwing.
					mUIHandler.sendEmptyMessage(HANDLER_AGO);
					operate = "OnlineWalletPay";
					// Order_no comes from the order reply handled in the app_onlinepay branch.
					normalInfo = GetServiceData.OnlineWalletPay(User_id, Org_id,
							Pay_amount, Order_no, Pay_pwd);
					mUIHandler.sendEmptyMessage(HANDLER_OVER);
				} catch (Exception e) {
					e.printStackTrace();
					// On failure HANDLER_OVER is never sent, so the dialog is dismissed here
					// directly.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (progressBar.isShowing()) {
								progressBar.dismiss();
							}
							ToathUtil.ToathShow(SaoYiSaoPayActivity.this, "连接超时,请检查网络是否正常！");
						}
					});
				}
			}
		}).start();

	}
	// 生成扫一扫订单

	public void createOnelineWalletPayQrOrder() {
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					mUIHandler.sendEmptyMessage(HANDLER_AGO);
					operate = "OnelineWalletPayQr";
					
		             // Pay_bank is the id of the channel tapped in the popup; the device and
		             // merchant values come from the QR fields.
		             onecardOrderInfo = GetServiceData
		                    .OnelineWalletPayQr(User_id, Org_id, Pay_amount,
		                            Pay_bank,Device_no,Device_name,Mechant_name,Qr_org_id);
					mUIHandler.sendEmptyMessage(HANDLER_OVER);
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (progressBar.isShowing()) {
								progressBar.dismiss();
							}
							ToathUtil.ToathShow(SaoYiSaoPayActivity.this, "连接超时,请检查网络是否正常！");
						}
					});
				}
			}
		}).start();

	}


	/**
	 * Shared by the back button and the popup's close button, so each case has to match one of
	 * those ids.
	 */
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.bankclose:
				popupWindowBankLists.dismiss();
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Kept as a field because the item listener created before it is assigned must reach it to
	 * dismiss the popup.
	 */
	PopupWindow popupWindowBankLists = null;
	// 选择支付通道
	private void showPopupWindowBankLists() {
		View view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.bank_pop_layout, null);

		Button bankclose = (Button) view.findViewById(R.id.bankclose);
		bankclose.setOnClickListener(onClickListener);

		ListView listView = (ListView) view.findViewById(R.id.listView);

		bankListAdapter = new BankListStyle1Adapter(SaoYiSaoPayActivity.this,
				bankInfos);

		listView.setAdapter(bankListAdapter);

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (popupWindowBankLists.isShowing()) {
					popupWindowBankLists.dismiss();// 关闭
				}

				// position indexes the same bankInfos list that was handed to the adapter.
				Pay_bank = bankInfos.get(position).getId();
				Pay_bankName = bankInfos.get(position).getName();
				bankiconurl = bankInfos.get(position).getPic_url();
				createOnelineWalletPayQrOrder();
				
				
			}
		});

		popupWindowBankLists = new PopupWindow(this);
		// A background drawable, together with outside-touchable and focusable, lets a touch
		// outside the popup dismiss it.
		popupWindowBankLists.setBackgroundDrawable(new BitmapDrawable());
		popupWindowBankLists.setTouchable(true);
		popupWindowBankLists.setOutsideTouchable(true);
		popupWindowBankLists.setFocusable(true);
		popupWindowBankLists.setContentView(view);
		popupWindowBankLists.setWidth(LayoutParams.MATCH_PARENT);
		popupWindowBankLists.setHeight(LayoutParams.MATCH_PARENT);
		popupWindowBankLists
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

		// This second call replaces the mode set just above, so ADJUST_RESIZE is the mode that
		// takes effect.
		popupWindowBankLists
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindowBankLists.setAnimationStyle(R.style.mystyle);
		popupWindowBankLists.showAtLocation(back, Gravity.BOTTOM,
				0, 0);

	}

	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A null intent does nothing. With RESULT_OK the home screen is told to refresh and the
		// success screen opens; otherwise the returned text is shown, or an empty toast if it is
		// missing.
		if (data != null) {
			String result = data.getStringExtra("result");
			if (TextUtils.isEmpty(result)) {
				result = "";
			}
			if (resultCode == RESULT_OK) {
				// 通知首页UI刷新
				Intent uiChangeIntent = new Intent("android.intent.action.uichange");
				sendBroadcast(uiChangeIntent);
				startActivity(new Intent(SaoYiSaoPayActivity.this,
						RechargeSuccessActivity.class));
			} else {
				Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
			}

		}
	}

	   // 输入支付密码
	   private void showPopupWindow() {
		   //初始化信息
		   payInfo = new PayInfo();
		   // Copies the chosen amount, channel and merchant details into the shared payInfo.
		   payInfo.setAmount(Pay_amount);
		   payInfo.setBankiconurl(bankiconurl);
		   payInfo.setMechant_name(Mechant_name);
		   payInfo.setDevice_name(Device_name);
		   payInfo.setPay_bankName(Pay_bankName);
		   
			PopEnterPassword popEnterPassword = new PopEnterPassword(SaoYiSaoPayActivity.this);
			popEnterPassword.setInputCallBack(new PopEnterPassword.InputCallBack() {
			@Override
			public void onInputFinish(String result) {
				// The password is hashed before any request is made; OnlineWalletPay then posts
				// its own HANDLER_OVER with operate set to "OnlineWalletPay".
				Pay_pwd = MD5.MD5(result);
				OnlineWalletPay();
				
			}
		});
			popEnterPassword.showAtLocation(back, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
         }

	
	/**
	 * Created on the main thread, so the dialog and navigation work below runs there even though
	 * worker threads send the messages.
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLER_AGO:
				if (!progressBar.isShowing()) {
					progressBar.show();
				}
				break;
			case HANDLER_OVER:
				if (progressBar.isShowing()) {
					progressBar.dismiss();
				}

				if (operate.equals("OnelineWalletPayQr")) {

					try {
						if (onecardOrderInfo != null) {
							String code = onecardOrderInfo.getErrorCode();
							String info = onecardOrderInfo.getErrorMessge();
							// An error code of "0" means the order was created; data then names
							// the payment route to take.
							if (code.equals("0")) {
								String data = onecardOrderInfo.getData();
								// The web route opens WebViewPayActivity with the URL returned in
								// the order reply.
								if (data.equals("url")) {
									Intent intent = new Intent(SaoYiSaoPayActivity.this,
											WebViewPayActivity.class);
									intent.putExtra("url",
											onecardOrderInfo.getMoreUrl()); // 传url
									intent.putExtra("name", "校e族"); // 传标题
									startActivity(intent);
								} else if (data.equals("app_ydpay")) {
									// 通过IPOS调起支付
									app_ydpay(onecardOrderInfo
											.getSession(), PhoneNumber, onecardOrderInfo
											.getMerchantId());
								} else if (data.equals("app_yzf")) {
									// 翼支付跳转。
								    YiZhiFuPay yiZhiFuPay = new YiZhiFuPay(SaoYiSaoPayActivity.this,
								    		onecardOrderInfo.getYzfParaInfo());
									yiZhiFuPay.gotoPay();

								} else if (data.equals("app_alipay")) {
									// 支付宝跳转
									AlipayPay pay=new AlipayPay(SaoYiSaoPayActivity.this);
									pay.pay(onecardOrderInfo);

								} else if (data.equals("app_ccbpay")) {
									// 建设银行跳转
									CCBPay ccbPay = new CCBPay(SaoYiSaoPayActivity.this);
									ccbPay.pay(onecardOrderInfo);
								} else if(data.equals("app_onlinepay"))
								{
									// For wallet payment the server's order number is stored
									// first, because OnlineWalletPay sends it along with the
									// hashed password.
									Order_no = onecardOrderInfo.getOrderDataInfo().getOrder_no();
									showPopupWindow();
									
								}
							} else {
								  // Any non-zero code opens the failure screen with the QR's
								  // organization name and the server message, then closes this
								  // screen.
								  Intent intent = new Intent(SaoYiSaoPayActivity.this, QrcodeFailtActivity.class);
									intent.putExtra("schoolname", Qr_org_name);
									intent.putExtra("message", info);
									intent.putExtra("from", "payfail");
									startActivity(intent);
								finish();

							}

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				// 在线钱包支付结果
				if (operate.equals("OnlineWalletPay")) {

					// A null reply leaves the user on this screen with only the dialog dismissed.
					if(normalInfo!=null){
						String code = normalInfo.getErrorCode();
						String Messge =  normalInfo.getErrorMessge();
						if(code.equals("0")){

							// 通知首页UI刷新
							sendBroadcast(new Intent("android.intent.action.uichange"));
							Intent intent = new Intent(SaoYiSaoPayActivity.this,
									QrcodeSuccessActivity.class);
							// Example: merchant "Shop" and device "Till2" give "Shop-Till2".
							intent.putExtra("place", Mechant_name+"-"+Device_name);
							intent.putExtra("trade_amount", Pay_amount);
							startActivity(intent);
							finish();
							
						}else{
							ToathUtil.ToathShow(SaoYiSaoPayActivity.this,
									Messge);
							
							  Intent intent = new Intent(SaoYiSaoPayActivity.this, QrcodeFailtActivity.class);
								intent.putExtra("schoolname", Qr_org_name);
								intent.putExtra("message", Messge);
								intent.putExtra("from", "payfail");
								startActivity(intent);
							finish();
						}
						
					}
					
					 
				}
				break;
			}
		}
	};

	private void app_ydpay(String orderNo, String phone, String merId) {

		try {

			// With session "S1", token "P" and merchant "M" this gives
			// <ORDERSESSIONS><SESSIONID>S1</SESSIONID><USRTOKEN>P</USRTOKEN><MERID>M</MERID></ORDERSESSIONS>;
			// values are inserted as-is.
			String paydata = "<ORDERSESSIONS><SESSIONID>"
					+ orderNo + "</SESSIONID><USRTOKEN>" + phone
					+ "</USRTOKEN><MERID>" + merId
					+ "</MERID></ORDERSESSIONS>";
			// The same number is matched as msg.what in handler, so the two must stay equal.
			ipos.iPay(paydata, 622890, handler);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	// IPOS支付结果处理
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String strRet;
			try {
				strRet = (String) msg.obj;
				System.out.println("strRet==============" + strRet);
				switch (msg.what) {
				case 622890:

					// Example: "INFO:[cancelled]" has "INFO:[" and every "]" removed, which leaves
					// "cancelled".
					if (strRet.startsWith("INFO")) {
						String withoutPrefix = strRet.replace("INFO:[", "");
						String message = withoutPrefix.replace("]", "")
								.toString();
						ToathUtil.ToathShow(SaoYiSaoPayActivity.this, message);
					} else if (strRet.startsWith("URL")) {

						// 通知首页UI刷新
						Intent uiChangeIntent = new Intent(
								"android.intent.action.uichange");
						sendBroadcast(uiChangeIntent);

						ToathUtil.ToathShow(SaoYiSaoPayActivity.this, "支付成功");
						startActivity(new Intent(SaoYiSaoPayActivity.this,
								RechargeSuccessActivity.class));

					} else {

						ToathUtil.ToathShow(SaoYiSaoPayActivity.this,
								"未知错误");
					}

					break;

				// Any other message code reports the payment as not completed.
				default:
					ToathUtil.ToathShow(SaoYiSaoPayActivity.this,
							"支付未完成");
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	};
	
	@Override
	protected void onDestroy() {
		// The IPOS helper is released before the activity's own teardown.
		ipos.onDestroy();
		super.onDestroy();
	}
}
