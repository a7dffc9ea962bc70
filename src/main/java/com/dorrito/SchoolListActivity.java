/*
 * Lists the organisations returned for the logged-in user and lets the user switch to one, unbind
 * one, or open a screen to add more. onCreate needs a UserInfo from MyApplication. It wires the
 * list, the pull layout and the swipe menu, then calls getTransList, which fetches on a worker
 * thread and copies the result into filterData on the UI thread. Tapping a row calls OrgChange,
 * and the swipe delete item calls OrgUnind, which reloads the list on success. Add_btn opens
 * SchoolListAllActivity for a result, and a returned result code of 21 triggers another reload.
 */
package com.dorrito;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.pullview.PullToRefreshLayout;
import com.dorrito.pullview.PullableListView;
import com.dorrito.swipemenulistview.SwipeMenu;
import com.dorrito.swipemenulistview.SwipeMenuCreator;
import com.dorrito.swipemenulistview.SwipeMenuItem;
import com.dorrito.swipemenulistview.SwipeMenuListView;
import com.dorrito.util.InterfaceUtil;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;
import com.dorrito.view.ProgressBarCircularIndeterminate;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

public class SchoolListActivity extends BaseActivity {
	Button backbn, searchBn, Add_btn;
	LinearLayout monthlayout, alllayout, todaylayout;
	TextView month, all, today, dialog_msg;
	String UserToken, Org_id, User_id;

