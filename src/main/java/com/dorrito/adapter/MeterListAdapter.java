/*
 * Shows MeterListInfo records in meterrecord_list_items rows: cbsj as given, and sydl followed by
 * 度. A null list counts as zero rows, and rows passed back by the list view are refilled instead
 * of inflated again.
 */
package com.dorrito.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrito.R;
import com.dorrito.bean.MeterListInfo;

import java.util.List;

/** 电表读数记录: 抄表时间和剩余电量 */
public class MeterListAdapter extends BaseAdapter {

	private Activity activity;
	private List<MeterListInfo> list;

	public MeterListAdapter(Activity activity, List<MeterListInfo> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.meterrecord_list_items, parent, false);
		}
		MeterListInfo meter = list.get(position);
		((TextView) convertView.findViewById(R.id.cbsj)).setText(meter.getCbsj());
		((TextView) convertView.findViewById(R.id.sydl)).setText(meter.getSydl() + "度");
		return convertView;
	}
}
