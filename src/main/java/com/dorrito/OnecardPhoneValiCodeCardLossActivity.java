/*
 * Collects a phone number and verification code for a card-loss flow. The get-code button does not
 * contact the server: it hands the typed phone number to OneCardWalletReportlossActivity and
 * closes this screen. OnecardEnableQrPay sends the phone, the code and the user and org ids read
 * in onCreate to GetServiceData on a worker thread. It then returns to the UI thread to close the
 * loading dialog and act on the reply. A second path, MyThread with mHandler, picks a service call
 * by the operate string and reports back through two message codes, while phone, code and
 * normalInfo are written on one thread and read on another.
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
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

import org.apache.http.conn.ConnectTimeoutException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OnecardPhoneValiCodeCardLossActivity extends BaseActivity{
	@ViewInject(R.id.phone) EditText phoneET;
	@ViewInject(R.id.code) EditText codeET;
	private Button  get_code_btn;
	private String phone;
	private Dialog progressBar;
	/**
	 * Message codes for mHandler: HANDLER_AGO shows the loading dialog before a request, and
	 * HANDLER_OVER hides it and handles normalInfo.
	 */
	private final int HANDLER_AGO = 0;
	private final int HANDLER_OVER = 1;
	private TextView  user_agreement;
	/**
	 * Selects which request MyThread runs and which HANDLER_OVER branch handles its result; the
	 * values compared are "forgetPwdSendVCode" and "ValiCodeCheck".
	 */
	private String operate = "";
	/**
	 * Last server reply; the worker threads write it and the UI thread reads it after they finish.
	 */
	NormalInfo normalInfo = null;
	UserInfo userInfo = null;
	String User_id;
	String Org_id;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onecardsendvcodecardloss);
		x.view().inject(this);
		// The application must already hold a UserInfo here, because its org and user ids are read
		// at once and sent with the QR pay and send-code requests.
		userInfo = MyApplication.myApplication.getUserInfo();
		Org_id = userInfo.getOrg_id();
		User_id = userInfo.getUser_id();
		back=(Button)findViewById(R.id.back);
		back.setOnClickListener(clickListener);
		// One loading dialog is built here and reused by every show and dismiss in this activity.
		progressBar = CustomProgressDialog.createLoadingDialog(OnecardPhoneValiCodeCardLossActivity.this, "");	
		get_code_btn = (Button)findViewById(R.id.get_code_btn);
		get_code_btn.setOnClickListener(clickListener);
	}
	Button  back;
	private View.OnClickListener clickListener = new View.OnClickListener()
	{@Override
		public void onClick(View v)
		{
		   switch (v.getId()){
	
			case R.id.back:
				finish();
				break;
				
			case R.id.get_code_btn:
				// Only an empty field is rejected; any other text is passed on under the extra key
				// "Phone_number", and this screen finishes so Back does not return to it.
				phone = phoneET.getText().toString();
				if(null == phone || phone.equals("")){
					ToathUtil.ToathShow(OnecardPhoneValiCodeCardLossActivity.this, "手机号不能为空！");
					phoneET.requestFocus();
				}else{
					Intent intent = new Intent(OnecardPhoneValiCodeCardLossActivity.this, OneCardWalletReportlossActivity.class);
					intent.putExtra("Phone_number", phone);
					startActivity(intent);
					finish();
				}
				break;
				
			// Both fields must be non-empty before the request; the phone check runs first, so
			// with both empty only the phone message and focus appear.
			case R.id.next_btn:				
				phone = phoneET.getText().toString();
				code = codeET.getText().toString();
				if(null == phone || phone.equals("")){
					ToathUtil.ToathShow(OnecardPhoneValiCodeCardLossActivity.this, "手机号不能为空！");
					phoneET.requestFocus();
				}else{
					if(null == code || code.equals("")){
						ToathUtil.ToathShow(OnecardPhoneValiCodeCardLossActivity.this, "验证码不能为空！");
						codeET.requestFocus();
					}else{
                        OnecardEnableQrPay();
                    }
				}
				break;	
				
		   }
	   }	
	};
	
	public void OtherTypeValid(View view){
		Intent intent = new Intent(OnecardPhoneValiCodeCardLossActivity.this, ForgetPasswordOtherTypeActivity.class);
		startActivity(intent);
	}
    /**
     * Shows the dialog, then runs the service call off the main thread because it waits on the
     * network; the fifth argument "0" is passed as given.
     */
    public void OnecardEnableQrPay(){

        if (!progressBar.isShowing()) {
            progressBar.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    normalInfo = GetServiceData.OnecardEnableQrPay(phone, User_id, Org_id, code,"0");
                    // The reply is handled on the UI thread because the dialog, the toasts and
                    // finish() all touch views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressBar.isShowing()) {
                                progressBar.dismiss();
                            }
                            // A null reply only closes the dialog, with no message shown.
                            if(normalInfo !=null) {
                                // Error code "0" means success: the cached UserInfo is set to
                                // Qr_pay "1" and the screen closes; any other code shows the
                                // server's message.
                                if (normalInfo.getErrorCode().equals("0")) {

                                    userInfo.setQr_pay("1");
                                    ToathUtil.ToathShow(OnecardPhoneValiCodeCardLossActivity.this, "");
                                    finish();
                                } else {
                                    ToathUtil.ToathShow(OnecardPhoneValiCodeCardLossActivity.this, normalInfo.getErrorMessge());
                                }
                            }
                        }
                    });
                } catch (ConnectTimeoutException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }
	@Override
	protected void onDestroy(){
		super.onDestroy();
	}
	private String account;
	private String code;
	/**
	 * Built with the default constructor while the activity is created, so its messages run on the
	 * main looper, where the dialog and new activities can be used.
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
			case HANDLER_OVER:
				if (progressBar.isShowing()) {
					progressBar.dismiss();
				}
				// For the send-code request, success opens the report-loss screen with the phone
				// number, as the get-code button does.
				if (operate.equals("forgetPwdSendVCode")) {
					if(null != normalInfo){
						try {
							String code = normalInfo.getErrorCode();
							String info = normalInfo.getErrorMessge();
							if(code.equals("0")){
								Intent intent = new Intent(OnecardPhoneValiCodeCardLossActivity.this, OneCardWalletReportlossActivity.class);
								intent.putExtra("Phone_number", phone);
								startActivity(intent);
								finish();
							}else{
								ToathUtil.ToathShow(OnecardPhoneValiCodeCardLossActivity.this, info);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if(NetManager.state.equals("10000")) {
								ToathUtil.ToathShow(OnecardPhoneValiCodeCardLossActivity.this,"连接超时,请检查网络是否正常！");
							}else{
								ToathUtil.ToathShow(OnecardPhoneValiCodeCardLossActivity.this,"");
							}
						}
					}
				}else if(operate.equals("ValiCodeCheck")){
					if(null != normalInfo){
						try {
							String code = normalInfo.getErrorCode();
							String info = normalInfo.getErrorMessge();
							// Success on the check opens ForgetPasswordChangePswActivity with the
							// account under the extra key "account".
							if(code.equals("0")){
								ToathUtil.ToathShow(OnecardPhoneValiCodeCardLossActivity.this, "");
								Intent intent = new Intent(OnecardPhoneValiCodeCardLossActivity.this, ForgetPasswordChangePswActivity.class);
								intent.putExtra("account", account);
								startActivity(intent);
								finish();
							}else{
								ToathUtil.ToathShow(OnecardPhoneValiCodeCardLossActivity.this, info);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if(NetManager.state.equals("10000")) {
								ToathUtil.ToathShow(OnecardPhoneValiCodeCardLossActivity.this,"连接超时,请检查网络是否正常！");
							}else{
								ToathUtil.ToathShow(OnecardPhoneValiCodeCardLossActivity.this,"");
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

	
	/**
	 * Countdown for the get-code button: each tick disables it and shows the whole seconds left,
	 * e.g. 59999 ms gives 59999 / 1000 = 59, shown as "59"; onFinish makes it clickable again.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onFinish() {// 计时完毕时触发
			get_code_btn.setText("");
			get_code_btn.setClickable(true);
		}
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			get_code_btn.setClickable(false);
			get_code_btn.setText(millisUntilFinished / 1000 + "");
		}
	}

	// 创建线程
	private class MyThread extends Thread {

		@Override
		public void run()
		{
			super.run();
			// HANDLER_AGO is sent before the blocking call so the dialog is up while the call
			// runs.
			mHandler.sendEmptyMessage(HANDLER_AGO);

			if (operate.equals("forgetPwdSendVCode")) {
				try {
					//发送验证码
					normalInfo = GetServiceData.OnecardPhoneValiCode(phone,User_id,Org_id);
				} catch (Exception e) {
				}
				// Exceptions are swallowed, so normalInfo keeps its earlier value (null if no
				// request has returned yet), and HANDLER_OVER still arrives to close the dialog.
				mHandler.sendEmptyMessage(HANDLER_OVER);
			
			}else if(operate.equals("ValiCodeCheck")){
				try {
					//校验验证码
					normalInfo = GetServiceData.ForgetPwdVerifyVCode(account,"1",phone,code);
				} catch (Exception e) {
				}
				// As with the send-code call, HANDLER_OVER is sent whether or not the check call
				// threw.
				mHandler.sendEmptyMessage(HANDLER_OVER);
			}	

		}
	}
	
}
