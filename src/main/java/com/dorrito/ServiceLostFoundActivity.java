/*
 * Shows a paged list of lost-and-found items that can be filtered by tab or by a search screen,
 * and reloaded by pulling down or extended by pulling up. Every reload path first updates the
 * shared filter fields (type, key_word, status, currentpage, tag) on the UI thread, then starts a
 * MyThread that fetches one page in the background. The worker tags its message with a load
 * number, and mUIHandler drops any answer that is not from the newest load. Accepted pages are
 * appended to filterData, which the list adapter reads directly. An empty first page hides the
 * list and shows a tappable prompt that retries the fetch.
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

import com.dorrito.adapter.ServiceLostFoundListAdapter;
import com.dorrito.bean.LostAndFoundInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.view.ProgressBarCircularIndeterminate;
import com.dorrito.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/******
 * 失物招领首页
 */
public class ServiceLostFoundActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * Message codes for mUIHandler; arg1 of each message carries the load number of the thread
     * that sent it.
     */
    private final static int WHAT_DID_REFRESH = 1;
    private final static int WHAT_DID_MORE = 2;
    int width;
    int height;
    TextView today;
    TextView month;
    TextView all;
    LinearLayout todaylayout;
    LinearLayout monthlayout;
    LinearLayout alllayout;
    LinearLayout click_layout;
    /**
     * The same list object is handed to the adapter in onCreate and is only cleared or appended
     * to, never reassigned, so the adapter always sees the current items.
     */
    private List<LostAndFoundInfo> filterData = new ArrayList<LostAndFoundInfo>();
    private List<LostAndFoundInfo> tempgoods = new ArrayList<LostAndFoundInfo>();
    /**
     * Every path that starts a fetch sets this to "getlist", the only value MyThread acts on.
     */
    private String operate = "getlist";
    /**
     * Chooses which handler case receives the page. The initial "" falls through to WHAT_DID_MORE,
     * so the first load from onCreate is handled as a "more" load on page 1.
     */
    private String tag = "";
    /**
     * "1" is sent by the today tab and "2" by the all tab.
     */
    private String type = "1";
    private String key_word = "";
    /**
     * status and key_word are replaced by the search screen's result and reset to "0" and "" when
     * a tab is chosen.
     */
    private String status = "0";
    String xml = "";
    /**
     * One-based page number sent to the server. The WHAT_DID_MORE handler decrements it to undo an
     * empty page.
     */
    int currentpage = 1;
    // Loads started so far: the handler shows the page of the newest one only.
    int loads = 0;
    String CreateTimeBegin = "";
    String CreateTimeEnd = "";
    String UserToken;
    Button backbn;
    Button searchBn;
    private PullToRefreshView mPullDownView;
    private ListView mListView;
    private ServiceLostFoundListAdapter mAdapter;
    /**
     * Handles the back and search buttons, the today and all tabs, and the retry prompt.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.search:
                    Intent intent = new Intent();
                    intent.setClass(ServiceLostFoundActivity.this, ServiceLostFoundSearchActivity.class);
                    // The search screen is expected to answer with result code 21, which
                    // onActivityResult checks.
                    ServiceLostFoundActivity.this.startActivityForResult(intent, 21);
                    break;
                case R.id.todaylayout:
                    todaylayout.setBackgroundResource(R.drawable.tab_left_selected);
                    monthlayout.setBackgroundResource(R.drawable.tab_center);
                    alllayout.setBackgroundResource(R.drawable.tab_right);
                    today.setTextColor(Color.parseColor("#ffffff"));
                    month.setTextColor(Color.parseColor("#323D4F"));
                    all.setTextColor(Color.parseColor("#323D4F"));
                    // Hides the list and shows the spinner until the handler receives the new
                    // page.
                    mPullDownView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    click_layout.setVisibility(View.GONE);
                    if (filterData != null)
                        filterData.clear();
                    // Restarts paging at page 1 with the tab's type and no search filter, so
                    // results from an earlier search are dropped.
                    currentpage = 1;
                    type = "1";
                    key_word = "";
                    status = "0";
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
                    if (filterData != null)
                        filterData.clear();
                    currentpage = 1;
                    type = "2";
                    key_word = "";
                    status = "0";
                    tag = "refresh";
                    new MyThread().start();
                    break;
                // Retry after an empty result keeps the current type and search filter. Using tag
                // "more" with page 1 means another empty answer brings currentpage to 0, and the
                // handler shows the prompt again.
                case R.id.click_layout:
                    progressBar.setVisibility(View.VISIBLE);
                    click_layout.setVisibility(View.GONE);
                    if (filterData != null)
                        filterData.clear();
                    tag = "more";
                    operate = "getlist";
                    currentpage = 1;
                    new MyThread().start();
                    break;
            }
        }
    };
    /**
     * Runs on the UI thread and applies pages sent by MyThread. A null or empty page is treated
     * the same as no data.
     */
    private Handler mUIHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case WHAT_DID_REFRESH:
                    // The header spinner is stopped before the staleness check, so an outdated
                    // answer still ends the pull animation.
                    mPullDownView.onHeaderRefreshComplete();
                    // Ignores the answer unless it comes from the most recently started thread.
                    // For example, if loads is 3, a message with arg1 2 is dropped.
                    if (msg.arg1 != loads) break;
                    tempgoods = (List<LostAndFoundInfo>) msg.obj;
                    if (tempgoods != null && tempgoods.size() > 0) {
                        mPullDownView.setVisibility(View.VISIBLE);
                        // Appends rather than replaces. Callers that want a fresh list clear
                        // filterData before starting the thread.
                        filterData.addAll(tempgoods);
                        mAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                        click_layout.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        click_layout.setVisibility(View.VISIBLE);
                        // An empty refresh hides the list and shows the retry prompt with its
                        // message.
                        dialog_msg.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2");
                        mPullDownView.setVisibility(View.GONE);
                    }
                    break;
                case WHAT_DID_MORE:
                    mPullDownView.onFooterRefreshComplete();
                    if (msg.arg1 != loads) break;
                    tempgoods = (List<LostAndFoundInfo>) msg.obj;
                    if (tempgoods != null && tempgoods.size() > 0) {
                        mPullDownView.setVisibility(View.VISIBLE);
                        filterData.addAll(tempgoods);
                        mAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                        click_layout.setVisibility(View.GONE);
                    } else {
                        // Undoes the page step for an empty result. Pulling up from page 2 asks
                        // for page 3, and an empty answer sets it back to 2, keeps the list and
                        // shows the toast. An empty page 1 drops it to 0 and shows the retry
                        // prompt instead.
                        currentpage--;
                        if (currentpage == 0) {
                            progressBar.setVisibility(View.GONE);
                            click_layout.setVisibility(View.VISIBLE);
                            dialog_msg.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2");
                            mPullDownView.setVisibility(View.GONE);
                        } else
                            Toast.makeText(ServiceLostFoundActivity.this, "\ufffd\ufffd\ufffd\ufffd\ufffd\u047e\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    private ProgressBarCircularIndeterminate progressBar;
    TextView dialog_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lostfoundlistactivity);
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
        // Opens the detail screen for the tapped item, passing its id and an empty "tag" extra.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(ServiceLostFoundActivity.this, ServiceLostFoundDetailActivity.class);
                // position indexes filterData directly, which matches the adapter because the adapter
                // was built on this same list.
                intent.putExtra("id", filterData.get(position).getId());
                intent.putExtra("tag", "");
                startActivity(intent);
            }
        });

        // The list stays hidden until the first page arrives.
        mPullDownView.setVisibility(View.GONE);
        mAdapter = new ServiceLostFoundListAdapter(this, filterData);
        mListView.setAdapter(mAdapter);

        // First load, using page 1, type "1" and the initial empty tag.
        new MyThread().start();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both the back and home key codes finish this screen and consume the event. Every other
        // key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Moves to the next page. The handler sets the number back if that page comes back empty.
        currentpage++;
        operate = "getlist";
        tag = "more";
        new MyThread().start();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Clears the list and notifies the adapter at once, so old rows disappear while page 1 is
        // being fetched.
        if (filterData != null) {
            filterData.clear();
            mAdapter.notifyDataSetChanged();
        }
        currentpage = 1;
        operate = "getlist";
        tag = "refresh";
        new MyThread().start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Tests the result code, not the request code, so any screen that returns 21 with extras
        // applies a new search filter. The current type is kept.
        if (21 == resultCode) {
            if (data != null)
                try {
                    status = data.getStringExtra("status");
                    key_word = data.getStringExtra("key_word");
                    mPullDownView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    click_layout.setVisibility(View.GONE);
                    if (filterData != null)
                        filterData.clear();
                    currentpage = 1;
                    tag = "refresh";
                    new MyThread().start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

        // The superclass is called for every result, whether or not a search was applied.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Worker that fetches one page of 10 items off the UI thread and hands it, with its load
     * number, to the handler, which appends it to filterData. Only the "getlist" operate value
     * triggers a fetch. Each call starts a new thread, so several can run at once; only the page
     * of the newest one is shown.
     */
    private class MyThread extends Thread {
        // Numbered on the UI thread as it is made.
        private final int load = ++loads;

        @Override
        public void run() {
            super.run();
            try {
                // Any other operate value sends no message, so the handler and the pull view
                // receive nothing for that load.
                if (operate.equals("getlist")) {
                    String org_id = AuthoSharePreference.getLoginORG_ID(ServiceLostFoundActivity.this);
                    // currentpage is sent as a string; page size is fixed at "10". The type,
                    // key_word and status fields are read at the moment the thread runs.
                    List<LostAndFoundInfo> page = GetServiceData.lostAndFound(org_id, type, key_word, status, "" + currentpage, "10");
                    // tag is read when the thread runs, not when it is created. If a later action
                    // changes tag first, the page is routed by the newer value.
                    if (tag.equals("more"))
                        mUIHandler.obtainMessage(WHAT_DID_MORE, load, 0, page).sendToTarget();
                    else if (tag.equals("refresh"))
                        mUIHandler.obtainMessage(WHAT_DID_REFRESH, load, 0, page).sendToTarget();
                    else
                        mUIHandler.obtainMessage(WHAT_DID_MORE, load, 0, page).sendToTarget();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // No page, as when the server answers nothing.
                mUIHandler.obtainMessage(tag.equals("refresh") ? WHAT_DID_REFRESH : WHAT_DID_MORE, load, 0, null).sendToTarget();
            }
        }
    }
}
