/*
 * Shows the top-level second-hand market categories in a list and, when one is tapped, fetches its
 * subcategories and opens DiscoverMarketSearchStyle2ChildActivity with them. Each fetch runs on a
 * new Mythread. The operate field, set before the thread starts, tells both run() and the
 * main-thread Handler which fetch is in progress. Results pass through the marketCataInfos and
 * marketCataChildInfos fields, and a timed-out fetch leaves its list null, which the Handler
 * reports with a toast.
 */
package com.dorrito;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrito.adapter.CataListAdapter;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.LostAndFoundDetailInfo;
import com.dorrito.bean.MarketCataInfo;
import com.dorrito.bean.NormalInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.util.ToathUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

/*
 * Description: 二手市场搜索页2
 */

public class DiscoverMarketSearchStyle2Activity extends BaseActivity {

    private final int HANDLER_AGO = 0x00;
    private final int HANDLER_OVER = 0x01;

    Button back, sure_btn;
    TextView typeTV;
    EditText key_wordET, price_beginET, price_endET;

    ListView listview;// 二手市场类别列表

    LinearLayout liushuilayout;

    CataListAdapter cataListAdapter = null;

    private List<String> mSpinerPopWindowList_1 = new ArrayList<String>();

    /**
     * Top-level categories backing the list view, so a tapped position indexes this list directly.
     */
    private List<MarketCataInfo> marketCataInfos = null;
    /**
     * Subcategories of the last tapped category; reset to null at the start of each child fetch.
     */
    private List<MarketCataInfo> marketCataChildInfos = null;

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
    String name;
    /**
     * Code of the tapped category, sent to the server as the parent for the child fetch.
     */
    String super_code = "";

    String operate = "getinfo";

    NormalInfo normalInfo = null;

    LostAndFoundDetailInfo lostAndFoundDetailInfo = null;

    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.discovermarketsearchstyle2activity);

        MyApplication.getMyApplication().addActivity(this);

        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(onClickListener);

        listview = (ListView) findViewById(R.id.listview);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Name and code are stored in fields before the thread starts, because the thread
                // reads super_code and the Handler later forwards name to the child page.
                name = marketCataInfos.get(position).getName();
                super_code = marketCataInfos.get(position).getCode();

                // operate must change before start so run() and the Handler take the child-fetch
                // branch.
                operate = "marketchildCata";
                new Mythread().start();

            }

        });

        operate = "marketCata";
        new Mythread().start();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.back:// 返回
                finish();
                break;
            case R.id.sure_btn:// 确定
                String temp = typeTV.getText().toString();
                String key_word = key_wordET.getText().toString();
                price_begin = price_beginET.getText().toString();
                price_end = price_endET.getText().toString();

                Intent intent = new Intent();
                intent.putExtra("cata", cata);
                intent.putExtra("key_word", key_word);
                intent.putExtra("price_begin", price_begin);
                intent.putExtra("price_end", price_end);

                // Same result contract as the first search page: code 21 with cata, key_word,
                // price_begin and price_end extras.
                setResult(21, intent);// 返回搜索条件
                finish();

                break;
            default:
                break;
            }
        }
    };

    /**
     * Only HANDLER_OVER is acted on; the start message falls through to default and does nothing
     * here.
     */
    private Handler mUIHandler = new Handler() {// 把线程的消息传出来执行
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
            case HANDLER_OVER:

                // A timed-out fetch leaves its list null: the user is told, and nothing else
                // changes.
                if (operate.equals("marketCata")) {
                    if (marketCataInfos == null) {
                        ToathUtil.ToathShow(DiscoverMarketSearchStyle2Activity.this, "连接超时,请检查网络是否正常！");
                        break;
                    }
                    cataListAdapter = new CataListAdapter(DiscoverMarketSearchStyle2Activity.this, marketCataInfos);
                    listview.setAdapter(cataListAdapter);
                } else if (operate.equals("marketchildCata")) {

                    if (marketCataChildInfos == null) {
                        ToathUtil.ToathShow(DiscoverMarketSearchStyle2Activity.this, "连接超时,请检查网络是否正常！");
                    } else if (marketCataChildInfos.size() > 0) {
                        Intent intent = new Intent(DiscoverMarketSearchStyle2Activity.this, DiscoverMarketSearchStyle2ChildActivity.class);
                        intent.putExtra("name", name);
                        // The cast selects putExtra's Serializable overload, and the list is sent
                        // under "list" alongside the category name.
                        intent.putExtra("list", (Serializable) marketCataChildInfos);
                        startActivity(intent);
                    }
                }

                break;
            default:
                break;
            }
        };
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private class Mythread extends Thread {
        @Override
        public void run() {
            mUIHandler.sendEmptyMessage(HANDLER_AGO);

            if (operate.equals("marketCata")) {
                // 二手市场
                try {
                    marketCataInfos = GetServiceData.marketCata("");

                } catch (ConnectTimeoutException e) {
                    e.printStackTrace();
                }
            } else if (operate.equals("marketchildCata")) {

                // the children of an earlier tapped category are not this one's
                marketCataChildInfos = null;
                try {
                    // A non-empty code asks for that category's children, while the top-level
                    // fetch passes an empty string instead.
                    marketCataChildInfos = GetServiceData.marketCata(super_code);

                } catch (ConnectTimeoutException e) {
                    e.printStackTrace();
                }
            }

            // Sent after either branch, including after a timeout, so the Handler can report the
            // outcome.
            mUIHandler.sendEmptyMessage(HANDLER_OVER);
        }
    }

}
