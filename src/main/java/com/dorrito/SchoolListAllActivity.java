/*
 * Lists every organisation from GetServiceData.getOrgLst and binds the logged-in user to the one
 * tapped. onCreate wires the list and the pull layout and starts getTransList, which fetches on a
 * worker thread and fills filterData on the UI thread. A tap calls OrgBind. On success OrgBind
 * sets result code 21 and finishes, and the launching SchoolListActivity uses that code to reload
 * its own list. The back and home keys finish without setting a result.
 */
package com.dorrito;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrito.adapter.SchoolListAdapter;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.SchoolListItemInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.pullview.PullToRefreshLayout;
import com.dorrito.pullview.PullableListView;
import com.dorrito.util.InterfaceUtil;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.ProgressBarCircularIndeterminate;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

public class SchoolListAllActivity extends BaseActivity {
	Button backbn, searchBn;
	LinearLayout monthlayout, alllayout, todaylayout;
	TextView month, all, today, dialog_msg;
	String UserToken;
	int width, height;
	PullToRefreshLayout pullToRefreshLayout;
	private SchoolListAdapter mAdapter;
	PullableListView mListView;
	LinearLayout layout_loading_info;
	ImageView progress_loading;

	/**
	 * Rows shown by the adapter; tap positions index into it, and it is changed only on the UI
	 * thread, followed by notifyDataSetChanged.
	 */
	private List<SchoolListItemInfo> filterData = new ArrayList<SchoolListItemInfo>();
	/**
	 * Written by the fetch thread and read by the UI runnable that thread posts; each fetch
	 * replaces it wholesale.
	 */
	private List<SchoolListItemInfo> tempgoods = new ArrayList<SchoolListItemInfo>();

	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private ProgressBarCircularIndeterminate progressBar;
	private String operate = "getlist",
			tag = "";
	String xml = "";
	int currentpage = 1;
	String CreateTimeBegin = "", CreateTimeEnd = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.schoollistallactivity);

		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		backbn = (Button) findViewById(R.id.back);
		backbn.setOnClickListener(onClickListener);
		searchBn = (Button) findViewById(R.id.search);
		searchBn.setOnClickListener(onClickListener);
		layout_loading_info = (LinearLayout) findViewById(R.id.layout_loading_info);
		progress_loading = (ImageView) findViewById(R.id.progress_loading);
		Animation operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.rotate_loading);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		progress_loading.setAnimation(operatingAnim);

		pullToRefreshLayout = ((PullToRefreshLayout) findViewById(R.id.refresh_layout));
		// Every pull direction, sideways included, starts disabled; getTransList enables pull-up
		// on the list view after each fetch.
		pullToRefreshLayout.setCanPullDown(false);
		pullToRefreshLayout.setCanPullUp(false);
		pullToRefreshLayout.setCanLeftRight(false);
		pullToRefreshLayout
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
						currentpage = 1;
						
						getTransList("0");
					}

					@Override
					public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
						currentpage = 1;
						
						getTransList("0");
					}
				});
		mListView = (PullableListView) findViewById(R.id.listview);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Binds at once with the row's id, with no confirmation or loading dialog, so each
				// tap starts its own request.
				OrgBind(filterData.get(position).getId());
			}
		});
		mAdapter = new SchoolListAdapter(this, filterData);
		mListView.setAdapter(mAdapter);
		getTransList("0");
		
	}
	
	/**
	 * Same two-step fetch as for the user's list, but against the full organisation list: flag "0"
	 * replaces filterData, while "1" appends and decrements currentpage on an empty page.
	 */
	public void getTransList(final String flag) {
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						String userId = MyApplication.myApplication.getUserInfo()
								.getUser_id();
						tempgoods=GetServiceData.getOrgLst();
					} catch (Exception e) {
						e.printStackTrace();
						error("错误提示", "获取交易列表失败，请检测网络状态!");
						finishRefresh(flag, 1);
					}

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (flag.equals("0")) {
								if (tempgoods != null && tempgoods.size() > 0) {
									if (filterData != null)
										filterData.clear();
									filterData.addAll(tempgoods);
									mAdapter.notifyDataSetChanged();
									layout_loading_info.setVisibility(View.GONE);
								} else {
									layout_loading_info
											.setVisibility(View.GONE);
									Toast.makeText(SchoolListAllActivity.this, "暂无相关信息",
											Toast.LENGTH_SHORT).show();
								}
							} else if (flag.equals("1")) {
								if (tempgoods != null && tempgoods.size() > 0) {
									filterData.addAll(tempgoods);
									mAdapter.notifyDataSetChanged();
									layout_loading_info
											.setVisibility(View.GONE);
								} else {
									// currentpage 1 falls to 0 and shows the nothing-found toast;
									// a higher page falls back by one and reports that loading is
									// complete.
									currentpage--;
									if (currentpage == 0) {
										layout_loading_info
												.setVisibility(View.GONE);
										Toast.makeText(SchoolListAllActivity.this,
												"暂无相关信息", Toast.LENGTH_SHORT)
												.show();
									} else {
										Toast.makeText(SchoolListAllActivity.this,
												"数据已经加载完成", Toast.LENGTH_SHORT)
												.show();
									}

								}
							}
							mListView.setCanPullUp(true);
							finishRefresh(flag, 0);
						}
					});

				}
			}).start();
		} catch (Exception e1) {
			finishRefresh(flag, 1);
		}
	}

	public void finishRefresh(final String flag, final int status) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Exactly one footer is finished here: the refresh footer for flag "0", the
				// load-more footer for any other flag.
				if (flag.equals("0"))
					pullToRefreshLayout.refreshFinish(status);
				else
					pullToRefreshLayout.loadmoreFinish(status);
			}
		});
	}

	public void error(final String title, final String content) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	
	/**
	 * Org_id is the tapped row's id, and the user id is read fresh from MyApplication. A timeout
	 * is only logged, with no toast.
	 */
	public void OrgBind(final String Org_id) {
		new Thread(new Runnable() {
			public void run() {
				String User_id = MyApplication.myApplication.getUserInfo()
						.getUser_id();
				try {
					GetServiceData.OrgBind(User_id, Org_id,new InterfaceUtil.CallBackListener() {
						
						@Override
						public void finish(final boolean isSuccess, final String message) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									
									if (isSuccess) {
										// The result must be set before finish so that
										// SchoolListActivity.onActivityResult receives code 21 and
										// reloads.
										setResult(21);
										ToathUtil.ToathShow(SchoolListAllActivity.this, "绑定成功");
										SchoolListAllActivity.this.finish();
										
									} else{
										ToathUtil.ToathShow(SchoolListAllActivity.this, message);
									}
								}
							});
						}
					});
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				SchoolListAllActivity.this.finish();
				break;
			}
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and home finish the screen and return true so the key counts as handled; any other
		// key returns false without calling the superclass.
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 返回键
		case KeyEvent.KEYCODE_HOME:// home键
			finish();
			flag = true;
			break;
		}
		return flag;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 
	}

}
