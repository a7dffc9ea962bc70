/*
 * Lists RoomInfo records in room_list_items rows, showing room name and expiry date. A null list
 * gives zero rows, and a row passed back by the list view is refilled in place. Inflating with
 * parent and false sizes the row by its parent but leaves the attaching to the list.
 */
package com.dorrito.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrito.R;
import com.dorrito.bean.RoomInfo;

import java.util.List;

/** 电梯卡房间列表: 房间名和到期日 */
public class RoomListAdapter extends BaseAdapter {

	private Activity activity;
	private List<RoomInfo> list;

	public RoomListAdapter(Activity activity, List<RoomInfo> list) {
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
			convertView = LayoutInflater.from(activity).inflate(R.layout.room_list_items, parent, false);
		}
		// Both text fields are overwritten on every call, so a reused row never keeps the previous
		// room's text.
		RoomInfo room = list.get(position);
		((TextView) convertView.findViewById(R.id.roomname)).setText(room.getRoom_name());
		((TextView) convertView.findViewById(R.id.expired_date)).setText(room.getExpired_date());
		return convertView;
	}
}
