package com.dorrito.util;

import android.widget.LinearLayout;

/**
 * 图片缩略图的布局参数
 */
public class LayoutParamsUtil {

	/** 按屏幕宽度每行4张的正方形缩略图 */
	public static LinearLayout.LayoutParams LayoutParams(int screenWidth, int screenHeight) {
		int size = screenWidth / 4;
		return new LinearLayout.LayoutParams(size, size);
	}
}
