/*
 * Runs a card top-up screen: it shows the card's balances from the app-wide card info, lets the
 * user pick a preset amount or type one, then confirm it in a popup where a bank or payment
 * channel is chosen. The bank list is loaded on a background thread in onCreate, and the order
 * request runs on MyThread. mUIHandler receives that thread's start and end messages on the UI
 * thread. There it hands the returned order to a web page, the IPOS SDK, AlipayPay or CCBPay,
 * depending on the order's data field. String fields such as Pay_amount, Pay_bank, Order_type,
 * Wallet_type and onecardOrderInfo are shared between click handlers, worker threads and both
 * Handlers. The field operate decides what MyThread and mUIHandler do.
 */
package com.dorrito;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ccb.ccbnetpay.util.SyncMessageReminder;
import com.brinofen.b2c.api.core.IPOSUtils;
import com.dorrito.adapter.BankListAdapter;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.BankInfo;
import com.dorrito.bean.CreateOrderInfo;
import com.dorrito.bean.OneCardInfo;
import com.dorrito.bean.RechargeInfo;
import com.dorrito.bean.SchoolListItemInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.imgcache.ImageLoader;
import com.dorrito.pay.alipay.AlipayPay;
import com.dorrito.pay.ccb.CCBPay;
import com.dorrito.util.AndroidBug5497Workaround;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.util.HelpUtils;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;
import com.dorrito.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Implements the SyncMessageReminder listener so that payment-library notices arrive in
 * receivedMessage and are shown as toasts.
 */
public class ElevatorSecondCardRechargeActivity extends  BaseActivity implements SyncMessageReminder.OnSyncMessageReceivedListener {

	/**
	 * Message codes sent from MyThread to mUIHandler: HANDLER_AGO shows the progress dialog, and
	 * HANDLER_OVER hides it and processes the order result.
	 */
	private static final int HANDLER_AGO = 1;
	private static final int HANDLER_OVER = 2;
	/**
	 * Created in onCreate and released in onDestroy; iPay delivers its result to handler with the
	 * request code passed in app_ydpay.
	 */
	private IPOSUtils ipos;
	@ViewInject(R.id.titlename)
	TextView titlename;
	@ViewInject(R.id.amount)
	TextView amountTv;
	@ViewInject(R.id.amount1)
	TextView amount1Tv;
	@ViewInject(R.id.account_online)
	TextView accountonline;
	@ViewInject(R.id.account_online_subsidies)
	TextView accountonlinesubsidies;

