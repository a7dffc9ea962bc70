package com.dorrito.swipemenulistview;

import android.view.View;
import android.widget.FrameLayout;

/** 列表的一行：内容在左，菜单藏在右边，横向滚动露出菜单 */
class SwipeMenuLayout extends FrameLayout {

	private View mContentView;
	private SwipeMenuView mMenuView;
	private SwipeMenuCreator mCreator;
	private int mPosition;
	private boolean mOpen;

	SwipeMenuLayout(View contentView) {
		super(contentView.getContext());
		setContentView(contentView);
	}

	View getContentView() {
		return mContentView;
	}

	void setContentView(View contentView) {
		if (mContentView != null) {
			removeView(mContentView);
		}
		mContentView = contentView;
		addView(contentView, 0);
	}

	/** 换一个菜单(菜单创建器变了时) */
	void setMenuView(SwipeMenuView menuView, SwipeMenuCreator creator) {
		if (mMenuView != null) {
			removeView(mMenuView);
		}
		mMenuView = menuView;
		mCreator = creator;
		menuView.setLayout(this);
		addView(menuView);
		closeMenu();
	}

	SwipeMenuCreator getCreator() {
		return mCreator;
	}

	int getPosition() {
		return mPosition;
	}

	void setPosition(int position) {
		mPosition = position;
	}

	int getMenuWidth() {
		return mMenuView == null ? 0 : mMenuView.getMenuWidth();
	}

	boolean isOpen() {
		return mOpen;
	}

	/** 跟随手指滑动，offset 为露出的菜单宽度 */
	void swipe(int offset) {
		scrollTo(Math.max(0, Math.min(offset, getMenuWidth())), 0);
	}

	void openMenu() {
		scrollTo(getMenuWidth(), 0);
		mOpen = getMenuWidth() > 0;
	}

	void closeMenu() {
		scrollTo(0, 0);
		mOpen = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? mContentView.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
		int height = mContentView.getMeasuredHeight();
		if (mMenuView != null) {
			mMenuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		mContentView.layout(0, 0, width, height);
		if (mMenuView != null) {
			mMenuView.layout(width, 0, width + getMenuWidth(), height);
		}
	}
}
