package com.dorrito.util;

import android.util.Log;

import com.dorrito.BuildConfig;

/**
 * 调试日志
 */
public class LogUtil {

	public static void printlog(String msg) {
		if (BuildConfig.DEBUG) {
			Log.i("dorrito", "" + msg);
		}
	}
}
