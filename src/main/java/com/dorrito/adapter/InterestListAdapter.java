/*
 * Lists interests as rows, each with a title and a checkbox, and keeps track of which rows the
 * user has checked. Each toggle updates two maps keyed by row position and then rebuilds two
 * strings. result holds the checked ids joined by commas, and resultName holds the checked names,
 * each followed by a space. Both become null when nothing is checked. Callers read them through
 * getResult and getResultName after the user has interacted with the list.
 */
package com.dorrito.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrito.R;
import com.dorrito.bean.InterestListItemInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 兴趣页面Adapter
 */
public class InterestListAdapter extends BaseAdapter {
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 将XML文件转化为Java的类
     */
    private LayoutInflater mInflater;

    /**
     * 兴趣列表bean
     */
    private List<InterestListItemInfo> interestListItemInfos = null;

    /**
     * maps holds position to item id and valueMaps holds position to item name; every key is put
     * into or removed from both maps together, so the two maps always hold the same key set.
     */
    HashMap<Integer, String> maps = new HashMap<Integer, String>();
    HashMap<Integer, String> valueMaps = new HashMap<Integer, String>();
    /**
     * Comma-joined ids with no trailing comma, or null when no row is checked.
     */
    String result;
    /**
     * Checked names, each followed by one space, trailing space included, or null when no row is
     * checked.
     */
    String resultName;

    /**
     * 构造方法
     */
    public InterestListAdapter(Activity con, List<InterestListItemInfo> list) {
        context = con;
        mInflater = LayoutInflater.from(con);
        this.interestListItemInfos = list;
    }

    /**
     * 得到兴趣列表的长度
     */
    @Override
    public int getCount() {
        return interestListItemInfos.size();
    }

    /**
     * 得到兴趣列表的某项
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * 得到兴趣列表的ID
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 对兴趣列表每项作处理
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.interest_list_items, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            // 从converView中获得ViewHolder
            holder = (ViewHolder) convertView.getTag();
        }

        // 将兴趣名称显示到页面
        InterestListItemInfo interestListItemInfo = interestListItemInfos.get(position);
        holder.title.setText(interestListItemInfo.getName());
        // The position is stored as the checkbox id so that the listener can read it from the
        // button instead of relying on a captured value.
        holder.checkbox.setId(position);
        // 复用的行显示这一项自己的选中状态
        holder.checkbox.setChecked(maps.containsKey(position));
        // Attaching a new listener replaces the one from the previous bind of this recycled
        // checkbox.
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int position = buttonView.getId();

                StringBuffer sb = new StringBuffer();
                StringBuffer sb2 = new StringBuffer();

                if (isChecked) {
                    // Checking a row stores its id and its name under the same position key.
                    maps.put(position, interestListItemInfos.get(position).getId());
                    valueMaps.put(position, interestListItemInfos.get(position).getName());
                    // HashMap iteration order is not tied to row order: if rows 0 and 2 are
                    // checked, result can be "a,b" or "b,a" for ids a and b.
                    for (String msg : maps.values()) {
                        sb.append(msg + ",");
                    }
                    for (String msg : valueMaps.values()) {
                        sb2.append(msg + " ");
                    }
                } else {
                    // The guard makes an uncheck of a row that isn't in the maps a no-op.
                    if (maps.containsKey(position)) {
                        maps.remove(position);
                        valueMaps.remove(position);
                    }
                    for (String msg : maps.values()) {
                        sb.append(msg + ",");
                    }
                    for (String msg : valueMaps.values()) {
                        sb2.append(msg + " ");
                    }
                }
                // 判断list中是否包含有数据,有则返回所有元素，无则返回空
                if (maps.size() > 0) {
                    setResultName(sb2.toString());
                } else {
                    setResultName(null);
                }
                if (maps.size() > 0) {
                    // This drops the final comma: "3,5," becomes "3,5". The size check above keeps
                    // the substring from running on an empty buffer.
                    setResult(sb.toString().substring(0, sb.length() - 1));
                } else {
                    setResult(null);
                }


            }
        });

        return convertView;
    }

    /**
     * Holds views for one row; getView sets only title and checkbox.
     */
    public final class ViewHolder {
        LinearLayout itemlayout;
        public TextView orderno;
        public TextView orderstate;
        public TextView time;
        public TextView cast;

        public TextView title;
        CheckBox checkbox;

    }

    public String getResultName() {
        return resultName;
    }

    public void setResultName(String resultName) {
        this.resultName = resultName;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
