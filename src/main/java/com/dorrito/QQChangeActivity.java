/*
 * Lets the user submit a new QQ number for their stored account. Tapping the confirm button reads
 * the field, sets operate to "updatePhone" and starts MyThread. MyThread calls updateQQ and then
 * signals mHandler. On error code "0", the handler saves the number locally and closes the screen.
 * operate, qq and normalInfo are fields shared by the click handler, the worker thread and the
 * handler.
 */
package com.dorrito;

import android.app.Dialog;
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
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

public class QQChangeActivity extends BaseActivity {

	private final int HANDLER_AGO = 0;
	private final int HANDLER_OVER = 1;
	
	
	/**
	 * 进度条对话框
	 */
	private Dialog progressBar;
	
	/**
	 * 返回
	 */
	Button back;
	
	/**
	 * 输入的QQ号码
	 */
	private EditText phoneET;
	
	/**
	 * 提交按钮
	 */
	private Button sure_btn;

	private String account;
	
	private String qq;
	
	/**
	 * 给用户的协议字条
	 */
	private TextView user_agreement;
	
	/**
	 * 发送验证密码按钮
	 */
	private TextView buttonVerificationCode;
	
	/**
	 * Acts as a gate: the worker thread and the handler only do their work when it is
	 * "updatePhone".
	 */
	private String operate = "";
	
	NormalInfo normalInfo = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qqchange);
		
		back = (Button)findViewById(R.id.back);
		back.setOnClickListener(clickListener);
		
		progressBar = CustomProgressDialog.createLoadingDialog(QQChangeActivity.this, "\ufffd\ufffd\ufffd\ufffd\ufffd\u1f7b...");
		
		phoneET = (EditText)findViewById(R.id.phone);
		sure_btn = (Button)findViewById(R.id.sure_btn);
		sure_btn.setOnClickListener(clickListener);

	}
	
	/**
	 * 按钮点击事件监听
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back://返回
				finish();
				break;
			case R.id.sure_btn:
				qq = phoneET.getText().toString();
				// getText().toString() is never null, so in practice only empty input takes the
				// else branch, which shows a toast and refocuses the field.
				if(qq!=null && !qq.equals("")){
					 //更改QQ号码 
					operate = "updatePhone";
					new MyThread().start();
				}else{
					ToathUtil.ToathShow(QQChangeActivity.this, "");
					phoneET.requestFocus();
				}
				break;

			default:
				break;
			}
		}
	};
	
	

	
		
		/**
	 * 用户Handler处理函数
	 */
	private Handler mHandler = new Handler(){	
		
		public void handleMessage(Message msg) {
			switch(msg.what){
			case HANDLER_AGO:
				if(!progressBar.isShowing()){
					progressBar.show();
				}
				break;
				
			case HANDLER_OVER:
				if(progressBar.isShowing()){
					progressBar.dismiss();
				}
				// A null normalInfo, meaning the call failed or threw, only dismisses the dialog.
				if(operate.equals("updatePhone")&&normalInfo != null){
					try{
						String code = normalInfo.getErrorCode();
						String infoString = normalInfo.getErrorMessge();
						// The server's message is shown in both branches. Only a "0" code stores
						// the new number and finishes the activity.
						if(code.equals("0")){
							ToathUtil.ToathShow(QQChangeActivity.this, infoString);
							AuthoSharePreference.putQQ(QQChangeActivity.this, qq);
							finish();
						}else{
							ToathUtil.ToathShow(QQChangeActivity.this, infoString);
						}
					}catch(Exception e){
						e.printStackTrace();
						if(NetManager.state.equals("10000")){
							ToathUtil.ToathShow(QQChangeActivity.this, "");
						}else{
							ToathUtil.ToathShow(QQChangeActivity.this, "");
						}
					}
				}
				
				break;
			}
		}
	};
	
			/**
		 * 更新QQ号码线程
		 *
		 */
		private class MyThread extends Thread{// 创建一个线程
			public void run(){
				super.run();
				mHandler.sendEmptyMessage(HANDLER_AGO);
				// Cleared first so that a failed call leaves null instead of a previous result.
				normalInfo = null;
				if(operate.equals("updatePhone")){
					try {

						account = AuthoSharePreference.getAccount(QQChangeActivity.this);
						 normalInfo = GetServiceData.updateQQ(account, qq);
					} catch (Exception e) {}
					mHandler.sendEmptyMessage(HANDLER_OVER);
				}
			}
		}
	
		/**
		 * Countdown for the verification-code label: each tick disables it and shows the whole
		 * seconds left (59500 ms shows "59"), and onFinish re-enables it.
		 */
		class TimeCount extends CountDownTimer{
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
		  buttonVerificationCode.setText(millisUntilFinished / 1000+"");
		 }
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();

		}

	
}
