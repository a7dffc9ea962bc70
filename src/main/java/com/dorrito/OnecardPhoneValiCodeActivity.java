/*
 * Collects a phone number and verification code to enable one-card QR payment. The code button
 * starts MyThread, which fetches a result into the shared field normalInfo and sends messages to
 * mHandler; mHandler shows or dismisses the progress dialog and reacts to the result on the UI
 * thread. The next button validates both inputs and calls OnecardEnableQrPay, which does its own
 * request on a worker thread and posts results with runOnUiThread. The operate string must be set
 * before MyThread starts, because both the thread and the handler branch on it. After a code is
 * sent, TimeCount blocks the code button for 60 seconds.
 */
package com.dorrito;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.NormalInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.httpconnect.NetManager;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

import org.apache.http.conn.ConnectTimeoutException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * desc   : 一卡通 手机验证码
 */
public class OnecardPhoneValiCodeActivity extends BaseActivity {

	/**
	 * Filled by x.view().inject(this) in onCreate, which must run after setContentView so the
	 * views exist.
	 */
	@ViewInject(R.id.phone)
	EditText phoneET;
	@ViewInject(R.id.code)
	EditText codeET;

	Button back;

	private Dialog progressBar;
	private Button next_btn;

	private TextView user_agreement;
	/**
	 * Created in onCreate but started only when the handler sees a successful code send.
	 */
	private TimeCount time;

	private Button get_code_btn;

	/**
	 * Copied from the application's UserInfo in onCreate and sent with each request.
	 */
	String Org_id;
	String User_id;

	private String phone;
	private String Vali_code;
	private String account;

	/**
	 * Message codes for mHandler: HANDLER_AGO shows the dialog; HANDLER_OVER dismisses it and
	 * reads normalInfo.
	 */
	private final int HANDLER_AGO = 0;
	private final int HANDLER_OVER = 1;

	/**
	 * Read by MyThread and by mHandler to pick the request and the matching result handling.
	 */
	private String operate ="";


