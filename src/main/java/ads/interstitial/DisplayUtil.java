/*
 * Reads the default display's metrics through the window manager into a fresh DisplayMetrics and
 * returns it, giving the pixel sizes and density for a context.
 */
package ads.interstitial;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtil {

	public static DisplayMetrics getDisplayMetrics(Context context) {
		WindowManager mWManager = (WindowManager) context
				.getSystemService(context.WINDOW_SERVICE);

		DisplayMetrics metrics = new DisplayMetrics();

		mWManager.getDefaultDisplay().getMetrics(metrics);

		return metrics;

	}

}
