/*
 * Lets the signed-in user bind a phone number by requesting a verification code for it and then
 * submitting the phone and code, together with the user and organization ids, to the server. Code
 * requests run on MyThread, which reports through mHandler messages; the bind request runs on an
 * anonymous thread and posts back with runOnUiThread. The fields phone, code, operate and
 * normalInfo are written before or on those worker threads and read on the UI thread. The activity
 * returns result code 20 with a "code" extra of "0" after a successful bind and "1" when the user
 * leaves.
 */
package com.dorrito;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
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
 * 一卡通手机绑定
 */
public class OnecardPhoneBindActivity extends BaseActivity {

	@ViewInject(R.id.phone)
	EditText phoneET;
	@ViewInject(R.id.code)
	EditText codeET;
	@ViewInject(R.id.gotosetpsw_btn)
	Button gotosetpsw_btn;
	
	private Button get_code_btn;
	private Button next_btn;
	
	private String phone, code;
	private String account;
	
	/**
	 * Started only after the server accepts a send-code request, so the get-code button is locked
	 * only while a code is actually pending.
	 */
	private TimeCount time;

	private TextView user_agreement;
	Button back;

	// Handler消息类型
	private final int HANDLER_AGO = 0x0000;
	/**
	 * HANDLER_AGO shows the loading dialog; HANDLER_OVER dismisses it and reads normalInfo
	 * according to operate.
	 */
	private final int HANDLER_OVER = 0x0001;

	// 获取对话框对象
	private Dialog progressBar;
	String Org_id, User_id;

