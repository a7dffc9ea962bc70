/*
 * ImageView for one gallery image, scaled with FIT_CENTER so it keeps its aspect ratio inside the
 * view bounds.
 */
package com.dorrito.imageview.gallery;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片浏览中的单张图片
 */
public class PhotoView extends ImageView {

	public PhotoView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}
}
