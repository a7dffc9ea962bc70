/*
 * Shows the details of a school-fee order with the same flow as the school-card detail screen.
 * onCreate reads the order number and type from the Intent, wires the back button and the list
 * view, and starts Mythread. Mythread posts HANDLER_AGO and then HANDLER_OVER, so mUIHandler shows
 * and then dismisses the loading dialog on the UI thread. On HANDLER_OVER with operate "getinfo"
 * and a non-null orderDetailInfo, an error code of "0" calls setValue, and any other code shows
 * the error message as a toast. Back and Home finish the screen, with result 20 when commitstate
 * is "sucess".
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
import android.widget.ListView;
import android.widget.TextView;

import com.dorrito.bean.OrderDetailInfo;
import com.dorrito.bean.OrderListItemBean;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

public class SchoolFeeOrderDetailActivity extends BaseActivity {

	Button back;
	Button update_btn;
	Button refund_btn;
	LinearLayout liushuilayout;
	ListView listview;
	String order_no;
	String order_type;
	OrderListItemBean orderListItemBean;
	
	TextView order_type_name;
	TextView arrearage;
	TextView prodeeds;
	TextView receivable;
	TextView project_name;
	TextView task_name;
	
	
	
	private Dialog progressBar;
	private final int HANDLER_AGO = 0;
	private final int HANDLER_OVER = 1;
	
	String commitstate = "";
	
	/**
	 * Both Mythread and the handler test this for "getinfo", so it must be set before the thread
	 * starts.
	 */
	String operate = "getinfo";
	
	OrderDetailInfo orderDetailInfo = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schoolfeeorderdetailactivity);
		
		// 加载progreesbar
		progressBar = CustomProgressDialog.createLoadingDialog(
				SchoolFeeOrderDetailActivity.this, "\ufffd\ufffd\ufffd\ufffd\u016c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd...");

		// Unlike the card detail screen, no bean extra is read here, so nothing is shown until the
		// handler runs.
		order_no = this.getIntent().getStringExtra("order_no");
		order_type = this.getIntent().getStringExtra("order_type");
		
		
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(onClickListener);
		listview = (ListView) findViewById(R.id.listview);
		
		// Started last in onCreate, so progressBar and the views already exist when the handler
		// receives the first message.
		new Mythread().start();
		
	}
	
	private void setValue(OrderDetailInfo detail)
	{
		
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
				if (progressBar.isShowing()) {
					progressBar.dismiss();
				}
				if(operate.equals("getinfo"))
				{
					if(orderDetailInfo != null)
					{
						try
						{
							// A null error code makes equals throw. The catch then shows a fixed
							// toast instead of the server message.
							String code = orderDetailInfo.getErrorCode();
							String info = orderDetailInfo.getErrorMessge();
							if(code.equals("0"))
							{
								setValue(orderDetailInfo);
							}else
							{
								ToathUtil.ToathShow(SchoolFeeOrderDetailActivity.this, info);
							}
						}catch(Exception e)
						{
							e.printStackTrace();
							ToathUtil.ToathShow(SchoolFeeOrderDetailActivity.this, "\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3,\ufffd\ufffd\ufffd\ufffd\ufffd\u0523\ufffd");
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

		if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_HOME) {
			// Result 20 marks a successful commit for the caller. Otherwise the screen just
			// finishes with no result set.
			if (commitstate.equals("sucess")) {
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
			// Posted first so the dialog appears before any work in the getinfo branch.
			// HANDLER_OVER then follows it.
			mUIHandler.sendEmptyMessage(HANDLER_AGO);
			
			if(operate.equals("getinfo"))
			{
				
			}

			// 结束处理界面
			mUIHandler.sendEmptyMessage(HANDLER_OVER);

		}

	}

}
