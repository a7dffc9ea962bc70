/*
 * Adapter that shows each MarketCataInfo as a row from cata_list_items that holds only its name.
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
import com.dorrito.bean.MarketCataInfo;
import com.dorrito.imgcache.ImageLoader;

import java.util.List;

public class CataListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<MarketCataInfo> marketCataInfos = null;

	ImageLoader mImageLoader;

	public CataListAdapter(Activity context, List<MarketCataInfo> marketCataInfos) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.marketCataInfos = marketCataInfos;
		this.mImageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// The list is kept by reference and must be non-null.
		return marketCataInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the MarketCataInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call, and convertView is not reused.
		View view = mInflater.inflate(R.layout.cata_list_items, null);
		TextView name = (TextView) view.findViewById(R.id.name);
		MarketCataInfo marketCataInfo = marketCataInfos.get(position);
		name.setText(marketCataInfo.getName());
		return view;
	}
}
