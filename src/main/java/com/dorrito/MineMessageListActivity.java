/*
 * Loads the signed-in user's notices ten per page and shows them in a pull-to-refresh list, split
 * by read status through two tabs. Every load is a new MyThread that calls GetServiceData.notice
 * on a worker thread and posts itself to mUIHandler, which appends its page to filterData, the
 * list the adapter draws. The fields operate, tag, currentpage and bln_read are shared state:
 * click and pull handlers set them before starting a thread, and the thread reads them when it
 * runs. Only the most recently started thread's reply is used, and an empty load-more reply rolls
 * currentpage back.
 */
package com.dorrito;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.dorrito.adapter.MineMessageListAdapter;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.NoticeInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.view.ProgressBarCircularIndeterminate;
import com.dorrito.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class MineMessageListActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	/**
	 * 上拉加载更多
	 */
	private static final int WHAT_DID_MORE = 2;
	/**
	 * 下拉刷新
	 */
	private static final int WHAT_DID_REFRESH = 1;

	/**
	 * Backing list for the list view: the adapter is built over this same instance, and item
	 * clicks index into it, so rows change only through clear/addAll here followed by
	 * notifyDataSetChanged.
	 */
	private List<NoticeInfo> filterData = new ArrayList<NoticeInfo>();
	/**
	 * Last page fetched by MyThread. mUIHandler takes it from the thread that posted the message.
	 */
	private List<NoticeInfo> tempgoods = new ArrayList<NoticeInfo>();
	/**
	 * The load started last. A page that an earlier load brings back after it is dropped.
	 */
	private MyThread loading;

	/**
	 * MyThread fetches only when this is "getlist"; every assignment in this class sets that
	 * value.
	 */
	private String operate = "getlist";
	/**
	 * Picks the reply message: "refresh" gives WHAT_DID_REFRESH, and "more" or anything else,
	 * including the initial "", gives WHAT_DID_MORE.
	 */
	private String tag = "";
	/**
	 * Set by the tab clicks and sent as the fetch's read status: "0" 未读, "1" 已读.
	 */
	private String bln_read = "0";

	String xml = "";
	/**
	 * One-based page number sent as a string. A footer pull advances it, refresh, tab and retry
	 * reset it to 1, and the handler steps it back when a load-more returns nothing.
	 */
	int currentpage = 1;

	String CreateTimeBegin = "";
	String CreateTimeEnd = "";
	Button backbn, searchBn;

	TextView today, month, all;
	LinearLayout todaylayout, monthlayout, alllayout;

	private ProgressBarCircularIndeterminate progressBar;
	int width, height;
	LinearLayout click_layout;
	TextView dialog_msg;

	UserInfo userInfo = null;
	String User_id, UserToken;
	// 界面上的组件

	private PullToRefreshView mPullDownView;
	private ListView mListView;

	/**
	 * 控制数据适配器
	 */

	private MineMessageListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.minemessagelistactivity);
		// The application must already hold a UserInfo. User_id is read once here and reused by
		// every fetch.
		userInfo = MyApplication.myApplication.getUserInfo();
		User_id = userInfo.getUser_id();

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();

		backbn = (Button) findViewById(R.id.back);
		backbn.setOnClickListener(onClickListener);
		searchBn = (Button) findViewById(R.id.search);
		searchBn.setOnClickListener(onClickListener);

		progressBar = (ProgressBarCircularIndeterminate) findViewById(R.id.refresh_progress);

		todaylayout = (LinearLayout) findViewById(R.id.todaylayout);
		todaylayout.setOnClickListener(onClickListener);
		monthlayout = (LinearLayout) findViewById(R.id.monthlayout);
		monthlayout.setOnClickListener(onClickListener);
		alllayout = (LinearLayout) findViewById(R.id.alllayout);
		alllayout.setOnClickListener(onClickListener);

		today = (TextView) findViewById(R.id.today);
		month = (TextView) findViewById(R.id.month);
		all = (TextView) findViewById(R.id.all);
		click_layout = (LinearLayout) findViewById(R.id.click_layout);
		dialog_msg = (TextView) findViewById(R.id.dialog_msg);
		click_layout.setOnClickListener(onClickListener);

		mPullDownView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		mPullDownView.setOnHeaderRefreshListener(this);
		mPullDownView.setOnFooterRefreshListener(this);

		mListView = (ListView) findViewById(R.id.listview);

		// 列表的监听事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MineMessageListActivity.this, MineMessageDetailActivity.class);
				// position maps straight onto filterData because the adapter is built over that
				// list.
				intent.putExtra("object",filterData.get(position));
				startActivity(intent);

			}

		});
		// The list stays hidden until the handler receives a non-empty page.
		mPullDownView.setVisibility(View.GONE);
		mAdapter = new MineMessageListAdapter(MineMessageListActivity.this, filterData);
		mListView.setAdapter(mAdapter);
		// First load: tag is still "", so the reply comes as WHAT_DID_MORE for page 1. An empty
		// reply drops currentpage to 0 and shows the empty prompt.
		new MyThread().start();
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			// Unread tab: clears the rows, shows the spinner and reloads page 1 with bln_read "0"
			// as a refresh.
			case R.id.todaylayout:
				todaylayout.setBackgroundResource(R.drawable.tab_left_selected);
				monthlayout.setBackgroundResource(R.drawable.tab_center);
				alllayout.setBackgroundResource(R.drawable.tab_right);
				today.setTextColor(Color.parseColor("#ffffff"));
				month.setTextColor(Color.parseColor("#323D4F"));
				all.setTextColor(Color.parseColor("#323D4F"));

				mPullDownView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				click_layout.setVisibility(View.GONE);
				if (filterData != null) {
					filterData.clear();
				}
				currentpage = 1;
				bln_read = "0";
				tag = "refresh";

				new MyThread().start();
				break;
			// Read tab: same reset as the unread tab, but with bln_read "1".
			case R.id.alllayout:
				todaylayout.setBackgroundResource(R.drawable.tab_left);
				monthlayout.setBackgroundResource(R.drawable.tab_center);
				alllayout.setBackgroundResource(R.drawable.tab_right_selected);
				today.setTextColor(Color.parseColor("#323D4F"));
				month.setTextColor(Color.parseColor("#323D4F"));
				all.setTextColor(Color.parseColor("#ffffff"));

				mPullDownView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				click_layout.setVisibility(View.GONE);

				if (filterData != null) {
					filterData.clear();
				}
				currentpage = 1;
				bln_read = "1";
				tag = "refresh";

				new MyThread().start();
				break;
			// Retry from the empty prompt: reloads page 1 for the current tab through the
			// load-more path. Another empty reply gives currentpage 0 again and brings the prompt
			// back.
			case R.id.click_layout:
				progressBar.setVisibility(View.VISIBLE);
				click_layout.setVisibility(View.GONE);
				if (filterData != null) {
					filterData.clear();
				}
				CreateTimeBegin = "";
				CreateTimeEnd = "";
				tag = "more";
				operate = "getlist";
				currentpage = 1;
				new MyThread().start();
				break;
			}
		}
	};

	/**
	 * One network load. The constructor runs on the UI thread and records the thread in loading
	 * before start(), so when any reply arrives, loading already names the newest load.
	 */
	private class MyThread extends Thread {
		/** This load's page, handed to mUIHandler with the message (null if the fetch failed). */
		List<NoticeInfo> page;

		MyThread() {
			loading = this;
		}

		public void run() {
			super.run();
			// operate, tag, currentpage and bln_read are read here when run() executes, not when
			// the thread is built.
			if (operate.equals("getlist")) {
				try {

					// Network call on the worker thread. If it throws, the message is posted with
					// no page, as for an empty one.
					page = GetServiceData.notice(User_id, "" + currentpage, "10", bln_read);
					if (tag.equals("more")) {

						mUIHandler.obtainMessage(WHAT_DID_MORE, this).sendToTarget();
					} else if (tag.equals("refresh")) {

						mUIHandler.obtainMessage(WHAT_DID_REFRESH, this).sendToTarget();// 刷新
					} else {

						mUIHandler.obtainMessage(WHAT_DID_MORE, this).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
					mUIHandler.obtainMessage(tag.equals("refresh") ? WHAT_DID_REFRESH : WHAT_DID_MORE, this).sendToTarget();
				}
			}
		}
	}

	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Drops replies from superseded loads. For example, if a refresh is still running when
			// the read tab is clicked, the refresh's message no longer matches loading, so its
			// page is never appended to the list the tab just cleared.
			if (msg.obj != loading) {
				return;
			}
			tempgoods = ((MyThread) msg.obj).page;
			switch (msg.what) {
			case WHAT_DID_REFRESH:
				// Called for every refresh reply, including those started by tab clicks where no
				// header pull took place.
				mPullDownView.onHeaderRefreshComplete();
				if (tempgoods != null && tempgoods.size() > 0) {
					mPullDownView.setVisibility(View.VISIBLE);
					// The refresh paths cleared filterData before starting the thread, so this
					// appending fills a fresh list.
					filterData.addAll(tempgoods);
					mAdapter.notifyDataSetChanged();
					progressBar.setVisibility(View.GONE);
					click_layout.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.GONE);
					click_layout.setVisibility(View.VISIBLE);
					dialog_msg.setText("暂无相关信息");
					mPullDownView.setVisibility(View.GONE);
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
					// Undoes the page step made before the fetch. Pages 1–3 loaded, footer pull
					// asks 4, empty reply sets 3 and shows the toast, so the next pull asks 4
					// again. On the first load, 1 becomes 0, which means there is nothing at all.
					currentpage = currentpage - 1;
					if (currentpage == 0) {
						progressBar.setVisibility(View.GONE);
						click_layout.setVisibility(View.VISIBLE);
						dialog_msg.setText("暂无相关信息");
						mPullDownView.setVisibility(View.GONE);
					} else {

						Toast.makeText(MineMessageListActivity.this, "数据已经加载完成", Toast.LENGTH_SHORT).show();
					}

				}
				break;

			default:
				break;
			}
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back or home finishes the screen. Any other key returns false without reaching super.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			finish();
			return true;
		} // 是否触发按键为back键或者home键

		return false;
	}

	/**
	 * 上拉被激发时触发函数
	 */
	@Override
	public void onFooterRefresh(final PullToRefreshView view) {
		// The page is advanced before the fetch, and the handler steps it back if the page comes
		// back empty.
		currentpage = currentpage + 1;
		operate = "getlist";
		tag = "more";
		new MyThread().start();
	}

	/**
	 * 下拉刷新函数
	 */
	@Override
	public void onHeaderRefresh(final PullToRefreshView view) {
		// Clearing and notifying now empties the visible list while the fetch runs. Paging then
		// restarts at 1 as a refresh.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

}
