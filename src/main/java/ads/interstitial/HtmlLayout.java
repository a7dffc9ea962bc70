/*
 * Builds the view tree for an HTML page: a transparent full-size background and a full-size
 * container. The container holds a JavaScript-enabled WebView and a close button, added after the
 * WebView so it draws on top. The close button gets its icon only when HtmlWebViewClient sees a
 * page finish loading.
 */
package ads.interstitial;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class HtmlLayout extends RelativeLayout {
	private int screenWidth;
	private int screenHeight;
	private Context context;

	/**
	 * Uses the same dp-to-pixel rounding as AdLayout.dp2px.
	 */
	public static int dp2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	public HtmlLayout(Context context) {
		super(context);
		initScreenSize(context);
		this.context = context;
	}

	private void initScreenSize(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowMgr = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		windowMgr.getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Applies the same narrow-screen scaling as AdLayout.
		if (screenWidth <= 320) {
			screenWidth = (int) Math.ceil(screenWidth * density);
			screenHeight = (int) Math.ceil(screenHeight * density);
		}
	}

	public WebView createWebView(String url, HtmlCloseListener closeListener) {
		int actualSize;
		// The shorter edge is used only to size the close button; the WebView fills the whole
		// container.
		if (screenWidth < screenHeight) {
			actualSize = screenWidth;
		} else {
			actualSize = screenHeight;
		}

		int bgId = 141972486;
		int webViewLayoutId = 141972487;
		LinearLayout bgLayout = new LinearLayout(context);
		bgLayout.setId(bgId);
		bgLayout.setBackgroundColor(Color.TRANSPARENT);
		LayoutParams bgParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(bgLayout, bgParams);

		LayoutParams webViewParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		RelativeLayout webViewLayout = new RelativeLayout(context);
		webViewLayout.setId(webViewLayoutId);
		webViewLayout.setBackgroundColor(Color.TRANSPARENT);
		addView(webViewLayout, webViewParams);

		ImageView closeButton = new ImageView(context);

		WebView webView = new WebView(getContext());
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		// The WebView reuses the container's MATCH_PARENT params.
		webViewLayout.addView(webView, webViewParams);
		webView.setWebViewClient(new HtmlWebViewClient(this, closeButton));
		// The close button's side is a fifteenth of the shorter edge, for example 72 px on a
		// 1080x1920 screen, with 5 dp top and left margins.
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
				actualSize / 15, actualSize / 15);
		closeParams.addRule(RelativeLayout.RIGHT_OF);
		closeParams.topMargin = dp2px(context, 5.0f);
		closeParams.leftMargin = dp2px(context, 5.0f);
		webViewLayout.addView(closeButton, closeParams);
		closeButton.setOnClickListener(new HtmlCloseClickListener(this,
				closeListener, webView));

		return webView;
	}
}
