/*
 * Keeps six fixed labels and an adapter that draws each label in its own cell. The one selected
 * cell gets the textbox_sel background and #32CCFE text, and every other cell gets the textbox
 * background and #666666 text.
 */
package com.dorrito;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class RepairFeeActivity extends BaseActivity {
    String[] mListMaps = {"30\u052a","50\u052a","100\u052a","200\u052a","300\u052a","500\u052a"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repairfeeactivity);

    }

    private class MyAdapter extends BaseAdapter {
        /**
         * -1 matches no position, so no cell is highlighted until setSelectItem is called.
         */
        private int selectItem = -1;

        @Override
        public int getCount() {
            return mListMaps.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself boxed, not the label; labels are read from mListMaps.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.search_grid_item, null);
            TextView textcontent = (TextView)view.findViewById(R.id.item_RadioText);
            textcontent.setText(mListMaps[position]);
            if (position == selectItem) {
                view.setBackgroundResource(R.drawable.textbox_sel);
                textcontent.setTextColor(Color.parseColor("#32CCFE"));
            } else {
                view.setBackgroundResource(R.drawable.textbox);
                textcontent.setTextColor(Color.parseColor("#666666"));
            }

            return view;
        }

        /**
         * Only stores the index; notifyDataSetChanged must follow for getView to redraw the
         * highlight.
         */
        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }
    }

}
