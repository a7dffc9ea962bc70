/*
 * Sets its content to the computerclassfeeactivity layout and declares an adapter that renders the
 * six fixed labels in mListMaps as grid cells. The cell at the stored selected position gets the
 * selected background and a blue text color, and every other cell gets the plain style.
 */
package com.dorrito;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ComputerClassFeeActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.computerclassfeeactivity);
	}

	private class MyAdapter extends BaseAdapter {

		/**
		 * -1 matches no position, because positions start at 0, so no cell is highlighted until
		 * setSelectItem is called.
		 */
		private int selectItem = -1;

		@Override
		public int getCount() {
			return mListMaps.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new cell on every call and does not reuse convertView.
			View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.search_grid_item, null);
			final TextView tv = (TextView) v.findViewById(R.id.item_RadioText);
			tv.setText(mListMaps[position]);
			if (position == selectItem) {
				v.setBackgroundResource(R.drawable.textbox_sel);
				tv.setTextColor(Color.parseColor("#32CCFE"));
			} else {
				v.setBackgroundResource(R.drawable.textbox);
				tv.setTextColor(Color.parseColor("#666666"));
			}
			return v;
		}

		/**
		 * Only stores the index; cells pick up the new highlight the next time getView runs for
		 * them.
		 */
		public void setSelectItem(int selectItem) {
			this.selectItem = selectItem;
		}
	}

	String[] mListMaps = new String[] { "30\u052a", "50\u052a", "100\u052a", "200\u052a", "300\u052a", "500\u052a" };

}
