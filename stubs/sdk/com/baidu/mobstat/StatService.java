// Stand-in for Baidu mobile statistics: there is no statistics server here, so it only logs the calls when debug is on.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

    private static boolean debugOn;

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void start(Context context) {
        if (debugOn) {
            Log.d("StatService", "start " + context.getPackageName());
        }
    }
}
