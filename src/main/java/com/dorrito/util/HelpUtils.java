package com.dorrito.util;

import android.provider.Settings;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorrito.application.MyApplication;

import java.util.regex.Pattern;

/**
 * 通用工具
 */
public class HelpUtils {

	/** 设备标识 */
	public static String getDeviceId() {
		return Settings.Secure.getString(MyApplication.myApplication.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static boolean isEmail(String email) {
		return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}

	/** 按子项高度设置ListView高度(嵌在ScrollView中时) */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		listView.getLayoutParams().height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.requestLayout();
	}
}
