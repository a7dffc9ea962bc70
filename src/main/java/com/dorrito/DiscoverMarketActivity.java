/*
 * Shows a paged list of market entries fetched from a server, with tabs, search screens and
 * pull-to-refresh to change or extend it. Each reload or next-page request sets shared fields
 * (page number, filters, tag) on the UI thread and then starts a MyThread. MyThread calls
 * GetServiceData.market on a worker thread and posts the page back to mUIHandler. The handler
 * appends pages to filterData, the list the adapter shows, and switches between the progress bar,
 * the list and a tap-to-retry layout. A reload must clear filterData and reset currentpage to 1
 * before starting the thread, because the handler only appends.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrito.adapter.DiscoverMarketAdapter;
import com.dorrito.bean.MarketInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.view.ProgressBarCircularIndeterminate;
import com.dorrito.view.PullToRefreshView;
import com.dorrito.view.PullToRefreshView.OnFooterRefreshListener;
import com.dorrito.view.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DiscoverMarketActivity extends BaseActivity implements OnHeaderRefreshListener, OnFooterRefreshListener{

	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private PullToRefreshView mPullDownView;
	private ListView mListView;
	/**
	 * Backs mAdapter directly, so the handler appends to it and reload paths clear it; item clicks
	 * index into it by list position.
	 */
	private List<MarketInfo> filterData = new ArrayList<MarketInfo>();
	private List<MarketInfo> tempgoods = new ArrayList<MarketInfo>();
	private DiscoverMarketAdapter mAdapter;
	/**
	 * MyThread fetches only while this is "getlist"; every path that starts a thread here sets or
	 * keeps that value.
	 */
	private String operate = "getlist";
	/**
	 * Picks the handler case: "refresh" goes to WHAT_DID_REFRESH, while "more" and anything else,
	 * including the initial empty value, go to WHAT_DID_MORE.
	 */
	private String tag = "";
	/**
	 * Set to "1" by the today tab and "2" by the all tab, then sent to the server as the type
	 * argument.
	 */
	private String type = "1";
	private String key_word = "";
	private String status = "0";
	private String cata = "0";
	private String price_begin = "0";
	private String price_end = "0";
	String xml = "";
	String UserToken;
	/**
	 * A 1-based page number sent to the server; footer refresh raises it before loading, and an
	 * empty "more" page lowers it back.
	 */
	int currentpage = 1;
	// Loads started so far: the handler shows the page of the newest one only
	int loads = 0;
	String CreateTimeBegin = "";
	String CreateTimeEnd = "";
	Button backbn,searchBn;
	LinearLayout todaylayout,monthlayout,alllayout;
	TextView today,month,all;
	LinearLayout click_layout;
	TextView dialog_msg;
	int width,height;
	private ProgressBarCircularIndeterminate progressBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.discovermarketactivity);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		backbn = (Button) this.findViewById(R.id.back);
		backbn.setOnClickListener(onClickListener);
		
		searchBn = (Button) this.findViewById(R.id.search);
		searchBn.setOnClickListener(onClickListener);
		findViewById(R.id.search_btn).setOnClickListener(onClickListener);
		
		progressBar = (ProgressBarCircularIndeterminate) findViewById(R.id.refresh_progress);
		todaylayout = (LinearLayout)findViewById(R.id.todaylayout);
		todaylayout.setOnClickListener(onClickListener);
		monthlayout = (LinearLayout)findViewById(R.id.monthlayout);
		monthlayout.setOnClickListener(onClickListener);
		alllayout = (LinearLayout)findViewById(R.id.alllayout);
		alllayout.setOnClickListener(onClickListener);
		
		today = (TextView)findViewById(R.id.today);
		month = (TextView)findViewById(R.id.month);
		all = (TextView)findViewById(R.id.all);
		click_layout = (LinearLayout)findViewById(R.id.click_layout);
		dialog_msg = (TextView)findViewById(R.id.dialog_msg);
		click_layout.setOnClickListener(onClickListener);
		mPullDownView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		mPullDownView.setOnHeaderRefreshListener(this);
		mPullDownView.setOnFooterRefreshListener(this);
		mListView = (ListView) findViewById(R.id.listview);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(DiscoverMarketActivity.this, DiscoverMarketDetailActivity.class);
				intent.putExtra("id", filterData.get(position).getId());
				intent.putExtra("tag", "");
				startActivity(intent);
			}
			
		});
		// The list stays hidden until the handler receives a non-empty page.
		mPullDownView.setVisibility(View.GONE);
		mAdapter = new DiscoverMarketAdapter(this, filterData);
		mListView.setAdapter(mAdapter);
		// On the first load tag is still "", so its result goes through WHAT_DID_MORE with
		// currentpage 1; an empty answer there drops currentpage to 0 and shows click_layout.
		new MyThread().start();
	}
	protected void onResume() {
		super.onResume();
		// A market code left in preferences is used once: it is cleared right away so a later
		// onResume does not reload again, and it becomes the cata filter for a fresh page-1 load.
		String supercode = AuthoSharePreference.getMarket_Code(this);
		if(supercode != null && !supercode.equals("")){
			AuthoSharePreference.putMarket_Code(this, "");
			cata = supercode;
			mPullDownView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			click_layout.setVisibility(View.GONE);
			if(filterData != null){
				filterData.clear();
			}
			currentpage = 1;
			tag = "refresh";
			new MyThread().start();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back and Home both close the activity; any other key returns false without reaching the
		// superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			handled = true;
			finish();
		}
		return handled;
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// For example, with pages 1 and 2 shown this requests page 3; if page 3 comes back empty,
		// the handler steps currentpage back to 2 and shows a toast.
		currentpage++;
		tag = "more";
		operate = "getlist";
		new MyThread().start();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The list is cleared and redrawn before the thread starts, so the new page 1 is not
		// appended after old rows.
		if(filterData != null){
			filterData.clear();
			mAdapter.notifyDataSetChanged();
		}
		currentpage = 1;
		tag = "refresh";
		operate = "getlist";
		new MyThread().start();
	}
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.back:
				finish();
				break;
			case R.id.search:{
				Intent intent  =new Intent(DiscoverMarketActivity.this,DiscoverMarketSearchStyle2Activity.class);
				startActivityForResult(intent, 21);
			}
			break;
			case R.id.search_btn:
				startActivityForResult(new Intent(DiscoverMarketActivity.this,DiscoverMarketSearchActivity.class), 21);
				break;
			// A tab switch resets the keyword, status and category filters, but price_begin and
			// price_end keep whatever an earlier search set.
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
				if(filterData != null){
					filterData.clear();
				}
				currentpage = 1;
				type = "1";
				key_word = "";
				status = "0";
				cata = "0";
				tag = "refresh";
				new MyThread().start();
				break;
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
				if(filterData != null){
					filterData.clear();
				}
				currentpage = 1;
				type = "2";
				key_word = "";
				status = "0";
				cata = "0";
				tag = "refresh";
				new MyThread().start();
				break;
			// Retry from the empty-state layout reloads page 1 with the current filters through
			// WHAT_DID_MORE, so an empty answer brings currentpage to 0 and shows this layout
			// again.
			case R.id.click_layout:
				progressBar.setVisibility(View.VISIBLE);
				click_layout.setVisibility(View.GONE);
				if(filterData != null){
					filterData.clear();
				}
				tag = "more";
				operate="getlist";
				currentpage = 1;
				new MyThread().start();
				break;
			}
		}
	};
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_REFRESH:
				// The pull header is stopped before the load-number check, so even a dropped older
				// page ends the refresh animation.
				mPullDownView.onHeaderRefreshComplete();
				if(msg.arg1 != loads) break;
				// tempgoods holds only the latest page received, while filterData accumulates all
				// of them.
				tempgoods = (List<MarketInfo>) msg.obj;
				// A null page from a failed fetch is treated the same as an empty one.
				if(tempgoods != null && tempgoods.size() > 0){
					mPullDownView.setVisibility(View.VISIBLE);
					filterData.addAll(tempgoods);
					mAdapter.notifyDataSetChanged();
					progressBar.setVisibility(View.GONE);
					click_layout.setVisibility(View.GONE);
				}
				else{
					progressBar.setVisibility(View.GONE);
					click_layout.setVisibility(View.VISIBLE);
					dialog_msg.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2");
					mPullDownView.setVisibility(View.GONE);
				}
				break;
			case WHAT_DID_MORE:
				mPullDownView.onFooterRefreshComplete();
				if(msg.arg1 != loads) break;
				tempgoods = (List<MarketInfo>) msg.obj;
				if(tempgoods != null && tempgoods.size() > 0){
					mPullDownView.setVisibility(View.VISIBLE);
					filterData.addAll(tempgoods);
					mAdapter.notifyDataSetChanged();
					progressBar.setVisibility(View.GONE);
					click_layout.setVisibility(View.GONE);
				}
				else{
					// This undoes the increment for the page that had no rows; reaching 0 means
					// page 1 itself was empty, so the empty state is shown instead of a toast.
					currentpage--;
					if(currentpage == 0){
						progressBar.setVisibility(View.GONE);
						click_layout.setVisibility(View.VISIBLE);
						dialog_msg.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2");
						mPullDownView.setVisibility(View.GONE);
					}
					else{
						Toast.makeText(DiscoverMarketActivity.this, "\ufffd\ufffd\ufffd\ufffd\ufffd\u047e\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both search screens are started with request code 21, but this branches on the result
		// code: 21 triggers a filtered reload, 20 does nothing, and the request code is not
		// checked.
		if(20 == resultCode){
		}else if(21 == resultCode){//搜索
			if(data != null){
		    	try{
		    		// The category, keyword and price range come from the search screen's extras,
		    		// while type and status keep their current values.
		    		cata = data.getStringExtra("cata");
					key_word = data.getStringExtra("key_word");
					price_begin = data.getStringExtra("price_begin");
					price_end = data.getStringExtra("price_end");
					mPullDownView.setVisibility(View.GONE);
					progressBar.setVisibility(View.VISIBLE);
					click_layout.setVisibility(View.GONE);
					if(filterData != null){
						filterData.clear();
					}
					currentpage = 1;
					tag = "refresh";
					new MyThread().start();
		    	} catch (Exception e) {
		    		e.printStackTrace();
		    	}
			}
		}  
		super.onActivityResult(requestCode, resultCode, data);
	}
	private class MyThread extends Thread {
		// numbered on the UI thread as it is made
		private final int load = ++loads;
		public void run() {
			super.run();
			if(operate.equals("getlist")){
				try {
					String org_id = AuthoSharePreference.getLoginORG_ID(DiscoverMarketActivity.this);
					// Runs on a worker thread and hands its own page to the handler with its load
					// number, so a page from a load that a newer one replaced is dropped. The page
					// size is fixed at "10" and currentpage is 1-based.
					List<MarketInfo> page = GetServiceData.market(org_id,type,key_word,status,currentpage+"","10",cata,price_begin,price_end);
					if(tag.equals("more")){
						mUIHandler.obtainMessage(WHAT_DID_MORE, load, 0, page).sendToTarget();
					}
					else if(tag.equals("refresh")){
						mUIHandler.obtainMessage(WHAT_DID_REFRESH, load, 0, page).sendToTarget();
					}
					else{
						mUIHandler.obtainMessage(WHAT_DID_MORE, load, 0, page).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// no page, as when the server answers nothing
					mUIHandler.obtainMessage(tag.equals("refresh") ? WHAT_DID_REFRESH : WHAT_DID_MORE, load, 0, null).sendToTarget();
				}
			}
		}
	}
}
