/*
 * Reports the bound card as lost. Name and number come from the card info cached in MyApplication,
 * or stay empty strings when none is cached. The entered card password is hashed with MD5.MD5 and
 * sent with the organization id, name and number on a background thread. The server's message is
 * shown, and the screen closes on success.
 */
package com.dorrito;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.OneCardInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.httpconnect.MD5;
import com.dorrito.util.InterfaceUtil;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 餐卡挂失: 输入卡密码挂失绑定的一卡通
 */
public class SchoolcardReportlossActivity extends BaseActivity {

	EditText cardpsw;
	/**
	 * The "" defaults are what the screen shows and sends when no card info is cached, for example
	 * after a uichange broadcast clears it.
	 */
	String Org_id, Onecard_name = "", Onecard_no = "";
	private Dialog progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cankalossactivity);
		Org_id = MyApplication.myApplication.getUserInfo().getOrg_id();
		OneCardInfo cardInfo = MyApplication.myApplication.getOneCardInfo();
		if (cardInfo != null) {
			Onecard_name = cardInfo.getName();
			Onecard_no = cardInfo.getCard_no();
		}
		((TextView) findViewById(R.id.name)).setText(Onecard_name);
		((TextView) findViewById(R.id.member_no)).setText(Onecard_no);
		progressBar = CustomProgressDialog.createLoadingDialog(this, "正在提交...");
		cardpsw = (EditText) findViewById(R.id.cardpsw);
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button loss_btn = (Button) findViewById(R.id.loss_btn);
		loss_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pwd = cardpsw.getText().toString();
				// An empty password only refocuses the field; no request is made.
				if (pwd.equals("")) {
					ToathUtil.ToathShow(SchoolcardReportlossActivity.this, "请输入一卡通密码！");
					cardpsw.requestFocus();
				} else {
					// Only the hash of the password is passed on, never the typed text.
					OnecardCankaLoss(MD5.MD5(pwd));
				}
			}
		});
	}

	public void OnecardCankaLoss(final String Onecard_pwd) {
		progressBar.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					GetServiceData.OnecardCankaLoss(Org_id, Onecard_name, Onecard_no, Onecard_pwd,
							new InterfaceUtil.CallBackListener() {
								@Override
								public void finish(final boolean isSuccess, final String message) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// Guarded so dismissing a dialog that is already
											// closed is skipped.
											if (progressBar.isShowing()) {
												progressBar.dismiss();
											}
											ToathUtil.ToathShow(SchoolcardReportlossActivity.this, message);
											if (isSuccess) {
												SchoolcardReportlossActivity.this.finish();
											}
										}
									});
								}
							});
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
