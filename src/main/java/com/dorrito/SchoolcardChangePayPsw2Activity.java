/*
 * Second step of changing the payment password: it receives the phone number and SMS code from
 * SchoolcardChangePayPsw1Activity, shows the same card summary, validates the new password pair,
 * and then makes two server calls in sequence. OnecardPayPwdUpdate sends the MD5 hash of the new
 * password together with the code. Only when its callback reports success does OnecardEnableQrPay
 * run, and only that call's error code "0" sets Qr_pay to "1" on the user info and closes the
 * screen. Both calls run on background threads and report back through runOnUiThread, while the
 * loading dialog is shown and hidden around them, either through mHandler or directly.
 */
package com.dorrito;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.NormalInfo;
import com.dorrito.bean.OneCardInfo;
import com.dorrito.bean.OnecardInterfaceInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.httpconnect.MD5;
import com.dorrito.util.InterfaceUtil;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

import org.apache.http.conn.ConnectTimeoutException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 修改支付密码：设置新密码并开通扫码支付
 */
public class SchoolcardChangePayPsw2Activity extends BaseActivity {
	@ViewInject(R.id.hasCankaLayout)
	LinearLayout hasCankaLayout;
	@ViewInject(R.id.hasOneCardLayout)
	LinearLayout hasOneCardLayout;
	@ViewInject(R.id.amount)
	TextView amountTv;
	@ViewInject(R.id.amount1)
	TextView amount1Tv;
	@ViewInject(R.id.name)
	TextView nameTv;
	@ViewInject(R.id.account_online)
	TextView accountonline;
	@ViewInject(R.id.account_online_subsidies)
	TextView accountonlinesubsidies;
	@ViewInject(R.id.member_no)
	TextView member_noTv;
	Button back;
	@ViewInject(R.id.PwdEt)
	EditText PwdEt;
	@ViewInject(R.id.sure_PwdEt)
	EditText sure_PwdEt;
	@ViewInject(R.id.schoolname)
	TextView schoolnameTv;
	private Button loss_btn;

	String Onecard_name, Onecard_pwd, Onecard_no;
	String User_id, Org_id;

