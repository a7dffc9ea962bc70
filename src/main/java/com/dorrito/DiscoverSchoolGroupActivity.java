/*
 * Shows a pull-to-refresh list of school-circle rows, loaded in batches by a worker thread. The
 * worker builds ten sample OrderListItemBean rows, waits two seconds and posts a message to the UI
 * handler. Pulling down clears the list and resets the page to 1, pulling up raises the page, and
 * tapping the empty-state layout clears the list and reloads from page 1. The handler appends the
 * worker's batch in tempgoods to filterData, the adapter's backing list, or shows the empty-state
 * layout when the batch is missing or empty. Each entry point sets operate, tag and currentpage
 * before starting the thread that reads them.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrito.adapter.DiscoverschoolgroupListAdapter;
import com.dorrito.bean.OrderListItemBean;
import com.dorrito.view.ProgressBarCircularIndeterminate;
import com.dorrito.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 校内圈
 */
public class DiscoverSchoolGroupActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Handler codes: WHAT_DID_REFRESH ends a header pull; WHAT_DID_MORE ends a footer pull and
	 * also the first load and retries.
	 */
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private ListView mListView;
	private DiscoverschoolgroupListAdapter mAdapter;
	private PullToRefreshView mPullDownView;
	/**
	 * The adapter's backing list is only appended to or cleared, never replaced, so the adapter
	 * keeps a valid reference.
	 */
	private List<OrderListItemBean> filterData = new ArrayList<OrderListItemBean>();
	/**
	 * The latest batch, replaced by the worker on each load and read by the handler on the UI
	 * thread.
	 */
	private List<OrderListItemBean> tempgoods = new ArrayList<OrderListItemBean>();
	private ProgressBarCircularIndeterminate progressBar;
	Button backbn,searchBn;
	private String operate = "getlist";
	private String tag = "";
	String UserToken;
	int height,width;
	LinearLayout click_layout;
	TextView dialog_msg;
	TextView all,month,today;
	String xml = "";
	/**
	 * One-based page counter, raised before a footer load and lowered again when that load returns
	 * nothing.
	 */
	int currentpage = 1;
	String CreateTimeBegin = "",CreateTimeEnd = "";
	LinearLayout alllayout,monthlayout,todaylayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.discoverschoolgrouplistactivity);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		backbn = (Button) findViewById(R.id.back);
		backbn.setOnClickListener(onClickListener);
		searchBn =(Button) findViewById(R.id.search);
		searchBn.setOnClickListener(onClickListener);
		progressBar = (ProgressBarCircularIndeterminate) findViewById(R.id.refresh_progress);

		click_layout=(LinearLayout) findViewById(R.id.click_layout);
		dialog_msg = (TextView)findViewById(R.id.dialog_msg);
		click_layout.setOnClickListener(onClickListener);

		mPullDownView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		mPullDownView.setOnHeaderRefreshListener(this);
		mPullDownView.setOnFooterRefreshListener(this);
		mListView = (ListView) findViewById(R.id.listview);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		// The list stays hidden until a non-empty batch arrives; until then the progress bar or
		// the empty-state layout shows.
		mPullDownView.setVisibility(View.GONE);
		mAdapter = new DiscoverschoolgroupListAdapter(this, filterData);
		mListView.setAdapter(mAdapter);
		// The first load runs with tag "", so the worker maps it to WHAT_DID_MORE.
		new MyThread().start();
	}
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.click_layout:
				progressBar.setVisibility(View.VISIBLE);
				click_layout.setVisibility(View.GONE);
				if (filterData != null) {
					filterData.clear();
				}
				CreateTimeBegin = "";
				CreateTimeEnd = "";
				// A retry uses the "more" path with page 1, so an empty batch drops currentpage to
				// 0 and shows the empty-state layout again.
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
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		// Both keys close the screen, and returning true consumes the event.
		case KeyEvent.KEYCODE_HOME:
			finish();
			return true;

		default:
			break;
		}
		return false;
	}

	private Handler mUIHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_REFRESH:
				mPullDownView.onHeaderRefreshComplete();
				// On refresh, a null or empty batch shows the empty-state message and hides the
				// list.
				if(tempgoods!=null && tempgoods.size()>0){
					mPullDownView.setVisibility(View.VISIBLE);
					filterData.addAll(tempgoods);
					mAdapter.notifyDataSetChanged();
					progressBar.setVisibility(View.GONE);
					click_layout.setVisibility(View.GONE);
				}else{
					progressBar.setVisibility(View.GONE);
					click_layout.setVisibility(View.VISIBLE);
					dialog_msg.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2");
					mPullDownView.setVisibility(View.GONE);
				}
				break;
			case WHAT_DID_MORE:
				mPullDownView.onFooterRefreshComplete();
				if(tempgoods!=null && tempgoods.size()>0){
					mPullDownView.setVisibility(View.VISIBLE);
					filterData.addAll(tempgoods);
					mAdapter.notifyDataSetChanged();
					progressBar.setVisibility(View.GONE);
					click_layout.setVisibility(View.GONE);
				}else{
					// Undoes the page bump from onFooterRefresh. Example: an empty footer load at
					// page 3 sets it back to 2 and shows a toast. An empty first load at page 1
					// drops it to 0, meaning nothing has ever loaded, so the empty-state layout
					// shows instead.
					currentpage=currentpage-1;
					if(currentpage==0){
						progressBar.setVisibility(View.GONE);
						click_layout.setVisibility(View.VISIBLE);
						dialog_msg.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2");
						mPullDownView.setVisibility(View.GONE);
					}else{
						Toast.makeText(DiscoverSchoolGroupActivity.this, "\ufffd\ufffd\ufffd\ufffd\ufffd\u047e\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		}
	};

	/**
	 * 生成示例列表数据，延时后通知界面刷新
	 */

	private class MyThread extends Thread {
		public void run() {
			// Thread.run with no Runnable does nothing, so this call has no effect.
			super.run();
			try {
				if (operate.equals("getlist")) {
					// Each load builds a fresh batch, so the handler appends only these 10 rows.
					tempgoods = new ArrayList<OrderListItemBean>();
					for(int index = 0;index<10;index++){
						OrderListItemBean orderListItemBean = new OrderListItemBean();
						orderListItemBean.setCreate_time("2015-07-20");
						orderListItemBean.setPay_amount("1000");
						tempgoods.add(orderListItemBean);
					}
					// A two-second delay before posting; an interruption lands in the catch below,
					// and then no completion message is sent.
					sleep(2000);
					if (tag.equals("more")) {
						mUIHandler.sendEmptyMessage(WHAT_DID_MORE);
					} else if (tag.equals("refresh")) {
						mUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
					} else {
						mUIHandler.sendEmptyMessage(WHAT_DID_MORE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The page is raised before the load so the handler can roll it back if the batch is
		// empty.
		currentpage = currentpage+1;
		operate = "getlist";
		tag = "more";
		new MyThread().start();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if (filterData != null) {
			filterData.clear();
			// Notifying right away clears the old rows from the screen during the two-second wait.
			mAdapter.notifyDataSetChanged();
		}
		CreateTimeBegin = "";
		CreateTimeEnd = "";
		currentpage = 1;
		operate = "getlist";
		tag = "refresh";
		new MyThread().start();
	}


	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

}
