/*
 * Lists one level of second-hand market categories, taking the screen title from the "name" extra
 * and the rows from the "list" extra. Tapping a row records its position, name and code, then
 * starts a worker thread that fetches that category's children by code and posts HANDLER_OVER to
 * the UI handler. For a category with children, the handler opens a new instance of this same
 * screen with the children as its list, so each level of the tree stacks one more screen. For a
 * leaf, it stores the row's id and name in preferences and calls the application's exit. The tap,
 * the worker and the handler share operate, name, index, super_code and marketCataChildInfos, so
 * the tap sets them before the thread starts.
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
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.util.ToathUtil;

import java.io.Serializable;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 获取二手市场筛选页面落地页面
 */
public class DiscoverMarketSearchStyle2ChildActivity extends BaseActivity {

	/**
	 * Message codes posted by the worker: HANDLER_AGO before the fetch and HANDLER_OVER after it.
	 */
	private final int HANDLER_AGO = 0;
	private final int HANDLER_OVER = 1;

	Button back;
	String name,super_code; //点击type左边的类目
	ListView listview;
	LinearLayout liushuilayout;
	String imgsurl;
	String title;
	EditText key_wordET,price_beginET,price_endET;
	TextView nameTv,typeTV;
	String body;
	/**
	 * Position of the last tapped row; in the leaf case the handler reads marketCataInfos at this
	 * index, so it must match the list the adapter shows.
	 */
	int index = 0;
	private List<MarketCataInfo> marketCataInfos = null,marketCataChildInfos = null;
	String cata = "0",price_begin = "0",price_end = "0",commitstate="",id,linkman,phone,tag = "",pic_url="";
	/**
	 * The worker fetches only when this is "marketCata", which a tap sets; with the initial
	 * "getinfo" it just posts both messages.
	 */
	String  operate = "getinfo";
	Button sure_btn;
	NormalInfo normalInfo = null;
	LostAndFoundDetailInfo lostAndFoundDetailInfo = null;
	CataListAdapter cataListAdapter=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discovermarketsearchstyle2activity);
		MyApplication.getMyApplication().addActivity(this);
		name = getIntent().getStringExtra("name");
		// Unchecked cast: the caller, including this class's own handler, must put a List of
		// MarketCataInfo under "list".
		marketCataInfos = (List<MarketCataInfo>) getIntent()
				.getSerializableExtra("list");
		nameTv = (TextView)findViewById(R.id.name);
		nameTv.setText(name);
		listview = (ListView) findViewById(R.id.listview);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(onClickListener);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				index = pos;
				// The tapped name becomes the title of the child screen if the category turns out
				// to have children.
				name = marketCataInfos.get(pos).getName();
				super_code = marketCataInfos.get(pos).getCode();
				operate = "marketCata";
				// The fetch runs off the UI thread, and its result reaches the screen only through
				// mUIHandler.
				new Mythread().start();
			}
		});

		// The adapter and the click listener use the same list, so a row position is a direct
		// index into marketCataInfos.
		cataListAdapter = new CataListAdapter(this,marketCataInfos);
		listview.setAdapter(cataListAdapter);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
			    finish();
				break;
			case R.id.sure_btn:
				typeTV.getText().toString();
				String key_word = key_wordET.getText().toString();
				price_begin = price_beginET.getText().toString();
				price_end = price_endET.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("cata",cata);
                intent.putExtra("key_word",key_word);
                intent.putExtra("price_begin",price_begin);
                intent.putExtra("price_end",price_end);
                setResult(21,intent);
				finish();
				break;
			default:
				break;
			}
		}
	};
	private Handler mUIHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case HANDLER_OVER:
				// Children found: open another copy of this screen one level deeper with them as
				// its "list". None found: the tapped entry is a leaf and its id and name are
				// saved. A timed-out fetch (null) saves nothing and the user is told.
				if (operate.equals("marketCata")) {
					if (marketCataChildInfos == null) {
						ToathUtil.ToathShow(DiscoverMarketSearchStyle2ChildActivity.this, "连接超时,请检查网络是否正常！");
					} else if (marketCataChildInfos.size() > 0) {
						Intent intent = new Intent(
								DiscoverMarketSearchStyle2ChildActivity.this,
								DiscoverMarketSearchStyle2ChildActivity.class);
						intent.putExtra("name",
								name);
						intent.putExtra("list",
								(Serializable) marketCataChildInfos);
						startActivity(intent);
					} else {
						// Example: tapping row 2 when the fetch returns an empty list stores row
						// 2's id as the market code and its name as the code name.
						AuthoSharePreference
								.putMarket_Code(
										DiscoverMarketSearchStyle2ChildActivity.this,
										marketCataInfos.get(index).getId());
						AuthoSharePreference
								.putMarket_Code_Name(
										DiscoverMarketSearchStyle2ChildActivity.this,
										marketCataInfos.get(index).getName());
						MyApplication.getMyApplication().exit();
					}
				}
				break;
			}
		};
	};

	private class Mythread extends Thread {
		public void run() {
			// The handler has no case for HANDLER_AGO, so this message changes nothing on screen.
			mUIHandler.sendEmptyMessage(HANDLER_AGO);
			if (operate.equals("marketCata")) {
				// the children of an earlier tapped category are not this one's
				marketCataChildInfos = null;
				try {
					// marketCata is called on this worker thread, and only the handler reads the
					// result on the UI thread. On a timeout the field stays null.
					marketCataChildInfos = GetServiceData.marketCata(super_code);
				} catch (ConnectTimeoutException e) {
					e.printStackTrace();
				}
			}
			// Posted even after a timeout, so the handler can report the null result.
			mUIHandler.sendEmptyMessage(HANDLER_OVER);
		}
	}

}
