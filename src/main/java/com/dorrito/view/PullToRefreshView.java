/*
 * Wraps an AdapterView child in a vertical LinearLayout and turns a vertical drag over it into a
 * refresh callback. onInterceptTouchEvent records where the finger went down and classifies each
 * move with pullOf. Once a direction is found it takes the gesture from the list, and onTouchEvent
 * fires the header or footer listener on ACTION_UP. mRefreshing blocks further callbacks until the
 * client calls either complete method, and both of them clear the same flag.
 */
package com.dorrito.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载更多的容器: 里面的列表在顶部时下拉触发刷新, 在底部时上拉触发加载更多
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private static final int PULL_NONE = 0, PULL_DOWN = 1, PULL_UP = 2;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;
	/**
	 * Y of the last ACTION_DOWN. Moves never update it, so dy in pullOf is the whole distance from
	 * the touch-down point.
	 */
	private float mLastY;
	private int mPull = PULL_NONE;
	// 正在刷新时不再触发
	private boolean mRefreshing;
	private int mTouchSlop;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public void onHeaderRefreshComplete() {
		mRefreshing = false;
	}

	public void onFooterRefreshComplete() {
		mRefreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mLastY = ev.getY();
			mPull = PULL_NONE;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			mPull = pullOf(ev.getY() - mLastY);
		}
		// Returning true once a direction is known makes this view intercept the rest of the
		// gesture, so the list receives ACTION_CANCEL and later events come to onTouchEvent.
		return mPull != PULL_NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// The direction is fixed once set, so dragging back the other way within one gesture
			// cannot turn a pull down into a pull up.
			if (mPull == PULL_NONE) {
				mPull = pullOf(ev.getY() - mLastY);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (!mRefreshing && mPull == PULL_DOWN && mOnHeaderRefreshListener != null) {
				mRefreshing = true;
				mOnHeaderRefreshListener.onHeaderRefresh(this);
			} else if (!mRefreshing && mPull == PULL_UP && mOnFooterRefreshListener != null) {
				mRefreshing = true;
				mOnFooterRefreshListener.onFooterRefresh(this);
			}
			mPull = PULL_NONE;
			return true;
		default:
			// ACTION_CANCEL and other actions drop the pull without firing a listener.
			mPull = PULL_NONE;
			return true;
		}
	}

	/** 滑动距离dy对应的拉动方向: 列表在顶部下拉, 在底部上拉 */
	private int pullOf(float dy) {
		AdapterView<?> list = list();
		if (list == null || Math.abs(dy) < mTouchSlop) {
			return PULL_NONE;
		}
		int count = list.getChildCount();
		// && binds tighter than ||. A pull down needs an empty list, or the first item visible
		// with its top at or below the top padding; for example, position 0 with child top 0 and
		// padding 0 qualifies because 0 >= 0.
		if (dy > 0 && (count == 0 || list.getFirstVisiblePosition() == 0
				&& list.getChildAt(0).getTop() >= list.getPaddingTop())) {
			return PULL_DOWN;
		}
		if (dy < 0 && (count == 0 || list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom())) {
			return PULL_UP;
		}
		return PULL_NONE;
	}

	private AdapterView<?> list() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof AdapterView) {
				return (AdapterView<?>) child;
			}
		}
		return null;
	}
}
