/*
 * Alternate login screen that fills the account field from the "mobile_num" intent extra. In
 * onCreate only the back and login buttons get the click listener. A non-empty account makes the
 * login button start Mythread, which posts HANDLER_AGO and then HANDLER_OVER. mUIHandler handles
 * them in order on the main thread, showing the loading dialog and then dismissing it.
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

import com.dorrito.bean.UserInfo;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

public class LoginOtherActivity extends BaseActivity {
	UserInfo userInfo;
	
	//头部
	Button back,registerBn;
	//中间 
	Button login_btn, wangjimima_btn,youkelukou_btn;
	EditText accountET,passwordET;
	private Dialog progressBar = null;
	
	String account,psw;
	private final int HANDLER_AGO = 0;
	private final int HANDLER_OVER = 1;
	String operate = "login";
	String UserToken="",AgentInfoId="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginother);
		// If the extra is absent this is null, and setText below then leaves the field empty.
		String mobile_num = getIntent().getStringExtra("mobile_num");
		progressBar = CustomProgressDialog.createLoadingDialog(this, "\ufffd\ufffd\ufffd\u06b5\ufffd\u00bc...");
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(onClickListener);
		login_btn = (Button) findViewById(R.id.login_btn);
		login_btn.setOnClickListener(onClickListener);
		accountET = (EditText) findViewById(R.id.userNo);
		accountET.setEnabled(true);
		accountET.setText(mobile_num);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
	        switch (v.getId() ) {
		    	case R.id.back:
		    		finish();
		    		break;
		    	case R.id.registerBn:
		    		startActivity(new Intent(LoginOtherActivity.this, RegisterActivity.class));
		    		break;
		    	case R.id.wangjimima_btn:
		    		startActivity(new Intent(LoginOtherActivity.this, ForgetPasswordPhoneSendVCodeActivity.class));
		    		break;
		    	case R.id.youkelukou_btn:
		    		startActivity(new Intent(LoginOtherActivity.this, SchoolListActivity.class));
		    		break;
		    	case R.id.login_btn:
		    		account = accountET.getText().toString();
                    // An empty account keeps focus in the field and starts no thread.
                    if(account==null || account.equals("")){
                        ToathUtil.ToathShow(LoginOtherActivity.this,"");
                        accountET.requestFocus();
                    }else{
						operate = "login";
			    		new Mythread().start();
                    }
		            break;
		    	case R.id.login_2_btn:
		    		finish();
		    		break;
	    		default:
	    			break;
	        }
		}
	};
	
	/**
	 * Posts its two codes in order from a worker thread, so the main-thread queue shows the dialog
	 * before dismissing it.
	 */
	private class Mythread extends Thread{
		public void run(){
			if (operate.equals("login")) {
				mUIHandler.sendEmptyMessage(HANDLER_AGO);
		    }
			mUIHandler.sendEmptyMessage(HANDLER_OVER);
		}
	}
	
	/**
	 * Created on the main thread with the activity, so the dialog is only touched on the UI
	 * thread.
	 */
	private Handler mUIHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case HANDLER_AGO:
					if (!progressBar.isShowing())
					{
						progressBar.show();
					}
					break;
		
				case HANDLER_OVER:
					if (progressBar.isShowing())
					{
						progressBar.dismiss();
					}
					break;

				default:
					break;
			}
		}
		
	};
	
}
