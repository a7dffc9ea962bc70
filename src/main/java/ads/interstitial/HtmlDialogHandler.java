package ads.interstitial;

import android.os.Handler;
import android.os.Message;

class HtmlDialogHandler extends Handler {
	final HtmlDialog dialog;

	HtmlDialogHandler(HtmlDialog outer) {
		dialog = outer;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			dialog.childDialog = new HtmlDialog(dialog.context, 0);
			dialog.childDialog.showHtml(HtmlDialog.callback,
					(String) msg.obj);
			break;
		default:
			break;
		}
	}
}