	/**
	 * Written by worker threads and read on the UI thread; MyThread resets it to null first, so a
	 * failed call leaves null and the handler then shows no toast.
	 */
	NormalInfo normalInfo = null;
	UserInfo userInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onecardsendvcode);
		x.view().inject(this);

		userInfo = MyApplication.myApplication.getUserInfo();
		Org_id = userInfo.getOrg_id();
		User_id = userInfo.getUser_id();

		// 60000 ms total with a 1000 ms interval, so onTick fires about once a second.
		time = new TimeCount(60000, 1000);

		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(clickListener);
		// Created once and reused; callers check isShowing before show or dismiss.
		progressBar = CustomProgressDialog.createLoadingDialog(this, "正在提交...");

		next_btn = (Button) findViewById(R.id.next_btn);
		next_btn.setOnClickListener(clickListener);

		get_code_btn = (Button) findViewById(R.id.get_code_btn);
		get_code_btn.setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.back:
					finish();
					break;
				case R.id.next_btn:
					// Phone is checked before code, so with both empty only the phone message
					// appears.
					phone = phoneET.getText().toString();
					Vali_code = codeET.getText().toString();

					if (phone==null||phone.equals("")) {
						ToathUtil.ToathShow(OnecardPhoneValiCodeActivity.this,
								"手机号不能为空！");
						phoneET.requestFocus();
					} else if (Vali_code==null||Vali_code.equals("")) {
						ToathUtil.ToathShow(OnecardPhoneValiCodeActivity.this,
								"验证码不能为空！");
						codeET.requestFocus();
					} else {
						OnecardEnableQrPay();
					}

					break;

				case R.id.get_code_btn:
					phone = phoneET.getText().toString();
					if (phone==null||phone.equals("")) {
						ToathUtil.ToathShow(OnecardPhoneValiCodeActivity.this,
								"手机号不能为空！");
						phoneET.requestFocus();
					} else {
						// Set before the thread starts because run() reads it right away.
						operate = "forgetPwdSendVCode";
						new MyThread().start();
					}
					break;

				default:
					break;
			}
		}
	};


	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLER_AGO:
					if (!progressBar.isShowing())
						progressBar.show();
					break;
				case HANDLER_OVER:

					if (progressBar.isShowing())
						progressBar.dismiss();
					// If normalInfo is null here, the dialog is dismissed and nothing else
					// happens.
					if (operate.equals("forgetPwdSendVCode")) {
						if (normalInfo != null) {
							try {
								String code = normalInfo.getErrorCode();
								String info = normalInfo.getErrorMessge();
								// An error code of "0" counts as success; any other code shows the
								// server's message. A null code throws inside the try and falls to
								// the catch below.
								if (code.equals("0")) {
									ToathUtil.ToathShow(OnecardPhoneValiCodeActivity.this,
											"验证码已经发送到" + phone + "上了");
									time.start();
								} else {
									ToathUtil.ToathShow(OnecardPhoneValiCodeActivity.this,
											info);
								}
							} catch (Exception e) {
								e.printStackTrace();
								// When NetManager.state equals "10000", the timeout message is
								// shown instead of the generic failure.
								if (NetManager.state.equals("10000")) {
									ToathUtil.ToathShow(OnecardPhoneValiCodeActivity.this,
											"连接超时,请检查网络是否正常！");
								} else {
									ToathUtil.ToathShow(OnecardPhoneValiCodeActivity.this,
											"获取验证码失败！");
								}
							}
						}
					} else if (operate.equals("ValiCodeCheck")) {
						if (normalInfo != null) {
							try {
								String code = normalInfo.getErrorCode();
								String info = normalInfo.getErrorMessge();
								// On success, passes account to ForgetPasswordChangePswActivity
								// and closes this screen.
								if (code.equals("0")) {
									ToathUtil.ToathShow(OnecardPhoneValiCodeActivity.this,
											"验证成功");

									Intent intent = new Intent(OnecardPhoneValiCodeActivity.this,
											ForgetPasswordChangePswActivity.class);
									intent.putExtra("account",account);
									startActivity(intent);
									finish();

								} else {
									ToathUtil.ToathShow(OnecardPhoneValiCodeActivity.this,
											info);
								}
							} catch (Exception e) {
								e.printStackTrace();
								if (NetManager.state.equals("10000")) {
									ToathUtil.ToathShow(OnecardPhoneValiCodeActivity.this,
											"连接超时,请检查网络是否正常！");
								} else {
									ToathUtil.ToathShow(OnecardPhoneValiCodeActivity.this,
											"获取验证码失败！");
								}
							}
						}
					}
					break;
			}
		}
	};

	private class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			// Sent before the blocking call, so the dialog is up while the request runs.
			mHandler.sendEmptyMessage(HANDLER_AGO);
			normalInfo = null;
			if (operate.equals("forgetPwdSendVCode")) {
				try {

					// Exceptions are swallowed here; normalInfo stays null and the handler treats
					// it as no result.
					normalInfo = GetServiceData.OnecardPhoneValiCode(phone, User_id, Org_id);
				} catch (Exception e) {
				}
				// Sent whether the call succeeded or threw, so the dialog is always dismissed.
				mHandler.sendEmptyMessage(HANDLER_OVER);
			} else if (operate.equals("ValiCodeCheck")) {
				try {
					normalInfo = GetServiceData.ForgetPwdVerifyVCode(account, "1", phone, Vali_code);
				} catch (Exception e) {
				}
				mHandler.sendEmptyMessage(HANDLER_OVER);
			}
		}
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() { // 计时完毕时触发
			// Restores the button after the 60 seconds run out.
			get_code_btn.setText("重新获取");
			get_code_btn.setClickable(true); // 重新获得点击
		}

		@Override
		public void onTick(long millisUntilFinished) { // 计时过程显示
			get_code_btn.setClickable(false);
			// Integer division drops the remainder: 45300 ms left gives "45s后重新获取".
			get_code_btn.setText(millisUntilFinished / 1000 + "s" + "后重新获取");
		}
	}

	/**
	 * desc   : 其他方式验证
	 */
	public void OtherTypeValid(View v) {
		// Starts the other activity without finishing this one, so going back returns here.
		Intent intent = new Intent(this, ForgetPasswordOtherTypeActivity.class);
		startActivity(intent);
	}


	/**
	 * desc   : 开通一卡通二维码支付
	 */
	public void OnecardEnableQrPay() {
		// Shown on the UI thread before the worker starts.
		if (!progressBar.isShowing())
			progressBar.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					// Runs on a worker thread. The result is stored in the shared field
					// normalInfo, then all UI work is posted back with runOnUiThread. Only
					// ConnectTimeoutException is caught; on a timeout the dialog is dismissed and
					// the timeout message shown.
					normalInfo = GetServiceData.OnecardEnableQrPay(phone, User_id, Org_id,Vali_code,"0");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (progressBar.isShowing()) {
								progressBar.dismiss();
							}
							if (normalInfo != null) {

								// Code "0" marks Qr_pay as "1" on the shared UserInfo and closes
								// the screen. Code "6" shows the message and opens
								// OnecardPhoneBindActivity for a result with request code 20. Code
								// "7" hands the code and phone to SchoolcardChangePayPsw2Activity
								// and closes. Any other code shows the server message.
								if(normalInfo.getErrorCode().equals("0")){
									userInfo.setQr_pay("1");
									ToathUtil.ToathShow(OnecardPhoneValiCodeActivity.this,"开通成功");
									finish();

								}else if(normalInfo.getErrorCode().equals("6")) {
									ToathUtil.ToathShow(OnecardPhoneValiCodeActivity.this,normalInfo.getErrorMessge());
									Intent intent = new Intent(OnecardPhoneValiCodeActivity.this,OnecardPhoneBindActivity.class);
									startActivityForResult(intent,20);
								}else if(normalInfo.getErrorCode().equals("7")){
									Intent intent = new Intent(OnecardPhoneValiCodeActivity.this,SchoolcardChangePayPsw2Activity.class);
									intent.putExtra("Vali_code",Vali_code);
									intent.putExtra("Phone_number",phone);
									startActivity(intent);
									finish();
								}else{
									ToathUtil.ToathShow(OnecardPhoneValiCodeActivity.this,normalInfo.getErrorMessge());
								}
							}
						}
					});

				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (progressBar.isShowing()) {
								progressBar.dismiss();
							}
							ToathUtil.ToathShow(OnecardPhoneValiCodeActivity.this, "连接超时,请检查网络是否正常！");
						}
					});
				}
			}
		}).start();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
