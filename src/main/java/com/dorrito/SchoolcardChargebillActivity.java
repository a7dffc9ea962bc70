/*
 * Shows a card holder's charge records for one chosen month, with a strip of twelve month tabs,
 * two trade-type tabs and a balance line. Each load starts a MyThread, which calls
 * GetServiceData.getOnecardCharge with the shared query fields (Org_id, Trade_type, card number
 * and name, Query_month, page index and size) and posts the returned list to mUIHandler. The
 * handler runs on the UI thread. It drops any result whose round in msg.arg1 is not the current
 * value of loads, then either replaces or appends to filterData, the list the adapter was built
 * on. The UI thread sets currentpage, tag and loads before each thread starts, and the thread
 * reads them.
 */
package com.dorrito;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrito.adapter.RechargeOrderListAdapter;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.BillInfo;
import com.dorrito.bean.OneCardInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.httpconnect.NetManager;
import com.dorrito.util.DateUtils;
import com.dorrito.view.ProgressBarCircularIndeterminate;
import com.dorrito.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class SchoolcardChargebillActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener
,PullToRefreshView.OnFooterRefreshListener{
	Button backbn,searchBn;
	TextView moneyTv;   //可用
	LinearLayout todaylayout,monthlayout,alllayout,click_layout;
	TextView today,month,all,dialog_msg;
	HorizontalScrollView  allmonthlayoutscroll;
	LinearLayout allmonthlayout;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	/**
	 * The adapter is built on this list, and every change to it is made in place with clear and
	 * addAll.
	 */
	private List<BillInfo> filterData = new ArrayList<BillInfo>();// 所有请求出来的数据信息
	/**
	 * Holds the last list handed over in a message; it is null when the worker thread caught an
	 * exception.
	 */
	private List<BillInfo> tempgoods = new ArrayList<BillInfo>();// 临时数据
	private RechargeOrderListAdapter mAdapter;
	private ProgressBarCircularIndeterminate progressBar;
	private ListView mListView;
	private PullToRefreshView mPullDownView;
	private String operate = "getOnecardCharge";
	/**
	 * "refresh" makes the handler replace the list and "more" makes it append; the initial "" from
	 * onCreate is treated like "more".
	 */
	private String tag = "";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rechargeorderlistactivity);
		userInfo = MyApplication.myApplication.getUserInfo();
		Org_id=userInfo.getOrg_id();
		User_id=userInfo.getUser_id();
		OneCardInfo oneCardInfo=MyApplication.myApplication.getOneCardInfo();
		Onecard_no= oneCardInfo.getCard_no();
		Onecard_name= oneCardInfo.getName();
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
	     width = wm.getDefaultDisplay().getWidth();
	     height = wm.getDefaultDisplay().getHeight();
		backbn=(Button) findViewById(R.id.back);
		backbn.setOnClickListener(onClickListener);
		searchBn=(Button) findViewById(R.id.search);
		searchBn.setOnClickListener(onClickListener);
		progressBar = (ProgressBarCircularIndeterminate) findViewById(R.id.refresh_progress);
		allmonthlayout=(LinearLayout) findViewById(R.id.allmonthlayout);
		allmonthlayoutscroll=(HorizontalScrollView) findViewById(R.id.allmonthlayoutscroll);
		// The value is used as a 1-based month: the tab at index monthtimeint-1 is the one
		// highlighted below.
		int monthtimeint=DateUtils.monthTimeInt();
		Query_month=monthtimeint+"";
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		final View[] views = new View[12];
		for (int i = 0; i < 12; i++) {
			View v = LayoutInflater.from(this).inflate(
					R.layout.bill_items_view, null);
			// Each tab's id is its index 0..11, so the click handler can match v.getId() against
			// the loop index j.
			v.setId(i);
			views[i] = v;
			// Every tab is a fixed 140 px wide, so the twelve tabs span 1680 px inside the
			// horizontal scroll view.
			ViewGroup.LayoutParams binnerparam = new ViewGroup.LayoutParams(140,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			TextView titlename=(TextView) v.findViewById(R.id.titlename);
			final View bottomLine=v.findViewById(R.id.bottomLine);
			titlename.setText((i+1) + "月");
			allmonthlayout.addView(views[i], binnerparam);
			v.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Restyles all twelve tabs on each tap. Tapping the third tab (id 2) sets
					// Query_month to "3", colours that tab blue, shows its underline and reloads;
					// the rest turn grey with their underline hidden.
					for (int j = 0; j < views.length; j++) {
						TextView titlename=(TextView) views[j].findViewById(R.id.titlename);
						View bottomLine=views[j].findViewById(R.id.bottomLine);
						if(v.getId()==j){
							Query_month=(j+1)+"";
							titlename.setTextColor(Color.parseColor("#0595E0"));
							bottomLine.setBackgroundColor(Color.parseColor("#0595E0"));
							bottomLine.setVisibility(View.VISIBLE);
							refreshList();
						} else {
							titlename.setTextColor(Color.parseColor("#333333"));
							bottomLine.setBackgroundColor(Color.parseColor("#ffffff"));
							bottomLine.setVisibility(View.INVISIBLE);
						}
					}
				}
			});
			// Marks the starting month's tab the same way the click handler marks a selected one.
			if(i==monthtimeint-1){
			titlename.setTextColor(Color.parseColor("#0595E0"));
			bottomLine.setBackgroundColor(Color.parseColor("#0595E0"));
			bottomLine.setVisibility(View.VISIBLE);
			}else {
				
				bottomLine.setVisibility(View.INVISIBLE);
			}
		}
		
		// For months after June the strip is scrolled to its right end, so a late month such as 9
		// is on screen. post defers the scroll until the view has been laid out.
		if(monthtimeint>6){
		allmonthlayoutscroll.post(new Runnable() {
            @Override
            public void run() {
            	allmonthlayoutscroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            }
       });}else {
    	   allmonthlayoutscroll.post(new Runnable() {
               @Override
               public void run() {
            	   allmonthlayoutscroll.fullScroll(HorizontalScrollView.FOCUS_LEFT);
               }
          });
       }
		
		 
		
		
		
		 todaylayout=(LinearLayout) findViewById(R.id.todaylayout);
		 todaylayout.setOnClickListener(onClickListener);
		 monthlayout=(LinearLayout) findViewById(R.id.monthlayout);
		 monthlayout.setOnClickListener(onClickListener);
		 alllayout=(LinearLayout) findViewById(R.id.alllayout);
		 alllayout.setOnClickListener(onClickListener);
		 today=(TextView) findViewById(R.id.today);
		 month=(TextView) findViewById(R.id.month);
		 all=(TextView) findViewById(R.id.all);
		 moneyTv=(TextView) findViewById(R.id.moneyTv);
		 int Online_wallet=userInfo.getOnline_wallet();
		 int Offline_wallet=userInfo.getOffline_wallet();
		 String account_online=oneCardInfo.getAccount_online();
		 String account=oneCardInfo.getAccount();
		 // Picks which balance string to show. Both flags 1, or any case where Offline_wallet is 0
		 // or Online_wallet is 1, shows account_online. Otherwise account is shown when
		 // Online_wallet is 0 or Offline_wallet is 1: flags 0/1 show account, 2/2 show
		 // account_online. A null or empty string leaves the text unchanged.
		 if(Online_wallet==1&&Offline_wallet==1){
			 if(account_online!=null&&!account_online.equals("")){
				 moneyTv.setText("￥"+account_online);
			 }
		 } else if(Online_wallet!=1&&Offline_wallet!=0){
			 if(Online_wallet!=0&&Offline_wallet!=1){
				 if(account_online!=null&&!account_online.equals("")){
					 moneyTv.setText("￥"+account_online);
				 }
			 } else if(account!=null&&!account.equals("")){
				 moneyTv.setText("￥"+account);
			 }
		 }else {
			 if(account_online!=null&&!account_online.equals("")){
				 moneyTv.setText("￥"+account_online);
			 }
		 }
		 click_layout = (LinearLayout) findViewById(R.id.click_layout);
		 dialog_msg = (TextView) findViewById(R.id.dialog_msg);
		 click_layout.setOnClickListener(onClickListener);
		 mPullDownView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
			mPullDownView.setOnHeaderRefreshListener(this);
			mPullDownView.setOnFooterRefreshListener(this);
			mListView = (ListView) findViewById(R.id.listview);
			mListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
				}
			});
		 // The list stays hidden until the handler receives a non-empty result.
		 mPullDownView.setVisibility(View.GONE);
		 // 添加数据到listView中
		 mAdapter = new RechargeOrderListAdapter(SchoolcardChargebillActivity.this,filterData);
		 mListView.setAdapter(mAdapter);
		 // The first load runs with tag "", so it opens round 1 and is reported as WHAT_DID_MORE
		 // for page 1.
		 new MyThread().start();
	 }
	 /**
	  * Centres a tab in the strip. With screenWidth 640, a tab 140 wide and a left edge of 700:
	  * screenCenter = (640-140)/2 = 250, and scrollX = 700-250 = 450.
	  */
	 public void setCurrentTab(View view) {
		 final View newView=view;
		 allmonthlayoutscroll.post(new Runnable() {
	            @Override
	            public void run() {
	                // 计算让选项卡居中时左侧应有的位置
	                int screenCenter = (screenWidth - newView.getWidth()) / 2;
	                // 计算最终要滚动的距离
	                int scrollX = newView.getLeft() - screenCenter;
	               allmonthlayoutscroll.smoothScrollTo(scrollX, 0);

	            }
	        });
	    }
	 /**
	  * Replaced in onCreate by the real display width in pixels.
	  */
	 int screenWidth = 640;
	String Page_index;
	/**
	 * Reloads page 1 for the current month and trade type as a new round. The list is hidden, and
	 * the loading indicator shown, until the result arrives.
	 */
	public void refreshList()
	 {
		    mPullDownView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			click_layout.setVisibility(View.GONE);
			if(filterData!=null){
			filterData.clear();
		     }
			currentpage = 1;
			operate="getOnecardCharge";
			tag = "refresh";
			new MyThread().start();
	 }

	private OnClickListener onClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			// The two trade-type tabs differ only in their highlight and in Trade_type, which is
			// "1" for this tab and "2" for alllayout. Each one restarts at page 1 as a new round.
			case R.id.todaylayout:
				todaylayout.setBackgroundResource(R.drawable.tab_left_selected);
				monthlayout.setBackgroundResource(R.drawable.tab_center);
				alllayout.setBackgroundResource(R.drawable.tab_right);
				today.setTextColor(Color.parseColor("#ffffff"));
				month.setTextColor(Color.parseColor("#FFB168"));
				all.setTextColor(Color.parseColor("#FFB168"));
				mPullDownView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				click_layout.setVisibility(View.GONE);
				if(filterData!=null){
					filterData.clear();
				  }
				currentpage = 1;
				operate="getOnecardCharge";
				Trade_type="1";
				tag = "refresh";
				new MyThread().start();
				break;
			case R.id.alllayout:
				todaylayout.setBackgroundResource(R.drawable.tab_left);
				monthlayout.setBackgroundResource(R.drawable.tab_center);
				alllayout.setBackgroundResource(R.drawable.tab_right_selected);
				today.setTextColor(Color.parseColor("#FFB168"));
				month.setTextColor(Color.parseColor("#FFB168"));
				all.setTextColor(Color.parseColor("#ffffff"));
				mPullDownView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				click_layout.setVisibility(View.GONE);
				if(filterData!=null){
					filterData.clear();
				}
				currentpage = 1;
				Trade_type="2";
				operate="getOnecardCharge";
				tag = "refresh";
				new MyThread().start();
				break;
			// The retry/message area reloads page 1 with tag "more", so no new round starts. If
			// that page is empty, currentpage drops to 0 in the handler and the message is shown
			// again.
			case R.id.click_layout:
				progressBar.setVisibility(View.VISIBLE);
				click_layout.setVisibility(View.GONE);
				if(filterData!=null){
					filterData.clear();
				}
				tag = "more";
				currentpage = 1;
				new MyThread().start();
				break;
			}
		}
	};
	// 刷新数据和加载更多数据
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 carries the round fixed when the thread was constructed.
			if (msg.arg1 != loads) {
				return;// 已有更新的一轮加载, 这个结果作废
			}
			tempgoods = (List<BillInfo>) msg.obj;
			switch (msg.what) {
			// Clears the list again, so that the fresh page 1 replaces whatever it holds by now.
			case WHAT_DID_REFRESH:
				if (filterData != null) {
					filterData.clear();
				}
				// 添加数据到listView中
				mPullDownView.onHeaderRefreshComplete();
				if (tempgoods != null && tempgoods.size() > 0) {
					mPullDownView.setVisibility(View.VISIBLE);
					filterData.addAll(tempgoods);
					mAdapter.notifyDataSetChanged();
					progressBar.setVisibility(View.GONE);
					click_layout.setVisibility(View.GONE);
				} else {
					// On an empty or failed refresh, NetManager.state "10000" selects the timeout
					// string resource, and any other state shows the no-data text. In both cases
					// the retry area is shown.
					if(NetManager.state.equals("10000")){
						progressBar.setVisibility(View.GONE);
						click_layout.setVisibility(View.VISIBLE);
						dialog_msg.setText(getResources().getString(R.string.timeout));
						mPullDownView.setVisibility(View.GONE);
					}else {
						progressBar.setVisibility(View.GONE);
						click_layout.setVisibility(View.VISIBLE);
						dialog_msg.setText("暂无相关信息");
						mPullDownView.setVisibility(View.GONE);
					}
				}
				break;
			case WHAT_DID_MORE:
				// 添加数据到listView中
				mPullDownView.onFooterRefreshComplete();
				if (tempgoods != null && tempgoods.size() > 0) {
					mPullDownView.setVisibility(View.VISIBLE);
					filterData.addAll(tempgoods);
					mAdapter.notifyDataSetChanged();
					progressBar.setVisibility(View.GONE);
					click_layout.setVisibility(View.GONE);
				} else {
					// Undoes the page step made by onFooterRefresh. An empty page 3 drops
					// currentpage to 2 and shows the "all loaded" toast. An empty page 1 drops it
					// to 0, meaning nothing exists, so the message area is shown.
					currentpage -= 1;
					if (currentpage == 0) {
						if(NetManager.state.equals("10000")){
							progressBar.setVisibility(View.GONE);
							click_layout.setVisibility(View.VISIBLE);
							dialog_msg.setText(getResources().getString(R.string.timeout));
							mPullDownView.setVisibility(View.GONE);
						}else {
							progressBar.setVisibility(View.GONE);
							click_layout.setVisibility(View.VISIBLE);
							dialog_msg.setText("暂无相关信息");
							mPullDownView.setVisibility(View.GONE);
						}
					} else {
						Toast.makeText(SchoolcardChargebillActivity.this,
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back or home closes the activity and consumes the event. Other keys return false without
		// reaching the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			this.finish();
			return true;
		} else {
			return false;
		}
	}
	// 上拉加载
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The page is advanced before the thread reads it; the handler steps it back if that page
		// comes back empty.
		currentpage += 1;
		tag = "more";
		new MyThread().start();
	}

	
	// 下拉刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down reloads page 1 as a new round and keeps the selected month and trade type.
		currentpage = 1;
		tag = "refresh";
		new MyThread().start();
	}
	
	
	
	/**
	 * Fetches one page off the UI thread. The load field is set by the constructor on the UI
	 * thread, while run reads tag again when it executes.
	 */
	private class MyThread extends Thread {
		// Every load but "more" starts a new round; the handler drops a result of an earlier round.
		int load = tag.equals("more") ? loads : ++loads;
		public void run() {
			super.run();
			// operate is only ever set to "getOnecardCharge" in this class, so every load takes
			// this branch.
			if (operate.equals("getOnecardCharge")) {
				try {
					Page_index=currentpage+"";
					// The worker thread hands its own list to the handler with its round, so a
					// second thread started before the first message is handled cannot replace it.
					List<BillInfo> goods =GetServiceData.getOnecardCharge(Org_id,Trade_type,Onecard_no,Onecard_name,Query_month,Page_index,Page_size);
					// Any tag other than "refresh", such as the initial "", is reported as a
					// "more" result.
					if (tag.equals("more")) {
						mUIHandler.obtainMessage(WHAT_DID_MORE, load, 0, goods).sendToTarget();
					} else if (tag.equals("refresh")) {
						mUIHandler.obtainMessage(WHAT_DID_REFRESH, load, 0, goods).sendToTarget();
					} else {
						mUIHandler.obtainMessage(WHAT_DID_MORE, load, 0, goods).sendToTarget();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					mUIHandler.obtainMessage(tag.equals("refresh") ? WHAT_DID_REFRESH : WHAT_DID_MORE, load, 0, null).sendToTarget();
				}
			}
		}
	}
	
	/**
	 * Only passes the result on to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * 1-based page number: "more" loads advance it, and an empty "more" result steps it back.
	 */
	int currentpage = 1;
	/** The round of the latest load (see MyThread). */
	int loads = 0;
	String Org_id;
	/**
	 * "1" matches the trade-type tab for todaylayout, and "2" the one for alllayout.
	 */
	String Trade_type="1";
	String Onecard_no;
	String Onecard_name;
	/**
	 * Overwritten in onCreate with the current month.
	 */
	String Query_month="1";
	/**
	 * Page size sent with every request, as a string like the other query fields.
	 */
	String Page_size="10";
	String User_id;
	String xml="";
	UserInfo userInfo= null;
	int width,height;
}
