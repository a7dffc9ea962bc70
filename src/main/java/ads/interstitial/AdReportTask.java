/*
 * Background job that sends one impression report, labelled adId_slotId_1, when a network is
 * available. It always sends to the fixed report endpoint. It also sends to AdConfig.reportUrl
 * when that value is longer than one character.
 */
package ads.interstitial;

import android.os.Bundle;

class AdReportTask implements Runnable {
	final AdLayout adLayout;
	private final Bundle bundle;

	AdReportTask(AdLayout outer, Bundle data) {
		adLayout = outer;
		bundle = data;
	}

	public void run() {
		if (NetworkUtil.isNetworkAvailable(adLayout.getContext())) {
			String adId = bundle.getString("aduid");
			String slotId = bundle.getString("soltid");
			String label = adId + "_" + slotId + "_" + 1;
			AdApi.sendReport(adLayout.getContext(), "http://ads.example/ad/ad_report", label);
			if (AdConfig.reportUrl.length() > 1) {
				AdApi.sendReport(adLayout.getContext(), AdConfig.reportUrl, label);
			}
		}
	}
}
