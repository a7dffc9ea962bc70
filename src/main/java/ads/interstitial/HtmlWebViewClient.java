/*
 * Keeps the HTML page's navigation inside its WebView and gives the close button its icon each
 * time a page finishes loading.
 */
package ads.interstitial;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

class HtmlWebViewClient extends WebViewClient {
	final HtmlLayout layout;
	private final ImageView closeButton;

	HtmlWebViewClient(HtmlLayout outer, ImageView view) {
		layout = outer;
		closeButton = view;
	}

	public void onPageFinished(WebView view, String url) {
		Bitmap iconClose = ResourceUtil.getIconBitmap(layout.getContext());
		closeButton.setBackgroundDrawable(new BitmapDrawable(null, iconClose));
		super.onPageFinished(view, url);
	}

	/**
	 * Loads the link in the same view and returns false, so the WebView also goes on with the
	 * navigation itself.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return false;
	}
}
