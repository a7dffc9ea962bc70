/*
 * Shows the current account's own market listings in a pull-to-refresh list, ten per page, with
 * two tabs that pick listing type "1" or "2". Each load sets the shared fields type, currentpage,
 * tag and operate on the UI thread, then starts a MyThread that fetches a page from
 * GetServiceData.marketPersonal and posts it to mUIHandler. The handler appends the page to
 * filterData, which the adapter displays, or shows click_layout when nothing came back; only the
 * message from the latest load started is applied. Tab taps, header pulls and a result code of 20
 * from a started activity clear the list and restart at page 1, while footer pulls fetch the next
 * page.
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

import com.dorrito.adapter.DiscoverMarketPersonalAdapter;
import com.dorrito.bean.MarketInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.view.ProgressBarCircularIndeterminate;
import com.dorrito.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class DiscoverMarketPersonalActivity extends BaseActivity implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * Message codes posted by MyThread: WHAT_DID_REFRESH ends the header animation and
     * WHAT_DID_MORE the footer one; both append a non-empty page to filterData.
     */
    private final static int WHAT_DID_REFRESH = 1;
    private final static int WHAT_DID_MORE = 2;

    Button backbn;
    Button PublishBn;
    private PullToRefreshView mPullDownView;
    private ListView mListView;

    private ProgressBarCircularIndeterminate progressBar;
    /**
     * Screen size in pixels, read from the default display in onCreate.
     */
    int width;
    int height;

    LinearLayout todaylayout;
    LinearLayout monthlayout;
    LinearLayout alllayout;
    /**
     * Backing list shared with mAdapter, so it is cleared and appended in place rather than
     * replaced; item clicks index into it by position.
     */
    private List<MarketInfo> filterData = new ArrayList<MarketInfo>();
    /**
     * Set by mUIHandler from the message of the newest load. It holds only the latest page fetched.
     */
    private List<MarketInfo> tempgoods = new ArrayList<MarketInfo>();
    private DiscoverMarketPersonalAdapter mAdapter;


    /**
     * MyThread fetches only while this equals "getlist", and the shown code only ever sets it to
     * that value.
     */
    private String operate = "getlist";
    String UserToken;


    /**
     * Chooses the message code: "refresh" sends WHAT_DID_REFRESH, while "more" or the initial
     * empty string sends WHAT_DID_MORE.
     */
    private String tag = "";
    /**
     * Listing type sent to the server: the todaylayout tab selects "1", the alllayout tab "2", and
     * onActivityResult may set it from the returned intent.
     */
    private String type = "1";

    String xml = "";
    /**
     * 1-based page number, sent as a string; footer pulls raise it and an empty WHAT_DID_MORE
     * answer lowers it again.
     */
    int currentpage = 1;
    /**
     * Loads started so far: the handler shows the page of the newest one only.
     */
    int loads = 0;
    String CreateTimeBegin = "";
    String CreateTimeEnd = "";

    TextView today;
    TextView month;
    TextView all;


    LinearLayout click_layout;
    TextView dialog_msg;

    /**
     * Tab cases highlight the tapped tab, hide the list behind the progress bar, empty filterData
     * and reset to page 1 before starting a thread, so the new type's first page does not mix with
     * old rows.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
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
                    type = "1";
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
                    if (filterData != null) {
                        filterData.clear();
                    }
                    currentpage = 1;
                    type = "2";
                    tag = "refresh";
                    new MyThread().start();

                    break;
                // Opens the editor for a new listing; onActivityResult reacts to result code 20,
                // not to this request code.
                case R.id.Publish:
                    Intent intentDetail = new Intent(DiscoverMarketPersonalActivity.this,
                            DiscoverMarketPublishAndEditActivity.class);
                    intentDetail.putExtra("tag", "new");
                    startActivityForResult(intentDetail, 20);

                    break;
                // Retry from the empty view: with tag "more" and currentpage 1, another empty
                // answer drops currentpage to 0 in the handler, which shows this view again
                // instead of a toast.
                case R.id.click_layout:
                    progressBar.setVisibility(View.VISIBLE);
                    click_layout.setVisibility(View.GONE);
                    if (filterData != null) {
                        filterData.clear();
                    }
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, as Android does not allow window features to be
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.discovermarketpersonalactivity);

        WindowManager wm = (WindowManager) DiscoverMarketPersonalActivity.this
                .getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        backbn = (Button) findViewById(R.id.back);
        backbn.setOnClickListener(onClickListener);

        PublishBn = (Button) findViewById(R.id.Publish);
        PublishBn.setOnClickListener(onClickListener);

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

        // The position is used as an index into filterData, the list handed to mAdapter below; the
        // detail screen gets the listing id and tag "personal".
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intentDetail = new Intent(DiscoverMarketPersonalActivity.this,
                        DiscoverMarketDetailActivity.class);
                intentDetail.putExtra("tag", "personal");
                intentDetail.putExtra("id", filterData.get(position).getId());
                startActivityForResult(intentDetail, 20);
            }
        });


        // The list stays hidden until the first non-empty page arrives in mUIHandler.
        mPullDownView.setVisibility(View.GONE);
        mAdapter = new DiscoverMarketPersonalAdapter(DiscoverMarketPersonalActivity.this, filterData);

        mListView.setAdapter(mAdapter);

        // First load runs with tag "" and currentpage 1, so it is handled as WHAT_DID_MORE: an
        // empty answer takes currentpage to 0 and shows click_layout.
        MyThread th = new MyThread();
        th.start();

    }

    /**
     * Reads type, currentpage and tag when it runs, so these must be set before start(). The
     * fetched page is handed to the UI thread in a message with the load's number.
     */
    private class MyThread extends Thread {
        // Numbered on the UI thread as it is made.
        private final int load = ++loads;

        @Override
        public void run() {
            super.run();

            if (operate.equals("getlist")) {
                try {
                    String account = AuthoSharePreference.getAccount(DiscoverMarketPersonalActivity.this);
                    // Asks for page currentpage with a fixed size of "10"; the account is read
                    // from AuthoSharePreference on each load.
                    List<MarketInfo> page = GetServiceData.marketPersonal(account, type, currentpage+"", "10");

                    // The load number rides in arg1 so the handler can drop answers from loads
                    // that a newer one has replaced.
                    if (tag.equals("more")) {
                        mUIHandler.obtainMessage(WHAT_DID_MORE, load, 0, page).sendToTarget();
                    } else if (tag.equals("refresh")) {
                        mUIHandler.obtainMessage(WHAT_DID_REFRESH, load, 0, page).sendToTarget();
                    } else {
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

    /**
     * Built during field initialisation with no looper argument, so it uses the looper of the
     * thread that constructs the activity and handleMessage runs there, where views may be
     * touched.
     */
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_DID_REFRESH:
                    // The animation is ended before the staleness check, so every message ends it
                    // while only the newest load's page is used.
                    mPullDownView.onHeaderRefreshComplete();
                    // Example: tapping alllayout twice starts loads 3 and 4; if load 3 answers
                    // after load 4 was made, arg1 3 differs from loads 4 and its page is skipped,
                    // so rows are not doubled.
                    if (msg.arg1 != loads) break;
                    tempgoods = (List<MarketInfo>) msg.obj;
                    if (tempgoods != null && tempgoods.size() > 0) {
                        mPullDownView.setVisibility(View.VISIBLE);
                        // Appends rather than replaces; every refresh path clears filterData
                        // first, so page 1 lands in an empty list.
                        filterData.addAll(tempgoods);
                        mAdapter.notifyDataSetChanged();

                        progressBar.setVisibility(View.GONE);
                        click_layout.setVisibility(View.GONE);
                    } else {
                        // An empty or failed refresh hides the list and offers click_layout, whose
                        // tap retries page 1.
                        progressBar.setVisibility(View.GONE);
                        click_layout.setVisibility(View.VISIBLE);
                        dialog_msg.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2");
                        mPullDownView.setVisibility(View.GONE);
                    }
                    break;
                case WHAT_DID_MORE:
                    mPullDownView.onFooterRefreshComplete();
                    if (msg.arg1 != loads) break;
                    tempgoods = (List<MarketInfo>) msg.obj;
                    if (tempgoods != null && tempgoods.size() > 0) {
                        mPullDownView.setVisibility(View.VISIBLE);
                        filterData.addAll(tempgoods);
                        mAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                        click_layout.setVisibility(View.GONE);
                    } else {
                        // The empty page is taken back so the next footer pull asks for it again.
                        // Example: on page 3 a pull asks for 4, gets nothing, currentpage returns
                        // to 3 and a toast shows; from page 1 an empty answer gives 0, meaning
                        // nothing loaded at all, so the empty view shows instead.
                        currentpage--;
                        if (currentpage == 0) {
                            progressBar.setVisibility(View.GONE);
                            click_layout.setVisibility(View.VISIBLE);
                            dialog_msg.setText("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2");
                            mPullDownView.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(DiscoverMarketPersonalActivity.this, "\ufffd\ufffd\ufffd\ufffd\ufffd\u047e\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT)
                                    .show();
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
        boolean handled = false;
        // HOME and BACK both close the activity and are consumed; other keys return false without
        // reaching super.onKeyDown.
        switch (keyCode) {

            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                finish();
                handled = true;
                break;
        }
        return handled;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The next page is appended below the current rows, as filterData is not cleared here.
        currentpage++;
        operate = "getlist";
        tag = "more";

        MyThread th = new MyThread();
        th.start();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {

        // The list stays visible during a pull, unlike the tab cases that hide it, so the adapter
        // is notified at once to show it emptied.
        if (filterData != null) {
            filterData.clear();
            mAdapter.notifyDataSetChanged();
        }
        currentpage = 1;
        operate = "getlist";
        tag = "refresh";
        MyThread th = new MyThread();
        th.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Reacts to result code 20 whatever the request code; the returned "type" extra picks the
        // tab to highlight and the type to reload.
        if (resultCode == 20) {
            try {
                mPullDownView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                click_layout.setVisibility(View.GONE);
                if (filterData != null) {
                    filterData.clear();
                }
                // Without returned data the previous type is kept and reloaded from page 1.
                if (data != null) {
                    type = data.getStringExtra("type");
                    if (type.equals("1")) {
                        todaylayout.setBackgroundResource(R.drawable.tab_left_selected);
                        monthlayout.setBackgroundResource(R.drawable.tab_center);
                        alllayout.setBackgroundResource(R.drawable.tab_right);

                        today.setTextColor(Color.parseColor("#ffffff"));
                        month.setTextColor(Color.parseColor("#323D4F"));
                        all.setTextColor(Color.parseColor("#323D4F"));
                    } else if (type.equals("2")) {
                        todaylayout.setBackgroundResource(R.drawable.tab_left);
                        monthlayout.setBackgroundResource(R.drawable.tab_center);
                        alllayout.setBackgroundResource(R.drawable.tab_right_selected);

                        today.setTextColor(Color.parseColor("#323D4F"));
                        month.setTextColor(Color.parseColor("#323D4F"));
                        all.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
                currentpage = 1;
                operate = "getlist";
                tag = "refresh";
                MyThread th = new MyThread();
                th.start();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // super is called for every result, after any reload has been started.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
