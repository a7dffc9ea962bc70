/*
 * Two-level bitmap cache keyed by URL. The first level is a strong LRU cache sized from the app's
 * memory class. The second is an access-ordered map of soft references capped at 15 entries. A
 * lookup moves a soft hit back into the LRU. Both levels are static, so constructing a new
 * BitmapCache replaces them for every instance.
 */
package ads.interstitial;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class BitmapCache {
	private static LruCache memoryCache;
	private static LinkedHashMap softCache;

	public BitmapCache(Context context) {
		final int memClass = ((ActivityManager) context.getSystemService(
				Context.ACTIVITY_SERVICE)).getMemoryClass();
		// A quarter of the memory class in bytes; for example, a memory class of 64 gives
		// 16,777,216.
		final int cacheSize = 1024 * 1024 * memClass / 4;

		memoryCache = new MemoryLruCache(this, cacheSize);

		softCache = new SoftLinkedMap(this, 15, 0.75f, true);
	}

	public Bitmap get(String url) {
		Bitmap bitmap = null;
		synchronized (memoryCache) {
			bitmap = (Bitmap) memoryCache.get(url);
			if (bitmap != null) {
				// Removing and re-adding the entry puts it at the most recently used end.
				memoryCache.remove(url);
				memoryCache.put(url, bitmap);

				return bitmap;
			}
		}

		synchronized (softCache) {
			SoftReference softRef = (SoftReference) softCache.get(url);
			if (softRef != null) {
				bitmap = (Bitmap) softRef.get();
				if (bitmap != null) {
					// A soft reference that still holds its bitmap moves back into the LRU, and a
					// cleared one is dropped; either way the soft entry is removed.
					memoryCache.put(url, bitmap);
					softCache.remove(url);
				} else {
					softCache.remove(url);
				}
			}
		}
		return bitmap;
	}

	public void put(String url, Bitmap bitmap) {
		if (bitmap != null) {
			synchronized (memoryCache) {
				memoryCache.put(url, bitmap);
			}
		}
	}
}
