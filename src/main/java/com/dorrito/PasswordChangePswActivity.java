/*
 * Handles a signed-in user's password change. The click listener checks the old, new and
 * confirmation fields on the UI thread, and only input that passes every check reaches ChangePsw.
 * ChangePsw sends the request on a worker thread and returns the callback's result to the UI
 * thread. The mHandler messages show and hide the progress dialog. On success the app drops its
 * tracked activities, clears the saved login and opens LoginActivity; on failure or timeout the
 * user stays here and sees a toast.
 */
package com.dorrito;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.dorrito.util.InterfaceUtil;
import com.dorrito.util.LoginBackUtil;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

import org.apache.http.conn.ConnectTimeoutException;

public class PasswordChangePswActivity extends BaseActivity {
	private Dialog progressBar;
	Button back;
	private EditText oldpswET,newpswET,confirmnewpsw_passwordET;
	private String oldpsw,newpsw,surenewpsw;
	
	private Button registerBtn;
	private TextView buttonVerificationCode, user_agreement;
	private final int HANDLER_AGO = 0;
	private final int HANDLER_OVER = 1;
	private String operate = "";
	NormalInfo normalInfo = null;
	UserInfo userInfo = null;
	String User_id;
	String Org_id;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passwordchangepsw);

		// The application must already hold a UserInfo here, or the next line throws; the cached
		// User_id is what ChangePsw sends.
		userInfo = MyApplication.myApplication.getUserInfo();
		
		User_id = userInfo.getUser_id();
		Org_id = userInfo.getOrg_id();
		
		back = (Button)findViewById(R.id.back);
		back.setOnClickListener(clickListener);

		// The dialog is built once and reused; mHandler only shows or dismisses this instance.
		progressBar = CustomProgressDialog.createLoadingDialog(PasswordChangePswActivity.this, "正在提交...");
		oldpswET = (EditText) findViewById(R.id.oldpsw);
		newpswET = (EditText) findViewById(R.id.newpsw);
		confirmnewpsw_passwordET = (EditText) findViewById(R.id.confirmnewpsw_password);
		registerBtn = (Button) findViewById(R.id.register_btn);
		registerBtn.setOnClickListener(clickListener);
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
			case R.id.register_btn:
				oldpsw = oldpswET.getText().toString();
				newpsw = newpswET.getText().toString();
				String confirmnewpsw_password = confirmnewpsw_passwordET.getText().toString();//确认密码控件中输入的值
				// The checks run in order, and the first failure shows a toast, focuses its field
				// and returns before any request is made.
				if (oldpsw == null || oldpsw.equals("")) {
					ToathUtil.ToathShow(PasswordChangePswActivity.this, "请输入旧密码！");
					oldpswET.requestFocus();
					return;
				} else if (newpsw == null || newpsw.equals("")) {
					ToathUtil.ToathShow(PasswordChangePswActivity.this, "请输入新密码！");
					newpswET.requestFocus();
					return;
				} else if (newpsw.length() <= 7) {
					ToathUtil.ToathShow(PasswordChangePswActivity.this, "密码不能小于8位！");
					newpswET.requestFocus();
					return;
				} else if (confirmnewpsw_password == null || confirmnewpsw_password.equals("")) {
					ToathUtil.ToathShow(PasswordChangePswActivity.this, "请输入确认密码！");
					confirmnewpsw_passwordET.requestFocus();
					return;
				} else if (!newpsw.trim().equals(confirmnewpsw_password.trim())) {
					ToathUtil.ToathShow(PasswordChangePswActivity.this, "新密码不一致,请重新输入");
					return;
				}
				ChangePsw(oldpsw, newpsw);//密码修改
				break;
			default:
				break;
			}
		}
	};	

	public void ChangePsw(final String Old_pwd, final String New_pwd) {
		// Queued before the thread starts so the dialog is up while the request runs.
		mHandler.sendEmptyMessage(HANDLER_AGO);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// UpdatePwd runs on this worker thread, and its callback posts to the UI
					// thread before touching views or starting activities.
					GetServiceData.UpdatePwd(User_id, Old_pwd, New_pwd,
							new InterfaceUtil.CallBackListener() {
								@Override
								public void finish(boolean isSuccess, final String message) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											mHandler.sendEmptyMessage(HANDLER_OVER);
											if (isSuccess) {
												ToathUtil.ToathShow(PasswordChangePswActivity.this, message);
												// On success every activity the application tracks
												// is exited and saved login data is cleared before
												// the login screen opens, so the user must sign in
												// again with the new password.
												MyApplication.getMyApplication().allActivityExit(0);
												LoginBackUtil.clearData(PasswordChangePswActivity.this);
												Intent intent = new Intent(PasswordChangePswActivity.this, LoginActivity.class);
												startActivity(intent);
											} else {
												ToathUtil.ToathShow(PasswordChangePswActivity.this, message);
											}
										}
									});

								}
							});
				} catch (ConnectTimeoutException e) {
					// Only a connect timeout is caught here; it still hides the dialog so the
					// screen is not left blocked.
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mHandler.sendEmptyMessage(HANDLER_OVER);
							ToathUtil.ToathShow(PasswordChangePswActivity.this, "连接超时,请检查网络是否正常！");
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

	/**
	 * Created as a field while the activity is built on the main thread, so messages sent from the
	 * worker are handled on the main looper; the isShowing checks make repeated show or dismiss
	 * messages harmless.
	 */
	private Handler mHandler = new Handler(){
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
				break;
			default:
				break;
			}
		}

	};
}
