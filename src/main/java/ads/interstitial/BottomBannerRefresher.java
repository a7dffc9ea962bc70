/*
 * Runs as a loop on a pool thread. Each pass reports one play for the current ad, sleeps set_resh
 * milliseconds, then fetches a replacement on this same thread. It stops once the view leaves its
 * window or the thread is interrupted.
 */
package ads.interstitial;

import cn.taldelix.sdk.notification.CounterView_bttom;

/**
 * 首次显示后启动：视图还在窗口上时，统计一次播放，每 set_resh 毫秒换一次广告。
 */
public class BottomBannerRefresher implements Runnable {
	private final CounterView_bttom view;

	public BottomBannerRefresher(CounterView_bttom view, Object unused) {
		this.view = view;
	}

	public void run() {
		try {
			while (view.isAttachedToWindow()) {
				AdApi.sendReport(view.mContext, "http://ads.example/ad/ad_report",
						CounterView_bttom.aduid + "_" + CounterView_bttom.soltId + "_" + 1);
				Thread.sleep(view.set_resh);
				if (view.isAttachedToWindow()) {
					// run() is called directly, so the next report waits until the new ad has been
					// fetched and posted.
					new BottomBannerTask(view).run();
				}
			}
		} catch (InterruptedException e) {
			// 停止刷新
		}
	}
}
