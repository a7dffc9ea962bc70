/*
 * Shows the details of a school-card order. onCreate reads an OrderListItemBean and the order
 * number and type from the launching Intent, fills the summary views from the bean when there is
 * one, and starts a worker thread. That thread posts HANDLER_AGO and then HANDLER_OVER to
 * mUIHandler, which shows and then dismisses the loading dialog on the UI thread. For the
 * "getinfo" operation, the handler then copies orderDetailInfo into three more views when its
 * error code is "0", and shows its message as a toast otherwise. The Back or Home key finishes the
 * screen, setting result 20 first when commitstate equals "sucess".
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

public class SchoolCardOrderDetailActivity extends BaseActivity {

	Button back;
	Button update_btn;
	Button refund_btn;
	LinearLayout liushuilayout;
	String order_no;
	String order_type;
	OrderListItemBean orderListItemBean;
	
	TextView order_name;
	TextView order_noTv;
	TextView order_pay_amount;
	TextView order_status_name;
	TextView create_name;
	TextView create_time;
	TextView pay_name;
	TextView pay_time;
	TextView reconciliation_time;
	TextView checking_date;
	TextView one_card_no;
	TextView pay_amount;
	TextView pay_member_name;
	
	private Dialog progressBar;
	/**
	 * Message codes for mUIHandler. The worker sends them in the order AGO then OVER from one
	 * thread, so the dialog is shown before it is dismissed.
	 */
	private final int HANDLER_AGO = 0;
	private final int HANDLER_OVER = 1;
	
	/**
	 * onKeyDown compares this with "sucess". Any other value, including this initial empty string,
	 * finishes the screen without setting a result.
	 */
	String commitstate = "";
	
	/**
	 * Chooses what HANDLER_OVER does after hiding the dialog. Only "getinfo" has a branch.
	 */
	String operate = "getinfo";
	
	/**
	 * The handler reads this on the UI thread. While it is null, HANDLER_OVER only dismisses the
	 * dialog.
	 */
	OrderDetailInfo orderDetailInfo = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schoolcardorderdetailactivity);
		
		// 加载progreesbar
		progressBar = CustomProgressDialog.createLoadingDialog(
				SchoolCardOrderDetailActivity.this, "\ufffd\ufffd\ufffd\ufffd\u016c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd...");
		// This extra is optional. When it is absent the bean is null, and the summary views below
		// keep their layout text.
		orderListItemBean = (OrderListItemBean) this.getIntent().getSerializableExtra("orderinfo");
		order_no = this.getIntent().getStringExtra("order_no");
		order_type = this.getIntent().getStringExtra("order_type");
		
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
		
		if(orderListItemBean != null)
		{
			order_name.setText(orderListItemBean.getOrder_name());
			order_noTv.setText(orderListItemBean.getOrder_no());
			order_pay_amount.setText(orderListItemBean.getPay_amount());
			order_status_name.setText(orderListItemBean.getOrder_status_name());
			create_name.setText(orderListItemBean.getCreate_name());
			create_time.setText(orderListItemBean.getCreate_time());
			// The pay_name view takes the payer name from the list bean, while the separate
			// pay_member_name view is filled later from the detail info.
			pay_name.setText(orderListItemBean.getPay_member_name());
			pay_time.setText(orderListItemBean.getPay_time());
			reconciliation_time.setText(orderListItemBean.getReconciliation_time());
			checking_date.setText(orderListItemBean.getChecking_date());
		}
		
		// These three views are filled only by setValue. They are looked up before the thread
		// starts because the handler may call setValue as soon as HANDLER_OVER arrives.
		one_card_no = (TextView) findViewById(R.id.one_card_no);
		pay_amount = (TextView) findViewById(R.id.pay_amount);
		pay_member_name = (TextView) findViewById(R.id.pay_member_name);
		
		
		new Mythread().start();
		
	}
	
	/**
	 * Touches views, so it must run on the UI thread. It is called only from mUIHandler after the
	 * error code equals "0".
	 */
	private void setValue(OrderDetailInfo detail)
	{
		one_card_no.setText(detail.getOne_card_no());
		pay_amount.setText(detail.getPay_amount());
		pay_member_name.setText(detail.getPay_member_name());
	}
	// 监听按钮点击
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			}
		}
	};

	
	// 处理界面消息
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLER_OVER:// 处理结束
				// The isShowing checks make show and dismiss do nothing when the dialog is already
				// in the requested state.
				if (progressBar.isShowing()) {
					progressBar.dismiss();
				}
				if(operate.equals("getinfo"))
				{
					if(orderDetailInfo != null)
					{
						try
						{
							// code.equals throws if the error code is null. The catch below turns
							// that into a fixed toast instead of a crash.
							String code = orderDetailInfo.getErrorCode();
							String info = orderDetailInfo.getErrorMessge();
							if(code.equals("0"))
							{
								setValue(orderDetailInfo);
							}else
							{
								ToathUtil.ToathShow(SchoolCardOrderDetailActivity.this, info);
							}
						}catch(Exception e)
						{
							e.printStackTrace();
							ToathUtil.ToathShow(SchoolCardOrderDetailActivity.this, "\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3,\ufffd\ufffd\ufffd\ufffd\ufffd\u0523\ufffd");
						}
					}
				}
				
				break;
			case HANDLER_AGO:// 处理开始
				if (!progressBar.isShowing()) {
					progressBar.show();
				}
				break;
		
			default:
				break;
			}
		}
	};

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// 监听返回按键
		boolean ret = false;

		// Back and Home are consumed by returning true. Every other key returns false and is
		// reported as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_HOME) {
			if (commitstate.equals("sucess")) {
				// Result code 20 lets the caller tell a successful commit from a plain close.
				setResult(20);
				finish();
			} else {
				finish();
			}
			ret = true;
		}

		return ret;
	}
	

	/******************************************各种线程******************************************/

	private class Mythread extends Thread {

		@Override
		public void run() {
			// Runs off the UI thread, so it only posts messages and leaves all view and dialog
			// work to mUIHandler.
			mUIHandler.sendEmptyMessage(HANDLER_AGO);

			// 结束处理界面
			mUIHandler.sendEmptyMessage(HANDLER_OVER);

		}

	}

}
