/*
 * Edits the user's real name, prefilled from the application's UserInfo, and submits it with the
 * user id on a worker thread. A non-empty trimmed name is required before the request starts. On
 * error code "0", the new name is written into the shared UserInfo and local storage, and the
 * screen closes. Other replies show the server message, and a null reply shows a timeout or
 * failure toast.
 */
package com.dorrito;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.NormalInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.httpconnect.NetManager;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

/**
 * 修改真实姓名: 保存到服务器(UpdateName)、用户信息和本地存储
 */
public class TrueNameChangeActivity extends BaseActivity {

	private final int HANDLER_AGO = 0;
	private final int HANDLER_OVER = 1;

	private Dialog progressBar;
	Button back;
	private EditText truenameET;
	private Button sure_btn;
	private String truename;
	UserInfo userInfo = null;
	NormalInfo normalInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.truenamechange);
		userInfo = MyApplication.myApplication.getUserInfo();

		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(clickListener);
		progressBar = CustomProgressDialog.createLoadingDialog(this, "正在提交...");
		truenameET = (EditText) findViewById(R.id.truename);
		truenameET.setText(userInfo.getName());
		sure_btn = (Button) findViewById(R.id.sure_btn);
		sure_btn.setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.sure_btn:
				// Trimmed so that a name of only spaces is rejected; "  " becomes "" and triggers
				// the empty-name message.
				truename = truenameET.getText().toString().trim();
				if (!truename.equals("")) {
					new MyThread().start();
				} else {
					ToathUtil.ToathShow(TrueNameChangeActivity.this, "姓名不能为空！");
					truenameET.requestFocus();
				}
				break;
			default:
				break;
			}
		}
	};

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
				// A null reply means the call threw or returned nothing; which message appears
				// depends on NetManager.state.
				if (normalInfo == null) {
					if (NetManager.state.equals("10000")) {
						ToathUtil.ToathShow(TrueNameChangeActivity.this, "连接超时,请检查网络是否正常！");
					} else {
						ToathUtil.ToathShow(TrueNameChangeActivity.this, "修改失败！");
					}
				} else if (normalInfo.getErrorCode().equals("0")) {
					ToathUtil.ToathShow(TrueNameChangeActivity.this, normalInfo.getErrorMessge());
					// The in-memory UserInfo and the stored copy change only after the server
					// confirms, so a failed request changes neither.
					userInfo.setName(truename);
					AuthoSharePreference.putName(TrueNameChangeActivity.this, truename);
					finish();
				} else {
					ToathUtil.ToathShow(TrueNameChangeActivity.this, normalInfo.getErrorMessge());
				}
				break;
			}
		}
	};

	/**
	 * 修改姓名线程
	 */
	private class MyThread extends Thread {
		public void run() {
			super.run();
			mHandler.sendEmptyMessage(HANDLER_AGO);
			// Reset before each attempt, so an exception is reported as a failure and not as the
			// previous reply.
			normalInfo = null;
			try {
				normalInfo = GetServiceData.UpdateName(userInfo.getUser_id(), truename);
			} catch (Exception e) {
			}
			// Posted after the try block, so the dialog is dismissed also when the call throws.
			mHandler.sendEmptyMessage(HANDLER_OVER);
		}
	}
}
