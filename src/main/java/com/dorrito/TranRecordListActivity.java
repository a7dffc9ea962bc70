/*
 * Fetches the current account's transaction orders on a background thread with one request for
 * page "1" and size "20", and shows them in a list. Tapping a row opens the order detail screen
 * that matches its order type. The fetched list replaces records on the main thread, and the item
 * listener reads the same field, so positions match the adapter's rows.
 */
package com.dorrito;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrito.adapter.TranRecordListAdapter;
import com.dorrito.bean.OrderListItemBean;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.util.AuthoSharePreference;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 交易记录: 当前账号的订单列表, 点击查看订单详情
 */
public class TranRecordListActivity extends BaseActivity {

	ListView listview;
	TextView dialog_msg;
	List<OrderListItemBean> records = new ArrayList<OrderListItemBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tranrecordlistactivity);
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		dialog_msg = (TextView) findViewById(R.id.dialog_msg);
		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OrderListItemBean record = records.get(position);
				// 订单类型: 1 学费, 4 电费, 5 维修费, 其他为一卡通
				String type = record.getOrder_type();
				// Example: order_type "4" opens the electricity order detail; null or an unlisted
				// type falls through to the card order detail, since each comparison is called on
				// the constant.
				Intent intent = new Intent(TranRecordListActivity.this, "1".equals(type) ? SchoolFeeOrderDetailActivity.class
						: "4".equals(type) ? ElectricChargeOrderDetailActivity.class
						: "5".equals(type) ? RepairCostOrderDetailActivity.class : SchoolCardOrderDetailActivity.class);
				// The whole record is passed, along with its number and type as separate extras.
				intent.putExtra("orderinfo", record);
				intent.putExtra("order_no", record.getOrder_no());
				intent.putExtra("order_type", record.getOrder_type());
				startActivity(intent);
			}
		});
		final String account = AuthoSharePreference.getAccount(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final List<OrderListItemBean> list = GetServiceData.getTranRecord(account, "1", "20");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A null or empty reply sets no adapter and puts the no-records text
							// in dialog_msg.
							if (list != null && list.size() > 0) {
								records = list;
								dialog_msg.setVisibility(View.GONE);
								listview.setAdapter(new TranRecordListAdapter(TranRecordListActivity.this, records));
							} else {
								dialog_msg.setText("暂无交易记录");
							}
						}
					});
				} catch (ConnectTimeoutException e) {
					// On a connect timeout the UI is not updated at all.
					e.printStackTrace();
				}
			}
		}).start();
	}
}
