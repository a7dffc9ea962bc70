/*
 * Wraps the list's own adapter so each row comes back inside a SwipeMenuLayout that holds the
 * content plus a swipe menu. Data, id, view type and observer calls pass straight through to the
 * wrapped adapter. Only getView adds work: it reuses layouts, closes any open menu, and rebuilds
 * the menu when the list's creator has changed.
 */
package com.dorrito.swipemenulistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/** 把列表原来的每一行包进 SwipeMenuLayout */
class SwipeMenuAdapter implements WrapperListAdapter {

	private ListAdapter mAdapter;
	private SwipeMenuListView mListView;

	SwipeMenuAdapter(ListAdapter adapter, SwipeMenuListView listView) {
		mAdapter = adapter;
		mListView = listView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SwipeMenuLayout layout;
		// A recycled row keeps its layout: the menu is closed first so an open menu does not carry
		// over to a new position, and the inner view is offered to the wrapped adapter for reuse.
		if (convertView instanceof SwipeMenuLayout) {
			layout = (SwipeMenuLayout) convertView;
			layout.closeMenu();
			View content = mAdapter.getView(position, layout.getContentView(), parent);
			// Replaced only when the wrapped adapter built a new view instead of reusing the one
			// it was given.
			if (content != layout.getContentView()) {
				layout.setContentView(content);
			}
		} else {
			layout = new SwipeMenuLayout(mAdapter.getView(position, null, parent));
		}
		layout.setPosition(position);
		SwipeMenuCreator creator = mListView.getMenuCreator();
		// The creator reference decides whether to rebuild: the menu is made once per layout and
		// again only when the list's creator differs from the one it was built with. Because view
		// types pass through, the list recycles layouts within one type, so a kept menu still
		// matches the row's type.
		if (layout.getCreator() != creator) {
			SwipeMenu menu = new SwipeMenu(mListView.getContext());
			menu.setViewType(getItemViewType(position));
			// With no creator the menu stays empty but is still attached.
			if (creator != null) {
				creator.create(menu);
			}
			layout.setMenuView(new SwipeMenuView(menu, mListView), creator);
		}
		return layout;
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return mAdapter;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return mAdapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return mAdapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mAdapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mAdapter.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return mAdapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return mAdapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return mAdapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return mAdapter.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		// Passing the wrapped type through keeps recycling per type, which the menu reuse in
		// getView relies on.
		return mAdapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return mAdapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return mAdapter.isEmpty();
	}
}
