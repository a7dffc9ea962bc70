/*
 * Lets the user pick male or female, preselected from the locally stored value, and sends the
 * choice to the server on a worker thread. The choice is written to local storage only after the
 * reply carries error code "0", and the screen then closes. The sex field holds the value between
 * the click and that point. mHandler runs on the main thread: for HANDLER_AGO it shows the
 * progress dialog, and for HANDLER_OVER it dismisses the dialog and reports the outcome.
 */
package com.dorrito;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorrito.bean.NormalInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.httpconnect.NetManager;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

/**
 * 修改性别: 保存到服务器(UpdateSex)和本地存储; 存储的值 "true" 为男, "false" 为女(个人资料页按此显示)
 */
public class SexChangeActivity extends BaseActivity {

	private final int HANDLER_AGO = 0;
	private final int HANDLER_OVER = 1;

	private Dialog progressBar;
	Button back;
	private RadioGroup radioGroup;
	private RadioButton radioButton1, radioButton2;
	private Button sure_btn;
	private String sex;
	NormalInfo normalInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sexactivity);

		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(clickListener);
		progressBar = CustomProgressDialog.createLoadingDialog(this, "正在提交...");
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioButton1 = (RadioButton) findViewById(R.id.radioButton1);
		radioButton2 = (RadioButton) findViewById(R.id.radioButton2);
		String stored = AuthoSharePreference.getSEX(this);
		// Any stored value other than "true" or "false" leaves both buttons unchecked, and the
		// confirm button then asks for a choice.
		if (stored.equals("true")) {
			radioButton1.setChecked(true);
		} else if (stored.equals("false")) {
			radioButton2.setChecked(true);
		}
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
				// -1 means no button in the group is checked.
				if (radioGroup.getCheckedRadioButtonId() == -1) {
					ToathUtil.ToathShow(SexChangeActivity.this, "请选择性别！");
					break;
				}
				// Once a button is checked, radioButton1 maps to "true" and the other button to
				// "false".
				sex = radioButton1.isChecked() ? "true" : "false";
				new MyThread().start();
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
						ToathUtil.ToathShow(SexChangeActivity.this, "连接超时,请检查网络是否正常！");
					} else {
						ToathUtil.ToathShow(SexChangeActivity.this, "修改失败！");
					}
				} else if (normalInfo.getErrorCode().equals("0")) {
					ToathUtil.ToathShow(SexChangeActivity.this, normalInfo.getErrorMessge());
					AuthoSharePreference.putSEX(SexChangeActivity.this, sex);
					finish();
				} else {
					ToathUtil.ToathShow(SexChangeActivity.this, normalInfo.getErrorMessge());
				}
				break;
			}
		}
	};

	/**
	 * 修改性别线程
	 */
	private class MyThread extends Thread {
		public void run() {
			super.run();
			mHandler.sendEmptyMessage(HANDLER_AGO);
			// Cleared before each request, so a call that throws is reported as a failure rather
			// than as the previous reply.
			normalInfo = null;
			try {
				String account = AuthoSharePreference.getAccount(SexChangeActivity.this);
				normalInfo = GetServiceData.UpdateSex(account, sex);
			} catch (Exception e) {
			}
			// Posted after the try block, so the dialog is dismissed also when the call throws.
			mHandler.sendEmptyMessage(HANDLER_OVER);
		}
	}
}
