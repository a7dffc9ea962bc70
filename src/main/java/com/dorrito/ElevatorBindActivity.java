/*
 * Binds a card for the logged-in user to an ID number entered on the form. onCreate gets the views
 * from xUtils injection and findViewById, and reads the user and org ids from the MyApplication
 * user info. The bind button checks the name and then the ID number before calling OnecardBind.
 * OnecardBind runs GetServiceData.TuitionBind on a worker thread. Its callback returns to the main
 * thread to close the dialog, then either opens TuitionMainActivity and finishes or shows the
 * server's message.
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

import com.dorrito.application.MyApplication;
import com.dorrito.bean.OnecardBindingInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.util.InterfaceUtil;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

import org.apache.http.conn.ConnectTimeoutException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ElevatorBindActivity extends BaseActivity {
	Button back;
	/**
	 * Filled by x.view().inject(this) in onCreate and null before that call.
	 */
	@ViewInject(R.id.name)
	EditText nameTv;
	@ViewInject(R.id.Onecard_no)
	EditText Onecardno;
	private Button bind_btn;
	
	String Onecard_name, IdentifyNo;
	String User_id, Org_id;
	UserInfo userInfo;
	private Dialog progressBar;
	/**
	 * Looked up with the same id as Onecardno, so requestFocus puts the cursor in the ID field
	 * that was left empty.
	 */
	private EditText schoolcardNoET;

	private final int HANDLER_AGO = 0, HANDLER_OVER = 1;
	private String operate = "";
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.back:
					finish();
					break;
				case R.id.name:
					startActivity(new Intent(ElevatorBindActivity.this, TrueNameChangeActivity.class));
					break;
				case R.id.bind_btn:
					// Kept in fields because the worker thread in OnecardBind reads IdentifyNo. Of
					// these two values, only IdentifyNo is sent to TuitionBind; the name is only
					// checked for being empty.
					IdentifyNo = Onecardno.getText().toString();
					Onecard_name = nameTv.getText().toString();
					// getText().toString() gives a string, so the equals("") test decides. The
					// name is checked first, so a form with both fields empty prompts only for the
					// name.
					if (Onecard_name == null || Onecard_name.equals("")) {
						ToathUtil.ToathShow(ElevatorBindActivity.this, "请输入姓名！");
					} else if (IdentifyNo == null || IdentifyNo.equals("")) {
						ToathUtil.ToathShow(ElevatorBindActivity.this, "请输入身份证号！");
						schoolcardNoET.requestFocus();
					} else {
						OnecardBind();
					}

					break;
			}
		}
	};

	OnecardBindingInfo onecardBindingInfo = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuitionbind);
		// Injection looks the views up in the content view, so it must follow setContentView.
		x.view().inject(this);
		userInfo = MyApplication.myApplication.getUserInfo();
		Org_id = userInfo.getOrg_id();
		User_id = userInfo.getUser_id();
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(clickListener);
		progressBar = CustomProgressDialog.createLoadingDialog(this, "正在提交数据...");
		schoolcardNoET = (EditText) findViewById(R.id.Onecard_no);
		bind_btn = (Button) findViewById(R.id.bind_btn);
		bind_btn.setOnClickListener(clickListener);
	}

	/**
	 * Created on the main thread, so show and dismiss run there even when a message is sent from
	 * elsewhere.
	 */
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

					break;
			}
		}
	};

	public void OnecardBind() {
		// The dialog is shown before the thread starts. A ConnectTimeoutException closes it and
		// tells the user, as a failed bind does.
		mHandler.sendEmptyMessage(HANDLER_AGO);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					GetServiceData.TuitionBind(User_id, Org_id, IdentifyNo, new InterfaceUtil.CallBackListener() {
						@Override
						public void finish(final boolean isSuccess, final String message) {
							// The callback's thread is not assumed; runOnUiThread moves the toast,
							// startActivity and finish onto the main thread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mHandler.sendEmptyMessage(HANDLER_OVER);
									if (isSuccess) {
										ToathUtil.ToathShow(ElevatorBindActivity.this, "绑定学生证成功");
										startActivity(new Intent(ElevatorBindActivity.this, TuitionMainActivity.class));
										// The qualifier is needed because, inside the
										// CallBackListener, an unqualified finish resolves to the
										// listener's own finish(boolean, String).
										ElevatorBindActivity.this.finish();
									} else {
										ToathUtil.ToathShow(ElevatorBindActivity.this, message);
									}
								}
							});
						}
					});
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// On timeout this path closes the dialog, just as the callback path
							// does.
							mHandler.sendEmptyMessage(HANDLER_OVER);
							ToathUtil.ToathShow(ElevatorBindActivity.this, "连接超时,请检查网络是否正常！");
						}
					});
				}
			}
		}).start();
	}

	private class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			if (operate.equals("getOnecardType")) {
				mHandler.sendEmptyMessage(HANDLER_AGO);
			} else if (operate.equals("onecardBinding")) {
				mHandler.sendEmptyMessage(HANDLER_AGO);
			} else if (operate.equals("getOrgLst")) {
				mHandler.sendEmptyMessage(HANDLER_AGO);
			}
			mHandler.sendEmptyMessage(HANDLER_OVER);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

	}


	@Override
	protected void onDestroy() {

		super.onDestroy();
	}
}
