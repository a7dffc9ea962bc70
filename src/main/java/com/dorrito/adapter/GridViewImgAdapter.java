/*
 * Fills a grid with one cell per entry of imgs. Each cell is loaded into its ImageView by a single
 * ImageLoader, which is created with the adapter and shared by all cells.
 */
package com.dorrito.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrito.R;
import com.dorrito.imgcache.ImageLoader;

/**
 * 图片格子适配器: 每格显示一张网络图片
 */
public class GridViewImgAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private String[] imgs;
	ImageLoader mImageLoader;

	public GridViewImgAdapter(Activity context, String[] imgs) {
		mInflater = LayoutInflater.from(context);
		this.imgs = imgs;
		mImageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return imgs.length;
	}

	@Override
	public Object getItem(int position) {
		return imgs[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.gridview_img_list_items, null);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		// The image URL is taken from imgs by position. getCount is imgs.length, so positions stay
		// in range.
		mImageLoader.DisplayImage("", imgs[position], img, false);
		return view;
	}
}
