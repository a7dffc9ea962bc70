/*
 * Adapter that renders BankInfo entries as rows with the bank name, an icon loaded through
 * ImageLoader when pic_url is set, and a selection marker. The row whose index equals selectItem
 * gets icon_selecton and blue text. All other rows get icon_selectoff and dark grey text.
 */
package com.dorrito.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrito.R;
import com.dorrito.bean.BankInfo;
import com.dorrito.imgcache.ImageLoader;

import java.util.List;

public class BankListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<BankInfo> bankInfos = null;
	/**
	 * -1 matches no position, so no row starts highlighted.
	 */
	private int selectItem = -1;

	ImageLoader mImageLoader;

	public BankListAdapter(Activity context, List<BankInfo> bankInfos) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.bankInfos = bankInfos;
		this.mImageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return bankInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the BankInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so no state carries
		// over between rows.
		View view = mInflater.inflate(R.layout.bank_list_items, null);
		TextView name = (TextView) view.findViewById(R.id.name);
		ImageView bank_icon = (ImageView) view.findViewById(R.id.bank_icon);
		ImageView select_icon = (ImageView) view.findViewById(R.id.select_icon);
		BankInfo bankInfo = bankInfos.get(position);
		name.setText(bankInfo.getName());
		String picurl=bankInfo.getPic_url();
		// When pic_url is null or empty, bank_icon is left as inflated.
		if(picurl!=null&&!picurl.equals("")){
			try {
				mImageLoader.DisplayImage("", picurl, bank_icon,
						false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (position == selectItem) {
			select_icon.setBackgroundResource(R.drawable.icon_selecton);
			name.setTextColor(Color.parseColor("#0595E0"));
		} else {
			select_icon.setBackgroundResource(R.drawable.icon_selectoff);
			name.setTextColor(Color.parseColor("#323D4F"));
		}
		return view;
	}

	public void setSelectItem(int selectItem) {
		// Only stores the index; the highlight moves the next time the list calls getView.
		this.selectItem = selectItem;
	}

	public int getSelectItem() {
		return selectItem;
	}
}
