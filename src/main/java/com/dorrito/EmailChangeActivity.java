/*
 * Lets the user ask for a verification code for an email address and then submit that code to
 * change the account's email. Tapping the code button checks the address, starts MyThread to ask
 * the server to send a code, and starts a 60-second countdown on the button. Tapping the confirm
 * button checks both fields and calls ChangeEmail. Both background paths post HANDLER_AGO to show
 * the loading dialog and HANDLER_OVER to hide it. The shared operate field tells the handler which
 * request just finished.
 */
package com.dorrito;

import android.app.Dialog;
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
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.util.HelpUtils;
import com.dorrito.util.InterfaceUtil;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

public class EmailChangeActivity extends BaseActivity {
	Button back;
	private Dialog progressBar;
	private final int HANDLER_AGO = 0;
	private final int HANDLER_OVER = 1;
	/**
	 * Names the request in flight. "updateEmailSendVCode" makes HANDLER_OVER report normalInfo,
	 * while "changeEmail" makes it only hide the dialog, because ChangeEmail reports through its
	 * own callback.
	 */
	private String operate = "";
	private String email, vcode;
	private EditText emailET, emailcodeET;
	private Button sure_btn;
	private Button getcode_btn;
	private TextView getcodetxt;
	private TimeCount time;
	/**
	 * Written by MyThread from the server reply and read on the main thread by mHandler after
	 * HANDLER_OVER.
	 */
	NormalInfo normalInfo = null;
	UserInfo userInfo = null;
	String User_id, Org_id;
	private String account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.emailchange);
		userInfo = MyApplication.myApplication.getUserInfo();
		// User_id is sent with the change request in ChangeEmail.
		User_id = userInfo.getUser_id();
		Org_id = userInfo.getOrg_id();
		// Prefills the field with the address passed by EmailChangeSendCodeActivity under the
		// "email" extra.
		email = getIntent().getStringExtra("email");
		// 返回按钮
		back = (Button) this.findViewById(R.id.back);
		back.setOnClickListener(this.clickListener);

		progressBar = CustomProgressDialog.createLoadingDialog(this, "");
		// Gives 60000 ms in total with a tick every 1000 ms, so the button stays disabled for
		// about a minute after each code request.
		time = new TimeCount(60000, 1000);

		emailcodeET = (EditText) this.findViewById(R.id.emailcode);
		emailET = (EditText) this.findViewById(R.id.email);
		emailET.setText(email);
		getcode_btn = (Button) this.findViewById(R.id.getcode_btn);
		getcode_btn.setOnClickListener(this.clickListener);
		sure_btn = (Button) this.findViewById(R.id.sure_btn);
		sure_btn.setOnClickListener(this.clickListener);

	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			// 返回按钮
			case R.id.back:
				finish();
				break;
			case R.id.sure_btn:
				// Both fields are read again at tap time, so edits made after the prefill are the
				// values sent.
				email = emailET.getText().toString();
				vcode = emailcodeET.getText().toString();
				if (email != null && !email.equals("")) {
					// The format check comes before the code check, and break leaves the switch so
					// nothing is sent.
					if(!HelpUtils.isEmail(email)){
						ToathUtil.ToathShow(EmailChangeActivity.this, "邮箱格式不正确！");
						emailET.requestFocus();
						break;
					}
					if (vcode != null && !vcode.equals("")) {
						// Set before ChangeEmail so that its HANDLER_OVER is not treated as a
						// code-send reply.
						operate = "changeEmail";
						ChangeEmail();
					} else {
						ToathUtil.ToathShow(EmailChangeActivity.this, "");
						emailcodeET.requestFocus();
					}
				} else {
					ToathUtil.ToathShow(EmailChangeActivity.this, "");
					emailET.requestFocus();
				}
				break;
			case R.id.getcode_btn:
				email = emailET.getText().toString();
				if (email != null && !email.equals("")) {
					if(!HelpUtils.isEmail(email)){
						ToathUtil.ToathShow(EmailChangeActivity.this, "邮箱格式不正确！");
						emailET.requestFocus();
						break;
					}
					// Must be set before the thread starts, because run() reads it to decide
					// whether to send.
					operate = "updateEmailSendVCode";
					new MyThread().start();
					// The countdown starts at once, whatever the server later answers.
					time.start();
				} else {
					ToathUtil.ToathShow(EmailChangeActivity.this, "");
					emailET.requestFocus();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 处理各种消息返回
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_AGO:
				// Checking isShowing keeps repeated HANDLER_AGO messages from showing the dialog
				// twice.
				if (!progressBar.isShowing())
					progressBar.show();
				break;
			case HANDLER_OVER:
				if (progressBar.isShowing())
					progressBar.dismiss();
				if (operate.equals("updateEmailSendVCode")) {
					if (normalInfo != null) {
						try {
							String code = normalInfo.getErrorCode();
							String info = normalInfo.getErrorMessge();
							// A code of "0" means the code was sent. Any other value shows the
							// server's own message. The try catches a reply whose fields are null.
							if (code.equals("0")) {
								ToathUtil.ToathShow(EmailChangeActivity.this,
										"验证码已经发送到" + email + "");
							} else {
								ToathUtil.ToathShow(EmailChangeActivity.this, info);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/** 发送给后台信息线程 */
	private class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			if (operate.equals("updateEmailSendVCode")) {
				try {
					// UI work is posted to the main-thread handler because this runs on a worker
					// thread.
					mHandler.sendEmptyMessage(HANDLER_AGO);
					account = AuthoSharePreference.getAccount(EmailChangeActivity.this);
					// Cleared before the call, so if the request throws, normalInfo stays null and
					// the handler shows nothing rather than an earlier reply.
					normalInfo = null;
					normalInfo = GetServiceData.UpdateEmailSendVCode(email, account);
					mHandler.sendEmptyMessage(HANDLER_OVER);
				} catch (Exception e) {
					// The dialog is still dismissed when the request throws.
					mHandler.sendEmptyMessage(HANDLER_OVER);
				}
			}
		}
	}

	/** 获取验证码倒计时 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			getcode_btn.setText("");
			// After the countdown ends, the button can request a code again.
			getcode_btn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			getcode_btn.setClickable(false);
			// Whole seconds left are shown; for example, 45300 ms left shows "45".
			getcode_btn.setText(millisUntilFinished / 1000 + "");
		}
	}

	/**
	 * Shows the loading dialog on the caller's thread. A worker then reads the stored password and
	 * sends User_id, vcode, email and password to the server, and the result comes back through
	 * the callback.
	 */
	public void ChangeEmail() {
		mHandler.sendEmptyMessage(HANDLER_AGO);
		new Thread(new Runnable() {
			public void run() {
				try {
					String Pwd = AuthoSharePreference
							.getPASSWORD(EmailChangeActivity.this);
					GetServiceData.ChangeEmail(User_id, vcode, email, Pwd,
							new InterfaceUtil.CallBackListener() {
								@Override
								public void finish(final boolean isSuccess,
										final String message) {
									// Whatever thread calls the callback, the toast and finish()
									// are run on the UI thread.
									runOnUiThread(new Runnable() {
										public void run() {
											mHandler.sendEmptyMessage(HANDLER_OVER);
											ToathUtil.ToathShow(
													EmailChangeActivity.this,
													message);
											// On success, the new address is saved to preferences,
											// which EmailChangeSendCodeActivity reads as the
											// current email, and then this screen closes.
											if (isSuccess) {
												AuthoSharePreference.putEMAIL(EmailChangeActivity.this, email);
												EmailChangeActivity.this.finish();
											}
										}
									});
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
					// Failures thrown by the call itself hide the dialog and show the
					// network-timeout message.
					runOnUiThread(new Runnable() {
						public void run() {
							mHandler.sendEmptyMessage(HANDLER_OVER);
							ToathUtil.ToathShow(EmailChangeActivity.this, "连接超时,请检查网络是否正常！");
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
