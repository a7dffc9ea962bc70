/*
 * Shows a list of interest items loaded on a background thread and lets the user submit the
 * selection held by the adapter. onCreate hides the pull-to-refresh view, binds
 * InterestListAdapter to filterData and starts the first MyThread. MyThread reads the shared
 * fields operate and tag to decide whether to fetch the list into tempgoods or post the selection,
 * then sends a message code to mUIHandler. On the main thread the handler appends tempgoods to
 * filterData and switches between list, spinner and retry layout, or shows and dismisses the
 * loading dialog around an update and finishes on error code "0". Callers set operate, tag and
 * currentpage before starting each new MyThread, because the thread only reads them when it runs.
 */
package com.dorrito;

import android.app.Dialog;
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

import com.dorrito.adapter.InterestListAdapter;
import com.dorrito.bean.InterestListItemInfo;
import com.dorrito.bean.NormalInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.httpconnect.NetManager;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.util.ToathUtil;
import com.dorrito.view.CustomProgressDialog;
import com.dorrito.view.ProgressBarCircularIndeterminate;
import com.dorrito.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class InterestListActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    private PullToRefreshView mPullDownView;
    private ListView mListView;
    private InterestListAdapter mAdapter;
    private ProgressBarCircularIndeterminate progressBar;
    LinearLayout click_layout;
    TextView dialog_msg;
    /**
     * These two codes share one message space with HANDLER_AGO (0) and HANDLER_OVER (4), so all
     * four values must stay distinct for handleMessage to pick the right case.
     */
    private static final int WHAT_DID_REFRESH = 1;
    private static final int WHAT_DID_MORE = 2;
    int width;
    int height;
    private Dialog DialogprogressBar = null;
    private final int HANDLER_AGO = 0;
    private final int HANDLER_OVER = 4;
    private String account;
    String UserToken;

    Button backbn;
    Button commit;
    /**
     * The adapter is built on this exact list, which is cleared and appended to in place; the
     * adapter shows the changes only after notifyDataSetChanged.
     */
    private List<InterestListItemInfo> filterData = new ArrayList<InterestListItemInfo>();
    /**
     * Holds the result of the latest fetch. The worker thread writes it and the handler reads it
     * after the completion message arrives.
     */
    private List<InterestListItemInfo> tempgoods = new ArrayList<InterestListItemInfo>();

    LinearLayout alllayout;
    LinearLayout monthlayout;
    LinearLayout todaylayout;
    TextView today, month, all;

    /**
     * Chooses the branch MyThread takes: "getlist" fetches, "updateInterest" posts the selection,
     * and any other value makes the thread do nothing.
     */
    private String operate = "getlist";
    /**
     * Chooses which completion message a fetch sends. The initial empty value falls through to
     * WHAT_DID_MORE, the same as "more".
     */
    private String tag = "";
    String xml = "";
    /**
     * WHAT_DID_MORE decrements this when a fetch returns nothing. Starting from 1, the first empty
     * fetch brings it to 0, which shows the retry layout instead of a toast.
     */
    int currentpage = 1;
    String CreateTimeBegin = "", CreateTimeEnd = "";
    NormalInfo normalInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.interestlistactivity);
        // Shown by HANDLER_AGO and dismissed by HANDLER_OVER around the update request.
        DialogprogressBar = CustomProgressDialog.createLoadingDialog(this, "\ufffd\ufffd\ufffd\ufffd\ufffd\u1f7b...");
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        backbn = (Button) findViewById(R.id.back);
        backbn.setOnClickListener(onClickListener);
        commit = (Button) findViewById(R.id.commit);
        commit.setOnClickListener(onClickListener);
        progressBar = (ProgressBarCircularIndeterminate) findViewById(R.id.refresh_progress);
        click_layout = (LinearLayout) findViewById(R.id.click_layout);
        dialog_msg = (TextView) findViewById(R.id.dialog_msg);
        click_layout.setOnClickListener(onClickListener);
        mPullDownView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        mPullDownView.setOnHeaderRefreshListener(this);
        mPullDownView.setOnFooterRefreshListener(this);

        mListView = (ListView) findViewById(R.id.listview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // The list stays hidden until a fetch returns at least one item.
        mPullDownView.setVisibility(View.GONE);
        mAdapter = new InterestListAdapter(this, filterData);
        mListView.setAdapter(mAdapter);

        // Initial load: operate is "getlist" and tag is "", so the result comes back as
        // WHAT_DID_MORE.
        new MyThread().start();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                // Retry after an empty or failed load: reset to the first page, show the spinner
                // and fetch again with tag "more".
                case R.id.click_layout:
                    progressBar.setVisibility(View.VISIBLE);
                    click_layout.setVisibility(View.GONE);
                    if (filterData != null)
                        filterData.clear();
                    CreateTimeBegin = "";
                    CreateTimeEnd = "";
                    tag = "more";
                    operate = "getlist";
                    currentpage = 1;
                    new MyThread().start();
                    break;
                case R.id.commit:
                    // Submits only when the adapter has a selection. Switching operate makes the
                    // new thread post instead of fetch.
                    if (mAdapter.getResult() != null) {
                        operate = "updateInterest";
                        new MyThread().start();
                    } else {
                        ToathUtil.ToathShow(InterestListActivity.this, "");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs one network operation off the main thread, chosen by operate, and reports back through
     * mUIHandler message codes.
     */
    private class MyThread extends Thread {

        @Override
        public void run() {
            super.run();
            if (operate.equals("getlist")) {
                try {
                    AuthoSharePreference.getAccount(InterestListActivity.this);
                	// Replaces tempgoods with the new fetch. If this throws, the exception is
                	// printed and no message is sent, so the handler does not run for this fetch.
                	tempgoods = GetServiceData.getInterest();
                    if (tag.equals("more")) {
                        mUIHandler.sendEmptyMessage(WHAT_DID_MORE);
                    } else if (tag.equals("refresh")) {
                        mUIHandler.sendEmptyMessage(WHAT_DID_REFRESH);
                    } else {
                        mUIHandler.sendEmptyMessage(WHAT_DID_MORE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (operate.equals("updateInterest")) {
                // The dialog is shown before the request. HANDLER_OVER is sent after the try
                // block, so the dialog is dismissed even when the update throws; normalInfo then
                // keeps its previous value, which is null the first time.
                mUIHandler.sendEmptyMessage(HANDLER_AGO);
                try {
                    account = AuthoSharePreference.getAccount(InterestListActivity.this);
                	normalInfo = GetServiceData.updateInterest(account, mAdapter.getResult());
                } catch (Exception e) {
                }
                mUIHandler.sendEmptyMessage(HANDLER_OVER);
            }
        }
    }

    /**
     * Created during activity construction on the main thread, so every case runs on the UI thread
     * and may touch views and filterData.
     */
    private Handler mUIHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_AGO:
                    if (!DialogprogressBar.isShowing()) {
                        DialogprogressBar.show();
                    }
                    break;
                case HANDLER_OVER:
                    if (DialogprogressBar.isShowing()) {
                        DialogprogressBar.dismiss();
                    }
                    // The result is handled only after an update has set normalInfo.
                    if (operate.equals("updateInterest") && normalInfo != null) {
                        try {
                            String code = normalInfo.getErrorCode();
                            String info = normalInfo.getErrorMessge();
                            // Error code "0" saves the selected names through putInterest and
                            // closes the screen; any other code only shows the server message.
                            if (code.equals("0")) {
                                ToathUtil.ToathShow(InterestListActivity.this, info);
                                AuthoSharePreference.putInterest(InterestListActivity.this, mAdapter.getResultName());
                                finish();
                            } else {
                                ToathUtil.ToathShow(InterestListActivity.this, info);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (NetManager.state.equals("10000"))
                                ToathUtil.ToathShow(InterestListActivity.this, "");
                        }
                    }
                    break;
                case WHAT_DID_REFRESH:
                    mPullDownView.onHeaderRefreshComplete();
                    // onHeaderRefresh has already cleared filterData, so after this append the
                    // list shows only the new fetch.
                    if (tempgoods != null && tempgoods.size() > 0) {
                        mPullDownView.setVisibility(View.VISIBLE);
                        filterData.addAll(tempgoods);
                        mAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                        click_layout.setVisibility(View.GONE);
                    } else {
                        // The NetManager.state value picks which text the retry layout shows: the
                        // timeout string resource or an empty message.
                        if (NetManager.state.equals("10000")) {
                            progressBar.setVisibility(View.GONE);
                            click_layout.setVisibility(View.VISIBLE);
                            dialog_msg.setText(getResources().getString(R.string.timeout));
                            mPullDownView.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            click_layout.setVisibility(View.VISIBLE);
                            dialog_msg.setText("");
                            mPullDownView.setVisibility(View.GONE);
                        }
                    }
                    break;
                case WHAT_DID_MORE:
                    mPullDownView.onFooterRefreshComplete();
                    // Same append path as a refresh, but it closes the footer indicator instead of
                    // the header.
                    if (tempgoods != null && tempgoods.size() > 0) {
                        mPullDownView.setVisibility(View.VISIBLE);
                        filterData.addAll(tempgoods);
                        mAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                        click_layout.setVisibility(View.GONE);
                    } else {
                        // Example: the first load starts at page 1 and returns nothing, so the
                        // page drops to 0 and the retry layout appears. With a higher page, only a
                        // toast is shown and the current list stays.
                        currentpage--;
                        if (currentpage == 0) {
                            if (NetManager.state.equals("10000")) {
                                progressBar.setVisibility(View.GONE);
                                click_layout.setVisibility(View.VISIBLE);
                                dialog_msg.setText(getResources().getString(R.string.timeout));
                                mPullDownView.setVisibility(View.GONE);
                            } else {
                                progressBar.setVisibility(View.GONE);
                                click_layout.setVisibility(View.VISIBLE);
                                dialog_msg.setText("");
                                mPullDownView.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(InterestListActivity.this, "", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home both close the screen and consume the key; other keys return false without
        // calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // A footer pull ends at once without starting a fetch.
        mPullDownView.onFooterRefreshComplete();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (filterData != null)
            filterData.clear();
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
