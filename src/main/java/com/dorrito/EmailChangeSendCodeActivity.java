/*
 * Shows the saved email and asks the server to send a verification code to a new address the user
 * types in. The bind button checks the address, sets operate and starts MyThread. MyThread posts
 * HANDLER_AGO, calls the server and then posts HANDLER_OVER. The handler reads the reply from
 * normalInfo on the main thread. When the code is sent, it opens EmailChangeActivity with the new
 * address and closes this screen.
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
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.util.HelpUtils;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

public class EmailChangeSendCodeActivity extends BaseActivity {
	Button back;
	private Dialog progressBar;
	private final int HANDLER_AGO = 0;
	private final int HANDLER_OVER = 1;
	/**
	 * MyThread and the handler act only when this equals "updateEmailSendVCode", which the bind
	 * button sets before starting the thread.
	 */
	private String operate = "";
	private String email;
	private EditText currentemailET, emailET;
	private Button bind_btn;
	private TextView buttonVerificationCode;
	/**
	 * Filled by MyThread and read by mHandler after HANDLER_OVER.
	 */
	NormalInfo normalInfo = null;
	private String account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.emailchangesendcode);
		// 返回按钮
		back = (Button) this.findViewById(R.id.back);
		back.setOnClickListener(this.clickListener);

		progressBar = CustomProgressDialog.createLoadingDialog(this, "\ufffd\ufffd\ufffd\ufffd\ufffd\u1f7b...");
		currentemailET = (EditText) this.findViewById(R.id.currentemail);
		// The current address comes from preferences, which EmailChangeActivity updates after a
		// successful change.
		currentemailET.setText(AuthoSharePreference.getEMAIL(this));
		emailET = (EditText) this.findViewById(R.id.email);

		bind_btn = (Button) this.findViewById(R.id.bind_btn);
		bind_btn.setOnClickListener(this.clickListener);

	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			// 返回按钮
			case R.id.back:
				finish();
				break;
			case R.id.bind_btn:
				email = emailET.getText().toString();
				if (email != null && !email.equals("")) {
					// An invalid address stops here with a toast, and no request is made.
					if(!HelpUtils.isEmail(email)){
						ToathUtil.ToathShow(EmailChangeSendCodeActivity.this, "");
						emailET.requestFocus();
						break;
					}
					operate = "updateEmailSendVCode";
					new MyThread().start();
				} else {
					ToathUtil.ToathShow(EmailChangeSendCodeActivity.this, "");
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
							// On "0", the new address is passed as the "email" extra that
							// EmailChangeActivity prefills. finish() removes this screen, so going
							// back from the next screen skips it.
							if (code.equals("0")) {
								ToathUtil.ToathShow(
										EmailChangeSendCodeActivity.this, info);
								Intent intent = new Intent(
										EmailChangeSendCodeActivity.this,
										EmailChangeActivity.class);
								intent.putExtra("email", email);
								startActivity(intent);
								finish();
							} else {
								ToathUtil.ToathShow(
										EmailChangeSendCodeActivity.this, info);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// If reading the reply throws, the shown message is chosen by
							// comparing NetManager.state with "10000".
							if (NetManager.state.equals("10000")) {
								ToathUtil
										.ToathShow(
												EmailChangeSendCodeActivity.this,
												"");
							} else {
								ToathUtil
										.ToathShow(
												EmailChangeSendCodeActivity.this,
												"");
							}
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
			// The dialog is shown before the operate check, so it appears even if no request is
			// made.
			mHandler.sendEmptyMessage(HANDLER_AGO);
			if (operate.equals("updateEmailSendVCode")) {
				try {
					account = AuthoSharePreference
							.getAccount(EmailChangeSendCodeActivity.this);
					normalInfo = GetServiceData.UpdateEmailSendVCode(
							email, account);
				} catch (Exception e) {

				}
			}
			// Posted after the try/catch, so the dialog is dismissed even when the request throws
			// and the empty catch swallows the error.
			mHandler.sendEmptyMessage(HANDLER_OVER);

		}
	}

	/** 获取验证码倒计时 */
	class TimeCount extends CountDownTimer {
		/**
		 * Takes the total duration and the tick interval in milliseconds and passes them to
		 * CountDownTimer.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			buttonVerificationCode.setText("");
			buttonVerificationCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Disables the view while counting and shows whole seconds left; for example, 12900 ms
			// shows "12".
			buttonVerificationCode.setClickable(false);
			buttonVerificationCode.setText(millisUntilFinished / 1000 + "");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