	/**
	 * Set from the Intent extras in onCreate and reused unchanged by both server calls; they are
	 * null if the screen starts without those extras.
	 */
	String Vali_code, Phone_number;
	private final int HANDLER_AGO = 0;
	private final int HANDLER_OVER = 1;
	private String operate = "";
	OnecardInterfaceInfo onecardTypeInfo = null;
	NormalInfo normalInfo = null;
	UserInfo userInfo = null;
	int Offline_wallet = 0, Online_wallet = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onecardpaypswactivity);
		x.view().inject(this);
		Vali_code = getIntent().getStringExtra("Vali_code");
		Phone_number = getIntent().getStringExtra("Phone_number");
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(clickListener);
		progressBar = CustomProgressDialog.createLoadingDialog(this, "正在提交...");
		loss_btn = (Button) findViewById(R.id.loss_btn);
		loss_btn.setOnClickListener(clickListener);
		userInfo = MyApplication.myApplication.getUserInfo();
		User_id = userInfo.getUser_id();
		Org_id = userInfo.getOrg_id();
		Online_wallet = userInfo.getOnline_wallet();
		Offline_wallet = userInfo.getOffline_wallet();
		// Same visibility rule as step one: only flags equal to 1 show a section, and when neither
		// is 1 the XML visibility stays.
		if (Offline_wallet == 1 && Online_wallet == 1) {
			hasCankaLayout.setVisibility(View.VISIBLE);
			hasOneCardLayout.setVisibility(View.VISIBLE);
		} else {
			if (Offline_wallet == 0 && Online_wallet == 1) {
				hasCankaLayout.setVisibility(View.GONE);
				hasOneCardLayout.setVisibility(View.VISIBLE);
			}
			if (Offline_wallet == 1 && Online_wallet == 0) {
				hasCankaLayout.setVisibility(View.VISIBLE);
				hasOneCardLayout.setVisibility(View.GONE);
			}
		}
		// When the cached card info is null, the summary keeps its layout text and Onecard_name
		// and Onecard_no stay null.
		OneCardInfo cardInfo = MyApplication.myApplication.getOneCardInfo();
		if (cardInfo != null) {
			amountTv.setText(cardInfo.getAccount());
			amount1Tv.setText(cardInfo.getAccount1());
			nameTv.setText(cardInfo.getName());
			accountonline.setText(cardInfo.getAccount_online());
			accountonlinesubsidies.setText(cardInfo
					.getAccount_online_subsidies());
			member_noTv.setText(cardInfo.getCard_no());
			schoolnameTv.setText(MyApplication.myApplication.getUserInfo()
					.getOrg_name());
			Onecard_name = cardInfo.getName();
			Onecard_no = cardInfo.getCard_no();

		}

	}

	/**
	 * Posts HANDLER_AGO before starting the thread, so the dialog is up while the request is in
	 * flight. The service receives the password only as MD5.MD5(Onecard_pwd). The callback's
	 * result is moved to the UI thread, where the dialog is dismissed and the message is toasted
	 * whether or not the update succeeded.
	 */
	public void OnecardPayPwdUpdate() {
		mHandler.sendEmptyMessage(HANDLER_AGO);
		new Thread(new Runnable() {
			public void run() {
				try {
					GetServiceData
							.OnecardPayPwdUpdate(
									Org_id,
									User_id,
									Phone_number,
									Vali_code,
									MD5.MD5(Onecard_pwd),
									"1",
									new InterfaceUtil.CallBackListener() {
										public void finish(final boolean isSuccess,
												final String message) {
											runOnUiThread(new Runnable() {
												public void run() {
													mHandler.sendEmptyMessage(HANDLER_OVER);
													ToathUtil
															.ToathShow(
																	SchoolcardChangePayPsw2Activity.this,
																	message);
													// Enabling QR pay is chained here, so it never
													// starts after a failed password update.
													if (isSuccess) {
														OnecardEnableQrPay();
														
													}

												}
											});

										}
									});

				} catch (ConnectTimeoutException e) {
					// A timeout while making the call hides the dialog and shows a network
					// message; nothing further is chained.
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							mHandler.sendEmptyMessage(HANDLER_OVER);
							ToathUtil.ToathShow(SchoolcardChangePayPsw2Activity.this, "连接超时,请检查网络是否正常！");
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Shows progressBar directly instead of through mHandler; both paths toggle the same dialog.
	 * The result is stored in the normalInfo field and then read inside the UI runnable.
	 */
	public void OnecardEnableQrPay() {
		if (!progressBar.isShowing()) {
			progressBar.show();
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					normalInfo = GetServiceData.OnecardEnableQrPay(
							Phone_number, User_id, Org_id, Vali_code, "1");
					runOnUiThread(new Runnable() {
						public void run() {
							if (progressBar.isShowing()) {
								progressBar.dismiss();
							}
							if (normalInfo != null) {
								// Only error code "0" counts as success; setQr_pay changes the
								// UserInfo object taken from MyApplication in onCreate. Any other
								// code shows the server message and keeps the screen open so the
								// user can retry, and a null result only dismisses the dialog.
								if (normalInfo.getErrorCode().equals("0")) {
									userInfo.setQr_pay("1");
									ToathUtil.ToathShow(
											SchoolcardChangePayPsw2Activity.this, "开通成功");
									finish();
								} else {
									ToathUtil.ToathShow(
											SchoolcardChangePayPsw2Activity.this,
											normalInfo.getErrorMessge());
								}

							}
						}
					});
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							if (progressBar.isShowing()) {
								progressBar.dismiss();
							}
							ToathUtil.ToathShow(SchoolcardChangePayPsw2Activity.this, "连接超时,请检查网络是否正常！");
						}
					});
				}
			}
		}).start();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.loss_btn:
			

					// Checks run in order (empty password, empty confirmation, mismatch, then
					// length), and the first failure stops with a toast. The match ignores leading
					// and trailing spaces, but the six-character minimum and the hashed value use
					// the raw PwdEt text; for example, "123456" against " 123456" passes.
					Onecard_pwd = PwdEt.getText().toString();
					String confirm_psw = sure_PwdEt.getText().toString();

					if (Onecard_pwd == null || Onecard_pwd.equals("")) {
						ToathUtil.ToathShow(
								SchoolcardChangePayPsw2Activity.this,
								"请输入密码！");
						PwdEt.requestFocus();
						break;
					}
					if (confirm_psw == null || confirm_psw.equals("")) {
						ToathUtil.ToathShow(
								SchoolcardChangePayPsw2Activity.this,
								"确认密码不能为空！");
						sure_PwdEt.requestFocus();
						break;
					}

					if (!Onecard_pwd.trim().equals(confirm_psw.trim())) {
						ToathUtil.ToathShow(
								SchoolcardChangePayPsw2Activity.this,
								"密码不一致,请重新输入");
						break;
					}

					if (Onecard_pwd.length() < 6) {
						ToathUtil.ToathShow(
								SchoolcardChangePayPsw2Activity.this,
								"密码不能小于6位！");
						PwdEt.requestFocus();
						break;
					}
					OnecardPayPwdUpdate();
				

				break;
			default:
				break;
			}

		}
	};
	private Dialog progressBar;
	/**
	 * Receives HANDLER_AGO from OnecardPayPwdUpdate and HANDLER_OVER from its callbacks; the
	 * isShowing checks make repeated messages harmless.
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
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
