package com.dorrito.swipemenulistview;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** 一行右侧的菜单按钮 */
class SwipeMenuView extends LinearLayout implements View.OnClickListener {

	private SwipeMenu mMenu;
	private SwipeMenuListView mListView;
	private SwipeMenuLayout mLayout;
	private int mMenuWidth;

	SwipeMenuView(SwipeMenu menu, SwipeMenuListView listView) {
		super(menu.getContext());
		mMenu = menu;
		mListView = listView;
		setOrientation(HORIZONTAL);
		List<SwipeMenuItem> items = menu.getMenuItems();
		for (int i = 0; i < items.size(); i++) {
			SwipeMenuItem item = items.get(i);
			TextView title = new TextView(getContext());
			title.setId(i);
			title.setGravity(Gravity.CENTER);
			title.setText(item.getTitle());
			if (item.getTitleSize() > 0) {
				title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
			}
			title.setTextColor(item.getTitleColor());
			title.setBackground(item.getBackground());
			title.setOnClickListener(this);
			addView(title, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
			mMenuWidth += item.getWidth();
		}
	}

	void setLayout(SwipeMenuLayout layout) {
		mLayout = layout;
	}

	/** 菜单总宽度(像素) */
	int getMenuWidth() {
		return mMenuWidth;
	}

	@Override
	public void onClick(View v) {
		mListView.onMenuItemClick(mLayout, mMenu, v.getId());
	}
}
