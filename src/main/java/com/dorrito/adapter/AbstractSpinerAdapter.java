/*
 * Base adapter for a drop-down list. refreshData replaces the whole list, and each row shows the
 * item's toString() in a spiner_item_layout TextView, reusing any row the list view passes back.
 * IOnItemSelectListener is the callback type for a picked position.
 */
package com.dorrito.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrito.R;

import java.util.ArrayList;
import java.util.List;

/** 下拉列表的适配器 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

	/** 下拉列表选中一项 */
	public static interface IOnItemSelectListener {
		public void onItemClick(int pos);
	}

	private Context mContext;
	private List<T> mObjects = new ArrayList<T>();

	public AbstractSpinerAdapter(Context context) {
		mContext = context;
	}

	/**
	 * The list is kept by reference, not copied, so later edits to it appear after the next
	 * notifyDataSetChanged.
	 */
	public void refreshData(List<T> objects, int selIndex) {
		mObjects = objects;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		return mObjects.get(pos).toString();
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.spiner_item_layout, parent, false);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.textView);
		textView.setText(getItem(pos).toString());
		return convertView;
	}
}
