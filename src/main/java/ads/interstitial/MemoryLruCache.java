/*
 * Plain LruCache with the given maximum size that keeps a reference to its BitmapCache.
 */
package ads.interstitial;

import android.support.v4.util.LruCache;

class MemoryLruCache extends LruCache {
	final BitmapCache owner;

	MemoryLruCache(BitmapCache outer, int maxSize) {
		super(maxSize);
		owner = outer;
	}
}
