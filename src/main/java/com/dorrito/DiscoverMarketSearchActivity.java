/*
 * Collects second-hand market search criteria (category, keyword and price range) and returns them
 * to the calling activity as a result. onCreate wires the views and starts a background thread
 * that fetches the category list. The thread posts a start message and an end message to a
 * main-thread Handler. The Handler shows and hides the loading dialog and, once the fetch ends,
 * builds the drop-down popup from the category names. Picking a popup item sets the type label and
 * the category id, and the confirm button packs these with the typed keyword and prices into an
 * Intent returned with result code 21.
 */
package com.dorrito;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorrito.adapter.AbstractSpinerAdapter;
import com.dorrito.bean.LostAndFoundDetailInfo;
import com.dorrito.bean.MarketCataInfo;
import com.dorrito.bean.NormalInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.view.CustomProgressDialog;
import com.dorrito.view.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

/*
 * Description: 二手市场搜索页
 */

public class DiscoverMarketSearchActivity extends BaseActivity implements AbstractSpinerAdapter.IOnItemSelectListener {

    /**
     * Message codes the worker thread sends to mUIHandler: first the start of a fetch, then its
     * end.
     */
    private final int HANDLER_AGO = 0x00;
    private final int HANDLER_OVER = 0x01;
    /**
     * Id of the last clicked view, recorded in onClick; setSpinerData checks it so a popup
     * selection is applied only when the last click was on the type label or its drop-down button.
     */
    private int viewID;

    Button back, sure_btn;
    TextView typeTV;
    EditText key_wordET, price_beginET, price_endET;

    SeekBar seekBar1, seekBar2;

    /**
     * Display names for the popup, filled in the same order as marketCataInfos, so one popup
     * position indexes both lists.
     */
    private List<String> mSpinerPopWindowList_1 = new ArrayList<String>();
    private SpinerPopWindow mSpinerPopWindow1;

    LinearLayout liushuilayout;

    private Dialog progressBar;// 自定义进度框

    /**
     * Categories returned by the server; it stays null if the fetch timed out.
     */
    private List<MarketCataInfo> marketCataInfos = null;

    /**
     * Selected category id, sent back as the "cata" extra; it stays "0" until the user picks a
     * category.
     */
    String cata = "0";
    String title;
    String body;
    String linkman;
    String phone;
    String tag;
    String price_begin = "0";
    String price_end = "0";
    String commitstate = "";
    String imgsurl;
    String pic_url = "";
    String operate = "getinfo";

    NormalInfo normalInfo = null;

    LostAndFoundDetailInfo lostAndFoundDetailInfo = null;

