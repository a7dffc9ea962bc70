/*
 * Adapts a list of NoticeInfo to minemessage_list_items rows that show title and send_time.
 * getView inflates a row only when none is passed back and stores its two TextViews in a
 * ViewHolder set as the row's tag. On reuse it reads that holder from the tag instead of searching
 * the row again.
 */
package com.dorrito.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrito.R;
import com.dorrito.bean.NoticeInfo;

import java.util.List;

/**
 * 我的消息列表Adapter: 每行显示标题和发送时间
 */
public class MineMessageListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<NoticeInfo> noticeInfos;

    public MineMessageListAdapter(Activity con, List<NoticeInfo> list) {
        mInflater = LayoutInflater.from(con);
        this.noticeInfos = list;
    }

    @Override
    public int getCount() {
        return noticeInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return noticeInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.minemessage_list_items, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.send_time = (TextView) convertView.findViewById(R.id.send_time);
            // The tag must be set here because the reuse branch casts getTag() to ViewHolder. A
            // recycled row without it would fail at that cast.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NoticeInfo noticeInfo = noticeInfos.get(position);
        holder.title.setText(noticeInfo.getTitle());
        holder.send_time.setText(noticeInfo.getSend_time());
        return convertView;
    }

    /**
     * Caches a row's two TextViews, so findViewById runs once per inflated row.
     */
    final class ViewHolder {
        TextView title;
        TextView send_time;
    }
}
