/*
 * Performs one blocking fetch of the ad and its image, then hands the result to the view's handler
 * for main-thread handling.
 */
package ads.interstitial;

import android.graphics.Bitmap;
import android.os.Message;

import cn.taldelix.sdk.notification.CounterView_bttom;

/**
 * 在线程池中取一条底部广告，取到后把图片和广告交给 BottomBannerHandler，失败时发 what=0。
 */
public class BottomBannerTask implements Runnable {
	private final CounterView_bttom view;

	public BottomBannerTask(CounterView_bttom view) {
		this.view = view;
	}

	public void run() {
		AdInfo info = AdApi.fetchAdInfo(CounterView_bttom.soltId, view.mContext,
				"http://ads.example/ad/ad_info");
		// The image is only requested when the server returned an ad.
		Bitmap bitmap = info == null ? null : BitmapLoader.load(info.getImageUrl(), view.mContext);
		Message msg = view.handler.obtainMessage();
		if (bitmap != null) {
			int width = CounterView_bttom.reqWidth;
			msg.what = 1;
			// The height is width / 20 * 3 in integer arithmetic, giving a 20:3 banner; for
			// example, width 720 gives 36 * 3 = 108.
			msg.obj = new Object[] { Bitmap.createScaledBitmap(bitmap, width, width / 20 * 3, true), info };
		} else {
			// Covers both "no ad" and a failed image load.
			msg.what = 0;
		}
		view.handler.sendMessage(msg);
	}
}
