/*
 * Supplies the rows of a tuition fee detail list. Each row shows the period, the item name, and
 * the due, paid and owed amounts of one bill. Rows are recycled, and a ViewHolder in each row's
 * tag caches the five text views.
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
import com.dorrito.bean.TuitionBillInfo;

import java.util.List;

/**
 * 学校缴费费用明细Adapter
 */
public class SchoolFeeListAdapter extends BaseAdapter {
    /**
     * 声明上下文对象
     */
    private Context context;
    /**
     * 将XML文件转化为Java的类
     */
    private LayoutInflater mInflater;

    /**
     * 声明学费缴费状态费用明细列表对象
     */
    List<TuitionBillInfo> tuitionBillInfos = null;

    /**
     * 构造方法
     */
    public SchoolFeeListAdapter(Activity con, List<TuitionBillInfo> tuitionbillinfos) {
        // The list reference is kept as given and read on every call.
        context = con;
        mInflater = LayoutInflater.from(con);
        this.tuitionBillInfos = tuitionbillinfos;
    }

    /**
     * 得到学费缴费状态费用明细列表的长度
     */
    @Override
    public int getCount() {
        // The count comes from the live list, so the list must be non-null.
        return tuitionBillInfos.size();
    }

    /**
     * 得到学费缴费状态费用明细列表的某项
     */
    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the TuitionBillInfo element.
        return position;
    }

    /**
     * 得到学费缴费状态费用明细列表的ID
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 对学费缴费状态费用明细列表每项作处理
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The layout is inflated and its views looked up only when there is no row to reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.schoolfeeorderdetaillistitem, null);
            holder.task_name = (TextView) convertView.findViewById(R.id.task_name);
            holder.project_name = (TextView) convertView.findViewById(R.id.project_name);
            holder.receivable = (TextView) convertView.findViewById(R.id.receivable);
            holder.prodeeds = (TextView) convertView.findViewById(R.id.prodeeds);
            holder.arrearage = (TextView) convertView.findViewById(R.id.arrearage);
            convertView.setTag(holder);
        } else {
            // 从converView中获得ViewHolder
            holder = (ViewHolder) convertView.getTag();
        }
        // 将学费缴费状态费用明细的bean文件赋值显示在页面上
        TuitionBillInfo tuitionBillInfo = tuitionBillInfos.get(position);
        // Each getter's value goes straight to setText, so the amounts appear exactly as the bean
        // holds them, with no formatting.
        holder.task_name.setText(tuitionBillInfo.getSfqj());
        holder.project_name.setText(tuitionBillInfo.getItemName());
        holder.receivable.setText(tuitionBillInfo.getOriAmount());
        holder.prodeeds.setText(tuitionBillInfo.getActAmount());
        holder.arrearage.setText(tuitionBillInfo.getOweAmount());
        return convertView;
    }

    /**
     * Caches one row's text views; getView fills the first five of them.
     */
    public final class ViewHolder {
        /**
         * Shows the value returned by getSfqj.
         */
        TextView task_name;
        // 项目名称
        TextView project_name;
        // 应缴费额度
        TextView receivable;
        // 已缴费额度
        TextView prodeeds;
        // 欠费额度
        TextView arrearage;
        TextView order_type_name;
    }

}
