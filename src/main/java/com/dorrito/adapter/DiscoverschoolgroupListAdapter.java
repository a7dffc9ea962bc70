/*
 * Lists OrderListItemBean records, one row per record, showing create time and pay amount from
 * discoverschoolgroup_list_items. The list is held by reference, so getCount reads its current
 * size.
 */
package com.dorrito.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrito.R;
import com.dorrito.bean.OrderListItemBean;

import java.util.List;

/**
 * 校内圈列表适配器
 */
public class DiscoverschoolgroupListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<OrderListItemBean> list;

	public DiscoverschoolgroupListAdapter(Activity context, List<OrderListItemBean> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the record, so callers must index list to get the bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row and ignores convertView, so both TextViews are looked up
		// again every time.
		View view = mInflater.inflate(R.layout.discoverschoolgroup_list_items, null);
		TextView time = (TextView) view.findViewById(R.id.time);
		TextView amount = (TextView) view.findViewById(R.id.amount);
		OrderListItemBean item = list.get(position);
		time.setText(item.getCreate_time());
		amount.setText(item.getPay_amount());
		return view;
	}
}
