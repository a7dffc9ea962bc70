package cn.taldelix.sdk.notification;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import ads.interstitial.BottomBannerHandler;
import ads.interstitial.BottomBannerTask;
import ads.interstitial.BottomBannerRefresher;
import ads.interstitial.AdThreadPools;
import ads.interstitial.DisplayUtil;
import ads.interstitial.HtmlDialog;

/**
 * Static fields are shared across all instances, so a second bottom banner overwrites the
 * callback, slot and layout of the first.
 */
@SuppressLint("DrawAllocation")
public class CounterView_bttom extends View {
	public Context mContext;
	public String url_cilk = null;
	public Bitmap mBitmapBg;
	/** The bitmap the flip animation last ran for. */
	private Bitmap flipped;
	public int show_number = 0;
	/**
	 * Refresh interval in milliseconds: 15 * 1000 = 15000, 15 seconds.
	 */
	public long set_resh = 15 * 1000;
	public Handler handler = new BottomBannerHandler(this);
	private static final int HANDLER_FLASH = 0x1;
	public static ADCallBack callBack;
	public static String soltId;
	private static LinearLayout linearLayout;
	public static int reqWidth;
	static int reqHeight;
	/**
	 * Set by BottomBannerHandler when the first bitmap arrives and cleared by the next draw; it
	 * limits the success callback and the refresher to one run.
	 */
	public static boolean isShow = true;
	public static boolean IS_FAILED_SHOW = false;;
	public static String aduid = "";

	public CounterView_bttom(Context context) {
		super(context);
		init(context);
	}

	public CounterView_bttom(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void adPaint(Canvas canvas) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Sizes scale with screen width; on a 1080-pixel-wide screen the text is 37.8 pixels and
		// the label box spans x = 972 to 1069.2.
		paint.setTextSize(reqWidth * 0.035f);
		paint.setColor(Color.GRAY);
		paint.setAlpha(230);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(reqWidth * 0.90f, 0, reqWidth * 0.99f, reqHeight * 0.028f,
				paint);
		paint.setColor(Color.WHITE);
		canvas.drawText("广告", reqWidth - reqWidth * 0.088f, reqHeight * 0.02f, paint);
	}

	private void init(Context context) {
		this.mContext = context;
		reqWidth = DisplayUtil.getDisplayMetrics(context).widthPixels;
		reqHeight = DisplayUtil.getDisplayMetrics(context).heightPixels;
		DebugUtil.logInfo("bottom_banner", "width=" + reqWidth + ": " + "height="
				+ reqHeight);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Resetting to 0 lets the next draw start a new load.
		show_number = 0;
		super.onDetachedFromWindow();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmapBg != null) {
			// ObjectAnimator and rotationX exist from API level 11, so the check at above 12 keeps
			// older devices off this path. Each new bitmap flips in once; a redraw does not flip.
			if (AdThreadPools.getApiLevel() > Build.VERSION_CODES.HONEYCOMB_MR1 && flipped != mBitmapBg) {
				flipped = mBitmapBg;
				ObjectAnimator
						.ofFloat(linearLayout, "rotationX", 180f, 360f)
						.setDuration(1000).start();
			}
			canvas.drawBitmap(mBitmapBg, (reqWidth - mBitmapBg.getWidth()) / 2,
					0, null);
			adPaint(canvas);
			// Later draws only repaint the bitmap, with no callback or refresher.
			if (!isShow) {
				return;
			}

			if (callBack != null) {
				callBack.onSuccess(ADCallBack.SUCCESS, "bottom_banner success");
			}

			AdThreadPools.getPool().execute(
					new BottomBannerRefresher(this, null));
		}

		// A load runs while no bitmap is drawn, on the first show, or after a flagged failure; the
		// flag is cleared so a failure triggers one retry. Later ads come from the refresher.
		if (mBitmapBg == null || show_number == 0 || IS_FAILED_SHOW) {
			IS_FAILED_SHOW = false;
			AdThreadPools.getPool().execute(new BottomBannerTask(this));
		}
		isShow = false;

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Height is 3/20 of width, with integer division first: 1080 / 20 * 3 = 162.
		setMeasuredDimension(reqWidth, reqWidth / 20 * 3);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only a touch-down opens the page, and only once a click URL has been set.
			if (null != url_cilk) {
				new HtmlDialog(mContext, 0).showHtml(callBack, url_cilk);
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	public void show(String soltId, ADCallBack callBack, LinearLayout linearLayout) {
		CounterView_bttom.callBack = callBack;
		CounterView_bttom.soltId = soltId;
		CounterView_bttom.linearLayout = linearLayout;
	}

}
