/*
 * Turns HtmlLoadTask results into UI on the handler's thread. Code 0 opens the returned URL in a
 * new child HtmlDialog and reports success. Code 1 reports a failure, and other codes are ignored.
 */
package ads.interstitial;

import android.os.Handler;
import android.os.Message;

import cn.taldelix.sdk.notification.ADCallBack;

class HtmlDialogHandler extends Handler {
	final HtmlDialog dialog;

	HtmlDialogHandler(HtmlDialog outer) {
		dialog = outer;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// A later success replaces this reference with a new child.
			dialog.childDialog = new HtmlDialog(dialog.context, 0);
			dialog.childDialog.showHtml(HtmlDialog.callback,
					(String) msg.obj);
			if (null != HtmlDialog.callback) {
				HtmlDialog.callback.onSuccess(ADCallBack.SUCCESS, "html is success");
			}
			break;
		case 1:
			if (null != HtmlDialog.callback) {
				HtmlDialog.callback.onFailure(ADCallBack.FAILED, "获取广告失败");
			}
			break;
		default:
			break;
		}
	}
}