	@ViewInject(R.id.name)
	TextView nameTv;
	@ViewInject(R.id.member_no)
	TextView member_noTv;
	@ViewInject(R.id.schoolname)
	TextView schoolnameTv;
	@ViewInject(R.id.payCastTV)
	EditText payCastTV;
	@ViewInject(R.id.schoolicon)
	ImageView schoolicon;
	@ViewInject(R.id.hasCankaLayout)
	LinearLayout hasCankaLayout;
	@ViewInject(R.id.hasOneCardLayout)
	LinearLayout hasOneCardLayout;
	MyGridView payvaluesGridView;
	Button back;
	Button sure_btn;
	public RadioGroup mRadioGroup;
	public RadioButton radioButton1;
	public RadioButton radioButton2;
	BankListAdapter bankListAdapter;
	ListView listview;
	/**
	 * Preset amounts for the grid; index 3 is the free-entry label, and both the grid click
	 * listener and MyAdapter.getView test position 3 literally, so inserting entries moves that
	 * special slot.
	 */
	String[] mListMaps = new String[]{
			"100",
			"200", "300",
			"其他",
	};
	/**
	 * Set to "createOnecardOrder" just before MyThread starts; MyThread and the HANDLER_OVER
	 * branch both compare against it to decide what to do.
	 */
	String operate = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ipos = new IPOSUtils(this);
		setContentView(R.layout.rechargeactivity);
		AndroidBug5497Workaround.assistActivity(this);
		MyApplication.myApplication.addrechargeactivity(this);
		// activitytag selects the wallet: "1" gives Order_type "3" and Wallet_type "1" with
		// hasCankaLayout shown; "2" gives "12" and "2" with hasOneCardLayout shown; any other
		// value leaves Order_type "" and Wallet_type at its default "1".
		activitytag = getIntent().getStringExtra("activitytag");
		// Must run before the branches below, because titlename, hasCankaLayout and the other
		// annotated views are only assigned by this injection.
		x.view().inject(this); //注入view和事件
		if(activitytag.equals("1")){
			Order_type = "3";
			Wallet_type = "1";
			titlename.setText("充值");
			hasCankaLayout.setVisibility(View.VISIBLE);
			hasOneCardLayout.setVisibility(View.GONE);
		}else if(activitytag.equals("2")){
			Order_type = "12";
			Wallet_type = "2";
			titlename.setText("充值");
			hasCankaLayout.setVisibility(View.GONE);
			hasOneCardLayout.setVisibility(View.VISIBLE);
		}
		// Any failure loading the logo is swallowed so the rest of the screen still sets up.
		try {
			ImageLoader mImageLoader = new ImageLoader(this);
			mImageLoader.DisplayImage("",MyApplication.myApplication.getUserInfo().getOrg_logo(),schoolicon, false);
		} catch (Exception e) {
		}
		OneCardInfo cardInfo = MyApplication.myApplication.getOneCardInfo();
		Org_id = MyApplication.myApplication.getUserInfo().getOrg_id();
		User_id = MyApplication.myApplication.getUserInfo().getUser_id();
		PhoneNumber = AuthoSharePreference.getPHONE(this);
		// Without card info, Onecard_no and Onecard_name stay "" and the balance views keep their
		// layout text, yet an order can still be sent with those empty values.
		if(cardInfo != null){
			Onecard_no = cardInfo.getCard_no();
			Onecard_name = cardInfo.getName();
			amountTv.setText(cardInfo.getAccount());
			amount1Tv.setText(cardInfo.getAccount1());
			accountonline.setText(cardInfo.getAccount_online());
			accountonlinesubsidies.setText(cardInfo.getAccount_online_subsidies());
			nameTv.setText(cardInfo.getName());
			member_noTv.setText(cardInfo.getCard_no());
			schoolnameTv.setText(MyApplication.myApplication.getUserInfo().getOrg_name());
		}
		// Created once here and reused by mUIHandler for every order attempt.
		progressBar= CustomProgressDialog.createLoadingDialog(ElevatorSecondCardRechargeActivity.this, "正在提交支付...");
		payvaluesGridView = (MyGridView)findViewById(R.id.payvalues);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(onClickListener);
		sure_btn = (Button) findViewById(R.id.sure_btn);
		sure_btn.setOnClickListener(onClickListener);
		findViewById(R.id.otherrecharge).setOnClickListener(onClickListener);
		final MyAdapter adapter = new MyAdapter();
		payvaluesGridView.setAdapter(adapter);
		payvaluesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Position 3 only clears and focuses the edit box for typing; the amount actually
				// submitted is read from payCastTV when the confirm button is pressed.
				if(position==3)
				{
					payCastTV.setText("");
					payCastTV.requestFocus();
				}else
				{
					Pay_amount = mListMaps[position];
					payCastTV.setText(Pay_amount);
				}
				// notifyDataSetInvalidated makes the grid rebuild its cells, so getView repaints
				// the tapped cell with the selected background.
				adapter.setSelectItem(position);
				adapter.notifyDataSetInvalidated();
			}
		});
		// Called last, after Order_type and Org_id have been assigned above, since the request
		// uses both.
		getBankList();
	}
	String Pay_amount = "0";
	String Org_id = "";
	/**
	 * Fills schoolListItemInfos on a background thread without notifying the UI, so a school popup
	 * opened before it returns lists the earlier contents; a timeout leaves the field unchanged.
	 */
	public void getschoolList(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					schoolListItemInfos = GetServiceData.getOrgLst();
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	List<BankInfo> bankInfos = new ArrayList<BankInfo>();
	public void getBankList(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Runs in onCreate after Order_type is set from activitytag, so the bank list
					// matches the wallet type. The list is replaced whole when the call returns one;
					// before that, or when it fails, bankInfos stays the empty list.
					List<BankInfo> list = GetServiceData.getBankList(Org_id,Order_type);
					if (list != null) {
						bankInfos = list;
					}
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	String PhoneNumber = "";
	String User_id = "";
	/**
	 * Opens the school picker; choosing a row there replaces Org_id and the displayed school name.
	 */
	public void selectSchoolClick(View view){
		showPopupWindowSchoolList();
	}
	/**
	 * Wraps the order session, the phone number as user token and the merchant id in an XML string
	 * and passes it to iPay with request code 622890, which handler matches as msg.what.
	 */
	private void app_ydpay(String orderNo,String phone,String merId)
	{
		try {
			// 参数一：orderNo(订单号);参数二：phone(手机号);参数三：merId(商户id)
			String requestXmlData = "<ORDERSESSIONS>"
					+ "<SESSIONID>"
					+ orderNo
					+ "</SESSIONID>"
					+ "<USRTOKEN>"
					+ phone
					+ "</USRTOKEN>"
					+ "<MERID>" + merId + "</MERID>" + "</ORDERSESSIONS>";
			ipos.iPay(requestXmlData, 622890, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 支付回调 */
	private Handler handler = new Handler() {
		// Receives the IPOS result; any exception, including a null msg.obj reaching startsWith,
		// is caught and only printed.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				 String strRet = (String) msg.obj;
				System.out.println("strRet=============="+strRet);
					switch (msg.what) {
						case 622890: {
						// "INFO" results are stripped of the "INFO:[" prefix and every "]" before
						// being shown, e.g. "INFO:[abc]" becomes "abc".
						if (strRet.startsWith("INFO")) {
							String s = strRet.replace("INFO:[", "").replace(
									"]", "").toString();
							ToathUtil.ToathShow(ElevatorSecondCardRechargeActivity.this,s);
						} else if (strRet.startsWith("URL")) {
							// A "URL" result counts as success: this broadcast lets any receiver
							// for that action refresh, then the success screen is opened.
							Intent intent2 = new Intent("android.intent.action.uichange");
							sendBroadcast(intent2);
							ToathUtil.ToathShow(ElevatorSecondCardRechargeActivity.this,"支付成功");
							Intent intent1 = new Intent(ElevatorSecondCardRechargeActivity.this,RechargeSuccessActivity.class);
							startActivity(intent1);
						} else {
							// 错误结果信息提示
							ToathUtil.ToathShow(ElevatorSecondCardRechargeActivity.this,"未知错误");
						}
							break;
					}
					// Any message code other than 622890 is reported as an unfinished payment.
					default:
						ToathUtil.ToathShow(ElevatorSecondCardRechargeActivity.this,"支付未完成");
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};
	@Override
	protected void onDestroy() {
		// The SDK is released before the activity's own teardown.
		ipos.onDestroy();
		super.onDestroy();
	}

	String payType = "";
	String Onecard_no = "";
	String Onecard_name = "";
	String activitytag ;
	String Wallet_type ="1";
	String Pay_bank = "";
	String Order_type = "";
	/**
	 * Shared by the activity buttons and the buttons inside both popups; each case is reached only
	 * from the view that registered it.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.back:
					finish();
					break;
				case R.id.sure_btn:
					// Reading the edit box here means a typed amount overrides an earlier grid
					// choice; an empty string or "0" is rejected with a toast.
					Pay_amount = payCastTV.getText().toString();
					if(Pay_amount.equals("")||Pay_amount==null||Pay_amount.equals("0")){
						ToathUtil.ToathShow(ElevatorSecondCardRechargeActivity.this,"请选择金额！");
					}else{
						showPopupWindowPayDetail();
					}
					break;
				case R.id.paydetailclose:
					if (popupWindowPay.isShowing()) {
						popupWindowPay.dismiss();
					}
					break;
				case R.id.pop_sure_btn:
					// Pay_bank is a field, so a bank tapped during an earlier opening of the pay
					// popup still satisfies this check.
					if(Pay_bank.equals("")||Pay_bank==null){
						ToathUtil.ToathShow(ElevatorSecondCardRechargeActivity.this,"请选择付款方式！");
					}else{
						if (popupWindowPay.isShowing()) {
							popupWindowPay.dismiss();
						}
						// The recharge summary is stored app-wide before the order request starts.
						RechargeInfo rechargeInfo = new RechargeInfo();
						rechargeInfo.setType("onecard");
						rechargeInfo.setName(Onecard_name);
						rechargeInfo.setNo(Onecard_no);
						rechargeInfo.setAmount(Pay_amount);
						MyApplication.myApplication.setRechargeInfo(rechargeInfo);
						// Set before start so the new thread sees the operation it must run.
						operate = "createOnecardOrder";
						new MyThread().start();
					}
					break;
				case R.id.otherrecharge:
					Intent intent = new Intent(ElevatorSecondCardRechargeActivity.this,SchoolcardOtherRechargeActivity.class);
					startActivity(intent);
					break;
				case R.id.schoolclose:
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					break;
				case R.id.school_pop_sure_btn:
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					break;
			}
		}
	};
	private Dialog progressBar;
	/**
	 * A field initialised while the activity is constructed on the main thread, so MyThread's
	 * messages are handled on the UI thread where views and dialogs may be touched.
	 */
	private Handler mUIHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case HANDLER_AGO:
					if(!progressBar.isShowing()){
						progressBar.show();
					}
					break;
				case HANDLER_OVER:
					if(progressBar.isShowing()){
						progressBar.dismiss();
					}
					if(operate.equals("getbanklist")){
						try {
							if(bankInfos!=null&&bankInfos.size()>0){
								sure_btn.setEnabled(true);
							}else{
								sure_btn.setEnabled(false);
							}
						} catch (Exception e) {
						}
					}else if(operate.equals("createOnecardOrder")){
						try {
							// A null order means the request timed out (MyThread clears it); error
							// code "0" means success and data picks the route, while any other
							// code shows the server's message.
							if(onecardOrderInfo!=null){
								String code = onecardOrderInfo.getErrorCode();
								String info = onecardOrderInfo.getErrorMessge();
								if(code.equals("0")){
									String data = onecardOrderInfo.getData();
									// "url" opens the payment page in WebViewPayActivity,
									// "app_ydpay" goes through app_ydpay with the session and
									// merchant id, and the two app routes hand the whole order to
									// their pay classes; other data values do nothing.
									if(data.equals("url")){
										Intent intent = new Intent(ElevatorSecondCardRechargeActivity.this,WebViewPayActivity.class);
										intent.putExtra("url",onecardOrderInfo.getMoreUrl());
										intent.putExtra("name","校e族");
										startActivity(intent);
									}else if(data.equals("app_ydpay")){
										String session = onecardOrderInfo.getSession();
										String merchantId = onecardOrderInfo.getMerchantId();
										app_ydpay(session,PhoneNumber,merchantId);
									}else if(data.equals("app_alipay")){
										AlipayPay pay = new AlipayPay(ElevatorSecondCardRechargeActivity.this);
										pay.pay(onecardOrderInfo);
									}else if(data.equals("app_ccbpay")){
										CCBPay ccbPay = new CCBPay(ElevatorSecondCardRechargeActivity.this);
										ccbPay.pay(onecardOrderInfo);
									}
								}else{
									ToathUtil.ToathShow(ElevatorSecondCardRechargeActivity.this,info);
								}
							}else{
								ToathUtil.ToathShow(ElevatorSecondCardRechargeActivity.this,"连接超时,请检查网络是否正常！");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Sends HANDLER_AGO only for the order operation but always sends HANDLER_OVER afterwards, so
	 * the dialog is dismissed and the result handled even after a timeout.
	 */
	private class MyThread extends Thread
	{
		public void run()
		{
			super.run();
			if(operate.equals("createOnecardOrder")){
				mUIHandler.sendEmptyMessage(HANDLER_AGO);
				try {
					// On ConnectTimeoutException onecardOrderInfo is cleared, so the UI step reports
					// the timeout instead of acting on a stale order from an earlier attempt.
					onecardOrderInfo = GetServiceData.createOnecardOrder(User_id,Org_id,Onecard_no,Onecard_name,Wallet_type,Pay_amount,Pay_bank);
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
					onecardOrderInfo = null;
				}
			}
			mUIHandler.sendEmptyMessage(HANDLER_OVER);
		}
	}
	/**
	 * 处理相关的异常消息
	 */
	@Override
	public void receivedMessage(int what, String message) {
		// Code 1 logs and shows the library's message text, code 2 shows a fixed notice about an
		// empty merchant parameter string, and other codes are ignored.
		switch (what) {
			case 1:
				Log.i("---相关异常---", message);
				Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Log.i("---商户url参数串为空---", "---商户url参数串为空---");
				Toast.makeText(this, "商户参数串不能为空", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
	}
	/**
	 * Maps the checked radio button to the payType string.
	 */
	private RadioGroup.OnCheckedChangeListener mChangeRadio = new RadioGroup.OnCheckedChangeListener() {

		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == radioButton1.getId()) {
				payType = "Wxpay";
			} else if (checkedId == radioButton2.getId()) {
				payType = "Alipay";
			}
		}
	};
	private class MyAdapter extends BaseAdapter
	{
		/**
		 * -1 means no cell is highlighted until the first tap calls setSelectItem.
		 */
		private int selectItem = -1;
		@Override
		public int getCount() {
			return mListMaps.length;
		}
		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the amount string; callers read mListMaps
			// directly.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh cell on every call instead of reusing convertView; with four
			// entries this stays cheap.
			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.search_grid_item, null);
			TextView textView = (TextView)view .findViewById(R.id.item_RadioText);
			// Preset amounts get the currency suffix, e.g. "100" becomes "100元", while the
			// free-entry label at index 3 is shown as is.
			if(position==3){
				textView.setText(mListMaps[position]);
			}else{
				textView.setText(mListMaps[position]+"元");
			}
			if (position==selectItem) {
				view.setBackgroundResource(R.drawable.textbox_sel);
				textView.setTextColor(Color.parseColor("#FFFFFF"));
			}
			else {
				view.setBackgroundResource(R.drawable.textbox);
				textView.setTextColor(Color.parseColor("#0595E0"));
			}
			return view;
		}
		public void setSelectItem(int selectItem)
		{
			this.selectItem = selectItem;
		}
	}
	private List<SchoolListItemInfo> schoolListItemInfos = new ArrayList<SchoolListItemInfo>();
	PopupWindow popupWindow = null;
	private void showPopupWindowSchoolList() {

		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.share_pop_layout, null);
		Button school_pop_sure_btn = (Button)view.findViewById(R.id.school_pop_sure_btn);
		school_pop_sure_btn.setOnClickListener(onClickListener);
		Button schoolclose = (Button)view.findViewById(R.id.schoolclose);
		schoolclose.setOnClickListener(onClickListener);
		ListView listView = (ListView)view.findViewById(R.id.listView);
		List<String> strings = new ArrayList<>();
		// A null list from the school request yields an empty picker instead of failing.
		if(schoolListItemInfos!=null){
			for(SchoolListItemInfo itemInfo:schoolListItemInfos){
				strings.add(itemInfo.getName());
			}
		}
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,R.layout.school_list_item,strings);
		listView.setAdapter(arrayAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				// Row positions index schoolListItemInfos directly, which holds because the names
				// were added in the same order.
				Org_id = schoolListItemInfos.get(position).getId();
				schoolnameTv.setText(schoolListItemInfos.get(position).getName());
			}
		});
		// A background drawable together with outside-touchable lets a tap outside the popup
		// dismiss it; the popup fills the screen and slides up via mystyle.
		popupWindow = new PopupWindow(this);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(view);
		popupWindow.setWidth(LayoutParams.FILL_PARENT);
		popupWindow.setHeight(LayoutParams.FILL_PARENT);
		popupWindow.setAnimationStyle(R.style.mystyle);
		popupWindow.showAtLocation(back, Gravity.BOTTOM, 0, 0);
	}
	PopupWindow popupWindowPay = null;
	private void showPopupWindowPayDetail() {

		// A new popup is built on each confirm, wrapping whatever bankInfos holds now, so it is
		// empty if the bank request has not returned.
		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.paydetail_pop_layout, null);
		Button paydetailclose = (Button)view.findViewById(R.id.paydetailclose);
		paydetailclose.setOnClickListener(onClickListener);
		Button pop_sure_btn = (Button)view.findViewById(R.id.pop_sure_btn);
		pop_sure_btn.setOnClickListener(onClickListener);
		TextView payname = (TextView)view.findViewById(R.id.payname);
		TextView paymoneyTv = (TextView)view.findViewById(R.id.paymoneyTv);
		payname.setText(nameTv.getText().toString()+"充值");
		paymoneyTv.setText(Pay_amount+"元");
		listview = (ListView)view.findViewById(R.id.listview);
		bankListAdapter= new BankListAdapter(this, bankInfos);
		listview.setAdapter(bankListAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				try {
					// A failed lookup is ignored and Pay_bank keeps its previous value, but the
					// row is still highlighted.
					Pay_bank = bankInfos.get(position).getId();
				} catch (Exception e) {
				}
				bankListAdapter.setSelectItem(position);
				bankListAdapter.notifyDataSetInvalidated();
			}
		});
		HelpUtils.setListViewHeightBasedOnChildren(listview);
		popupWindowPay = new PopupWindow(this);
		popupWindowPay.setBackgroundDrawable(new BitmapDrawable());
		popupWindowPay.setTouchable(true);
		popupWindowPay.setOutsideTouchable(true);
		popupWindowPay.setFocusable(true);
		popupWindowPay.setContentView(view);
		popupWindowPay.setWidth(LayoutParams.FILL_PARENT);
		popupWindowPay.setHeight(LayoutParams.FILL_PARENT);
		popupWindowPay.setAnimationStyle(R.style.mystyle);
		popupWindowPay.showAtLocation(back, Gravity.BOTTOM, 0, 0);
	}
	/**
	 * Written by MyThread and read in the HANDLER_OVER branch; null there is reported as a
	 * connection timeout.
	 */
	CreateOrderInfo onecardOrderInfo ;
}
