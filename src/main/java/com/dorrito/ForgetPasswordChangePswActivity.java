/*
 * Final step of password recovery: it shows the account passed in the "account" intent extra as
 * read-only, and lets the user type a new password and confirm it, each field with a checkbox that
 * reveals or masks it. Tapping next_btn checks the entries on the UI thread. MyThread then calls
 * GetServiceData.ForgetPwd off that thread, and mHandler, back on the UI thread, shows and hides
 * the loading dialog and reports the reply. The listener, thread and handler share account, psw,
 * operate and normalInfo as activity fields, so these must be set before the thread starts.
 */
package com.dorrito;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrito.bean.NormalInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.util.PatternUtils;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

public class ForgetPasswordChangePswActivity extends BaseActivity {

	Button back;
	private TextView buttonVerificationCode;

	private EditText accountET;
	private String account;
	private EditText passwordET;
	private EditText confirmPasswordET;
	private Button registerBtn;
	CheckBox checkBox1, checkBox2;
	private TextView user_agreement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpasswordchangepsw);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(clickListener);
		// Built once here because mHandler shows and dismisses this same dialog for every request
		// and assumes it is non-null.
		progressBar = CustomProgressDialog.createLoadingDialog(this, "正在提交...");
		account = getIntent().getStringExtra("account");
		accountET = (EditText) findViewById(R.id.account);
		accountET.setText(account);
		// Disabled so the account re-read on submit stays the value from the extra.
		accountET.setEnabled(false);
		passwordET = (EditText) findViewById(R.id.password);
		confirmPasswordET = (EditText) findViewById(R.id.confirm_password);
		registerBtn = (Button) findViewById(R.id.next_btn);
		registerBtn.setOnClickListener(clickListener);
		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// HideReturnsTransformationMethod shows the text as typed, and
				// PasswordTransformationMethod masks it again; each checkbox changes only its own
				// field.
				if (isChecked) {
					passwordET
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				} else {
					passwordET
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
				}
			}
		});
		checkBox2 = (CheckBox) findViewById(R.id.checkBox2);
		checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					confirmPasswordET
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				} else {
					confirmPasswordET
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
				}
			}
		});
		
	}

	private String psw;

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.next_btn:
				account = accountET.getText().toString();
				psw = passwordET.getText().toString();
				String confirm_psw = confirmPasswordET.getText().toString();
				if (account == null || account.equals("")) {
					ToathUtil.ToathShow(ForgetPasswordChangePswActivity.this,
							"账号不能为空！");
				} else {
					// Checks stop at the first failure and move focus to the field at fault, in
					// this order: empty password, fewer than 6 characters (so "abc12" fails before
					// PatternUtils.Matcher runs), pattern, empty confirmation, mismatch.
					if (psw == null || psw.equals("")) {
						ToathUtil.ToathShow(
								ForgetPasswordChangePswActivity.this, "密码不能为空！");
						passwordET.requestFocus();
					} else if(psw.length()<6){
						ToathUtil.ToathShow(ForgetPasswordChangePswActivity.this,
								"密码不能小于6位！");
						passwordET.requestFocus();
					}else if(!PatternUtils.Matcher(psw)){
						Toast.makeText(ForgetPasswordChangePswActivity.this,"密码需要字母和数字组成",Toast.LENGTH_SHORT).show();
						passwordET.requestFocus();
					} else if (confirm_psw == null || confirm_psw.equals("")) {
						ToathUtil.ToathShow(
								ForgetPasswordChangePswActivity.this, "确认密码不能为空！");
						confirmPasswordET.requestFocus();
					} else {
						// Both sides are trimmed only for this comparison, and psw is sent
						// untrimmed. So "abc123 " confirmed as "abc123" passes, and the trailing
						// space still reaches the server.
						if (!psw.trim().equals(confirm_psw.trim())) {
							ToathUtil.ToathShow(
									ForgetPasswordChangePswActivity.this,
									"密码不一致,请重新输入");
						} else {
							// Must be set before start(): run() reads it to choose the request,
							// and mHandler reads it again to interpret the reply.
							operate = "forgetPwd";
							MyThread thread = new MyThread();
							thread.start();
						}
					}
					break;
				}
				break;
			case R.id.back: 
				ForgetPasswordChangePswActivity.this.finish();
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
		@Override
		public void run() {
			super.run();
			// Posted before the blocking call so the dialog appears first.
			mHandler.sendEmptyMessage(HANDLER_AGO);
			if (operate.equals("forgetPwd")) {
				try {
					// Any Exception is swallowed, but HANDLER_OVER below is still sent so the
					// dialog is dismissed.
					normalInfo = GetServiceData.ForgetPwd(account, psw);
				} catch (Exception e) {
				}
				mHandler.sendEmptyMessage(HANDLER_OVER);
			}
		}
	}

	/**
	 * Created without a looper argument while the activity is constructed, so it is bound to the
	 * UI thread and may touch views and the dialog.
	 */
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
				if (operate.equals("forgetPwd")) {
					if (normalInfo != null) {
						try {
							String code = normalInfo.getErrorCode();
							String info = normalInfo.getErrorMessge();
							// Code "0" means success: the user is told and the screen closes. Any
							// other code shows the server's message as is.
							if (code.equals("0")) {
								ToathUtil.ToathShow(
										ForgetPasswordChangePswActivity.this,
										"密码重置成功");
								ForgetPasswordChangePswActivity.this.finish();
							} else {
								ToathUtil.ToathShow(
										ForgetPasswordChangePswActivity.this,
										info);
							}
						} catch (Exception e) {
							// Reached when, for example, getErrorCode returns null; the failure is
							// only logged and the user sees nothing.
							e.printStackTrace();
						}
					}
				}
				break;
			}
		}
	};

	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			buttonVerificationCode.setText("重新获取");
			buttonVerificationCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			buttonVerificationCode.setClickable(false);
			buttonVerificationCode.setText(millisUntilFinished / 1000 + "s后重新获取");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
