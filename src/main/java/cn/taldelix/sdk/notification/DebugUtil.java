/*
 * Logs dash-prefixed info lines under a tag; debug(false) turns all logging off.
 */
package cn.taldelix.sdk.notification;

import android.util.Log;

public class DebugUtil {

	private static boolean flag = true;

	public static void logInfo(String TAG, String msg) {
		if (flag) {
			Log.i(TAG, "-----------" + msg);
		}
	}

	public static void debug(boolean flag) {
		DebugUtil.flag = flag;
	}

}
