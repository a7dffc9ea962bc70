/*
 * Provides the device API level and two process-wide cached thread pools, one for each banner
 * position, so top and bottom banner work run in separate pools.
 */
package ads.interstitial;

import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdThreadPools {
	/**
	 * A cached pool creates threads on demand, reuses idle ones and has no upper bound.
	 */
	private static final ExecutorService pool = Executors.newCachedThreadPool();
	private static final ExecutorService topPool = Executors.newCachedThreadPool();

	public static int getApiLevel() {
		return Build.VERSION.SDK_INT;
	}

	/** 底部广告条 */
	public static ExecutorService getPool() {
		return pool;
	}

	/** 顶部广告条 */
	public static ExecutorService getTopPool() {
		return topPool;
	}
}
