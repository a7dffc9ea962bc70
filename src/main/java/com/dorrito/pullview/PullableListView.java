/*
 * SwipeMenuListView that tells PullToRefreshLayout whether it is scrolled to its top or bottom
 * edge, so a pull starts only at an edge. An empty list allows pulling both ways, and pulling up
 * can also be switched off with setCanPullUp.
 */
package com.dorrito.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dorrito.swipemenulistview.SwipeMenuListView;

/** 可下拉刷新、上拉加载、左滑出菜单的ListView */
public class PullableListView extends SwipeMenuListView implements Pullable {

	private boolean canPullUp = true;

	public PullableListView(Context context) {
		super(context);
	}

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canPullDown() {
		if (getCount() == 0) {
			// 没有item的时候也可以下拉刷新
			return true;
		}
		// The first row must be fully showing, with getTop() at or below 0, not just position 0
		// partly scrolled off.
		View first = getChildAt(0);
		// 滑到ListView的顶部了
		return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= 0;
	}

	@Override
	public boolean canPullUp() {
		if (!canPullUp) {
			return false;
		}
		if (getCount() == 0) {
			return true;
		}
		// The child index is the offset within the visible rows: first visible 10 and last visible
		// 14 give child 4.
		View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
		// 滑到底部了
		return getLastVisiblePosition() == getCount() - 1 && last != null
				&& last.getBottom() <= getMeasuredHeight();
	}

	@Override
	public void setCanPullUp(boolean canPullUp) {
		this.canPullUp = canPullUp;
	}
}