	/**
	 * Chooses both which request MyThread sends and how mHandler interprets the result, so it must
	 * be set before the thread starts.
	 */
	private String operate = "";
	NormalInfo normalInfo = null;
	UserInfo userInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.onecardphonebind);
		// 初始化xutil3注解
		x.view().inject(this);

		// The organization and user ids read here are sent with every request made by this screen.
		userInfo = MyApplication.myApplication.getUserInfo();
		Org_id = userInfo.getOrg_id();
		User_id = userInfo.getUser_id();

		// 60 seconds in total, ticking once per second.
		time = new TimeCount(60 * 1000, 1000);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(clickListener);

		// One dialog is shared by the bind and code-request paths; every show and dismiss is
		// guarded by isShowing.
		progressBar = CustomProgressDialog.createLoadingDialog(
				OnecardPhoneBindActivity.this, "正在提交...");

		next_btn = (Button) findViewById(R.id.next_btn);
		next_btn.setOnClickListener(clickListener);
		
		get_code_btn = (Button) findViewById(R.id.get_code_btn);
		get_code_btn.setOnClickListener(clickListener);
		
		gotosetpsw_btn = (Button) findViewById(R.id.gotosetpsw_btn);
		gotosetpsw_btn.setOnClickListener(clickListener);
	}

	/** 处理onclick事件 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.back:
				Intent return_intent = new Intent();
				return_intent.putExtra("code", "1");
				// The "1" extra tells the caller that nothing was bound; the success path sends
				// "0" with the same result code.
				OnecardPhoneBindActivity.this.setResult(20, return_intent);
				finish();
				break;
				
			case R.id.get_code_btn:
				phone = phoneET.getText().toString();
				// getText().toString() yields a String, so the empty-string test is what rejects
				// an unfilled field.
				if (phone != null && !phone.equals("")) {
					operate = "forgetPwdSendVCode";
					new MyThread().start();
				} else {
					ToathUtil.ToathShow(OnecardPhoneBindActivity.this, "手机号不能为空！");
					phoneET.requestFocus();
				}
				break;
				
			case R.id.next_btn:
				phone = phoneET.getText().toString();
				code = codeET.getText().toString();
				if (phone != null && !phone.equals("")) {
					if (code != null && !code.equals("")) {
						// Binding starts only when both the phone and the code fields are
						// non-empty.
						OnecardPhoneBind();
					}else{
						ToathUtil.ToathShow(OnecardPhoneBindActivity.this, "验证码不能为空！");
						codeET.requestFocus();
					}
				} else {
					ToathUtil.ToathShow(OnecardPhoneBindActivity.this, "手机号不能为空！");
					phoneET.requestFocus();
				}
				break;
				
			case R.id.gotosetpsw_btn:
				startActivity(new Intent(OnecardPhoneBindActivity.this, SchoolcardChangePayPsw1Activity.class));
				break;

			default:
				break;
			}

		}

	};
	
	/**
	 * Takes a View so it can serve as a click handler; it opens the alternative verification
	 * screen.
	 */
	public void OtherTypeValid(View v){
		Intent intent = new Intent(OnecardPhoneBindActivity.this, ForgetPasswordOtherTypeActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// 退出键
		case KeyEvent.KEYCODE_BACK:
		// Back and Home finish with the same "1" result as the back button; other keys return
		// false without calling super.
		case KeyEvent.KEYCODE_HOME:
			Intent return_intent = new Intent();
			return_intent.putExtra("code", "1");
			OnecardPhoneBindActivity.this.setResult(20, return_intent);
			finish();
			return true;
		default:
			break;
		}
		return false;
	}
	
	public void OnecardPhoneBind() {
		if (!progressBar.isShowing()) {
			progressBar.show();
		}
		
		new Thread(new Runnable() {
			public void run() {
				try {
					// Runs off the UI thread; the result is kept in normalInfo and read inside the
					// posted Runnable.
					normalInfo = GetServiceData.OnecardPhoneBind(phone, User_id,	Org_id, code);
					
					runOnUiThread(new Runnable() {
						public void run() {
							if (progressBar.isShowing()) {
								progressBar.dismiss();
							}

							// A null result only dismisses the dialog, without any message.
							if (normalInfo != null) {
								// Error code "0" means success; any other code shows the server's
								// message and keeps the screen open.
								if (normalInfo.getErrorCode().equals("0")) {
									ToathUtil.ToathShow(OnecardPhoneBindActivity.this, "绑定成功");
									Intent return_intent = new Intent();
									return_intent.putExtra("code", "0");
									OnecardPhoneBindActivity.this.setResult(20, return_intent);
									finish();
								} else {
									ToathUtil.ToathShow(OnecardPhoneBindActivity.this, normalInfo.getErrorMessge());
								}
							}
						}
					});

				} catch (ConnectTimeoutException e) {
					// On a connection timeout the dialog is dismissed and a network message is
					// shown.
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							if (progressBar.isShowing()) {
								progressBar.dismiss();
							}
							ToathUtil.ToathShow(OnecardPhoneBindActivity.this, "连接超时,请检查网络是否正常！");
						}
					});
				}
			}
		}).start();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	// 声明一个子线程，用以获取或校验验证码
	private class MyThread extends Thread {
		public void run() {
			super.run();
			// 发送消息显示正在加载
			mHandler.sendEmptyMessage(HANDLER_AGO);
			// Cleared first so that a request that throws leaves null, and the handler then shows
			// nothing.
			normalInfo = null;

			if (operate.equals("forgetPwdSendVCode")) {
				try {
					normalInfo = GetServiceData.OnecardPhoneValiCode(phone, User_id, Org_id);
				} catch (Exception e1) {
				}
				// Sent whether or not the call succeeded, so the dialog is always dismissed.
				mHandler.sendEmptyMessage(HANDLER_OVER);

			} else if (operate.equals("ValiCodeCheck")) {
				try {
					normalInfo = GetServiceData.ForgetPwdVerifyVCode(account, "1", phone, code);
				} catch (Exception e1) {
				}
				mHandler.sendEmptyMessage(HANDLER_OVER);
			}

		}
	}

	private Handler mHandler = new Handler() {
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

				if (operate.equals("forgetPwdSendVCode")) {
					if (normalInfo != null) {
						try {
							// If reading the result throws, a NetManager.state of "10000" selects
							// the timeout message and any other state selects the generic failure
							// text.
							String errorCode = normalInfo.getErrorCode();
							String errorMessage = normalInfo.getErrorMessge();
							if (errorCode.equals("0")) {
								ToathUtil.ToathShow(OnecardPhoneBindActivity.this, "验证码已经发送到" + phone +  "上了");
								// The countdown starts only on error code "0", so a rejected
								// request leaves the button usable.
								time.start();
							} else {
								ToathUtil.ToathShow(OnecardPhoneBindActivity.this, errorMessage);
							}

						} catch (Exception e) {
							e.printStackTrace();
							if (NetManager.state.equals("10000")) {
								ToathUtil.ToathShow(OnecardPhoneBindActivity.this,	"连接超时,请检查网络是否正常！");
							} else {
								ToathUtil.ToathShow(OnecardPhoneBindActivity.this,	"获取验证码失败！");
							}
						}
					}

				} else if (operate.equals("ValiCodeCheck")) {
					if (normalInfo != null) {
						try {
							String errorCode = normalInfo.getErrorCode();
							String errorMessage = normalInfo.getErrorMessge();
							if (errorCode.equals("0")) {
								finish();
							} else if(errorCode.equals("7")){
								ToathUtil.ToathShow(OnecardPhoneBindActivity.this, errorMessage);
								gotosetpsw_btn.setVisibility(View.VISIBLE);
							} else {
								ToathUtil.ToathShow(OnecardPhoneBindActivity.this, errorMessage);
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToathUtil.ToathShow(OnecardPhoneBindActivity.this, "连接超时,请检查网络是否正常！");
						}
					}
				}
				break;
			}// end switch
		}
	};

	/**
	 * Counts down on the get-code button to limit resend requests.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			get_code_btn.setText("重新获取");
			get_code_btn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			get_code_btn.setClickable(false);
			// Each tick disables the button and shows the whole seconds left, e.g. 45000 ms
			// becomes "45s后重新获取"; onFinish makes the button clickable again.
			get_code_btn.setText(millisUntilFinished / 1000 + "s" + "后重新获取");
		}
	}
}
