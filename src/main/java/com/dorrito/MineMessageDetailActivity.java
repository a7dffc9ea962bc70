/*
 * Shows one notice's title, content and send time on a detail screen. onCreate fills the fields at
 * once from the NoticeInfo passed in the "object" extra. Mythread can fetch a fresh copy by id. It
 * signals mUIHandler before and after the fetch, so the loading dialog is shown and dismissed on
 * the UI thread. The handler then either shows the new data or toasts the server's error message.
 * Back and Home both finish the screen, with result code 20 when commitstate is "sucess".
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

import com.dorrito.bean.NoticeInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;

import java.io.IOException;

public class MineMessageDetailActivity extends BaseActivity {
	/**
	 * Message codes shared by Mythread and mUIHandler: AGO shows the loading dialog, OVER hides it
	 * and handles the result.
	 */
	private final int HANDLER_AGO = 0;// 之前执行
	private final int HANDLER_OVER = 1;// 执行完毕之后
	Button back;
	TextView title;
	TextView content;
	TextView sender_name;
	TextView send_time;
	LinearLayout liushuilayout;// 流水布局
	Button refund_btn;
	Button update_btn;
	/**
	 * Only the exact value "sucess" makes onKeyDown set result code 20 before finishing.
	 */
	String commitstate = "";
	String id;// 消息id
	/**
	 * Both the worker thread and the OVER branch act only when this is "getinfo", its initial
	 * value.
	 */
	String operate = "getinfo";
	private Dialog progressBar;
	NoticeInfo noticeInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.minemessagedetailactivity);
		// 创建进度条
		progressBar = CustomProgressDialog.createLoadingDialog(this,
				"\ufffd\ufffd\ufffd\ufffd\u016c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd...");
		// The caller must put a NoticeInfo under "object"; setValue reads it directly a few lines
		// below.
		noticeInfo = (NoticeInfo) this.getIntent().getSerializableExtra(
				"object");
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(onClickListener);
		title = (TextView) findViewById(R.id.title);
		content = (TextView) findViewById(R.id.content);
		sender_name = (TextView) findViewById(R.id.sender_name);
		send_time = (TextView) findViewById(R.id.send_time);
		// Fills the views straight from the passed object, with no network call or dialog.
		setValue(noticeInfo);
	}

	/**
	 * 按钮点击处理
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

	/**
	 * 辅助UI线程操作Handler
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs on the thread whose looper this handler was created on, which lets the worker
			// thread change the dialog and views only through messages.
			switch (msg.what) {
			case HANDLER_AGO:// 线程运行之前
				// The isShowing checks make an extra AGO or OVER message harmless.
				if (!progressBar.isShowing()) {
					progressBar.show();
				}
				break;
			case HANDLER_OVER:
				// UI线程执行完毕
				if (progressBar.isShowing()) {
					progressBar.dismiss();
				}
				if (operate.equals("getinfo")) {
					if (noticeInfo != null) {
						// 数据访问正确
						try {
							String error_code = noticeInfo.getErrorCode();
							String error_message = noticeInfo.getErrorMessge();
							// An error code of "0" means success and the fetched notice is
							// displayed; for example, code "3" with a message shows that message
							// as a toast and leaves the views unchanged.
							if (error_code.equals("0")) {
								// 没有错误码
								setValue(noticeInfo);
							} else {
								// 有错误信息提示
								ToathUtil.ToathShow(
										MineMessageDetailActivity.this,
										error_message);
							}
						} catch (Exception e) {
							// Any exception here, such as a null error code making equals throw,
							// ends in this fixed toast instead of a crash.
							e.printStackTrace();
							ToathUtil.ToathShow(MineMessageDetailActivity.this,
									"\ufffd\ufffd\ufffd\ufffd\ufffd\ucce3,\ufffd\ufffd\ufffd\ufffd\ufffd\u0523\ufffd");
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 数据并赋值
	 * 
	 * @param noticeInfo
	 */
	private void setValue(NoticeInfo noticeInfo) {
		// Writes title, content and send time; text of any other view is left as the layout
		// defines it.
		title.setText(noticeInfo.getTitle());
		content.setText(noticeInfo.getContent());
		send_time.setText(noticeInfo.getSend_time());
	}

	/**
	 * Worker that fetches the notice detail off the UI thread and reports back only through
	 * mUIHandler messages.
	 */
	private class Mythread extends Thread {
		@Override
		public void run() {
			mUIHandler.sendEmptyMessage(HANDLER_AGO);// UI线程执行之前
			// 获取详情
			if (operate.equals("getinfo")) {
				try {
					// If the call throws IOException, the assignment never happens, so noticeInfo
					// keeps its previous value; OVER is still sent afterward, so the dialog is
					// always dismissed.
					noticeInfo = GetServiceData.noticeDetail(id);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			mUIHandler.sendEmptyMessage(HANDLER_OVER);// UI线程执行结束
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back and Home are handled alike; both finish the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				|| (keyCode == KeyEvent.KEYCODE_HOME)) {
			if (commitstate.equals("sucess")) {
				setResult(20);
				finish();
			} else {
				finish();
			}
			flag = true;
		}
		// Returns true to consume Back or Home; any other key returns false and gets no special
		// handling here.
		return flag;
	}
}