	int width, height;
	PullToRefreshLayout pullToRefreshLayout;
	private SchoolListAdapter mAdapter;
	PullableListView mListView;
	LinearLayout layout_loading_info;
	ImageView progress_loading;
	private Dialog Dialogbar;
	/**
	 * Rows shown by the list; handed to the adapter at creation and changed only on the UI thread,
	 * each change followed by notifyDataSetChanged. Positions from item clicks and from the swipe
	 * menu index straight into it.
	 */
	private List<SchoolListItemInfo> filterData = new ArrayList<SchoolListItemInfo>();
	/**
	 * Latest server result: written by the getTransList worker thread and read by the UI runnable
	 * it posts afterwards; each fetch replaces it rather than merging into it.
	 */
	private List<SchoolListItemInfo> tempgoods = new ArrayList<SchoolListItemInfo>();

	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;
	private ProgressBarCircularIndeterminate progressBar;
	private String operate = "getlist",
			tag = "";
	String xml = "";
	/**
	 * Page counter; every reload resets it to 1, and the flag "1" branch of getTransList
	 * decrements it when a page comes back empty.
	 */
	int currentpage = 1;
	String CreateTimeBegin = "", CreateTimeEnd = "";
	UserInfo userInfo=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.schoollistactivity);
		// Reads the user from the application object: a visitor (游客) has no bound schools and is
		// asked to log in first.
		userInfo =MyApplication.myApplication.getUserInfo();
		if (userInfo == null) {
			ToathUtil.ToathShow(this, "请先登录");
			finish();
			return;
		}
		User_id=userInfo.getUser_id();
		Org_id=userInfo.getOrg_id();
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		backbn = (Button) findViewById(R.id.back);
		backbn.setOnClickListener(onClickListener);
		searchBn = (Button) findViewById(R.id.search);
		searchBn.setOnClickListener(onClickListener);
		Add_btn=(Button)findViewById(R.id.Add_btn);
		Add_btn.setOnClickListener(onClickListener);
		// Created once and shared by every OrgChange call, which checks isShowing before show and
		// before dismiss so repeated taps do not stack it.
		Dialogbar = CustomProgressDialog.createLoadingDialog(this, "正在提交...");
		layout_loading_info = (LinearLayout) findViewById(R.id.layout_loading_info);
		progress_loading = (ImageView) findViewById(R.id.progress_loading);
		Animation operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.rotate_loading);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		progress_loading.setAnimation(operatingAnim);

		pullToRefreshLayout = ((PullToRefreshLayout) findViewById(R.id.refresh_layout));
		// Pull-down and pull-up both start disabled and only sideways movement is enabled; either
		// refresh callback below reloads page 1 with flag "0".
		pullToRefreshLayout.setCanPullDown(false);
		pullToRefreshLayout.setCanPullUp(false);
		pullToRefreshLayout.setCanLeftRight(true);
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
				// The row's id and name are both passed so that a successful switch can store both
				// on UserInfo.
				OrgChange(filterData.get(position).getId(), filterData.get(position).getName());
			}
		});
		mAdapter = new SchoolListAdapter(this, filterData);
		mListView.setAdapter(mAdapter);
		// First load; flag "0" replaces any existing rows instead of appending.
		getTransList("0");
		// 定义滑动菜单的回调类
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				try {

					// Each created menu gets only this one item, so the menu index in the click
					// callback below can only be 0.
					SwipeMenuItem deleteItem = new SwipeMenuItem(
							getApplicationContext());
					deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
							0x3F, 0x25)));
					deleteItem.setWidth(220);
					deleteItem.setTitle("删除");
					// 设置标题字体颜色
					deleteItem.setTitleColor(Color.WHITE);
					// 设置标题大小
					deleteItem.setTitleSize(16);
					// 把该菜单条目添加到菜单中
					menu.addMenuItem(deleteItem);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};

		mListView.setMenuCreator(creator);

		mListView
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(int position,
							SwipeMenu menu, int index) {
						// The menu index is ignored because the delete item is the only entry;
						// OrgUnind reloads the list itself when the unbind succeeds.
						OrgUnind(filterData.get(position).getId());

						return false;
					}
				});
	}
	/**
	 * Switches the user's active organisation on the server. On success it updates the shared
	 * UserInfo object and opens the main tab screen. The loading dialog is shown first and is
	 * always dismissed on the UI thread when the callback returns or the request times out.
	 */
	public void OrgChange(final String selectid,final String name) {
		// The network call runs on a new thread, and its callback posts all dialog, toast and
		// activity work back with runOnUiThread, since those must not run on the worker.
		if (!Dialogbar.isShowing())
			Dialogbar.show();
		new Thread(new Runnable() {
			public void run() {
				try {
					GetServiceData.OrgChange(selectid,User_id,new InterfaceUtil.CallBackListener() {
									
									@Override
									public void finish(final boolean isSuccess,final String message) {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												
												if(Dialogbar.isShowing())Dialogbar.dismiss();
												if (isSuccess) {
												    // selectid and name come from the tapped row; this
												    // activity is not finished, so pressing back on the
												    // tab screen returns here.
												    userInfo.setOrg_id(selectid);
												    userInfo.setOrg_name(name);
												    Intent intent=new Intent(SchoolListActivity.this,StevenButtonTabActivity.class);
												    startActivity(intent);
												} else ToathUtil.ToathShow(SchoolListActivity.this, message);
											}
										});
									}
								});
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(Dialogbar.isShowing())Dialogbar.dismiss();
							ToathUtil.ToathShow(SchoolListActivity.this, "连接超时,请检查网络是否正常！");
						}
					});
				}
			}
		}).start();
	}
	/**
	 * Fetches the user's organisation list on a worker thread and applies it on the UI thread.
	 * Flag "0" replaces filterData with the result, and "1" appends it and treats an empty page as
	 * the end. Either way the loading view is hidden, pull-up is enabled on the list and
	 * finishRefresh(flag, 0) closes the footers.
	 */
	public void getTransList(final String flag) {
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// The user id is read again from MyApplication here instead of from the
						// User_id field.
						String userId = MyApplication.myApplication.getUserInfo()
								.getUser_id();
						tempgoods=GetServiceData.getUserOrgList(userId);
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
									Toast.makeText(SchoolListActivity.this, "暂无相关信息",
											Toast.LENGTH_SHORT).show();
								}
							} else if (flag.equals("1")) {
								if (tempgoods != null && tempgoods.size() > 0) {
									filterData.addAll(tempgoods);
									mAdapter.notifyDataSetChanged();
									layout_loading_info
											.setVisibility(View.GONE);
								} else {
									// Steps back from the page that came back empty: page 1 falls
									// to 0, meaning nothing was found at all, while page 3 falls
									// to 2, meaning earlier pages exist and loading is complete.
									currentpage--;
									if (currentpage == 0) {
										layout_loading_info
												.setVisibility(View.GONE);
										Toast.makeText(SchoolListActivity.this,
												"暂无相关信息", Toast.LENGTH_SHORT)
												.show();
									} else {
										Toast.makeText(SchoolListActivity.this,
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

	/**
	 * Status 0 means success and 1 means failure. The flag picks which footer to finish: "0" for
	 * refresh and for load-more, which reloads with "0" too, anything else for load-more only.
	 */
	public void finishRefresh(final String flag, final int status) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (flag.equals("0"))
					pullToRefreshLayout.refreshFinish(status);
				// Runs for every flag, so flag "0" finishes both the refresh and the load-more
				// states.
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
	 * The parameter Org_id and the local User_id shadow the fields of the same names; the values
	 * used are the swiped row's id and the id read fresh from MyApplication. A timeout is only
	 * logged, with no toast.
	 */
	public void OrgUnind(final String Org_id) {
		new Thread(new Runnable() {
			public void run() {
				String User_id = MyApplication.myApplication.getUserInfo()
						.getUser_id();
				try {
					GetServiceData.OrgUnind(User_id, Org_id,new InterfaceUtil.CallBackListener() {
						
						@Override
						public void finish(final boolean isSuccess, final String message) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									
									if (isSuccess) {
										ToathUtil.ToathShow(SchoolListActivity.this, "解绑成功");
										// Reloads from page 1 so the list matches the server after
										// the unbind.
										currentpage = 1;
										getTransList("0");
									} else{
										ToathUtil.ToathShow(SchoolListActivity.this, message);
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
			Intent intent;
			switch (v.getId()) {
			case R.id.back:
				SchoolListActivity.this.finish();
				break;
			case R.id.Add_btn:
				intent=new Intent(SchoolListActivity.this,SchoolListAllActivity.class);
				// Request code 21; the child activity reports a successful bind with result code
				// 21, which onActivityResult below checks.
				startActivityForResult(intent, 21);
				break;
			}
		}
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is tested, matching the setResult(21) SchoolListAllActivity makes
		// after a successful bind; back or any other result leaves the list as it is.
		if(21==resultCode){
			currentpage = 1;
			getTransList("0");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
