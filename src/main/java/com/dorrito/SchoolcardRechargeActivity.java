package com.dorrito;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.dorrito.adapter.BankListAdapter;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.BankInfo;
import com.dorrito.bean.CreateOrderInfo;
import com.dorrito.bean.OneCardInfo;
import com.dorrito.bean.RechargeInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.pay.alipay.AlipayPay;
import com.dorrito.pay.ccb.CCBPay;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.util.HelpUtils;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 校园卡充值: activitytag "2" 一卡通钱包, "1" 餐卡; 输入金额, 选择支付通道后下单并调起支付
 */
public class SchoolcardRechargeActivity extends BaseActivity {

	TextView titlename;
	EditText payCastTV;
	Button back;
	String activitytag;
	String Order_type = "";
	String Wallet_type = "1";
	String Org_id, User_id;
	String Onecard_no = "", Onecard_name = "";
	String Pay_amount = "0";
	String Pay_bank = "";
	List<BankInfo> bankInfos = new ArrayList<BankInfo>();
	CreateOrderInfo onecardOrderInfo;
	BankListAdapter bankListAdapter;
	PopupWindow popupWindowPay = null;
	private Dialog progressBar;
	private IPOSUtils ipos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rechargeactivity);
		MyApplication.myApplication.addrechargeactivity(this);
		ipos = new IPOSUtils(this);
		activitytag = getIntent().getStringExtra("activitytag");
		titlename = (TextView) findViewById(R.id.titlename);
		LinearLayout hasCankaLayout = (LinearLayout) findViewById(R.id.hasCankaLayout);
		LinearLayout hasOneCardLayout = (LinearLayout) findViewById(R.id.hasOneCardLayout);
		if ("1".equals(activitytag)) {// 餐卡
			Order_type = "3";
			Wallet_type = "1";
			titlename.setText("餐卡充值");
			hasCankaLayout.setVisibility(View.VISIBLE);
			hasOneCardLayout.setVisibility(View.GONE);
		} else {// 一卡通钱包
			Order_type = "12";
			Wallet_type = "2";
			titlename.setText("充值");
			hasCankaLayout.setVisibility(View.GONE);
			hasOneCardLayout.setVisibility(View.VISIBLE);
		}
		Org_id = MyApplication.myApplication.getUserInfo().getOrg_id();
		User_id = MyApplication.myApplication.getUserInfo().getUser_id();
		OneCardInfo cardInfo = MyApplication.myApplication.getOneCardInfo();
		if (cardInfo != null) {
			Onecard_no = cardInfo.getCard_no();
			Onecard_name = cardInfo.getName();
			((TextView) findViewById(R.id.amount)).setText(cardInfo.getAccount());
			((TextView) findViewById(R.id.amount1)).setText(cardInfo.getAccount1());
			((TextView) findViewById(R.id.account_online)).setText(cardInfo.getAccount_online());
			((TextView) findViewById(R.id.account_online_subsidies)).setText(cardInfo.getAccount_online_subsidies());
			((TextView) findViewById(R.id.name)).setText(cardInfo.getName());
			((TextView) findViewById(R.id.member_no)).setText(cardInfo.getCard_no());
		}
		((TextView) findViewById(R.id.schoolname)).setText(MyApplication.myApplication.getUserInfo().getOrg_name());
		progressBar = CustomProgressDialog.createLoadingDialog(this, "正在提交支付...");
		payCastTV = (EditText) findViewById(R.id.payCastTV);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(onClickListener);
		findViewById(R.id.sure_btn).setOnClickListener(onClickListener);
		findViewById(R.id.otherrecharge).setOnClickListener(onClickListener);
		getBankList();
	}

	// 获取支付通道
	public void getBankList() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					bankInfos = GetServiceData.getBankList(Org_id, Order_type);
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.back:
					finish();
					break;
				case R.id.sure_btn:
					Pay_amount = payCastTV.getText().toString();
					if (Pay_amount.equals("") || Pay_amount.equals("0")) {
						ToathUtil.ToathShow(SchoolcardRechargeActivity.this, "请选择金额！");
					} else if (bankInfos == null || bankInfos.size() == 0) {
						ToathUtil.ToathShow(SchoolcardRechargeActivity.this, "支付通道未配置");
						getBankList();
					} else {
						showPopupWindowPayDetail();
					}
					break;
				case R.id.otherrecharge:
					startActivity(new Intent(SchoolcardRechargeActivity.this, SchoolcardOtherRechargeActivity.class));
					break;
				case R.id.paydetailclose:
					popupWindowPay.dismiss();
					break;
				case R.id.pop_sure_btn:
					if (Pay_bank.equals("")) {
						ToathUtil.ToathShow(SchoolcardRechargeActivity.this, "请选择付款方式！");
					} else {
						popupWindowPay.dismiss();
						RechargeInfo rechargeInfo = new RechargeInfo();
						rechargeInfo.setType("onecard");
						rechargeInfo.setName(Onecard_name);
						rechargeInfo.setNo(Onecard_no);
						rechargeInfo.setAmount(Pay_amount);
						MyApplication.myApplication.setRechargeInfo(rechargeInfo);
						createOnecardOrder();
					}
					break;
				default:
					break;
			}
		}
	};

	// 选择支付通道
	private void showPopupWindowPayDetail() {
		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.paydetail_pop_layout, null);
		view.findViewById(R.id.paydetailclose).setOnClickListener(onClickListener);
		view.findViewById(R.id.pop_sure_btn).setOnClickListener(onClickListener);
		((TextView) view.findViewById(R.id.payname)).setText(Onecard_name + "充值");
		((TextView) view.findViewById(R.id.paymoneyTv)).setText(Pay_amount + "元");
		ListView listview = (ListView) view.findViewById(R.id.listview);
		bankListAdapter = new BankListAdapter(this, bankInfos);
		listview.setAdapter(bankListAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Pay_bank = bankInfos.get(position).getId();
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
		popupWindowPay.setWidth(LayoutParams.MATCH_PARENT);
		popupWindowPay.setHeight(LayoutParams.MATCH_PARENT);
		popupWindowPay.setAnimationStyle(R.style.mystyle);
		popupWindowPay.showAtLocation(back, Gravity.BOTTOM, 0, 0);
	}

	// 生成充值订单, 按返回的支付方式调起支付
	public void createOnecardOrder() {
		progressBar.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					onecardOrderInfo = GetServiceData.createOnecardOrder(User_id, Org_id, Onecard_no, Onecard_name,
							Wallet_type, Pay_amount, Pay_bank);
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (progressBar.isShowing()) {
							progressBar.dismiss();
						}
						if (onecardOrderInfo == null) {
							return;
						}
						if (!"0".equals(onecardOrderInfo.getErrorCode())) {
							ToathUtil.ToathShow(SchoolcardRechargeActivity.this, onecardOrderInfo.getErrorMessge());
							return;
						}
						String data = onecardOrderInfo.getData();
						if (data.equals("url")) {
							Intent intent = new Intent(SchoolcardRechargeActivity.this, WebViewPayActivity.class);
							intent.putExtra("url", onecardOrderInfo.getMoreUrl());
							intent.putExtra("name", "校e族");
							startActivity(intent);
						} else if (data.equals("app_ydpay")) {
							app_ydpay(onecardOrderInfo.getSession(), AuthoSharePreference.getPHONE(SchoolcardRechargeActivity.this),
									onecardOrderInfo.getMerchantId());
						} else if (data.equals("app_alipay")) {
							new AlipayPay(SchoolcardRechargeActivity.this).pay(onecardOrderInfo);
						} else if (data.equals("app_ccbpay")) {
							new CCBPay(SchoolcardRechargeActivity.this).pay(onecardOrderInfo);
						}
					}
				});
			}
		}).start();
	}

	private void app_ydpay(String orderNo, String phone, String merId) {
		try {
			String paydata = "<ORDERSESSIONS><SESSIONID>" + orderNo + "</SESSIONID><USRTOKEN>" + phone
					+ "</USRTOKEN><MERID>" + merId + "</MERID></ORDERSESSIONS>";
			ipos.iPay(paydata, 622890, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// IPOS支付结果处理
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String strRet = (String) msg.obj;
			if (msg.what != 622890) {
				ToathUtil.ToathShow(SchoolcardRechargeActivity.this, "支付未完成");
			} else if (strRet.startsWith("INFO")) {
				ToathUtil.ToathShow(SchoolcardRechargeActivity.this, strRet.replace("INFO:[", "").replace("]", ""));
			} else if (strRet.startsWith("URL")) {
				sendBroadcast(new Intent("android.intent.action.uichange"));
				ToathUtil.ToathShow(SchoolcardRechargeActivity.this, "支付成功");
				startActivity(new Intent(SchoolcardRechargeActivity.this, RechargeSuccessActivity.class));
			} else {
				ToathUtil.ToathShow(SchoolcardRechargeActivity.this, "未知错误");
			}
		}
	};

	@Override
	protected void onDestroy() {
		ipos.onDestroy();
		super.onDestroy();
	}
}
