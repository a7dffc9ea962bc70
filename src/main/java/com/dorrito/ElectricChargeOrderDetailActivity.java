/*
 * Shows the details of an electric-charge order. onCreate fills the order header from the
 * serialized "orderinfo" extra when it is present, then starts Mythread. Mythread posts
 * HANDLER_AGO and then HANDLER_OVER to mUIHandler, which runs on the main thread. HANDLER_AGO
 * shows the loading dialog. HANDLER_OVER closes it and, when operate is "getinfo" and
 * orderDetailInfo is set, either fills the electricity fields through setValue or shows the
 * server's message. The back button and the BACK/HOME keys close the screen; the keys also set
 * result 20 when commitstate is "sucess".
 */
package com.dorrito;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrito.bean.OrderDetailInfo;
import com.dorrito.bean.OrderListItemBean;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

public class ElectricChargeOrderDetailActivity extends BaseActivity {
	
	Button back, refund_btn,update_btn;
	OrderListItemBean orderListItemBean;
	TextView order_name,order_noTv,order_pay_amount,order_status_name,create_name,create_time,pay_name,pay_time,reconciliation_time,checking_date;
	TextView elec_type, room_address, pay_amount;

	String order_no, order_type;
	LinearLayout liushuilayout;
	/**
	 * Message codes shared by Mythread and mUIHandler. The worker only posts them, so all dialog
	 * and view work stays on the main thread.
	 */
	private final int HANDLER_AGO = 0, HANDLER_OVER = 1;
	private Dialog progressBar;
	/**
	 * onKeyDown compares this with "sucess". It starts empty, so the plain finish path is taken
	 * unless something assigns it.
	 */
	String commitstate = "";
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.electricchargeorderdetailactivity);
		// Created once and reused by mUIHandler, which only shows or dismisses it when its showing
		// state differs.
		progressBar = CustomProgressDialog.createLoadingDialog(this,
				"\ufffd\ufffd\ufffd\ufffd\u016c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd...");
		// Null when the extra is absent; the null check below then leaves the header TextViews
		// with their layout text.
		orderListItemBean = (OrderListItemBean) getIntent()
				.getSerializableExtra("orderinfo");
		order_no = getIntent().getStringExtra("order_no");
		order_type = getIntent().getStringExtra("order_type");
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(onClickListener);
		order_name = (TextView) findViewById(R.id.order_name);
		order_noTv = (TextView) findViewById(R.id.order_no);
		order_pay_amount = (TextView) findViewById(R.id.order_pay_amount);
		order_status_name = (TextView) findViewById(R.id.order_status_name);
		create_name = (TextView) findViewById(R.id.create_name);
		create_time = (TextView) findViewById(R.id.create_time);
		pay_name = (TextView) findViewById(R.id.pay_name);
		pay_time = (TextView) findViewById(R.id.pay_time);
		reconciliation_time = (TextView) findViewById(R.id.reconciliation_time);
		checking_date = (TextView) findViewById(R.id.checking_date);
		if(null != orderListItemBean){
			order_name.setText(orderListItemBean.getOrder_name());;
			order_noTv.setText(orderListItemBean.getOrder_no());
			order_pay_amount.setText(orderListItemBean.getPay_amount());
			order_status_name.setText(orderListItemBean.getOrder_status_name());
			create_name.setText(orderListItemBean.getCreate_name());
			create_time.setText(orderListItemBean.getCreate_time());
			pay_name.setText(orderListItemBean.getPay_member_name());
			pay_time.setText(orderListItemBean.getPay_time());
			reconciliation_time.setText(orderListItemBean.getReconciliation_time());
			checking_date.setText(orderListItemBean.getChecking_date());
		}
		elec_type = (TextView) findViewById(R.id.elec_type);
		room_address = (TextView) findViewById(R.id.room_address);

		pay_amount = (TextView) findViewById(R.id.pay_amount);


		// Started last. Its messages are queued on the main looper, so they are handled only after
		// onCreate has returned.
		new Mythread().start();
	}

	/**
	 * Expects a non-null argument. It is called only from the HANDLER_OVER branch, after the error
	 * code is "0".
	 */
	private void setValue(OrderDetailInfo orderDetailInfo) {

		elec_type.setText(orderDetailInfo.getElec_type());
		room_address.setText(orderDetailInfo.getRoom_address());
		pay_amount.setText(orderDetailInfo.getPay_amount());
	}

	/**
	 * Read by the handler on the main thread. While it stays null, HANDLER_OVER only closes the
	 * dialog.
	 */
	OrderDetailInfo orderDetailInfo = null;
	String operate = "getinfo";

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		// BACK and HOME are both consumed, so any other key returns false and gets default
		// handling.
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_HOME:
			// Result 20 is the same code that ElevatorCardActivity's onActivityResult treats as a
			// signal to finish itself too.
			if (commitstate.equals("sucess")) {
				setResult(20);
				finish();
			} else {
				finish();
			}
			handled = true;
			break;
		}
		return handled;
	}

	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
			case HANDLER_AGO:
				// The isShowing check keeps a repeated HANDLER_AGO from calling show on a dialog
				// that is already up.
				if (!progressBar.isShowing()) {
					progressBar.show();
				}
				break;
			case HANDLER_OVER:
				if (progressBar.isShowing()) {
					progressBar.dismiss();
				}
				if (operate.equals("getinfo")) {
					if (orderDetailInfo != null) {
						try {
							// A null code makes equals throw; the catch below then shows the
							// generic message. For example, code "0" calls setValue, and code "1"
							// shows info.
							String code = orderDetailInfo.getErrorCode();
							String info = orderDetailInfo.getErrorMessge();
							if (code.equals("0")) {
								setValue(orderDetailInfo);
							} else {
								ToathUtil.ToathShow(
										ElectricChargeOrderDetailActivity.this,
										info);
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToathUtil.ToathShow(
									ElectricChargeOrderDetailActivity.this,
									"\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3,\ufffd\ufffd\ufffd\ufffd\ufffd\u0523\ufffd");
						}
					}
				}
				break;
			}
		}
	};

	private class Mythread extends Thread {
		@Override
		public void run() {
			// Both messages are posted from this one thread, so the queue handles HANDLER_AGO
			// before HANDLER_OVER.
			mUIHandler.sendEmptyMessage(HANDLER_AGO);
			if (operate.equals("getinfo")) {
			}
			mUIHandler.sendEmptyMessage(HANDLER_OVER);
		}
	}
}
