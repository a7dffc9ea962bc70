/*
 * Shows a web page in a translucent full-screen dialog. showHtml builds an HtmlLayout and its
 * WebView once, then shows them. loadHtml instead fetches ad info on a background thread. The
 * handler then opens the returned URL in a new child HtmlDialog.
 */
package ads.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.webkit.WebView;

import cn.taldelix.sdk.notification.ADCallBack;

public class HtmlDialog extends Dialog {
	Context context;
	private HtmlLayout htmlView;
	WebView webView;
	HtmlDialog childDialog;
	Handler handler = new HtmlDialogHandler(this);
	HtmlCloseListener closeListener = new HtmlDialogCloseListener(this);
	/**
	 * Static and shared by all HtmlDialogs: each showHtml or loadHtml call replaces it, and the
	 * close listener and handler read it.
	 */
	static ADCallBack callback;

	public HtmlDialog(Context context, int theme) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
	}

	public void showHtml(ADCallBack cb, String url) {
		HtmlDialog.callback = cb;
		// The view is built only once, so a second showHtml on the same dialog shows the first
		// page and ignores the new url.
		if (htmlView == null) {
			htmlView = new HtmlLayout(context);
			webView = htmlView.createWebView(AdApi.url(url), closeListener);
			htmlView.setBackgroundColor(Color.argb(60, 0, 0, 0));
		}
		setContentView(htmlView);
		show();
	}

	public void loadHtml(String slotId, ADCallBack cb) {
		HtmlDialog.callback = cb;
		if (NetworkUtil.isNetworkAvailable(context)) {
			new Thread(new HtmlLoadTask(this, slotId)).start();
		}
	}

	/**
	 * Destroys the WebView before the default back handling dismisses the dialog; this path
	 * reports no closed event.
	 */
	public void onBackPressed() {
		if (webView != null) {
			webView.destroy();
		}

		super.onBackPressed();
	}
}
