/*
 * Runs as a loop on a pool thread. Each pass reports one play for the current ad, sleeps for the
 * class-wide set_resh, then fetches a replacement on this same thread. It stops once the view
 * leaves its window or the thread is interrupted.
 */
package ads.interstitial;

import cn.taldelix.sdk.notification.CounterView_top;

/**
 * 首次显示后启动：视图还在窗口上时，统计一次播放，每 set_resh 毫秒换一次广告。
 */
public class TopBannerRefresher implements Runnable {
	private final CounterView_top view;

	public TopBannerRefresher(CounterView_top view, Object unused) {
		this.view = view;
	}

	public void run() {
		try {
			while (view.isAttachedToWindow()) {
				AdApi.sendReport(view.mContext, "http://ads.example/ad/ad_report",
						CounterView_top.aduid + "_" + CounterView_top.soltId + "_" + 1);
				Thread.sleep(CounterView_top.set_resh);
				if (view.isAttachedToWindow()) {
					// run() is called directly, so reporting and fetching never overlap.
					new TopBannerTask(view).run();
				}
			}
		} catch (InterruptedException e) {
			// 停止刷新
		}
	}
}
