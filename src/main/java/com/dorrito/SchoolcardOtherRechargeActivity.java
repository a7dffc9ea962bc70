/*
 * Tops up another person's card. A background thread loads the organization's payment channels
 * into a list, and tapping one stores its id in Pay_bank. Submit checks card number, name, amount
 * and channel in that order and shows the first problem found. Otherwise it creates an order on a
 * background thread behind a progress dialog. If the server returns error code "0" with data
 * "wap", the order's URL opens in WebViewPayActivity; otherwise the server's error message is
 * shown.
 */
package com.dorrito;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrito.adapter.BankListAdapter;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.BankInfo;
import com.dorrito.bean.CreateOrderInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 为他人充值: 输入卡号、姓名和金额, 选择支付通道, 在支付页面完成支付
 */
public class SchoolcardOtherRechargeActivity extends BaseActivity {

	EditText cardnoET, nameET, amountET;
	ListView listview;
	List<BankInfo> bankInfos = new ArrayList<BankInfo>();
	BankListAdapter bankListAdapter;
	/**
	 * "" means no channel has been chosen, and submit validation depends on that value.
	 */
	String Pay_bank = "";
	String Org_id;
	/**
	 * Written on the worker thread and read on the UI thread after the post.
	 */
	CreateOrderInfo orderInfo;
	private Dialog progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.otherrechargeactivity);
		Org_id = MyApplication.myApplication.getUserInfo().getOrg_id();
		progressBar = CustomProgressDialog.createLoadingDialog(this, "正在提交支付...");
		cardnoET = (EditText) findViewById(R.id.one_card_no);
		nameET = (EditText) findViewById(R.id.one_card_name);
		amountET = (EditText) findViewById(R.id.pay_amount);
		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes bankInfos, which is the same list object handed to the adapter.
				Pay_bank = bankInfos.get(position).getId();
				bankListAdapter.setSelectItem(position);
				// Invalidating forces the rows to redraw so the new selection is visible.
				bankListAdapter.notifyDataSetInvalidated();
			}
		});
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button sure_btn = (Button) findViewById(R.id.sure_btn);
		sure_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String no = cardnoET.getText().toString();
				String name = nameET.getText().toString();
				String amount = amountET.getText().toString();
				if (no.equals("")) {
					ToathUtil.ToathShow(SchoolcardOtherRechargeActivity.this, "请输入一卡通卡号！");
				} else if (name.equals("")) {
					ToathUtil.ToathShow(SchoolcardOtherRechargeActivity.this, "请输入姓名！");
				} else if (amount.equals("") || amount.equals("0")) {
					ToathUtil.ToathShow(SchoolcardOtherRechargeActivity.this, "请输入金额！");
				} else if (Pay_bank.equals("")) {
					ToathUtil.ToathShow(SchoolcardOtherRechargeActivity.this, "请选择付款方式！");
				} else {
					createOrder(no, name, amount);
				}
			}
		});
		getBankList();
	}

	// 获取支付通道
	public void getBankList() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A null list leaves the channel list empty, so no channel can be chosen and
					// submit keeps asking for one. Only a connect timeout is caught here.
					final List<BankInfo> list = GetServiceData.getBankList(Org_id, "3");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (list != null) {
								bankInfos = list;
								bankListAdapter = new BankListAdapter(SchoolcardOtherRechargeActivity.this, bankInfos);
								listview.setAdapter(bankListAdapter);
							}
						}
					});
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	// 生成充值订单, 在支付页面完成支付
	public void createOrder(final String no, final String name, final String amount) {
		// The dialog is shown on the UI thread before the worker starts, and it is dismissed on
		// the UI thread once the request returns.
		progressBar.show();
		// The account is read on the UI thread, before the worker thread starts.
		final String account = AuthoSharePreference.getAccount(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					orderInfo = GetServiceData.createOtherOnecardOrder(account, no, name, "", amount, Pay_bank, Org_id, "");
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (progressBar.isShowing()) {
							progressBar.dismiss();
						}
						// With no order, the dialog closes and nothing else happens.
						if (orderInfo == null) {
							return;
						}
						// Both conditions must hold. An error code of "0" with any other data
						// value still falls to the error-message branch.
						if ("0".equals(orderInfo.getErrorCode()) && "wap".equals(orderInfo.getData())) {
							Intent intent = new Intent(SchoolcardOtherRechargeActivity.this, WebViewPayActivity.class);
							intent.putExtra("url", orderInfo.getMoreUrl());
							intent.putExtra("name", "校e族");
							startActivity(intent);
						} else {
							ToathUtil.ToathShow(SchoolcardOtherRechargeActivity.this, orderInfo.getErrorMessge());
						}
					}
				});
			}
		}).start();
	}
}
