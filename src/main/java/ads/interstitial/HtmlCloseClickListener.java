/*
 * Handles the close button on an HTML page. If a close listener was given, it destroys the WebView
 * first, then notifies the listener. For HtmlDialog, the listener dismisses the dialog and reports
 * the close. With no listener, the tap does nothing.
 */
package ads.interstitial;

import android.view.View;
import android.webkit.WebView;

class HtmlCloseClickListener implements View.OnClickListener {
			final HtmlLayout layout;
			private final HtmlCloseListener listener;
			private final WebView webView;

			HtmlCloseClickListener(HtmlLayout outer, HtmlCloseListener listener,
					WebView view) {
				layout = outer;
				this.listener = listener;
				webView = view;
			}

			public void onClick(View view) {
				if (null != listener) {
					if (webView != null) {
						webView.destroy();
					}
					listener.onClose();
				}
			}
		}
