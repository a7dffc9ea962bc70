/*
 * Supplies the rows of a list in which each row shows a record's creation time and then the row's
 * own position in three text fields. Rows are recycled, and a ViewHolder in each row's tag caches
 * the four text views.
 */
package com.dorrito.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrito.R;
import com.dorrito.bean.OrderListItemBean;

import java.util.List;

/**
 * 学籍信息Adapter
 */
public class SchoolInformationListAdapter extends BaseAdapter {
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 将XML文件转化为Java的类
     */
    private LayoutInflater mInflater;

    /**
     * 学籍信息列表bean
     */
    private List<OrderListItemBean> orderListItemBeans = null;

    /**
     * 构造方法
     */
    public SchoolInformationListAdapter(Activity con, List<OrderListItemBean> list) {
        context = con;
        mInflater = LayoutInflater.from(con);
        // The list reference is stored and read on every call.
        this.orderListItemBeans = list;
    }

    /**
     * 得到学籍信息列表的长度
     */
    @Override
    public int getCount() {
        // The count comes from the live list on every call.
        return orderListItemBeans.size();
    }

    /**
     * 得到学籍信息列表的某项
     */
    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the OrderListItemBean element.
        return position;
    }

    /**
     * 得到学籍信息列表的ID
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 对学籍信息列表每项作处理
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when none is available for reuse, and its holder is attached as
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.schoolinformation_list_items, null);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.firsttxt = (TextView) convertView.findViewById(R.id.firsttxt);
            holder.secondtxt = (TextView) convertView.findViewById(R.id.secondtxt);
            holder.threetxt = (TextView) convertView.findViewById(R.id.threetxt);

            convertView.setTag(holder);
        } else {
            // 从converView中获得ViewHolder
            holder = (ViewHolder) convertView.getTag();
        }

        // 将时间及序号显示到页面
        OrderListItemBean orderListItemBean = orderListItemBeans.get(position);
        // The creation time is shown exactly as the bean returns it.
        holder.time.setText(orderListItemBean.getCreate_time());
        // These fields show the zero-based position, not bean data: the third row shows 2 in all
        // three fields.
        holder.firsttxt.setText(position + "");
        holder.secondtxt.setText(position + "");
        holder.threetxt.setText(position + "");
        return convertView;
    }

    /**
     * Caches the four text views of one row.
     */
    public final class ViewHolder {
        public TextView time;
        public TextView firsttxt;
        public TextView secondtxt;
        public TextView threetxt;

    }
}
