/*
 * Lists the current account's own lost-and-found posts, ten per page, with two tabs that set type
 * to "1" or "2" and reload from page one. Each load runs MyThread, which fetches the page in
 * currentpage into tempgoods and posts WHAT_DID_REFRESH or WHAT_DID_MORE according to tag.
 * mUIHandler then closes the matching pull indicator and appends tempgoods to filterData, the list
 * the adapter shows. Header pulls, tab switches, the empty-state tap and a result code 20 from the
 * detail screen restart at page one, while footer pulls move to the next page. Tapping an item
 * opens the detail screen in personal mode for that item's id.
 */
package com.dorrito;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrito.adapter.ServiceLostFoundPersonalListAdapter;
import com.dorrito.bean.LostAndFoundInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.view.ProgressBarCircularIndeterminate;
import com.dorrito.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/******
 * 我的失物招领: 本人发布的失物("1")和招领("2"), 每页10条, 点击进入详情可结束或删除
 */
public class ServiceLostFoundPersonalActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * Message codes telling the handler which pull indicator to close and whether an empty reply
     * means there is no further page.
     */
    private final static int WHAT_DID_REFRESH = 1;
    private final static int WHAT_DID_MORE = 2;
    Button backbn;
    TextView today;
    TextView all;
    LinearLayout todaylayout;
    LinearLayout alllayout;
    LinearLayout click_layout;
    TextView dialog_msg;
    private ProgressBarCircularIndeterminate progressBar;
    private PullToRefreshView mPullDownView;
    private ListView mListView;
    private ServiceLostFoundPersonalListAdapter mAdapter;
    /**
     * Rows shown by the adapter; pages are appended to this list, and it is cleared only when
     * loading restarts at page one.
     */
    private List<LostAndFoundInfo> filterData = new ArrayList<LostAndFoundInfo>();
    /**
     * Last page fetched by MyThread; it is set to null when the request throws, which the handler
     * treats like an empty page.
     */
    private List<LostAndFoundInfo> tempgoods = new ArrayList<LostAndFoundInfo>();
    // "refresh" 重新加载第一页, 其他为加载下一页
    private String tag = "";
    private String type = "1";
    /**
     * 1-based page number sent with each request.
     */
    int currentpage = 1;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.todaylayout:
                    todaylayout.setBackgroundResource(R.drawable.tab_left_selected);
                    alllayout.setBackgroundResource(R.drawable.tab_right);
                    today.setTextColor(Color.parseColor("#ffffff"));
                    all.setTextColor(Color.parseColor("#323D4F"));
                    // Switching tabs only changes type and colours; reload then drops the previous
                    // type's rows before the new first page loads.
                    type = "1";
                    reload();
                    break;
                case R.id.alllayout:
                    todaylayout.setBackgroundResource(R.drawable.tab_left);
                    alllayout.setBackgroundResource(R.drawable.tab_right_selected);
                    today.setTextColor(Color.parseColor("#323D4F"));
                    all.setTextColor(Color.parseColor("#ffffff"));
                    type = "2";
                    reload();
                    break;
                case R.id.click_layout:
                    // Tapping the empty-state area retries from page one.
                    reload();
                    break;
            }
        }
    };

    private Handler mUIHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_DID_REFRESH) {
                mPullDownView.onHeaderRefreshComplete();
            } else {
                mPullDownView.onFooterRefreshComplete();
            }
            progressBar.setVisibility(View.GONE);
            // A non-empty page is appended and shown; after pages 1 and 2 of ten rows each,
            // filterData holds 20 rows.
            if (tempgoods != null && tempgoods.size() > 0) {
                mPullDownView.setVisibility(View.VISIBLE);
                click_layout.setVisibility(View.GONE);
                filterData.addAll(tempgoods);
                mAdapter.notifyDataSetChanged();
            } else if (msg.what == WHAT_DID_MORE && currentpage > 1) {
                // 没有下一页: 页码退回
                currentpage--;
                // Example: a footer pull from page 3 asks for page 4; an empty reply steps
                // currentpage back to 3, so the next pull asks for page 4 again.
                Toast.makeText(ServiceLostFoundPersonalActivity.this, "已经是最后一页了", Toast.LENGTH_SHORT).show();
            } else {
                // A refresh with no rows, or an empty reply to page 1, hides the list and shows
                // the tap-to-refresh message.
                click_layout.setVisibility(View.VISIBLE);
                dialog_msg.setText("暂无信息,点击刷新");
                mPullDownView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lostfoundlistpersonalactivity);
        backbn = (Button) findViewById(R.id.back);
        backbn.setOnClickListener(onClickListener);
        progressBar = (ProgressBarCircularIndeterminate) findViewById(R.id.refresh_progress);
        todaylayout = (LinearLayout) findViewById(R.id.todaylayout);
        todaylayout.setOnClickListener(onClickListener);
        alllayout = (LinearLayout) findViewById(R.id.alllayout);
        alllayout.setOnClickListener(onClickListener);
        today = (TextView) findViewById(R.id.today);
        all = (TextView) findViewById(R.id.all);
        click_layout = (LinearLayout) findViewById(R.id.click_layout);
        click_layout.setOnClickListener(onClickListener);
        dialog_msg = (TextView) findViewById(R.id.dialog_msg);
        mPullDownView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        mPullDownView.setOnHeaderRefreshListener(this);
        mPullDownView.setOnFooterRefreshListener(this);
        mListView = (ListView) findViewById(R.id.listview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ServiceLostFoundPersonalActivity.this, ServiceLostFoundDetailActivity.class);
                // position indexes filterData, the same list the adapter was built with.
                intent.putExtra("id", filterData.get(position).getId());
                intent.putExtra("tag", "personal");
                // Only the result code is checked when this request returns, in onActivityResult.
                startActivityForResult(intent, 20);
            }
        });
        // The list stays hidden until the first non-empty page arrives.
        mPullDownView.setVisibility(View.GONE);
        mAdapter = new ServiceLostFoundPersonalListAdapter(this, filterData);
        mListView.setAdapter(mAdapter);
        reload();
    }

    /** 从第一页重新加载 */
    private void reload() {
        mPullDownView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        click_layout.setVisibility(View.GONE);
        filterData.clear();
        currentpage = 1;
        tag = "refresh";
        new MyThread().start();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Incremented before the request; the handler steps it back if that page comes back empty.
        currentpage++;
        tag = "more";
        new MyThread().start();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Unlike reload, a header pull leaves the list visible and does not show the progress
        // spinner.
        filterData.clear();
        currentpage = 1;
        tag = "refresh";
        new MyThread().start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 详情页结束或删除后返回20: 重新加载
        if (resultCode == 20) {
            reload();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class MyThread extends Thread {
        @Override
        public void run() {
            // tag is read once at the start of the run to choose the message code for this reply.
            int what = tag.equals("refresh") ? WHAT_DID_REFRESH : WHAT_DID_MORE;
            try {
                String account = AuthoSharePreference.getAccount(ServiceLostFoundPersonalActivity.this);
                // Page number and page size are sent as strings; the second page requests "2" with
                // size "10".
                tempgoods = GetServiceData.lostAndFoundPersonal(account, type, "" + currentpage, "10");
            } catch (Exception e) {
                e.printStackTrace();
                tempgoods = null;
            }
            mUIHandler.sendEmptyMessage(what);
        }
    }
}
