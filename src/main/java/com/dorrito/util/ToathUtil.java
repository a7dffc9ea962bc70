package com.dorrito.util;

import android.content.Context;
import android.widget.Toast;

/** 提示信息 */
public class ToathUtil {

	public static void ToathShow(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
