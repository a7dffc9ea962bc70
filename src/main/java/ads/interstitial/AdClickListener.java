/*
 * Handles a tap on the ad image. When a network is available it opens the bundle's "url" entry in
 * a new HtmlDialog and passes the ad callback along. Without a network the tap does nothing.
 */
package ads.interstitial;

import android.os.Bundle;
import android.view.View;

import cn.taldelix.sdk.notification.ADCallBack;

class AdClickListener implements View.OnClickListener {
	final AdLayout layout;
	private final ADCallBack callback;
	private final Bundle bundle;

	AdClickListener(AdLayout outer, ADCallBack cb, Bundle bd) {
		layout = outer;
		callback = cb;
		bundle = bd;
	}

	public void onClick(View view) {
		if (NetworkUtil.isNetworkAvailable(layout.getContext())) {
			new HtmlDialog(layout.getContext(), 0).showHtml(callback,
					bundle.getString("url"));
		}
	}
}