    private ImageButton selectschoolDropDown_1;

    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discovermarketsearchactivity);

        tag = getIntent().getStringExtra("tag");

        lostAndFoundDetailInfo = (LostAndFoundDetailInfo) getIntent().getSerializableExtra("object");

        linkman = AuthoSharePreference.getName(DiscoverMarketSearchActivity.this);
        phone = AuthoSharePreference.getPHONE(DiscoverMarketSearchActivity.this);

        progressBar = CustomProgressDialog.createLoadingDialog(DiscoverMarketSearchActivity.this,
                "\ufffd\ufffd\ufffd\ufffd\u016c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd...");

        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(onClickListener);

        sure_btn = (Button) findViewById(R.id.sure_btn);
        sure_btn.setOnClickListener(onClickListener);

        typeTV = (TextView) findViewById(R.id.type);
        typeTV.setOnClickListener(onClickListener);

        selectschoolDropDown_1 = (ImageButton) findViewById(R.id.type_dropdown_1);
        selectschoolDropDown_1.setOnClickListener(onClickListener);

        key_wordET = (EditText) findViewById(R.id.key_word);
        price_beginET = (EditText) findViewById(R.id.price_begin);

        price_endET = (EditText) findViewById(R.id.price_end);

        seekBar1 = (SeekBar) findViewById(R.id.seekBar1);
        // Each callback copies the bar's current progress into the start-price field, so dragging
        // to 150 shows "150"; a value typed into the field afterwards is not pushed back to the
        // bar.
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                price_beginET.setText(String.valueOf(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                price_beginET.setText(String.valueOf(seekBar.getProgress()));
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                price_beginET.setText(String.valueOf(seekBar.getProgress()));
            }
        });

        seekBar2 = (SeekBar) findViewById(R.id.seekBar2);
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                price_endET.setText(String.valueOf(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                price_endET.setText(String.valueOf(seekBar.getProgress()));
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                price_endET.setText(String.valueOf(seekBar.getProgress()));
            }
        });

        // operate must be set before the thread starts, because both run() and handleMessage
        // branch on it.
        operate = "marketCata";
        new Mythread().start();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Recorded before the switch on every click, including clicks that do nothing else.
            viewID = v.getId();
            switch (v.getId()) {
            case R.id.back:// 返回
                finish();
                break;
            case R.id.sure_btn:// 确定
                String temp = typeTV.getText().toString();
                String key_word = key_wordET.getText().toString();
                // Prices are read from the text fields, not the seek bars, so a hand-typed value
                // wins; they are passed on as raw strings, which may be empty.
                price_begin = price_beginET.getText().toString();
                price_end = price_endET.getText().toString();

                Intent intent = new Intent();
                intent.putExtra("cata", cata);
                intent.putExtra("key_word", key_word);
                intent.putExtra("price_begin", price_begin);
                intent.putExtra("price_end", price_end);

                // The caller tells this result apart by code 21; the back button finishes without
                // setting a result.
                setResult(21, intent);// 返回搜索条件
                finish();

                break;
            case R.id.type: // 显示"选择二手市场类别"
                showSpinWindow1();
                break;
            default:
                break;
            }
        }
    };

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch the views and the dialog.
     */
    private Handler mUIHandler = new Handler() {// 把线程的消息传出来执行
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
            case HANDLER_AGO:
                // The isShowing checks keep a repeated start or end message from showing or
                // dismissing the dialog twice.
                if (!progressBar.isShowing()) {
                    progressBar.show();
                }
                break;
            case HANDLER_OVER:

                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }

                if (!operate.equals("lostAndFoundPublish")) {

                    if (operate.equals("marketCata")) {
                        // 二手市场
                        mSpinerPopWindowList_1.clear();

                        // The null check in the loop condition leaves the name list empty when the
                        // fetch failed, so the popup is still created, just with no rows.
                        for (int i = 0; marketCataInfos != null && i < marketCataInfos.size(); i++) {
                            mSpinerPopWindowList_1.add(marketCataInfos.get(i).getName());
                        }
                        // A new popup is built for each finished fetch, filled from position 0,
                        // with this activity registered to receive onItemClick.
                        mSpinerPopWindow1 = new SpinerPopWindow(DiscoverMarketSearchActivity.this);

                        mSpinerPopWindow1.refreshData(mSpinerPopWindowList_1, 0);

                        mSpinerPopWindow1.setItemListener(DiscoverMarketSearchActivity.this);
                    }
                }
                break;
            default:
                break;
            }
        };
    };

    /**
     * Matches the popup width to the type label and drops the popup below it; any exception, such
     * as the popup not existing yet because the fetch has not finished, is swallowed, so the tap
     * does nothing.
     */
    public void showSpinWindow1() {
        try {
            mSpinerPopWindow1.setWidth(typeTV.getWidth());
            mSpinerPopWindow1.showAsDropDown(typeTV);
        } catch (Exception e) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class Mythread extends Thread {
        @Override
        public void run() {
            // Runs off the main thread and reaches the UI only through mUIHandler messages; the
            // end message is sent whether or not the fetch succeeded.
            mUIHandler.sendEmptyMessage(HANDLER_AGO);

            if (operate.equals("marketCata")) {
                // 二手市场
                try {
                    // A timeout is only logged, which leaves marketCataInfos as it was.
                    marketCataInfos = GetServiceData.marketCata("");

                } catch (ConnectTimeoutException e) {
                    e.printStackTrace();
                }
            }

            mUIHandler.sendEmptyMessage(HANDLER_OVER);
        }
    }

    @Override
    public void onItemClick(int pos) {
        setSpinerData(pos);
    }

    /**
     * Takes the name and the id from the same pos, which relies on both lists sharing their order;
     * picking row 2 shows the third name and sets cata to the third category's id.
     */
    public void setSpinerData(int pos) {
        String data;
        if ((pos >= 0 && pos <= mSpinerPopWindowList_1.size()) && viewID == R.id.type_dropdown_1 || ((pos >= 0 && pos <= mSpinerPopWindowList_1.size()) && viewID == R.id.type)) {
            data = mSpinerPopWindowList_1.get(pos);
            typeTV.setText(data);

            cata = marketCataInfos.get(pos).getId();
        }
    }

}
