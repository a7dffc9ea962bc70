/*
 * Year-selection screen for school fees. onCreate loads the layout and wires only the back button,
 * which finishes the screen. The shared click listener also handles login_btn: it reads both edit
 * fields, disables them, opens StevenButtonTabActivity and finishes. mUIHandler shows the loading
 * dialog on HANDLER_AGO and hides it on HANDLER_OVER, and Mythread posts these messages based on
 * operate.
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

public class SchoolFeeSelectYearActivity extends BaseActivity {

	EditText account;
	EditText password;
	
	Button   back;
	Button   bindpos_btn;
	Button   login_btn;
	private Dialog progressBar;
	private final int HANDLER_AGO = 0;
	private final int HANDLER_OVER = 1;
	/**
	 * Mythread checks for "login" to decide whether to post HANDLER_AGO.
	 */
	String operate = "login";
	// 登录参数
	String UserToken = "";
	String AgentInfoId = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schoolfeeselectyear);

		
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(onClickListener);
		
	}
	
	// 监听按钮点击
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.login_btn:
				account.getText().toString();
				password.getText().toString();
				// Disabling both fields stops further edits while the next screen opens.
				account.setEnabled(false);
				password.setEnabled(false);
				startActivity(new Intent(SchoolFeeSelectYearActivity.this,
						StevenButtonTabActivity.class));
				// Finishing after startActivity removes this screen, so Back from the tab screen
				// does not return here.
				finish();
				break;
			default:
				break;
			}
		}
	};

	
	// 处理界面消息
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLER_OVER:// 处理结束
				if (progressBar.isShowing()) {
					progressBar.dismiss();
				}
				
				break;
			case HANDLER_AGO:// 处理开始
				if (!progressBar.isShowing()) {
					progressBar.show();
				}
				break;
		
			default:
				break;
			}
		}
	};
	
	

	/******************************************各种线程******************************************/

	private class Mythread extends Thread {

		@Override
		public void run() {
			
			// HANDLER_AGO is sent only for "login". HANDLER_OVER is sent in every case, so the
			// dialog is dismissed whichever branch ran.
			if(operate.equals("login"))
			{
				mUIHandler.sendEmptyMessage(HANDLER_AGO);
				
			}
			
			// 结束处理界面
			mUIHandler.sendEmptyMessage(HANDLER_OVER);

		}

	}
}
