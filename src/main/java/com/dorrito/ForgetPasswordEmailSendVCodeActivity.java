/*
 * First step of email-based password recovery: the user enters an account and a security email,
 * asks for a verification code, then submits that code. get_code_btn and next_btn check their
 * inputs on the UI thread and start a MyThread that calls GetServiceData off it. mHandler, on the
 * UI thread, shows and hides the loading dialog and branches on the operate that thread captured.
 * A sent code starts a 60-second countdown that locks get_code_btn. A verified code opens
 * ForgetPasswordChangePswActivity with the account and closes this screen.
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

import com.dorrito.bean.NormalInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.httpconnect.NetManager;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ForgetPasswordEmailSendVCodeActivity extends BaseActivity {

	/**
	 * Created once in onCreate and started only when the server confirms a code was sent.
	 */
	private TimeCount time;

	@ViewInject(R.id.account)
	EditText accountET;
	Button back;

	private String account;
	private String phone;
	private Button get_code_btn;

	@ViewInject(R.id.phone)
	EditText phoneET;

	@ViewInject(R.id.code)
	EditText codeET;
	private String code;

	private Button next_btn;
	private TextView user_agreement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpasswordsendvcode);
		// Fills the @ViewInject fields from the layout just set. It must follow setContentView and
		// come before phoneET.setHint, or those fields are still null.
		x.view().inject(this);

		// Runs 60000 ms in 1000 ms steps; for example, a tick at 59400 ms left shows 59400 / 1000
		// = "59s后重新获取".
		time = new TimeCount(60000, 1000);

		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(clickListener);
		progressBar = CustomProgressDialog.createLoadingDialog(this, "正在提交...");
		// The phone field and the phone variable hold the email address throughout this screen.
		phoneET.setHint("请输入安全邮箱");
		next_btn = (Button) findViewById(R.id.next_btn);
		next_btn.setOnClickListener(clickListener);
		get_code_btn = (Button) findViewById(R.id.get_code_btn);
		get_code_btn.setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.get_code_btn:
				account = accountET.getText().toString();
				phone = phoneET.getText().toString();
				if (account == null || account.equals("")) {
					ToathUtil.ToathShow(ForgetPasswordEmailSendVCodeActivity.this,
							"账号不能为空！");
					accountET.requestFocus();
				} else {
					if (phone == null || phone.equals("")) {
						ToathUtil.ToathShow(
								ForgetPasswordEmailSendVCodeActivity.this, "手机号不能为空！");
						phoneET.requestFocus();
					} else {
						// operate selects which request MyThread makes and how HANDLER_OVER is
						// read. Each thread keeps its own copy, so a second tap before the first
						// reply returns changes neither.
						operate = "forgetPwdSendVCode";
						MyThread thread = new MyThread();
						thread.start();
					}
				}
				break;
			case R.id.next_btn:
				// All three fields are re-read at tap time, so the account and email sent for
				// checking are whatever the fields hold now, not those used to request the code.
				account = accountET.getText().toString();
				phone = phoneET.getText().toString();
				code = codeET.getText().toString();
				if (account == null || account.equals("")) {
					ToathUtil.ToathShow(ForgetPasswordEmailSendVCodeActivity.this,
							"账号不能为空！");
					accountET.requestFocus();
					
				} else {
					
					if (phone == null || phone.equals("")) {
						ToathUtil.ToathShow(
								ForgetPasswordEmailSendVCodeActivity.this, "手机号不能为空！");
						phoneET.requestFocus();
					} else {
						if (code == null || code.equals("")) {
							ToathUtil.ToathShow(
									ForgetPasswordEmailSendVCodeActivity.this,
									"验证码不能为空！");
							codeET.requestFocus();
						} else {
							// Set just before the thread is built, because MyThread copies operate
							// in its field initializer.
							operate = "ValiCodeCheck";
							MyThread thread = new MyThread();
							thread.start();
						}
					}
					break;
				}
				break;
			case R.id.back:
				ForgetPasswordEmailSendVCodeActivity.this.finish();
				break;

			}
		}
	};

	private final int HANDLER_AGO = 0;
	private final int HANDLER_OVER = 1;
	private Dialog progressBar;
	private String operate = "";
	NormalInfo normalInfo = null;

	private class MyThread extends Thread {
		// This request's own operate and result, handed to mHandler with HANDLER_OVER.
		private final String operate = ForgetPasswordEmailSendVCodeActivity.this.operate;
		private NormalInfo normalInfo;

		@Override
		public void run() {
			super.run();
			// If another request already put the dialog up, the handler leaves it showing.
			mHandler.sendEmptyMessage(HANDLER_AGO);
			if (operate.equals("forgetPwdSendVCode")) {
				try {
					// The email is passed first and the account second; any Exception leaves this
					// thread's normalInfo null.
					normalInfo = GetServiceData.ForgetPwdEmailValiCode(phone,account);
				} catch (Exception e) {
				}
				// Sent regardless of the outcome so the dialog is dismissed. A failed request
				// hands over a null normalInfo.
				mHandler.obtainMessage(HANDLER_OVER, this).sendToTarget();
			} else if (operate.equals("ValiCodeCheck")) {
				try {
					// The literal "2" is passed unchanged. account, phone and code are read from
					// the activity fields when run() gets here, not when the thread was built.
					normalInfo = GetServiceData.ForgetPwdVerifyVCode(account,
							"2", phone, code);
				} catch (Exception e) {
				}
				mHandler.obtainMessage(HANDLER_OVER, this).sendToTarget();
			}
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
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
				// The reply's own operate and result replace the activity fields, so a request
				// still running elsewhere cannot cause this reply to be read as the other kind.
				operate = ((MyThread) msg.obj).operate;
				normalInfo = ((MyThread) msg.obj).normalInfo;
				if (operate.equals("forgetPwdSendVCode")) {
					if (normalInfo != null) {
						try {
							String code = normalInfo.getErrorCode();
							String info = normalInfo.getErrorMessge();
							if (code.equals("0")) {
								ToathUtil.ToathShow(
										ForgetPasswordEmailSendVCodeActivity.this,
										"验证码已经发送到" + phone + "上了");
								// The countdown starts only on code "0"; a failed send leaves
								// get_code_btn clickable for another try.
								time.start();
							} else {
								ToathUtil.ToathShow(
										ForgetPasswordEmailSendVCodeActivity.this,
										info);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Reached when reading the reply throws, for example on a null error
							// code; NetManager.state chooses which of the two messages is shown.
							if (NetManager.state.equals("10000")) {
								ToathUtil.ToathShow(
										ForgetPasswordEmailSendVCodeActivity.this,
										"连接超时,请检查网络是否正常！");
							} else {
								ToathUtil.ToathShow(
										ForgetPasswordEmailSendVCodeActivity.this,
										"获取验证码失败！");
							}
						}
					}
				} else if (operate.equals("ValiCodeCheck")) {
					if (normalInfo != null) {
						try {
							String code = normalInfo.getErrorCode();
							String info = normalInfo.getErrorMessge();
							if (code.equals("0")) {
								ToathUtil.ToathShow(
										ForgetPasswordEmailSendVCodeActivity.this,
										"验证成功");
								Intent intent = new Intent(
										ForgetPasswordEmailSendVCodeActivity.this,
										ForgetPasswordChangePswActivity.class);
								// The next screen shows this account read-only and sends it with
								// the new password.
								intent.putExtra("account", account);
								startActivity(intent);
								// Closing this screen means going back from the password screen
								// skips the code step.
								ForgetPasswordEmailSendVCodeActivity.this.finish();
							} else {
								ToathUtil.ToathShow(
										ForgetPasswordEmailSendVCodeActivity.this,
										info);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (NetManager.state.equals("10000")) {
								ToathUtil.ToathShow(
										ForgetPasswordEmailSendVCodeActivity.this,
										"连接超时,请检查网络是否正常！");
							} else {
								ToathUtil.ToathShow(
										ForgetPasswordEmailSendVCodeActivity.this,
										"获取验证码失败！");
							}
						}
					}
				}
				break;
			}
		}
	};

	/***
	 * 其他验证方式
	 * 
	 * @param view
	 */
	public void OtherTypeValid(View view) {
		// This screen is not finished, so going back returns here.
		Intent intent = new Intent(this, ForgetPasswordOtherTypeActivity.class);
		startActivity(intent);

	}

	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Unlocks the button for a new request once the full 60 seconds have run.
			get_code_btn.setText("重新获取");
			get_code_btn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// The button is locked on every tick and unlocked only in onFinish.
			get_code_btn.setClickable(false);
			get_code_btn.setText(millisUntilFinished / 1000 + "s后重新获取");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
