/*
 * Lists SchoolListItemInfo entries, one name per school_list_items row. getCount treats a null
 * list as empty, and getView reuses convertView when it is given one.
 */
package com.dorrito.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrito.R;
import com.dorrito.bean.SchoolListItemInfo;

import java.util.List;

/** 单位(学校)列表 */
public class SchoolListAdapter extends BaseAdapter {

	private Activity activity;
	private List<SchoolListItemInfo> list;

	public SchoolListAdapter(Activity activity, List<SchoolListItemInfo> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the bean itself, so click handlers can cast it to SchoolListItemInfo.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.school_list_items, parent, false);
		}
		TextView schoolname = (TextView) convertView.findViewById(R.id.schoolname);
		// Only the name is set, so no other field of the item reaches the row.
		schoolname.setText(list.get(position).getName());
		return convertView;
	}
}
