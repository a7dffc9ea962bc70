/*
 * Builds its layout in code, with a full-screen image and a drawn close button. It fetches the ad
 * for the soltId intent extra on a background thread and reports a play once the image has loaded.
 * Back on the UI thread, it either shows the image and schedules a close after 3 seconds, or
 * finishes with a failure. Results go through send, which queues them in a static list until
 * setCallBack supplies a callback and replays them. The closed flag lets only one of the close or
 * failure paths finish the page.
 */
package cn.taldelix.sdk.launch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import ads.interstitial.AdApi;
import ads.interstitial.AdInfo;
import ads.interstitial.AdLayout;
import ads.interstitial.BitmapLoader;
import ads.interstitial.ResourceUtil;
import cn.taldelix.sdk.notification.ADCallBack;

/**
 * 开屏广告页：全屏显示 soltId 的广告图，3 秒后或点 "X" 关闭。
 * 回调由 PopManager 在启动一秒后送来，之前的结果先存着。
 */
public class StartupAdPageActivity extends Activity {
	/**
	 * Static and shared by all instances; onCreate resets it so an earlier page's callback does
	 * not receive this page's results.
	 */
	private static ADCallBack callBack;
	/**
	 * Each entry is {Integer result code, String message}, kept in arrival order.
	 */
	private static final List<Object[]> pending = new ArrayList<Object[]>();
	private ImageView adImage;
	private boolean closed;

	private final Runnable close = new Runnable() {
		public void run() {
			// Guards against a second run when both the button and the delayed post fire.
			if (!closed) {
				closed = true;
				send(ADCallBack.CLOSED, "splash is closed");
				finish();
			}
		}
	};

	public static void setCallBack(ADCallBack cb) {
		callBack = cb;
		for (Object[] r : pending) {
			// Now that callBack is set, send delivers each queued result directly instead of
			// queueing it again.
			send((Integer) r[0], (String) r[1]);
		}
		pending.clear();
	}

	private static void send(int index, String msg) {
		if (callBack == null) {
			pending.add(new Object[] { index, msg });
		} else if (index == ADCallBack.SUCCESS) {
			callBack.onSuccess(index, msg);
		} else if (index == ADCallBack.FAILED) {
			callBack.onFailure(index, msg);
		} else {
			// Any code other than SUCCESS or FAILED is treated as a close.
			callBack.onClosed(index, msg);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears state left by a previous page, so results wait for the callback that belongs to
		// this launch.
		callBack = null;
		pending.clear();
		FrameLayout root = new FrameLayout(this);
		adImage = new ImageView(this);
		adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		root.addView(adImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		ImageView closeButton = new ImageView(this);
		closeButton.setImageBitmap(ResourceUtil.getIconBitmap(this));
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				close.run();
			}
		});
		FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT);
		closeParams.topMargin = AdLayout.dp2px(this, 10);
		closeParams.rightMargin = AdLayout.dp2px(this, 10);
		root.addView(closeButton, closeParams);
		setContentView(root);

		final String soltId = getIntent().getStringExtra("soltId");
		new Thread(new Runnable() {
			public void run() {
				AdInfo info = AdApi.fetchAdInfo(soltId, StartupAdPageActivity.this,
						"http://ads.example/ad/ad_info");
				final Bitmap bitmap = info == null ? null
						: BitmapLoader.load(info.getImageUrl(), StartupAdPageActivity.this);
				// The play is reported once the image is available, before it is put on screen.
				if (bitmap != null) {
					AdApi.sendReport(StartupAdPageActivity.this, "http://ads.example/ad/ad_report",
							info.getAdId() + "_" + soltId + "_" + 1);
				}
				runOnUiThread(new Runnable() {
					public void run() {
						// The user may have closed the page during the fetch; in that case nothing
						// is shown or sent.
						if (closed) {
							return;
						}
						if (bitmap == null) {
							closed = true;
							send(ADCallBack.FAILED, "splash failed");
							finish();
						} else {
							adImage.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
							send(ADCallBack.SUCCESS, "splash is success");
							// This is the same runnable the close button uses, so whichever fires
							// first wins and the other does nothing.
							adImage.postDelayed(close, 3000);
						}
					}
				});
			}
		}).start();
	}
}
