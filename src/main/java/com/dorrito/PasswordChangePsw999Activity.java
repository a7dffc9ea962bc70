/*
 * Sets a new password for the account passed in the "account" intent extra. The sure button checks
 * that both password fields are filled and equal after trimming. It then replaces the typed
 * password with the result of MD5.MD5, sets operate and starts MyThread. MyThread shows the dialog
 * through HANDLER_AGO, calls GetServiceData.loginUpdatePwd and stores the returned UserInfo. It
 * then sends HANDLER_OVER so that mHandler dismisses the dialog on the main thread.
 */
package com.dorrito;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.httpconnect.MD5;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

public class PasswordChangePsw999Activity extends BaseActivity{
	private EditText accountET;
	private EditText passwordET;
	private EditText confirmPasswordET;
	private Button  sure_btn;
	
	private final int HANDLER_AGO = 0;
	private final int HANDLER_OVER = 1;
	Button  back;
	UserInfo userInfo = null;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passwordchangepsw123456);
		
		back=(Button)findViewById(R.id.back);
		back.setOnClickListener(clickListener);
		progressBar = CustomProgressDialog.createLoadingDialog(PasswordChangePsw999Activity.this, "\ufffd\ufffd\ufffd\ufffd\ufffd\u1f7b...");	

		// getStringExtra returns null when the extra is absent; the value is sent to the server as
		// it is.
		account = getIntent().getStringExtra("account");
		
		passwordET = (EditText)findViewById(R.id.password);
		confirmPasswordET = (EditText)findViewById(R.id.confirm_password);

		sure_btn = (Button)findViewById(R.id.sure_btn);
		sure_btn.setOnClickListener(clickListener);
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener()
	{@Override
		public void onClick(View v)
		{
		   switch (v.getId()){
	
			case R.id.back:
				finish();
				break;
				
			case R.id.sure_btn:
				psw = passwordET.getText().toString();
				String confirm_psw = confirmPasswordET.getText().toString();
				if(null == psw || psw.equals("")){
					ToathUtil.ToathShow(PasswordChangePsw999Activity.this, "");
					passwordET.requestFocus();
				}else{
					if(null == confirm_psw || confirm_psw.equals("")){
						ToathUtil.ToathShow(PasswordChangePsw999Activity.this, "");
						confirmPasswordET.requestFocus();
					}else{
						// The comparison trims both values, but the untrimmed psw is what gets
						// hashed: "abc " and "abc" count as a match, and "abc " is hashed.
						if(!psw.trim().equals(confirm_psw.trim())){
							ToathUtil.ToathShow(PasswordChangePsw999Activity.this, "");
						}else{
							// MyThread reads this field, so psw must hold the hash and operate
							// must be set before start() is called.
							psw = MD5.MD5(psw);
							operate = "loginUpdatePwd";
							new MyThread().start();
						}
					}
				}
				break;
				
		   }
	   }	
	};
	
	
	private Dialog progressBar;
	/**
	 * Built with the default constructor while the activity is created, so dialog calls here run
	 * on the UI thread.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case HANDLER_AGO:
				if (!progressBar.isShowing()) {
					progressBar.show();	
				}
				break;
			// Runs after loginUpdatePwd returns or throws; userInfo stays null if the call threw
			// and no earlier call succeeded.
			case HANDLER_OVER:
				if (progressBar.isShowing()) {
					progressBar.dismiss();
				}
				if (operate.equals("loginUpdatePwd")) {
					if(null != userInfo){
						try {
							
						} catch (Exception e) {
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	private String account;
	private String psw;
	private String operate = "";
	// 创建线程
	private class MyThread extends Thread {

		@Override
		public void run()
		{
			super.run();
			mHandler.sendEmptyMessage(HANDLER_AGO);
			if (operate.equals("loginUpdatePwd")) {
				try {
					// Exceptions are swallowed so that HANDLER_OVER is still sent and the dialog
					// is closed.
					userInfo = GetServiceData.loginUpdatePwd(account, psw);
				} catch (Exception e) {
				}
				mHandler.sendEmptyMessage(HANDLER_OVER);	
			}
		}
	}
	
}
