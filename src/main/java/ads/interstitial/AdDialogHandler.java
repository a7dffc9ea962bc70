/*
 * Turns AdImageLoadTask results into UI on the thread that created the dialog. The success code
 * builds the ad and shows it, and code 0 reports a failure.
 */
package ads.interstitial;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.taldelix.sdk.notification.ADCallBack;

class AdDialogHandler extends Handler {
	final AdDialog dialog;

	AdDialogHandler(AdDialog outer) {
		dialog = outer;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 141972497:
				// The layout is built once per dialog; a repeated success message reuses it and
				// only shows the dialog again.
				if (dialog.adView == null) {
					Bundle bundle = msg.getData();
					dialog.adView = new AdLayout(dialog.context, bundle,
							dialog.closeListener, AdDialog.callback);
					dialog.adView.setBackgroundColor(Color
							.argb(60, 0, 0, 0));
				}
				dialog.setContentView(dialog.adView);
				dialog.show();
				break;
			case 0:
				if (null != AdDialog.callback) {
					AdDialog.callback.onFailure(ADCallBack.FAILED, "获取广告失败");
				}
				break;
		}
	}
}
