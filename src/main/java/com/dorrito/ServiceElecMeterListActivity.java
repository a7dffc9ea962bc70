/*
 * Shows a paged list of meter records for the current organisation and room, fetched ten at a time
 * on a background thread. onCreate and each trigger (a header pull, a footer pull, or a tap on the
 * message panel) set the shared fields operate, tag and currentpage. Each then starts a MyThread,
 * which stores the fetched page in tempgoods and posts a message to mUIHandler. On the main
 * thread, the handler appends tempgoods to filterData, the list the adapter displays, or shows the
 * message panel when nothing came back. Those fields must be set before the thread starts, since
 * run reads them.
 */
package com.dorrito;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrito.adapter.MeterListAdapter;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.ElecInfo;
import com.dorrito.bean.MeterListInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.httpconnect.NetManager;
import com.dorrito.view.ProgressBarCircularIndeterminate;
import com.dorrito.view.PullToRefreshView;
import com.dorrito.view.PullToRefreshView.OnFooterRefreshListener;
import com.dorrito.view.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ServiceElecMeterListActivity extends BaseActivity implements
		OnHeaderRefreshListener, OnFooterRefreshListener {
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private PullToRefreshView mPullDownView;
	private MeterListAdapter mAdapter;
	private ListView mListView;
	/**
	 * Backing list handed to the adapter; pages are appended here, and it is cleared only by a
	 * header refresh or a retry from the message panel.
	 */
	private List<MeterListInfo> filterData = new ArrayList<MeterListInfo>();
	/**
	 * Holds the last page MyThread fetched; it is null after a failed fetch and is read by
	 * mUIHandler once the message arrives.
	 */
	private List<MeterListInfo> tempgoods = new ArrayList<MeterListInfo>();
	private ProgressBarCircularIndeterminate progressBar;
	private String operate = "getlist";
	/**
	 * Decides which message MyThread posts: "refresh" posts WHAT_DID_REFRESH, and anything else,
	 * including the initial empty value, posts WHAT_DID_MORE.
	 */
	private String tag = "";
	String xml = "";
	Button backbn;
	Button searchBn;
	/**
	 * One-based page number sent to the server; a footer pull moves it forward, and the handler
	 * steps it back when that page comes back empty.
	 */
	int currentpage = 1;
	String Org_id;
	String UserToken;
	String CreateTimeBegin = "";
	String CreateTimeEnd = "";
	LinearLayout click_layout;
	TextView dialog_msg;
	int width, height;
	TextView all, today, month;
	LinearLayout alllayout, todaylayout, monthlayout;
	UserInfo userInfo = null;
	String room_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.meterlistactivity);
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		// The user info and the electricity info must already be set on the application, since
		// their fields are read here straight away.
		userInfo = MyApplication.myApplication.getUserInfo();
		Org_id = userInfo.getOrg_id();
		ElecInfo info = MyApplication.myApplication.getElecInfo();
		room_id = info.getRoom_id();
		backbn = (Button) findViewById(R.id.back);
		backbn.setOnClickListener(onClickListener);
		searchBn = (Button) findViewById(R.id.search);
		searchBn.setOnClickListener(onClickListener);
		progressBar = (ProgressBarCircularIndeterminate) findViewById(R.id.refresh_progress);
		click_layout = (LinearLayout) findViewById(R.id.click_layout);
		dialog_msg = (TextView) findViewById(R.id.dialog_msg);
		click_layout.setOnClickListener(onClickListener);
		mPullDownView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		mPullDownView.setOnHeaderRefreshListener(this);
		mPullDownView.setOnFooterRefreshListener(this);
		mListView = (ListView) findViewById(R.id.listview);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});
		// The list stays hidden until a page with records arrives, and the progress bar shows
		// meanwhile.
		mPullDownView.setVisibility(View.GONE);
		mAdapter = new MeterListAdapter(this, filterData);
		mListView.setAdapter(mAdapter);
		// Initial load: tag is still empty, so the result is handled as WHAT_DID_MORE with
		// currentpage 1.
		new MyThread().start();
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.back:
				finish();
				break;

			// Retry from the message panel resets to page 1 and reloads as a "more" load, so an
			// empty first page brings the panel back.
			case R.id.click_layout:
				progressBar.setVisibility(View.VISIBLE);
				click_layout.setVisibility(View.GONE);
				if (filterData != null) {
					filterData.clear();
					mAdapter.notifyDataSetChanged();
				}
				CreateTimeBegin = "";
				CreateTimeEnd = "";
				tag = "more";
				operate = "getlist";
				currentpage = 1;
				new MyThread().start();
				break;
			default:
				break;
			}

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back finishes the activity and consumes the event; other keys return false, so they
		// count as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			finish();
			return true;
		}

		return false;
	}

	/**
	 * Performs one fetch per start, reading operate, tag and currentpage as they are when run
	 * executes.
	 */
	private class MyThread extends Thread {
		@Override
		public void run() {
			super.run();
			if (operate.equals("getlist")) {
				try {
					// Page size is fixed at ten records and is passed as a string along with the
					// page number.
					tempgoods = GetServiceData.meterList(Org_id, room_id, ""
							+ currentpage, "10");
					if (tag.equals("more")) {
						mUIHandler.sendEmptyMessage(WHAT_DID_MORE);
					} else if (tag.equals("refresh")) {
						mUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
					} else {
						mUIHandler.sendEmptyMessage(WHAT_DID_MORE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// a timeout answers as no page, so the handler shows the timeout panel
					tempgoods = null;
					mUIHandler.sendEmptyMessage(tag.equals("refresh") ? WHAT_DID_REFRESH : WHAT_DID_MORE);
				}
			}
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A pull-up asks for the next page; if that page is empty the handler steps currentpage
		// back, so a later pull asks for the same number again.
		currentpage = currentpage + 1;
		operate = "getlist";
		tag = "more";
		new MyThread().start();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull-down discards what is shown and restarts from page 1.
		if (filterData != null) {
			filterData.clear();
			mAdapter.notifyDataSetChanged();
		}
		CreateTimeBegin = "";
		CreateTimeEnd = "";
		currentpage = 1;
		operate = "getlist";
		tag = "refresh";
		new MyThread().start();
	}

	/**
	 * UI事件统一处理
	 */
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_REFRESH:
				mPullDownView.onHeaderRefreshComplete();
				// A refresh always starts from page 1, so an empty result here means the whole
				// list is empty and the panel replaces it.
				if (tempgoods != null && tempgoods.size() > 0) {
					mPullDownView.setVisibility(View.VISIBLE);
					filterData.addAll(tempgoods);
					mAdapter.notifyDataSetChanged();
					progressBar.setVisibility(View.GONE);
					click_layout.setVisibility(View.GONE);
				} else {
					// NetManager.state is compared with "10000" to choose the timeout string over
					// the no-information text.
					if (NetManager.state.equals("10000")) {
						progressBar.setVisibility(View.GONE);
						click_layout.setVisibility(View.VISIBLE);
						dialog_msg.setText(getResources().getString(
								R.string.timeout));
						mPullDownView.setVisibility(View.GONE);
					} else {
						progressBar.setVisibility(View.GONE);
						click_layout.setVisibility(View.VISIBLE);
						dialog_msg.setText("暂无相关信息");
						mPullDownView.setVisibility(View.GONE);
					}
				}

				break;
			case WHAT_DID_MORE:
				mPullDownView.onFooterRefreshComplete();
				if (tempgoods != null && tempgoods.size() > 0) {
					mPullDownView.setVisibility(View.VISIBLE);
					filterData.addAll(tempgoods);
					mAdapter.notifyDataSetChanged();
					progressBar.setVisibility(View.GONE);
					click_layout.setVisibility(View.GONE);
				} else {
					// Undo the page advance. For example, a first load asks for page 1 and gets
					// nothing, so currentpage becomes 0 and the panel shows. A pull for page 3
					// that gets nothing sets it to 2, and only a toast says loading is complete.
					currentpage = currentpage - 1;
					if (currentpage == 0) {
						if (NetManager.state.equals("10000")) {
							progressBar.setVisibility(View.GONE);
							click_layout.setVisibility(View.VISIBLE);
							dialog_msg.setText(getResources().getString(
									R.string.timeout));
							mPullDownView.setVisibility(View.GONE);
						} else {
							progressBar.setVisibility(View.GONE);
							click_layout.setVisibility(View.VISIBLE);
							dialog_msg.setText("暂无相关信息");
							mPullDownView.setVisibility(View.GONE);
						}
					} else {
						Toast.makeText(ServiceElecMeterListActivity.this,
								"数据已经加载完成", Toast.LENGTH_SHORT).show();
					}

				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only hands the result to the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
