/*
 * Supplies the rows of a function menu list: each row shows an entry's name and an icon picked by
 * matching the entry's code against a fixed set of strings. Rows are recycled through a ViewHolder
 * stored as the view's tag, so layout inflation and view lookups happen only when no recycled row
 * is offered.
 */
package com.dorrito.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrito.R;
import com.dorrito.bean.OrgFunc;

import java.util.List;

/**
 * 功能菜单适配器
 */
public class DrawerListAdapter extends BaseAdapter {

    /**
     * 声明上下文对象
     */
    private Context context;
    /**
     * 将XML文件转化为Java的类
     */
    private LayoutInflater mInflater;

    /**
     * 声明功能列表对象
     */
    private List<OrgFunc> funcs = null;

    /**
     * 构造方法
     */
    public DrawerListAdapter(Activity con, List<OrgFunc> list) {
        context = con;
        // The inflater comes from the activity passed in, so inflated rows use that activity's
        // theme.
        mInflater = LayoutInflater.from(con);
        this.funcs = list;
    }

    /**
     * 得到功能列表的长度
     */
    @Override
    public int getCount() {
        // The count is read from the live list on every call, so a null list makes this throw.
        return funcs.size();
    }

    /**
     * 得到功能列表的某项
     */
    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the OrgFunc element, so callers must index the list
        // themselves to reach the data.
        return position;
    }

    /**
     * 得到功能列表的ID
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 对功能列表每项作处理
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no row can be reused: inflate one, look up its children once,
        // and store the holder as its tag so later calls skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.drawer_list_items, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            // 从converView中获得ViewHolder
            holder = (ViewHolder) convertView.getTag();
        }
        // The position must lie within the list, or get throws IndexOutOfBoundsException.
        OrgFunc orgFunc = funcs.get(position);
        holder.name.setText(orgFunc.getName());
        // getCode must not return null, or equals throws here; the match is exact and
        // case-sensitive, so a code of "Elec" falls through to the default icon.
        if (orgFunc.getCode().equals("onecard")) {
            holder.img.setBackgroundResource(R.drawable.ico_ykt);
        } else if (orgFunc.getCode().equals("elec")) {
            holder.img.setBackgroundResource(R.drawable.ico_dfcz);
        } else if (orgFunc.getCode().equals("restaurant")) {
            holder.img.setBackgroundResource(R.drawable.ico_ctms);
        } else if (orgFunc.getCode().equals("businesses")) {
            holder.img.setBackgroundResource(R.drawable.all_zbsp);
        } else if (orgFunc.getCode().equals("tuition")) {
            holder.img.setBackgroundResource(R.drawable.all_xyjf);
        } else if (orgFunc.getCode().equals("kitchen")) {
            holder.img.setBackgroundResource(R.drawable.all_mclz);
        } else if (orgFunc.getCode().equals("dorm")) {
            holder.img.setBackgroundResource(R.drawable.all_sg);
        } else if (orgFunc.getCode().equals("repair")) {
            holder.img.setBackgroundResource(R.drawable.all_bx);
        } else {
            // Any code not matched above, including an empty one, gets this icon, so every reused
            // row has its icon overwritten.
            holder.img.setBackgroundResource(R.drawable.ico_ygct);
        }
        return convertView;
    }

    /**
     * Caches the two child views of one row so that a recycled row can be rebound without
     * searching its layout again.
     */
    public final class ViewHolder {
        public TextView name;
        ImageView img;
    }
}
