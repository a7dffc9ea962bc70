/*
 * Closes an HtmlDialog by dismissing it, then reports an html-page-closed event through the shared
 * static callback if one is set.
 */
package ads.interstitial;

import cn.taldelix.sdk.notification.ADCallBack;

class HtmlDialogCloseListener implements HtmlCloseListener {
	final HtmlDialog dialog;

	HtmlDialogCloseListener(HtmlDialog outer) {
		dialog = outer;
	}

	public void onClose() {
		dialog.dismiss();
		if (null != HtmlDialog.callback) {
			HtmlDialog.callback.onClosed(ADCallBack.CLOSED, "html page is closed");
		}
	}

}
