/*
 * Runs on the main thread and applies BottomBannerTask results to the bottom banner view. what=1
 * carries an Object[] holding the scaled bitmap and the AdInfo; what=0 marks failure and reports
 * it through the view's static callback.
 */
package ads.interstitial;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.taldelix.sdk.notification.ADCallBack;
import cn.taldelix.sdk.notification.CounterView_bttom;

public class BottomBannerHandler extends Handler {
	private final CounterView_bttom view;

	public BottomBannerHandler(CounterView_bttom view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Object[] data = (Object[]) msg.obj;
			AdInfo info = (AdInfo) data[1];
			// 第一张图到达：下一次 onDraw 回调 onSuccess 并启动刷新
			if (view.show_number == 0) {
				CounterView_bttom.isShow = true;
			}
			view.mBitmapBg = (Bitmap) data[0];
			view.url_cilk = info.getTargetUrl();
			CounterView_bttom.aduid = info.getAdId();
			// show_number counts loaded images, so only the first arrival sets isShow and later
			// refreshes leave it alone.
			view.show_number++;
			view.invalidate();
			break;
		case 0:
			// The failure flag is set even when no callback is registered.
			CounterView_bttom.IS_FAILED_SHOW = true;
			if (CounterView_bttom.callBack != null) {
				CounterView_bttom.callBack.onFailure(ADCallBack.FAILED, "bottom_banner failed");
			}
			break;
		}
	}
}
