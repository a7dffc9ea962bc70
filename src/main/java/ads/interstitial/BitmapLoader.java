/*
 * Loads an image by address and downloads it only when the single shared BitmapCache misses.
 */
package ads.interstitial;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapLoader {
	// BitmapCache 的缓存是静态的，每次 new 都会清空，所以只建一个
	private static BitmapCache cache;

	/**
	 * Synchronized, so concurrent callers download one after another and exactly one of them
	 * creates the cache.
	 */
	public static synchronized Bitmap load(String url, Context context) {
		if (cache == null) {
			// The application context is used so the cache does not keep an activity alive.
			cache = new BitmapCache(context.getApplicationContext());
		}
		Bitmap bitmap = cache.get(url);
		if (bitmap == null) {
			bitmap = BitmapDownloader.download(url);
			cache.put(url, bitmap);
		}
		return bitmap;
	}
}
