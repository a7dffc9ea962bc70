/*
 * First step of changing the one-card payment password: it shows the card balances and holder
 * details from the user and card info held by MyApplication, lets the user request an SMS code for
 * a typed phone number, and forwards the phone number and code to SchoolcardChangePayPsw2Activity.
 * The code request calls GetServiceData.OnecardPhoneValiCode on a background thread. It then
 * returns to the UI thread to show the result and start the one-minute TimeCount, which keeps the
 * request button disabled while it runs. This screen never checks the code itself; it only
 * requires both fields to be non-empty before forwarding them.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.NormalInfo;
import com.dorrito.bean.OneCardInfo;
import com.dorrito.bean.OnecardInterfaceInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.imgcache.ImageLoader;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

import org.apache.http.conn.ConnectTimeoutException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 修改支付密码：验证手机号
 */
public class SchoolcardChangePayPsw1Activity extends BaseActivity {
	@ViewInject(R.id.schoolicon)
	ImageView schoolicon;
	@ViewInject(R.id.schoolname)
	TextView schoolnameTv;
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
	Button back, get_code_btn;
	/**
	 * Created once in onCreate and started only after a code request returns error code "0".
	 */
	private TimeCount time;

	@ViewInject(R.id.PwdEt)
	EditText PwdEt;
	@ViewInject(R.id.Vali_codeEt)
	EditText ValicodeEt;
	@ViewInject(R.id.Phone_numberEt)
	EditText PhonenumberEt;
	@ViewInject(R.id.sure_PwdEt)
	EditText sure_PwdEt;
	private Button loss_btn;

	String Onecard_name, Onecard_pwd, Onecard_no;
	String User_id, Org_id;

	/**
	 * Read from the input fields on each click; Phone_number is also read by the background
	 * request thread and its toast.
	 */
	private String Vali_code, Phone_number;
	private final int HANDLER_AGO = 0;
	private final int HANDLER_OVER = 1;
	private String operate = "";
	OnecardInterfaceInfo onecardTypeInfo = null;
	NormalInfo normalInfo = null;
	UserInfo userInfo = null;
	/**
	 * Wallet flags copied from UserInfo; only the value 1 turns a balance section on.
	 */
	int Offline_wallet = 0, Online_wallet = 0;

	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onecardpaypsw1activity);
		x.view().inject(this);
		// Any exception while loading the logo is swallowed, so the rest of onCreate still runs.
		try {
			ImageLoader mImageLoader = new ImageLoader(this);
			mImageLoader.DisplayImage("", MyApplication.myApplication
					.getUserInfo().getOrg_logo(), schoolicon, false);
		} catch (Exception e) {

		}

		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(clickListener);
		progressBar = CustomProgressDialog.createLoadingDialog(this, "正在提交...");
		// 60000 ms in total with a tick every 1000 ms, so the button counts down for one minute.
		time = new TimeCount(60000, 1000);
		get_code_btn = (Button) findViewById(R.id.get_code_btn);
		get_code_btn.setOnClickListener(clickListener);
		loss_btn = (Button) findViewById(R.id.loss_btn);
		loss_btn.setOnClickListener(clickListener);
		userInfo = MyApplication.myApplication.getUserInfo();
		User_id = userInfo.getUser_id();
		Org_id = userInfo.getOrg_id();
		Online_wallet = userInfo.getOnline_wallet();
		Offline_wallet = userInfo.getOffline_wallet();
		// Both flags at 1 show both sections, and exactly one at 1 hides the other section. When
		// neither flag is 1, no branch runs and the layouts keep the visibility set in the XML
		// layout.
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
		// When the cached card info is null, the text views keep their layout text and
		// Onecard_name and Onecard_no stay null.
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
	 * 计时器 当发送验证码成功后开始计时，并启动计时器
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			get_code_btn.setText("重新获取");
			get_code_btn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Setting clickable false on every tick keeps further requests blocked until onFinish
			// restores the button.
			get_code_btn.setClickable(false);
			// Integer division truncates the remaining time; for example, 59400 ms shows
			// "59s后重新获取".
			get_code_btn.setText(millisUntilFinished / 1000 + "s后重新获取");
		}
	}

	/**
	 * The network call runs off the main thread, and its result is handled on the UI thread
	 * because it shows toasts and starts the timer. Only error code "0" starts the countdown. Any
	 * other code shows the server message, a null result shows nothing, and a connection timeout
	 * is only logged, so the timer is not started.
	 */
	public void OnecardPhoneValiCode() {
		new Thread(new Runnable() {
			public void run() {
				try {
					final NormalInfo normalInfo = GetServiceData
							.OnecardPhoneValiCode(Phone_number, User_id, Org_id);
					runOnUiThread(new Runnable() {
						public void run() {
							if (normalInfo != null) {
								if (normalInfo.getErrorCode().equals("0")) {
									ToathUtil.ToathShow(
											SchoolcardChangePayPsw1Activity.this,
											"验证码已经发送到" + Phone_number + "上了");
									if (time != null) {
										time.start();
									}

								} else {
									ToathUtil.ToathShow(
											SchoolcardChangePayPsw1Activity.this,
											normalInfo.getErrorMessge());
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

	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.get_code_btn:
				// An empty phone number stops here with a toast and focus; no format check is made
				// before the request.
				Phone_number = PhonenumberEt.getText().toString();
				if (Phone_number == null || Phone_number.equals("")) {
					ToathUtil.ToathShow(SchoolcardChangePayPsw1Activity.this,
							"手机号不能为空！");
					PhonenumberEt.requestFocus();
					break;
				}
				OnecardPhoneValiCode();
				break;
			case R.id.loss_btn:
				Phone_number = PhonenumberEt.getText().toString();
				Vali_code = ValicodeEt.getText().toString();

				if (Phone_number == null || Phone_number.equals("")) {
					ToathUtil.ToathShow(SchoolcardChangePayPsw1Activity.this,
							"手机号不能为空！");
					PhonenumberEt.requestFocus();
					break;
				}

				if (Vali_code == null || Vali_code.equals("")) {
					ToathUtil.ToathShow(SchoolcardChangePayPsw1Activity.this,
							"验证码不能为空！");
					ValicodeEt.requestFocus();
					break;
				}

				// Both values travel as extras named "Vali_code" and "Phone_number", which
				// SchoolcardChangePayPsw2Activity reads in its onCreate. Calling finish() removes
				// this step from the back stack, so Back from step two does not return here.
				Intent intent = new Intent(
						SchoolcardChangePayPsw1Activity.this,
						SchoolcardChangePayPsw2Activity.class);
				intent.putExtra("Vali_code", Vali_code);
				intent.putExtra("Phone_number", Phone_number);
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}

		}
	};
	private Dialog progressBar;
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
