/*
 * The activity only sets its layout in onCreate. MyAdapter describes a grid over the six labels in
 * mListMaps and highlights the cell whose position was passed to setSelectItem.
 */
package com.dorrito;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class Grade46ExaminationRegistrationFeeActivity extends BaseActivity {
  
  /**
   * One label per grid cell; getCount returns this length, 6.
   */
  String[] mListMaps = { "", "", "", "", "", "" };
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.gradeexaminationregistrationfeeactivity);
      
  }
  
  private class MyAdapter extends BaseAdapter
  {
      /**
       * -1 matches no position, because positions start at 0, so at first no cell is highlighted.
       */
      private int selectItem=-1;
      @Override
      public int getCount() {
          return mListMaps.length;
      }
      
      @Override
      public Object getItem(int position) {
          // Returns the position itself as the item, the same as getItemId.
          return position;
      }
      
      @Override
      public long getItemId(int position) {
          return position;
      }
      
      @Override
      public View getView(final int position, View convertView, ViewGroup parent) {
          // Each call inflates a new cell from search_grid_item and does not reuse convertView.
          View view = LayoutInflater.from(Grade46ExaminationRegistrationFeeActivity.this.getApplicationContext()).inflate(R.layout.search_grid_item,
                  null);
          
          TextView item_text = (TextView) view.findViewById(R.id.item_RadioText);
          item_text.setText(mListMaps[position]);
          // Only the selected position gets the textbox_sel background; every other cell gets
          // textbox.
          if (position == selectItem) {
              view.setBackgroundResource(R.drawable.textbox_sel);
              item_text.setTextColor(Color.parseColor(""));
          } else {
              view.setBackgroundResource(R.drawable.textbox);	
              item_text.setTextColor(Color.parseColor(""));
          }
          
          return view;
      }
      /**
       * Stored only; the highlight changes the next time getView draws the cells.
       */
      public void setSelectItem(int selectItem) {
          this.selectItem = selectItem;
      }
  }
 
  
}
