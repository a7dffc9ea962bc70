/*
 * Supplies the rows of a lost-and-found list, where each row shows a title, a status name, a
 * creation time and a set of thumbnails. The thumbnails come from one picture string whose
 * addresses are separated by "|", and a shared ImageLoader loads each of them into a new
 * ImageView. Every getView call inflates a new row, so the thumbnail container always starts
 * without leftovers from another entry.
 */
package com.dorrito.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrito.R;
import com.dorrito.bean.LostAndFoundInfo;
import com.dorrito.imgcache.ImageLoader;

import java.util.List;

/**
 * 失物招领Adapter
 */
public class ServiceLostFoundListAdapter extends BaseAdapter {
    /**
     * 上下文对象
     */
    private Activity context;
    /**
     * 将XML文件转化为Java的类
     */
    private LayoutInflater mInflater;

    /**
     * 失物招领列表bean
     */
    private List<LostAndFoundInfo> lostAndFoundInfos = null;
    /**
     * One loader, created in the constructor, serves all rows.
     */
    ImageLoader mImageLoader;

    /**
     * 构造方法
     */
    public ServiceLostFoundListAdapter(Activity con, List<LostAndFoundInfo> list) {
        context = con;
        mInflater = LayoutInflater.from(con);
        this.lostAndFoundInfos = list;
        mImageLoader = new ImageLoader(context);
    }

    /**
     * 得到失物招领列表的长度
     */
    @Override
    public int getCount() {
        // The count comes from the live list, so the list must not be null.
        return lostAndFoundInfos.size();
    }

    /**
     * 得到失物招领列表的某项
     */
    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the LostAndFoundInfo element.
        return position;
    }

    /**
     * 得到失物招领列表的ID
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 对失物招领列表每项作处理
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The offered convertView is ignored and a new row is inflated on each call.
        convertView = mInflater.inflate(R.layout.lostfound_list_items, null);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView status_name = (TextView) convertView.findViewById(R.id.status_name);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        RelativeLayout select_layout = (RelativeLayout) convertView.findViewById(R.id.selected_image_layout);

        LostAndFoundInfo lostAndFoundInfo = lostAndFoundInfos.get(position);
        title.setText(lostAndFoundInfo.getTitle());
        status_name.setText(lostAndFoundInfo.getStatus_name());
        time.setText(lostAndFoundInfo.getCreate_time());
        String imgsurl = lostAndFoundInfo.getPic_url();
        // Clearing the container removes any children defined in the layout before the thumbnails
        // are added.
        select_layout.removeAllViews();
        // 动态创建图片
        if (imgsurl != null && !imgsurl.equals("")) {
            try {
                // split takes a regular expression, so the pipe is escaped: "a.jpg|b.jpg" yields
                // two addresses, and two 120 by 120 pixel views with ids 0 and 1.
                String[] imgurls = imgsurl.split("\\|");
                for (int i = 0; i < imgurls.length; i++) {
                    ImageView iview = new ImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(120, 120);
                    // Ids run from 0 to n-1 and are unique only within this row's container.
                    iview.setId(i);
                    iview.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The prefix "" + turns the element into a String; an empty part between two
                    // pipes still produces a view, and the loader receives an empty address for
                    // it.
                    mImageLoader.DisplayImage("", "" + imgurls[i].toString(), iview, false);
                    iview.setLayoutParams(params);
                    select_layout.addView(iview);
                }
            } catch (Exception e) {

            }
        }
        return convertView;
    }

    /**
     * Declares views for one row; getView uses local variables and never fills this holder.
     */
    public final class ViewHolder {
        LinearLayout itemlayout;
        public TextView title;
        public TextView status_name;
        public TextView time;
        RelativeLayout select_layout;

    }
}
