/*
 * ViewPager subclass used for the image gallery; it supplies only the Context constructor and adds
 * no behavior.
 */
package com.dorrito.imageview.gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * 图片浏览用的 ViewPager
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}
}
