/*
 * Collects the SwipeMenuItems for one row in the order they are added, together with the row's
 * view type, so a SwipeMenuCreator can build a different menu for each type. getMenuItems returns
 * the live list, and getMenuItem throws for an index out of range.
 */
package com.dorrito.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** 一行的滑动菜单，由 SwipeMenuCreator 填充 */
public class SwipeMenu {

	private Context mContext;
	private List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();
	private int mViewType;

	public SwipeMenu(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}

	public SwipeMenuItem getMenuItem(int index) {
		return mItems.get(index);
	}

	public int getViewType() {
		return mViewType;
	}

	public void setViewType(int viewType) {
		mViewType = viewType;
	}
}
