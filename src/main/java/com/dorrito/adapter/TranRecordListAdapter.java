/*
 * Renders a list of OrderListItemBean records as rows showing order name, number, paid amount,
 * status, time and an icon chosen by order type. It uses the view-holder pattern: a new row is
 * inflated once and its child views are cached in a ViewHolder stored as the row's tag. Recycled
 * rows reuse that holder instead of searching again. Any exception while binding is swallowed, so
 * a row can be left partly filled, or showing a recycled row's old values.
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
import com.dorrito.bean.OrderListItemBean;

import java.util.List;

public class TranRecordListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<OrderListItemBean> orderListItemBeans = null;

    /**
     * Per-row cache of child views, attached to the row with setTag and read back with getTag.
     */
    public final class ViewHolder {
        LinearLayout itemlayout;
        public TextView ordername;
        public TextView orderno;
        public TextView pay_amount;
        public TextView orderstate;
        public TextView time;
        ImageView imageicon;
    }

    public TranRecordListAdapter(Activity context,
                               List<OrderListItemBean> orderListItemBeans) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.orderListItemBeans = orderListItemBeans;
    }

    @Override
    public int getCount() {
        return orderListItemBeans.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the OrderListItemBean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        View convertView;
        ViewHolder holder;
        // A null view means no row is available for reuse, so one is inflated and its holder
        // filled.
        if (view == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.tranrecord_list_items,
                    null);
            holder.imageicon = (ImageView) convertView
                    .findViewById(R.id.imageicon);
            holder.ordername = (TextView) convertView
                    .findViewById(R.id.ordername);
            holder.orderno = (TextView) convertView.findViewById(R.id.orderNo);
            holder.pay_amount = (TextView) convertView.findViewById(R.id.pay_amount);
            holder.orderstate = (TextView) convertView.findViewById(R.id.orderstate);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            // The tag is what lets the else branch recover the cached views for a recycled row.
            convertView.setTag(holder);
        } else {
            convertView = view;
            // Assumes every recycled row came from the branch above and so carries a ViewHolder
            // tag.
            holder = (ViewHolder) convertView.getTag();
        }
        try {

            OrderListItemBean orderListItemBean = orderListItemBeans.get(i);

            holder.ordername.setText(orderListItemBean.getOrder_name());
            holder.orderno.setText(orderListItemBean.getOrder_no());
            holder.pay_amount.setText("\ufffd\ufffd" + orderListItemBean.getPay_amount());
            holder.orderstate.setText(orderListItemBean.getOrder_status_name());
            holder.time.setText(orderListItemBean.getCreate_time());

            // A null or non-numeric order type throws here and is caught below. The icon is then
            // left unset on a new row, or left as it was on a recycled one.
            int iconindex = Integer.parseInt(orderListItemBean.getOrder_type());

            // Example: type "1" gives zdicon3, "4" gives zdicon2, and "3", "5" or any other number
            // gives zdicon1.
            switch (iconindex) {
                case 1:
                    holder.imageicon.setBackgroundResource(R.drawable.zdicon3);
                    break;
                case 4:
                    holder.imageicon.setBackgroundResource(R.drawable.zdicon2);
                    break;
                case 5:
                case 3:
                    holder.imageicon.setBackgroundResource(R.drawable.zdicon1);
                    break;
                default:
                    holder.imageicon.setBackgroundResource(R.drawable.zdicon1);
                    break;
            }


        } catch (Exception e) {

        }

        return convertView;
    }
}
