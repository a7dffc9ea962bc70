/*
 * Lists rooms so the user can pick one: tapping a row stores that RoomInfo in MyApplication and
 * closes the screen. getTransList reads the room data from MyApplication on a worker thread. It
 * then copies the data into filterData, the list the adapter draws, on the main thread, and
 * reports the outcome to the pull-to-refresh layout through finishRefresh. The refresh and
 * load-more callbacks, a successful unbind and a returned result code 21 all reset currentpage to
 * 1 and reload with flag "0". OrgChange and OrgUnind call the service on worker threads and use
 * runOnUiThread before touching dialogs, views or userInfo.
 */
package com.dorrito;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import com.dorrito.adapter.RoomListAdapter;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.RoomInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.pullview.PullToRefreshLayout;
import com.dorrito.pullview.PullableListView;
import com.dorrito.util.InterfaceUtil;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;
import com.dorrito.view.ProgressBarCircularIndeterminate;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

public class RoomListActivity extends BaseActivity{
    int width;
    int height;

    Button backbn,searchBn,Add_btn;
    ImageView progress_loading;
    TextView all,month,today,dialog_msg;
    LinearLayout alllayout,monthlayout,todaylayout,layout_loading_info;
    PullToRefreshLayout pullToRefreshLayout;
    PullableListView mListView;
    private ProgressBarCircularIndeterminate progressBar;
    /**
     * Backs the adapter directly; it is changed only inside runOnUiThread blocks, and
     * notifyDataSetChanged follows each change.
     */
    private List<RoomInfo> filterData = new ArrayList<RoomInfo>();
    /**
     * Written by the worker thread in getTransList and read afterwards on the main thread, where
     * it is checked for null and empty before use.
     */
    private List<RoomInfo> tempgoods = new ArrayList<RoomInfo>();
    private RoomListAdapter mAdapter;
    private String operate =  "getlist";
    private String tag = "";
    String xml = "";
    /**
     * Page counter used by the flag "1" branch of getTransList; every reload path here sets it
     * back to 1.
     */
    int currentpage = 1;
    String CreateTimeBegin = "";
    String CreateTimeEnd = "";
    /**
     * Read once from userInfo in onCreate; OrgChange sends this User_id, while OrgUnind reads the
     * id again from MyApplication.
     */
    String UserToken,User_id,Org_id;
    UserInfo userInfo = null;
    private Dialog Dialogbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.roomlistactivity);

        // A UserInfo must already be set in MyApplication before this screen opens, because its
        // ids are read right away.
        userInfo = MyApplication.myApplication.getUserInfo();
        User_id = userInfo.getUser_id();
        Org_id = userInfo.getOrg_id();


        WindowManager wm = (WindowManager)
                this.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        backbn = (Button) findViewById(R.id.back);
        backbn.setOnClickListener(onClickListener);

        searchBn = (Button) findViewById(R.id.search);
        searchBn.setOnClickListener(onClickListener);

        Add_btn = (Button) findViewById(R.id.Add_btn);
        Add_btn.setOnClickListener(onClickListener);

        Dialogbar = CustomProgressDialog.createLoadingDialog(this, "正在提交...");

        layout_loading_info = (LinearLayout) findViewById(R.id.layout_loading_info);
        progress_loading = (ImageView) findViewById(R.id.progress_loading);

        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        LinearInterpolator lin = new LinearInterpolator();
        // The linear interpolator makes the spin run at constant speed instead of easing in and
        // out.
        operatingAnim.setInterpolator(lin);
        progress_loading.setAnimation(operatingAnim);

        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        // Pull down and pull up both start disabled. getTransList enables pull-up on the list once the
        // first load finishes.
        pullToRefreshLayout.setCanPullDown(false);
        pullToRefreshLayout.setCanPullUp(false);
        pullToRefreshLayout.setCanLeftRight(true);
        pullToRefreshLayout
                .setOnRefreshListener(new MyListener());
        mListView = (PullableListView) findViewById(R.id.listview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes filterData directly, so row order must match the list given to
                // the adapter.
                MyApplication.myApplication.setRoomInfo(filterData.get(position));
                finish();
            }
        });
        mAdapter = new RoomListAdapter(this,filterData);
        mListView.setAdapter(mAdapter);

        getTransList("0");
    }

    /**
     * 按钮点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.Add_btn:
                        Intent intent = new Intent(RoomListActivity.this, SchoolListAllActivity.class);
                        // Starts the school list for a result with request code 21; the case then
                        // falls through to default, which only breaks.
                        startActivityForResult(intent, 21);
                default:
                    break;
            }
        }
    };

    /**
     * Shows the submit dialog and asks the service, on a worker thread, to switch the user to org
     * selectid. On success it stores selectid and name in userInfo and opens
     * StevenButtonTabActivity. On failure or a connect timeout it dismisses the dialog and toasts
     * the reason.
     */
    public void OrgChange(final String  selectid,final String name){
        if (!Dialogbar.isShowing()) {
            Dialogbar.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GetServiceData.OrgChange(selectid, User_id, new InterfaceUtil.CallBackListener() {
                        @Override
                        public void finish(boolean isSuccess, String message) {
                            // The dialog, the userInfo update and the new screen are all handled
                            // on the main thread, whichever thread calls finish.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (Dialogbar.isShowing()) {
                                        Dialogbar.dismiss();
                                    }
                                    if (isSuccess) {
                                         userInfo.setOrg_id(selectid);
                                         userInfo.setOrg_name(name);
                                         Intent intent = new Intent(RoomListActivity.this, StevenButtonTabActivity.class);
                                         startActivity(intent);
                                    } else {
                                        ToathUtil.ToathShow(RoomListActivity.this, message);
                                    }
                                }
                            });
                        }
                    });
                } catch (ConnectTimeoutException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (Dialogbar.isShowing()) {
                                Dialogbar.dismiss();
                            }
                            ToathUtil.ToathShow(RoomListActivity.this, "连接超时,请检查网络是否正常！");
                        }
                    });
                }

            }
        }).start();
    }

    public void getTransList(final String flag){
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If this throws, tempgoods keeps its previous value and the UI step below
                        // still runs, so finishRefresh is called first with status 1 and then with
                        // status 0.
                        tempgoods = MyApplication.myApplication.getRoomData();
                    } catch (Exception e) {
                        e.printStackTrace();
                        error("错误提示", "获取交易列表失败，请检测网络状态!");
                        finishRefresh(flag,1);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Flag "0" replaces the list only when the result has rows; an empty
                            // result leaves the old rows in place and only toasts.
                            if (flag.equals("0")) {
                                if (tempgoods != null && tempgoods.size() > 0) {
                                    if(filterData != null){
                                        filterData.clear();
                                    }
                                    filterData.addAll(tempgoods);
                                    mAdapter.notifyDataSetChanged();
                                    layout_loading_info.setVisibility(View.GONE);
                                } else {
                                    layout_loading_info.setVisibility(View.GONE);
                                    Toast.makeText(RoomListActivity.this, "暂无相关信息",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else if(flag.equals("1")){
                                // Flag "1" appends a page. An empty page steps currentpage back:
                                // from 1 it reaches 0 and shows the no-data toast, and from 3 it
                                // reaches 2 and shows the all-loaded toast.
                                if (tempgoods != null && tempgoods.size() > 0) {
                                    filterData.addAll(tempgoods);
                                    mAdapter.notifyDataSetChanged();
                                    layout_loading_info.setVisibility(View.GONE);
                                }else{
                                    currentpage --;
                                    if(currentpage == 0){
                                        layout_loading_info.setVisibility(View.GONE);
                                        Toast.makeText(RoomListActivity.this, "暂无相关信息",
                                                Toast.LENGTH_SHORT).show();
                                    }else{
                                        Toast.makeText(RoomListActivity.this, "数据已经加载完成",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            // Pull-up is enabled on the list after every UI step, whether rows
                            // arrived or not.
                            mListView.setCanPullUp(true);

                            finishRefresh(flag, 0);
                        }
                    });
                }
            }).start();
        }catch (Exception e1){
            // Only failures in creating or starting the thread land here; exceptions from
            // getRoomData are caught inside run.
            finishRefresh(flag, 1);
        }
    }

    /**
     * The refresh layout must be told the outcome on the main thread. Flag "0" ends a refresh and
     * a load-more, which reloads with "0" too; anything else ends a load-more only.
     */
    public void finishRefresh(final String flag, final int  status){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (flag.equals("0")) {
                    pullToRefreshLayout.refreshFinish(status);
                }
                pullToRefreshLayout.loadmoreFinish(status);
            }
        });
    }


    public void error(final String title,final String content){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    public class MyListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            currentpage = 1;
            getTransList("0");
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Load-more reloads from the first page with flag "0" rather than appending, so it
            // acts like a refresh.
            currentpage = 1;
            getTransList("0");
        }

    }

    /**
     * Asks the service, on a worker thread, to unbind org Org_id from the current user. On success
     * it toasts and reloads from page 1, and on failure it toasts the service message. A connect
     * timeout is only printed, with no toast.
     */
    public void OrgUnind(final String Org_id){
        new Thread(new Runnable() {
            @Override
            public void run() {
             // Reads the user id again from MyApplication rather than using the value captured in
             // onCreate; this local shadows the field User_id.
             String User_id = MyApplication.myApplication.getUserInfo().getUser_id();
                try {
                    GetServiceData.OrgUnind(User_id, Org_id, new InterfaceUtil.CallBackListener() {
                        @Override
                        public void finish(boolean isSuccess, String message) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(isSuccess){
                                        ToathUtil.ToathShow(RoomListActivity.this,"解绑成功");
                                        currentpage = 1;
                                        getTransList("0");
                                    }else{
                                        ToathUtil.ToathShow(RoomListActivity.this, message);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checks the result code, not the request code: the school list started with request 21
        // triggers a reload only if it finishes with result 21, and any screen returning 21 does
        // the same.
        if (21 == resultCode) {
            currentpage = 1;
            getTransList("0");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
