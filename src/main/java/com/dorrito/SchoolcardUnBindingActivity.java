/*
 * Unbinds the user's card. The screen shows the cached name and number if present. On confirm it
 * calls the server on a background thread behind a progress dialog and shows the server's message.
 * On success it clears the cached card info, sets result code 20 and finishes.
 */
package com.dorrito;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.OneCardInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.util.InterfaceUtil;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 解除一卡通绑定, 成功后返回20
 */
public class SchoolcardUnBindingActivity extends BaseActivity {

	String Org_id, User_id;
	private Dialog progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unbindschoolcard);
		Org_id = MyApplication.myApplication.getUserInfo().getOrg_id();
		User_id = MyApplication.myApplication.getUserInfo().getUser_id();
		OneCardInfo cardInfo = MyApplication.myApplication.getOneCardInfo();
		// Without cached card info, the name and number views keep their layout defaults.
		if (cardInfo != null) {
			((TextView) findViewById(R.id.name)).setText(cardInfo.getName());
			((TextView) findViewById(R.id.member_no)).setText(cardInfo.getCard_no());
		}
		progressBar = CustomProgressDialog.createLoadingDialog(this, "正在提交...");
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button unbind_btn = (Button) findViewById(R.id.unbind_btn);
		unbind_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnecardUnbind();
			}
		});
	}

	public void OnecardUnbind() {
		progressBar.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					GetServiceData.OnecardUnbind(User_id, Org_id, new InterfaceUtil.CallBackListener() {
						@Override
						public void finish(final boolean isSuccess, final String message) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (progressBar.isShowing()) {
										progressBar.dismiss();
									}
									ToathUtil.ToathShow(SchoolcardUnBindingActivity.this, message);
									if (isSuccess) {
										// Clearing the cache stops later screens from showing the
										// card that was just unbound.
										MyApplication.myApplication.setOneCardInfo(null);
										// setResult must come before finish so the caller receives
										// 20.
										setResult(20);
										SchoolcardUnBindingActivity.this.finish();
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
