/*
 * Handles the close button on the image ad. It first runs the supplied CloseListener, which for
 * AdDialog dismisses the dialog, then reports a closed event if a callback was given.
 */
package ads.interstitial;

import android.view.View;

import cn.taldelix.sdk.notification.ADCallBack;

class AdCloseClickListener implements View.OnClickListener {
	final AdLayout layout;
	private final CloseListener closeListener;
	private final ADCallBack callback;

	AdCloseClickListener(AdLayout outer, CloseListener cl, ADCallBack cb) {
		layout = outer;
		closeListener = cl;
		callback = cb;
	}

	public void onClick(View view) {
		closeListener.onClose();
		if (null != callback) {
			callback.onClosed(ADCallBack.CLOSED, "interstital is closed");
		}
	}
}
