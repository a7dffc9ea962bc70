/*
 * Supplies the rows of a transaction list, where each row shows the trade place, the amount and
 * the time of one record. Rows are recycled, and a ViewHolder stored in each row's tag keeps its
 * child views, so views are looked up only when a row is first inflated.
 */
package com.dorrito.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrito.R;
import com.dorrito.bean.BillInfo;

import java.util.List;

/**
 * 流水列表Adapter
 */
public class RechargeOrderListAdapter extends BaseAdapter {
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 将XML文件转化为Java的类
     */
    private LayoutInflater mInflater;

    /**
     * 流水列表bean
     */
    private List<BillInfo> billInfos = null;

    /**
     * 构造方法
     */
    public RechargeOrderListAdapter(Activity con, List<BillInfo> list) {
        context = con;
        // The inflater comes from the activity that is passed in.
        mInflater = LayoutInflater.from(con);
        this.billInfos = list;
    }

    /**
     * 得到流水列表的长度
     */
    @Override
    public int getCount() {
        // The count is read from the live list on every call.
        return billInfos.size();
    }

    /**
     * 得到流水列表的某项
     */
    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the BillInfo element.
        return position;
    }

    /**
     * 得到流水列表的ID
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 对流水列表每项作处理
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when none is offered for reuse; its holder is then attached
        // as the tag for later binds.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.order_list_items, null);
            holder.imageicon = (ImageView) convertView.findViewById(R.id.imageicon);
            holder.ordername = (TextView) convertView.findViewById(R.id.name);
            holder.pay_amount = (TextView) convertView.findViewById(R.id.pay_amount);
            holder.time = (TextView) convertView.findViewById(R.id.time);

            convertView.setTag(holder);
        } else {
            // 从converView中获得ViewHolder
            holder = (ViewHolder) convertView.getTag();
        }

        // 将交易地点、金额、时间显示到页面
        BillInfo billInfo = billInfos.get(position);
        // All three texts are set on every bind, so a reused row never keeps values from its
        // previous record.
        holder.ordername.setText(billInfo.getTradAddress());
        // Appending an empty string turns the amount into text for setText; an object amount that
        // is null shows as the word null.
        holder.pay_amount.setText(billInfo.getTranAmount() + "");
        holder.time.setText(billInfo.getTranTime());
        return convertView;
    }

    /**
     * Caches one row's views; getView binds ordername, pay_amount and time.
     */
    public final class ViewHolder {
        LinearLayout itemlayout;
        public TextView orderno;
        public TextView orderstate;
        public TextView ordername;
        public TextView pay_amount;
        public TextView time;
        ImageView imageicon;

    }
}
