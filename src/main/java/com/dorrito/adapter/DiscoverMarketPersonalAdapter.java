/*
 * Same row building as DiscoverMarketAdapter over a list of MarketInfo, using the
 * discovermarketpersonal_list_items layout. Title, status name and creation time are set. pic_url
 * is split on '|' into 120-pixel-square thumbnails placed 120 pixels apart. ViewHolder is declared
 * alongside, but getView looks up views directly on each call.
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
import com.dorrito.bean.MarketInfo;
import com.dorrito.imgcache.ImageLoader;
import com.dorrito.view.MyGridView;

import java.util.List;

public class DiscoverMarketPersonalAdapter extends BaseAdapter {
	private Activity context;
	private List<MarketInfo> marketInfos = null;
	ImageLoader mImageLoader;
	private LayoutInflater mInflater;

	public DiscoverMarketPersonalAdapter(Activity context,
			List<MarketInfo> marketInfos) {
		this.context = context;
		mInflater=LayoutInflater.from(context);
		this.marketInfos = marketInfos;
		this.mImageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return marketInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the MarketInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Builds a fresh row on each call, and convertView is not reused.
		View view = mInflater.inflate(
				R.layout.discovermarketpersonal_list_items, null);
		TextView title=(TextView) view.findViewById(R.id.title);
		TextView status_name=(TextView) view.findViewById(R.id.status_name);
		TextView time=(TextView) view.findViewById(R.id.time);
		RelativeLayout select_layout = (RelativeLayout) view
				.findViewById(R.id.selected_image_layout);
		MarketInfo marketInfo = marketInfos.get(position);
		title.setText(marketInfo.getTitle());
		status_name.setText(marketInfo.getStatus_name());
		time.setText(marketInfo.getCreate_time());
		String imgsurl=marketInfo.getPic_url();
		select_layout.removeAllViews();
		if (imgsurl != null && !imgsurl.equals("")) {
			// Any exception or OutOfMemoryError while building thumbnails is swallowed. The row is
			// returned with the images added up to that point.
			try {
				// Escaped because split takes a regex. "x|y|z" gives three thumbnails with left
				// margins 0, 120 and 240.
				String[] imgurls = imgsurl.split("\\|");
				for(int i=0;i<imgurls.length;i++){
					ImageView iview = new ImageView(context);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							120, 120);
					// side by side: the RelativeLayout would stack them at its top left
					params.leftMargin = 120 * i;
					iview.setId(i);
					iview.setScaleType(ImageView.ScaleType.FIT_XY);
					mImageLoader.DisplayImage("", "" + imgurls[i]
							.toString(), iview,false);
					iview.setLayoutParams(params);
					select_layout.addView(iview);
				}
			} catch (Exception e) {
			} catch (OutOfMemoryError o) {
			}
		}
		return view;
	}
	/**
	 * Groups a row's title, status and time labels, its item layout, its grid and its image
	 * container.
	 */
	public final class ViewHolder {
		public TextView title, status_name, time;
		LinearLayout itemlayout;
		MyGridView myGridView;
		RelativeLayout select_layout;
	}
}
