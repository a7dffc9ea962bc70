/*
 * Loads network images into ImageViews. A hit in the shared in-memory map is shown at once;
 * otherwise a three-thread pool downloads the bitmap, caches it and posts it back to the view's UI
 * thread. The view's tag holds the last URL asked for, so a late download does not overwrite a
 * view that has moved on to another URL.
 */
package com.dorrito.imgcache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.dorrito.httpconnect.NetManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载: 内存缓存, 后台下载后显示到ImageView
 */
public class ImageLoader {

	/**
	 * Static and shared by every ImageLoader; no code here removes entries, so each cached bitmap
	 * stays for the life of the process.
	 */
	private static final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private static final ExecutorService pool = Executors.newFixedThreadPool(3);
	public ImageLoader(Context context) {
	}

	public void DisplayImage(String tag, final String url, final ImageView imageView, boolean isRound) {
		Bitmap bitmap = cache.get(url);
		// Set before the cache check so a pending download for an earlier URL finds a different
		// tag and is dropped.
		imageView.setTag(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = download(url);
				// A failed download or decode leaves the view showing whatever it already had, and
				// nothing is cached.
				if (loaded == null) {
					return;
				}
				cache.put(url, loaded);
				imageView.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	private static Bitmap download(String url) {
		try {
			// Goes through NetManager.getUrl, so the dorrito.api override applies to images as
			// well.
			HttpURLConnection conn = (HttpURLConnection) new URL(NetManager.getUrl(url)).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
