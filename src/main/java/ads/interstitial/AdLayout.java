/*
 * Builds the view tree of the image interstitial from the bundle that AdImageLoadTask posts. It
 * adds a full-size transparent background and a centered square ad area. That area holds the
 * image, a close button in its top-right corner and a small label. While building, it reports
 * success, starts a background impression report, and wires the image tap and close tap to their
 * listeners.
 */
package ads.interstitial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.taldelix.sdk.notification.ADCallBack;

public class AdLayout extends RelativeLayout {
	private int screenWidth;
	private int screenHeight;

	/**
	 * Converts dp to pixels, rounding to nearest; for example, 5 dp at density 1.5 gives (int)(7.5
	 * + 0.5) = 8.
	 */
	public static int dp2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	public AdLayout(Context context, Bundle bundle, CloseListener listener,
			ADCallBack cb) {
		super(context);
		
		initScreenSize(context);
		buildLayout(context, bundle, listener, cb);
	}

	private void initScreenSize(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowMgr = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		windowMgr.getDefaultDisplay().getMetrics(dm);
		float density = dm.density; 
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Screens 320 pixels wide or narrower are scaled up by the density; for example, 320x480
		// at density 1.5 becomes 480x720.
		if (screenWidth <= 320) {
			screenWidth = (int) Math.ceil(screenWidth * density);
			screenHeight = (int) Math.ceil(screenHeight * density);
		}
	}

	private void buildLayout(Context context, Bundle bundle,
			CloseListener listener, ADCallBack callback) {
		int actualSize;
		if (screenWidth < screenHeight) {
			actualSize = screenWidth;
		} else {
			actualSize = screenHeight;
		}
		// The square side is three quarters of the shorter screen edge, and the compound
		// assignment truncates back to int; for example, 1080x1920 gives 810.
		actualSize *= 0.75;

		int bgId = 141972486;
		int adLayoutId = 141972487;
		int adImageId = 141972480;

		LinearLayout bgLayout = new LinearLayout(context);
		bgLayout.setId(bgId);
		bgLayout.setBackgroundColor(Color.TRANSPARENT);
		LayoutParams bgParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(bgLayout, bgParams);
		
		LayoutParams adParams = new LayoutParams(actualSize, actualSize);
		adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout adLayout = new RelativeLayout(context);
		adLayout.setId(adLayoutId);
		adLayout.setBackgroundColor(Color.TRANSPARENT);
		addView(adLayout, adParams);
		ImageView adImage = new ImageView(context);
		adImage.setId(adImageId);
		// Success is reported while the layout is still being built, before the dialog sets it as
		// content or shows it.
		if (null != callback) {
			callback.onSuccess(ADCallBack.SUCCESS, "interstitial is success");
		}		
		//统计播放次数
		new Thread(new AdReportTask(this, bundle)).start();
		//图片单击事件处理，打开targetUrl
		adImage.setOnClickListener(new AdClickListener(this, callback, bundle));

		ImageView closeButton = new ImageView(context);
		Bitmap iconClose = ResourceUtil.getIconBitmap(this.getContext());
		closeButton.setBackgroundDrawable(new BitmapDrawable(null, iconClose));
		TextView adMark = new TextView(context);
		adMark.setBackgroundColor(Color.GRAY);
		adMark.setAlpha(0.5f);
		adMark.setText("广告");
		adMark.setTextColor(Color.WHITE);
		closeButton.setOnClickListener(new AdCloseClickListener(this, listener, callback));

		// The bundle must carry the image under "bitmap"; AdImageLoadTask sends the success
		// message only when it has one.
		Drawable drawable = new BitmapDrawable(getResources(),
				(Bitmap) bundle.getParcelable("bitmap"));
		adImage.setBackgroundDrawable(drawable);
		LayoutParams imageParams = new LayoutParams(actualSize, actualSize);
		imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		adLayout.addView(adImage, imageParams);
		// The close button's side is a tenth of the square, for example 81 px for an 810 px ad. It
		// is inset 5 dp from the top and right.
		LayoutParams closeParams = new LayoutParams(actualSize / 10,
				actualSize / 10);
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParams.topMargin = dp2px(context, 5.0f);
		closeParams.rightMargin = dp2px(context, 5.0f);
		adLayout.addView(closeButton, closeParams);
		// The label has no position rule, so it sits at the container's top-left, over the image.
		adLayout.addView(adMark, new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}
}
