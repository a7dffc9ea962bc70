/*
 * Runs on the main thread and applies TopBannerTask results to the top banner view. what=1 carries
 * an Object[] holding the scaled bitmap and the AdInfo; what=0 marks failure and reports it
 * through the static callback; what=2 is accepted and ignored.
 */
package ads.interstitial;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.taldelix.sdk.notification.ADCallBack;
import cn.taldelix.sdk.notification.CounterView_top;

public class TopBannerHandler extends Handler {
	private final CounterView_top view;

	public TopBannerHandler(CounterView_top view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Object[] data = (Object[]) msg.obj;
			AdInfo info = (AdInfo) data[1];
			// 第一张图到达：下一次 onDraw 回调 onSuccess 并启动刷新
			if (view.show_number == CounterView_top.FIRST_SHOW) {
				CounterView_top.isShow = true;
			}
			view.mBitmapBg = (Bitmap) data[0];
			view.url_cilk = info.getTargetUrl();
			CounterView_top.aduid = info.getAdId();
			// Counts every loaded image, including refreshes.
			view.show_number++;
			view.invalidate();
			break;
		case 0:
			// The failure flag is set even when no callback is registered.
			CounterView_top.IS_FAILED_SHOW = true;
			if (CounterView_top.callBack != null) {
				CounterView_top.callBack.onFailure(ADCallBack.FAILED, "top_banner failed");
			}
			break;
		case 2:
			// 首次 onDraw 发来；刷新由首次显示后启动的 TopBannerRefresher 负责
			break;
		}
	}
}
