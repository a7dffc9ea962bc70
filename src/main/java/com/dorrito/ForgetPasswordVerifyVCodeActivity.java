/*
 * Checks a verification code for a password reset. The account and email arrive as intent extras
 * and are shown read-only. Next checks the account, email and code fields, then starts MyThread,
 * which posts HANDLER_AGO and, while operate is "forgetPwdVerifyVCode", HANDLER_OVER to mHandler.
 * mHandler shows or dismisses the loading dialog and reads normalInfo. Error code "0" opens the
 * change-password screen with the account, and any other code shows the server message.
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
import com.dorrito.httpconnect.NetManager;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

public class ForgetPasswordVerifyVCodeActivity extends BaseActivity {
	private final int HANDLER_AGO = 0;// 开始执行异步操作
	private final int HANDLER_OVER = 1;// 执行异步操作结束
	private Dialog progressBar;

	private EditText accountET, emailET, VerifyCodeET;
	private String account, email, VerifyCode;
	private TextView user_agreement;
	Button back; // 返回
	/**
	 * Set to "forgetPwdVerifyVCode" just before MyThread starts; both the thread and the handler
	 * compare against it.
	 */
	private String operate = "";
	private Button next_btn;
	/**
	 * Read by mHandler on HANDLER_OVER; while it is null, the handler only dismisses the dialog.
	 */
	NormalInfo normalInfo = null;
	private TextView buttonVerificationCode;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.forgetpasswordverifyvcode);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(clickListener);

		// One dialog is created here and reused for every request.
		progressBar = CustomProgressDialog.createLoadingDialog(this, "\ufffd\ufffd\ufffd\ufffd\ufffd\u1f7b...");
		// getStringExtra returns null when an extra is missing. The field then shows empty text,
		// and Next stops at the matching empty check.
		account = getIntent().getStringExtra("account");
		email = getIntent().getStringExtra("email");

		accountET = (EditText) findViewById(R.id.account);
		accountET.setText(account);
		// Disabled so these values cannot be edited; Next still reads them back from the fields.
		accountET.setEnabled(false);
		emailET = (EditText) findViewById(R.id.email);
		emailET.setText(email);
		emailET.setEnabled(false);

		VerifyCodeET = (EditText) findViewById(R.id.VerifyCode);
		next_btn = (Button) findViewById(R.id.next_btn);
		next_btn.setOnClickListener(clickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Sends HANDLER_AGO and then, for the matching operation, HANDLER_OVER; mHandler queues them
	 * in that order.
	 */
	private class MyThread extends Thread {

		public void run() {
			super.run();
			mHandler.sendEmptyMessage(HANDLER_AGO);
			if (operate.equals("forgetPwdVerifyVCode")) {
				mHandler.sendEmptyMessage(HANDLER_OVER);
			}
		}
	}

	/** 处理线程消息 */
	private Handler mHandler = new Handler() {
		// Runs on the main thread, where the Handler was created, so it can update the dialog and
		// start activities.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_AGO:// 开始执行异步线程操作
				if (!progressBar.isShowing()) {
					progressBar.show();
				}
				break;
			case HANDLER_OVER: {// 执行任务线程操作结束
				if (progressBar.isShowing()) { // 关闭提示框
					progressBar.dismiss();
				}

				if (operate.equals("forgetPwdVerifyVCode")) {
					if (normalInfo != null) {
						try {
							String code = normalInfo.getErrorCode();
							String info = normalInfo.getErrorMessge();
							// On success, this screen stays on the back stack because no finish()
							// follows startActivity.
							if (code.equals("0")) {
								ToathUtil.ToathShow(
										ForgetPasswordVerifyVCodeActivity.this, info);
								Intent intent = new Intent(ForgetPasswordVerifyVCodeActivity.this,
										ForgetPasswordChangePswActivity.class);
								intent.putExtra("account", account);
								startActivity(intent);
							} else {
								ToathUtil.ToathShow(
										ForgetPasswordVerifyVCodeActivity.this, info);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (NetManager.state.equals("10000")) {
								ToathUtil.ToathShow(
										ForgetPasswordVerifyVCodeActivity.this, "");
							} else {
								ToathUtil.ToathShow(
										ForgetPasswordVerifyVCodeActivity.this, "");
							}
						}
					}

				}

			}
				break;
			}
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.next_btn:

				account = accountET.getText().toString();
				email = emailET.getText().toString();
				VerifyCode = VerifyCodeET.getText().toString();
				// The first empty field shows a toast and gets focus, and no request starts; all
				// three must be filled.
				if ((account == null) || (account.equals(""))) {
					ToathUtil.ToathShow(ForgetPasswordVerifyVCodeActivity.this,
							"");
					accountET.requestFocus();
				} else if (email == null || email.equals("")) {
					ToathUtil.ToathShow(ForgetPasswordVerifyVCodeActivity.this,
							"");
					emailET.requestFocus();
				} else if (VerifyCode == null || VerifyCode.equals("")) {
					ToathUtil.ToathShow(ForgetPasswordVerifyVCodeActivity.this,
							"");
					VerifyCodeET.requestFocus();
				} else {
					operate = "forgetPwdVerifyVCode";
					new MyThread().start();

				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Counts down on the code button. Each tick disables it and shows whole seconds left, e.g.
	 * 4200 ms gives "4", and the end clears the text and re-enables it.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			buttonVerificationCode.setText("");
			buttonVerificationCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			buttonVerificationCode.setClickable(false);
			buttonVerificationCode.setText(millisUntilFinished / 1000 + "");

		}
	}
}
