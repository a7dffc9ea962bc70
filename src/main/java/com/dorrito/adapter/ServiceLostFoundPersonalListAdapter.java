/*
 * Fills a list view with lost-and-found entries. Each row shows the title, status name and
 * creation time of one LostAndFoundInfo, plus a horizontal strip of thumbnails built from the
 * entry's pic_url. getView inflates a new row on every call and clears its image container. It
 * then adds one 120×120 ImageView per '|'-separated path, each loaded through the adapter's single
 * ImageLoader.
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
import com.dorrito.view.MyGridView;

import java.util.List;

public class ServiceLostFoundPersonalListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Activity context;
    private List<LostAndFoundInfo> lostAndFoundInfos = null;
    /**
     * Created once in the constructor and shared by every row, so all thumbnails go through one
     * loader.
     */
    ImageLoader mImageLoader;

    public final class ViewHolder {
        LinearLayout itemlayout;
        public TextView title;
        public TextView status_name;
        public TextView time;
        MyGridView myGridView;
    }

    public ServiceLostFoundPersonalListAdapter(Activity context, List<LostAndFoundInfo> lostAndFoundInfos) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.lostAndFoundInfos = lostAndFoundInfos;
        mImageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        // The list is held by reference from the constructor, so its current size is read on each
        // call.
        return lostAndFoundInfos.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the LostAndFoundInfo at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View convertView;
        convertView = mInflater.inflate(R.layout.lostfoundpersonal_list_items, null);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView status_name = (TextView) convertView.findViewById(R.id.status_name);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        RelativeLayout select_layout = (RelativeLayout) convertView.findViewById(R.id.selected_image_layout);

        LostAndFoundInfo lostAndFoundInfo = lostAndFoundInfos.get(i);

        title.setText(lostAndFoundInfo.getTitle());
        status_name.setText(lostAndFoundInfo.getStatus_name());
        time.setText(lostAndFoundInfo.getCreate_time());

        String imgsurl = lostAndFoundInfo.getPic_url();

        String imgurls[];

        // The image container is emptied before images are appended, so only this entry's images
        // appear.
        select_layout.removeAllViews();
        if (imgsurl != null) {
            // Any exception while building the thumbnails is swallowed. The row then keeps the
            // text already set and whatever images were added before the failure.
            try {
                // pic_url holds several image paths separated by '|'
                if (!imgsurl.equals("")) {
                    imgurls = imgsurl.split("\\|");
                    // Example: "a.jpg|b.jpg" splits into two paths, giving two images with left
                    // margins 0 and 120.
                    for (int j = 0; j < imgurls.length; j++) {
                        ImageView iview = new ImageView(context);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(120, 120);
                        // Side by side: the RelativeLayout would stack them all at its top left.
                        params.leftMargin = 120 * j;
                        // Ids run 0, 1, 2… within a row, so the same ids repeat in every row.
                        iview.setId(j);
                        iview.setScaleType(ImageView.ScaleType.FIT_XY);

                        // Each path is appended unchanged to a fixed host prefix to form the load
                        // address.
                        mImageLoader.DisplayImage("", "http://www.app-service.example" + imgurls[j].toString(), iview, false);
                        iview.setLayoutParams(params);
                        select_layout.addView(iview);
                    }
                }
            } catch (Exception e) {
            }
        }


        return convertView;
    }
}
