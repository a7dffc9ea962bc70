/*
 * Shows a push message's title and description, taken from the "title" and "description" Intent
 * extras, in two text views. The back button, the back key or the home key closes the screen.
 */
package com.dorrito;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrito.bean.NoticeInfo;
import com.dorrito.view.CustomProgressDialog;

//系统消息详情
public class PushMessageDetailActivity extends BaseActivity {

	
	Button back;
	
	TextView title;
	TextView content;
	TextView send_time;
	TextView sender_name;

	private final int HANDLER_AGO = 0;
	private final int HANDLER_OVER = 1;
		
	/**
	 * 进度条
	 */
	private Dialog progressBar;
	

	Button refund_btn;
	Button update_btn;
	
	LinearLayout liushuilayout;
		
	String pushtitle;
	String pushdescription;
			
	String commitstate = "";
	
	String operate = "getinfo";
	NoticeInfo noticeInfo = null;
	
	/**
	 * 按钮点击事件监听
	 */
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
		setContentView(R.layout.pushmessagedetailactivity);
		//进度对话框
		progressBar = CustomProgressDialog.createLoadingDialog(PushMessageDetailActivity.this, "");

		pushtitle = getIntent().getStringExtra("title");
		pushdescription = getIntent().getStringExtra("description");
		
		back = (Button)findViewById(R.id.back);
		back.setOnClickListener(onClickListener);
		
		title = (TextView)findViewById(R.id.title);
		content = (TextView)findViewById(R.id.content);
		sender_name = (TextView)findViewById(R.id.sender_name);
		send_time = (TextView)findViewById(R.id.send_time);

		
		// The values come straight from the extras with no loading step, so the progress dialog is
		// never shown here.
		setValue(pushtitle,pushdescription);
	
	}
	
	private void setValue(String pushtitle,String pushdescription) {
		
		title.setText(pushtitle);
		content.setText(pushdescription);

			
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and home both finish the activity and return true. Any other key returns false
		// without being passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// 后退事件
				 finish();
				break;
			case KeyEvent.KEYCODE_HOME:
				// home 事件
				finish();
				break;
			default:
				break;
			}

			return true;
		} else {
			return false;
		}

	}
}
