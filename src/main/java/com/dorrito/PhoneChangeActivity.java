/*
 * Lets a signed-in user move their account to a new phone number. The current number is filled in
 * from the cached UserInfo. Requesting a code runs MyThread, which stores the reply in normalInfo
 * and signals mHandler. mHandler reads the reply and, when its error code is "0", starts a
 * 60-second TimeCount that keeps the code button disabled. Submitting runs ChangePhone on its own
 * thread. On success ChangePhone updates the cached user and the saved PHONE on the UI thread. The
 * fields operate, phone, code, newphone, Pwd and normalInfo are written on the UI thread and read
 * by the worker threads, and the click handlers set them just before starting those threads.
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
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

import org.apache.http.conn.ConnectTimeoutException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PhoneChangeActivity extends BaseActivity {

	private Dialog progressBar;
	Button back;
	/**
	 * These four fields stay null until x.view().inject(this) runs in onCreate.
	 */
	@ViewInject(R.id.code) EditText codeET;
	@ViewInject(R.id.loginpsw) EditText loginpsw;
	@ViewInject(R.id.newphone) EditText newphoneEt;
	@ViewInject(R.id.phone) EditText phoneET;
	private String phone,newphone,code,Pwd;
	private Button next_btn,get_code_btn;
	private TextView  user_agreement;
	private final int HANDLER_AGO = 0;
	private final int HANDLER_OVER = 1;
	private TimeCount time;
	private String operate = "";
	NormalInfo normalInfo = null;
	UserInfo userInfo = null;
	String User_id;
	String Org_id;
	String Phone_number;
	private String account;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phonechange);
		// Injection must follow setContentView and come before phoneET is used on the next lines.
		x.view().inject(this);//初始化注解工具
		userInfo = MyApplication.myApplication.getUserInfo();
		
		Org_id = userInfo.getOrg_id();
		User_id = userInfo.getUser_id();
		Phone_number = userInfo.getPhone_number();
		phoneET.setText(Phone_number);
		// Total 60000 ms with a tick every 1000 ms; the timer only starts once a code request
		// succeeds.
		time = new TimeCount(60000, 1000);
		back = (Button)findViewById(R.id.back);
		back.setOnClickListener(clickListener);

		progressBar = CustomProgressDialog.createLoadingDialog(PhoneChangeActivity.this, "正在提交...");
		next_btn = (Button) findViewById(R.id.next_btn);
		next_btn.setOnClickListener(clickListener);
		get_code_btn = (Button) findViewById(R.id.get_code_btn);
		get_code_btn.setOnClickListener(clickListener);
	}

	//解析点击事件的状态
	private View.OnClickListener clickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			//点击返回关闭当前页面
			case R.id.back:
				finish();
				break;
			//点击按钮进行逻辑判断
			case R.id.next_btn:
				// These values are kept in fields because the ChangePhone thread sends them and
				// the success branch stores newphone.
				newphone = newphoneEt.getText().toString();
				code = codeET.getText().toString();
				Pwd = loginpsw.getText().toString();
				// 手机号为空
				if (newphone == null || newphone.equals("")) {
					ToathUtil.ToathShow(PhoneChangeActivity.this, "新的手机号不能为空！");
					newphoneEt.requestFocus();
					return;
				} else if (code == null || code.equals("")) {
					// 验证码为空
					ToathUtil.ToathShow(PhoneChangeActivity.this, "验证码不能为空！");
					codeET.requestFocus();
					return;
				} else if (code == null || code.equals("")) {
					// 验证码为空
					ToathUtil.ToathShow(PhoneChangeActivity.this, "验证码不能为空！");
					codeET.requestFocus();
					return;
				} else if (Pwd == null || Pwd.equals("")) {
					// 登录密码为空
					ToathUtil.ToathShow(PhoneChangeActivity.this, "请输入登录密码！");
					loginpsw.requestFocus();
					return;
				}
				ChangePhone();
				break;
			case R.id.get_code_btn:
				// The number is read from the field at click time, so a number the user edited
				// there is the one the code is sent to.
				phone = phoneET.getText().toString();
        	    if (phone == null || phone.equals("")) {
        	        ToathUtil.ToathShow(PhoneChangeActivity.this, "手机号不能为空！");
        	        phoneET.requestFocus();
        	    }else
				{
					// operate selects the branch both in MyThread and in mHandler's HANDLER_OVER
					// case, so it is set before the thread starts.
					operate = "forgetPwdSendVCode";
					new MyThread().start();
				}
				break;
			default:
				break;
			}
		}
	};	

	// 点击进入账号验证页面
	public void OtherTypeValid(View view) {
		// Opens the other verification screen without finishing this one, so back returns here.
		Intent intent = new Intent(PhoneChangeActivity.this,ForgetPasswordOtherTypeActivity.class);
		startActivity(intent);
	}

	/***************
	 * 子线程信息
	 * **************************/
	private class MyThread extends Thread{
		@Override
		public void run() {
			super.run();
			// The progress dialog is requested before the network call so it covers the wait.
			mHandler.sendEmptyMessage(HANDLER_AGO);
			// A failed request leaves no earlier result for the handler to show.
			normalInfo = null;
			if (operate.equals("forgetPwdSendVCode")) {
				try {
					// The same number is passed for both arguments. An exception is swallowed and
					// leaves normalInfo null, so HANDLER_OVER only dismisses the dialog without a
					// toast.
					normalInfo = GetServiceData.PhoneValiCode(phone,phone);
				} catch (Exception e) {
				}
				// Sent whether the request succeeded or threw, so the dialog always closes.
				mHandler.sendEmptyMessage(HANDLER_OVER);
			} else if(operate.equals("ValiCodeCheck")){
				try {
					normalInfo = GetServiceData.ForgetPwdVerifyVCode(account, "1", phone, code);
				} catch (Exception e) {
				}
				mHandler.sendEmptyMessage(HANDLER_OVER);
			} 
		}
	}

	/********
	 * 处理子线程更新UI界面信息，防止并发错误
	 *****************/
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_AGO:
				if (!progressBar.isShowing())
					progressBar.show();
				break;
			case HANDLER_OVER:
				if (progressBar.isShowing())
					progressBar.dismiss();
				// The result is read only when both conditions hold; a null normalInfo skips every
				// toast.
				if (operate.equals("forgetPwdSendVCode")& normalInfo != null) {
					try {
						String code = normalInfo.getErrorCode();
						String info = normalInfo.getErrorMessge();
						// Error code "0" counts as sent: the toast names the number and the
						// countdown starts. Any other code shows the server's message.
						if (code.equals("0")) {
							ToathUtil.ToathShow(PhoneChangeActivity.this, "验证码已经发送到" + phone+ "上了");
							time.start();
						} else {
							ToathUtil.ToathShow(PhoneChangeActivity.this, info);
						}
					} catch (Exception e) {
						e.printStackTrace();
						// A null error code makes equals throw and lands here; the toast shown
						// depends on whether NetManager.state is "10000".
						if (NetManager.state.equals("10000")) {
							ToathUtil.ToathShow(PhoneChangeActivity.this, "连接超时,请检查网络是否正常！");
						}else {
							ToathUtil.ToathShow(PhoneChangeActivity.this, "获取验证码失败！");
						}
					}
				}else if (operate.equals("ValiCodeCheck")& normalInfo != null) {
					try {
						String code = normalInfo.getErrorCode();
						String info = normalInfo.getErrorMessge();
						// On "0" the account is passed on and this screen finishes, so back does
						// not return to it.
						if (code.equals("0")) {
							ToathUtil.ToathShow(PhoneChangeActivity.this, "验证成功");
							Intent intent = new Intent(PhoneChangeActivity.this,ForgetPasswordChangePswActivity.class);
							intent.putExtra("account", account);
							startActivity(intent);
							finish();
						} else {
							ToathUtil.ToathShow(PhoneChangeActivity.this, info);
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (NetManager.state.equals("10000")) {
							ToathUtil.ToathShow(PhoneChangeActivity.this, "连接超时,请检查网络是否正常！");
						}else {
							ToathUtil.ToathShow(PhoneChangeActivity.this, "获取验证码失败！");
						}
					}
				}
				break;
			default:
				break;
			}
		}

	};

	public void ChangePhone() {
		// Called from the click handler on the UI thread, so the dialog is shown directly instead
		// of through mHandler.
		if (!progressBar.isShowing())
			progressBar.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The reply is written to the shared normalInfo and read back inside the
					// UI-thread Runnable posted next.
					normalInfo = GetServiceData.ChangePhone(newphone, Pwd, User_id, code);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (progressBar.isShowing())
								progressBar.dismiss();
							// A null reply only dismisses the dialog, with no message.
							if (normalInfo != null) {
								if (normalInfo.getErrorCode().equals("0")) {
									// The cached user info and the saved PHONE change only when the
									// error code is "0". They use the number read at click time.
									userInfo.setPhone_number(newphone);
									AuthoSharePreference.putPHONE(PhoneChangeActivity.this, newphone);
									ToathUtil.ToathShow(PhoneChangeActivity.this, "修改成功");
									finish();
								} else {
									ToathUtil.ToathShow(PhoneChangeActivity.this, normalInfo.getErrorMessge());
								}
							} 
						}
					});
				} catch (ConnectTimeoutException e) {
					// Only a connect timeout is caught; it hides the dialog before the toast.
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (progressBar.isShowing())
								progressBar.dismiss();
							ToathUtil.ToathShow(PhoneChangeActivity.this, "连接超时,请检查网络是否正常！");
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

	/**********
	 * 定义一个倒计时的内部类
	 *************/
	class TimeCount extends CountDownTimer {
		/**
		 * For example, TimeCount(60000, 1000) runs for 60 s and ticks about once per second.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Called once the time runs out; it restores the button so a new code can be
			// requested.
			get_code_btn.setText("重新获取");
			get_code_btn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Each tick keeps the button disabled and shows whole seconds by integer division:
			// 59999 ms gives 59, and 500 ms gives 0.
			get_code_btn.setClickable(false);
			get_code_btn.setText(millisUntilFinished / 1000 + "s后重新获取");
		}
	}

}
