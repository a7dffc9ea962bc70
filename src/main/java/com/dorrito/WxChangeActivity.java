/*
 * Screen where the text typed into phoneET is sent with the stored account to
 * GetServiceData.updateWx. Tapping sure_btn rejects empty input, sets operate to "updatePhone" and
 * starts MyThread. MyThread posts HANDLER_AGO to show the loading dialog, makes the call, then
 * posts HANDLER_OVER. mHandler hides the dialog and reads normalInfo; error code "0" saves the
 * value through AuthoSharePreference and closes the screen. wx_account and operate are set on the
 * main thread before the worker starts; normalInfo is written by the worker and read only after
 * HANDLER_OVER.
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

import com.dorrito.R;
import com.dorrito.bean.NormalInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.httpconnect.NetManager;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

public class WxChangeActivity extends  BaseActivity {
	Button back;
	private final int HANDLER_AGO = 0, HANDLER_OVER = 1;
	private Button sure_btn;// 确定
	private TextView buttonVerificationCode;
	private TextView user_agreement;
	/**
	 * operate picks the work done in MyThread and mHandler, and only "updatePhone" is handled.
	 */
	private String operate = "",account,wx_account;
	NormalInfo normalInfo=null;
	private Dialog progressBar;
	private EditText phoneET;
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:// 返回
				finish();
				break;
			case R.id.sure_btn:
				wx_account=phoneET.getText().toString();
				if(wx_account==null||wx_account.equals("")){
					ToathUtil.ToathShow(WxChangeActivity.this, "");
					phoneET.requestFocus();
					return;
				}
				operate="updatePhone";
				new MyThread().start();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxchange);
		back=(Button)findViewById(R.id.back);
		back.setOnClickListener(clickListener);
		progressBar = CustomProgressDialog.createLoadingDialog(this, "\ufffd\ufffd\ufffd\ufffd\ufffd\u1f7b...");
		//微信号输入框
		phoneET=(EditText)findViewById(R.id.phone);
		
		sure_btn = (Button) findViewById(R.id.sure_btn);
		// 确定
		sure_btn.setOnClickListener(clickListener);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	private Handler mHandler = new Handler() {
		public void handleMessage(Message m) {
			switch (m.what) {
			case HANDLER_AGO:
				// The isShowing check keeps a repeated message from showing the dialog twice.
				if (!progressBar.isShowing()) {
					progressBar.show();
				}
				break;
			case HANDLER_OVER:
				if (progressBar.isShowing()) {
					progressBar.dismiss();
				}
				if (operate.equals("updatePhone")) {
					// If updateWx threw, normalInfo keeps its earlier value. While that value is
					// null, only the dialog is hidden and no message appears.
					if (normalInfo != null) {
						try {
							String code = normalInfo.getErrorCode();
							String info = normalInfo.getErrorMessge();
							// Code "0" means success: the value is stored locally and the screen
							// closes. Any other code only shows the server's message and keeps the
							// input for another try.
							if (code.equals("0")) {
								ToathUtil.ToathShow(WxChangeActivity.this, info);
								AuthoSharePreference.putWX(
										WxChangeActivity.this, wx_account);
								WxChangeActivity.this.finish();
							}
							else {
								ToathUtil.ToathShow(WxChangeActivity.this, info);
							}
						} catch (Exception ex) {
							// Reached if reading the response throws, such as a null error code at
							// code.equals. NetManager.state equal to "10000" chooses between the
							// two toasts.
							ex.printStackTrace();
							if (NetManager.state.equals("10000")) {
								ToathUtil.ToathShow(WxChangeActivity.this,
										"");
							} else {
								ToathUtil.ToathShow(WxChangeActivity.this,
										"");
							}
						}
					}
				}
				break;
			}
		};
	};


	private class MyThread extends Thread {

		@Override
		public void run() {
			super.run();
			// Both messages go through mHandler, so the dialog is shown and hidden on the main
			// thread.
			mHandler.sendEmptyMessage(HANDLER_AGO);
			if (operate.equals("updatePhone")) {
				try {
					account=AuthoSharePreference.getAccount(WxChangeActivity.this);
					normalInfo = GetServiceData.updateWx(account, wx_account);
				} catch (Exception ex) {

				}
				mHandler.sendEmptyMessage(HANDLER_OVER);
			}
		}
	}

	// 倒计时

	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			buttonVerificationCode.setText("");
			buttonVerificationCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			buttonVerificationCode.setClickable(false);
			// Shows whole seconds left, truncated, so 59,500 ms displays "59". The view stays
			// unclickable until onFinish restores it.
			buttonVerificationCode.setText(millisUntilFinished / 1000+ "");
		}
	}

}
