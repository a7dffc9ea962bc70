/*
 * LinkedHashMap that, in the access order BitmapCache requests, drops its least recently used
 * entry once a put takes it past 15 entries.
 */
package ads.interstitial;

import java.util.LinkedHashMap;
import java.util.Map;

class SoftLinkedMap extends LinkedHashMap {
	final BitmapCache owner;

	SoftLinkedMap(BitmapCache outer, int initialCapacity, float loadFactor,
			boolean accessOrder) {
		super(initialCapacity, loadFactor, accessOrder);

		owner = outer;
	}

	protected boolean removeEldestEntry(Map.Entry eldest) {
		return this.size() > 15;
	}
}
