/*
 * Draws the top banner bitmap centred on the screen width with a small label box in one corner,
 * and flips its container on each new bitmap. onDraw drives loading: it queues a TopBannerTask on
 * the top pool when no bitmap exists, on first show or after a flagged failure, and starts a
 * TopBannerRefresher after a reported draw. The callback, slot id and container are static fields
 * set by show and shared by all instances. Detaching recycles the bitmap and resets the counters
 * so the next attachment loads again.
 */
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

import java.util.ArrayList;
import java.util.List;

import ads.interstitial.TopBannerHandler;
import ads.interstitial.TopBannerTask;
import ads.interstitial.TopBannerRefresher;
import ads.interstitial.AdThreadPools;
import ads.interstitial.DisplayUtil;
import ads.interstitial.HtmlDialog;

@SuppressLint("DrawAllocation")
public class CounterView_top extends View {
	public Context mContext;
	public String url_cilk = null;
	public Bitmap mBitmapBg;
	/** The bitmap the flip animation last ran for. */
	private Bitmap flipped;
	public int show_number = 0;
	public int Ad_time_reshow = 15 * 1000;
	List queue = new ArrayList();
	public Handler handler = new TopBannerHandler(this);
	public static ADCallBack callBack;
	public static String soltId;
	public static LinearLayout linearLayout;
	/**
	 * Value of show_number that means nothing shown yet; onDraw loads while show_number equals it,
	 * and detaching sets it back.
	 */
	public static int FIRST_SHOW = 0;
	public static int count = 1;
	public int reqWidth;
	int reqHeight;
	private static boolean isflush = true;
	public static boolean IS_FAILED_SHOW = false;
	public static String refresh = "";
	public static int set_resh = 15 * 1000;
	/**
	 * While true, a pass that draws a bitmap reports success and starts a refresher; every onDraw
	 * pass that reaches its end sets it false.
	 */
	public static boolean isShow = true;
	public static String aduid = "";

	public CounterView_top(Context context) {
		super(context);
		init(context);
	}

	public CounterView_top(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CounterView_top(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	@SuppressLint("NewApi")
	public CounterView_top(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	/**
	 * Label sizes scale with the screen: at 1080 px wide the text is 37.8 px and the box spans x
	 * 972 to 1069.2, while the box height uses 2.8% of screen height, not banner height.
	 */
	private void adPaint(Canvas canvas) {

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(reqWidth * 0.035f);
		paint.setColor(Color.GRAY);
		paint.setStyle(Paint.Style.FILL);
		paint.setAlpha(230);
		canvas.drawRect(reqWidth * 0.90f, 0, reqWidth * 0.99f, reqHeight * 0.028f,
				paint);

		paint.setColor(Color.WHITE);
		canvas.drawText("广告", reqWidth - reqWidth * 0.088f, reqHeight * 0.02f, paint);
	}

	private void init(Context context) {
		this.mContext = context;
		reqWidth = DisplayUtil.getDisplayMetrics(context).widthPixels;
		reqHeight = DisplayUtil.getDisplayMetrics(context).heightPixels;

		DebugUtil.logInfo("init_top_banner", "width=" + reqWidth + ": " + "height="
				+ reqHeight);
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mBitmapBg != null) {
			// The bitmap is recycled on detach and dropped, so the next attachment loads a new one.
			mBitmapBg.recycle();
			mBitmapBg = null;
		}
		show_number = FIRST_SHOW;
		refresh = "";
		count = 0;
		super.onDetachedFromWindow();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmapBg != null) {
			// Each new bitmap flips in once; a redraw does not flip.
			if (AdThreadPools.getApiLevel() > Build.VERSION_CODES.HONEYCOMB_MR1 && flipped != mBitmapBg) {
				flipped = mBitmapBg;
				ObjectAnimator
						.ofFloat(linearLayout, "rotationX", 180f, 360f)
						.setDuration(1000).start();
			}
			// Centred horizontally: a 1000 px bitmap on a 1080 px screen draws at x 40, top edge
			// at 0.
			canvas.drawBitmap(mBitmapBg, (reqWidth - mBitmapBg.getWidth()) / 2,
					0, null);
			adPaint(canvas);
			if (!isShow) {
				return;
			}

			if (callBack != null) {
				callBack.onSuccess(ADCallBack.SUCCESS, "top_banner success");
			}

			new Thread(new TopBannerRefresher(this, null))
					.start();
		}

		// isflush is static, so message 2 goes out once per process, on the first draw of any
		// instance, whether or not a bitmap exists yet.
		if (isflush) {
			handler.sendEmptyMessage(2);
			isflush = false;
		}

		// IS_FAILED_SHOW is cleared before queueing, so each flagged failure queues one task; with
		// no bitmap, each draw queues another.
		if (mBitmapBg == null || show_number == FIRST_SHOW || IS_FAILED_SHOW) {
			IS_FAILED_SHOW = false;
			AdThreadPools.getTopPool().execute(new TopBannerTask(this));
		}
		isShow = false;

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Height is 3/20 of the screen width with integer division first: 1080 / 20 = 54, times 3
		// gives 162 px; widths below 20 give 0.
		setMeasuredDimension(reqWidth, reqWidth / 20 * 3);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (null != url_cilk) {
				new HtmlDialog(mContext, 0).showHtml(callBack, url_cilk);
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Writes static fields, so a later show on any instance replaces the callback, slot id and
	 * container used by all.
	 */
	public void show(String soltId, ADCallBack callBack,
			LinearLayout linearLayout) {
		CounterView_top.callBack = callBack;
		CounterView_top.soltId = soltId;
		CounterView_top.linearLayout = linearLayout;
	}

}
