/*
 * Robolectric tests that drive each ad kind through the PopManager singleton against an AdServer
 * started for each test. Its base URL is put in the dorrito.ads property before each test and
 * removed afterwards. Every test builds a host Activity holding the top and bottom banner
 * containers and asks PopManager for one ad. It then waits on the callbacks recorded by Cb, on the
 * reports the server has received, or on the dialogs, views and notifications that appear. Banner
 * tests end with onDestory, which empties both banner containers.
 */
package cn.taldelix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dorrito.R;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ads.stub.AdServer;
import cn.taldelix.sdk.interstitial.PopManager;
import cn.taldelix.sdk.launch.StartupAdPageActivity;
import cn.taldelix.sdk.notification.ADCallBack;
import cn.taldelix.sdk.notification.CounterView_bttom;
import cn.taldelix.sdk.notification.MessageService;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
	private AdServer server;
	private Activity host;
	private LinearLayout top;
	private LinearLayout bottom;

	/** Records callbacks as "SUCCESS"/"FAILED"/"CLOSED". */
	static class Cb implements ADCallBack {
		/**
		 * Thread-safe list, so callbacks may add entries while the test thread reads it.
		 */
		final List<String> got = new CopyOnWriteArrayList<>();
		/**
		 * A code other than the expected constant is stored as "?", which makes the exact-list
		 * assertions fail.
		 */
		public void onSuccess(int i, String m) { got.add(i == SUCCESS ? "SUCCESS" : "?"); }
		public void onFailure(int i, String m) { got.add(i == FAILED ? "FAILED" : "?"); }
		public void onClosed(int i, String m) { got.add(i == CLOSED ? "CLOSED" : "?"); }
	}

	@Before
	public void setUp() throws Exception {
		server = new AdServer();
		System.setProperty("dorrito.ads", server.base());
		host = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(host);
		root.setOrientation(LinearLayout.VERTICAL);
		top = new LinearLayout(host);
		// The banner calls add their views into these containers; the banner test checks that
		// exactly one child appears in each.
		top.setId(R.id.top_banner);
		bottom = new LinearLayout(host);
		bottom.setId(R.id.bottom_banner);
		root.addView(top);
		root.addView(bottom);
		host.setContentView(root);
	}

	@After
	public void tearDown() {
		System.clearProperty("dorrito.ads");
		server.stop();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Runs up to 250 rounds, each running pending main-looper tasks and sleeping 20 ms. That
		// is about five seconds of wall time plus idling before the final assertion fails.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Robolectric does not draw the screen by itself: draw the host window, then check. */
	private boolean drawn(BooleanSupplier done) {
		View decor = host.getWindow().getDecorView();
		// Draws the whole decor view into a throwaway bitmap of its own size, which runs the
		// views' drawing code before the condition is read.
		decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
		return done.getAsBoolean();
	}

	/**
	 * Depth-first search that checks v itself first, then its children in order, and returns the
	 * first match or null.
	 */
	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	@Test
	public void interstitialShowsImageReportsOpensTargetAndCloses() throws Exception {
		Cb cb = new Cb();
		PopManager.getInstance().showInterstitial("pop", host, cb);
		waitFor(() -> cb.got.contains("SUCCESS"));
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		waitFor(() -> server.reports.contains("ad-pop_pop_1"));

		// The ad's container and its clickable child are looked up by fixed numeric ids.
		ViewGroup box = ad.findViewById(141972487);
		box.findViewById(141972480).performClick();
		// The click opens a new dialog whose WebView must have loaded the ad page under the
		// server's base URL.
		WebView page = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
		assertEquals(server.base() + "/ad/page/ad-pop", shadowOf(page).getLastLoadedUrl());

		// The box's second child closes the ad: the dialog is dismissed and CLOSED follows the
		// single SUCCESS.
		box.getChildAt(1).performClick();
		assertTrue(!ad.isShowing());
		assertEquals(List.of("SUCCESS", "CLOSED"), cb.got);
	}

	@Test
	public void htmlLoadsSlotPageAndCloses() throws Exception {
		Cb cb = new Cb();
		PopManager.getInstance().showHtml("html", host, cb);
		waitFor(() -> cb.got.contains("SUCCESS"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView page = find(dialog.getWindow().getDecorView(), WebView.class);
		assertEquals(server.base() + "/ad/page/ad-html", shadowOf(page).getLastLoadedUrl());

		((ViewGroup) page.getParent()).getChildAt(1).performClick();
		assertTrue(!dialog.isShowing());
		assertEquals(List.of("SUCCESS", "CLOSED"), cb.got);
	}

	@Test
	public void bannersFillHostLayoutsRefreshAndGoOnDestroy() throws Exception {
		Cb topCb = new Cb();
		Cb bottomCb = new Cb();
		PopManager.getInstance().showTopBanner("top", host, topCb);
		PopManager.getInstance().showBottomBanner("bottom", host, bottomCb);
		// Banners are added to their containers at once, before any ad has loaded.
		assertEquals(1, top.getChildCount());
		assertEquals(1, bottom.getChildCount());
		// drawn runs inside waitFor, so every poll draws again; loading starts on a draw, as the
		// next test notes.
		waitFor(() -> drawn(() -> topCb.got.contains("SUCCESS") && bottomCb.got.contains("SUCCESS")));
		waitFor(() -> server.reports.contains("ad-top_top_1") && server.reports.contains("ad-bottom_bottom_1"));
		assertEquals(List.of("SUCCESS"), topCb.got);
		assertEquals(List.of("SUCCESS"), bottomCb.got);

		// onDestory must take the banners out of both containers.
		PopManager.getInstance().onDestory();
		assertEquals(0, top.getChildCount());
		assertEquals(0, bottom.getChildCount());
	}

	@Test
	public void aRedrawOfTheShownBannerNeitherFlipsItNorLoadsAnotherAd() throws Exception {
		Cb cb = new Cb();
		PopManager.getInstance().showBottomBanner("bottom", host, cb);
		CounterView_bttom banner = (CounterView_bttom) bottom.getChildAt(0);
		shadowOf(Looper.getMainLooper()).idle();
		drawn(() -> true); // the first draw loads the ad
		// The later assertion requires show_number to stay at this value after a redraw.
		waitFor(() -> banner.show_number == 1);
		waitFor(() -> drawn(() -> cb.got.contains("SUCCESS"))); // the ad shows and flips in
		// Advances two seconds of main-looper time so the flip-in can finish before the redraw.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		drawn(() -> true);
		// After the redraw the container must still rest at a full 360-degree turn rather than
		// restart the flip.
		assertEquals(360f, bottom.getRotationX(), 0f);
		// A real sleep gives background work started by the redraw time to run before the count is
		// checked again.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, banner.show_number);
		PopManager.getInstance().onDestory();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aTopBannerShowsItsAdAgainWhenItsViewIsAttachedAgain() throws Exception {
		Cb cb = new Cb();
		PopManager.getInstance().showTopBanner("top", host, cb);
		waitFor(() -> drawn(() -> cb.got.contains("SUCCESS")));
		View banner = top.getChildAt(0);
		top.removeView(banner);
		top.addView(banner);
		// Removing and re-adding the same banner view must produce a second SUCCESS.
		waitFor(() -> drawn(() -> cb.got.size() == 2));
		assertEquals(List.of("SUCCESS", "SUCCESS"), cb.got);
		PopManager.getInstance().onDestory();
	}

	@Test
	public void messagePostsTheAdAsNotification() throws Exception {
		PopManager.getInstance().showMessage("message", host);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// Robolectric records a started service without running it, so the test creates the
		// service from the recorded Intent and delivers one start command.
		ServiceController<MessageService> service = Robolectric.buildService(MessageService.class, started)
				.create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) host.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		// The notification's content intent must open the ad page URL.
		Intent target = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(server.base() + "/ad/page/ad-message", target.getDataString());
		waitFor(() -> server.reports.contains("ad-message_message_1"));
		service.destroy();
	}

	@Test
	public void splashShowsAdThenCloses() throws Exception {
		Cb cb = new Cb();
		PopManager.getInstance().showSplashSpotAds("splash", host, cb);
		// The splash screen is a separate Activity; the test builds it from the recorded launch
		// intent.
		Intent started = shadowOf(host).getNextStartedActivity();
		Activity splash = Robolectric.buildActivity(StartupAdPageActivity.class, started).setup().get();
		// One second of looper time lets the splash screen's delayed steps run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> cb.got.contains("SUCCESS"));

		// The close control is the second child of the content view's first child, and tapping it
		// must finish the splash and add CLOSED.
		ViewGroup root = splash.findViewById(android.R.id.content);
		((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
		assertTrue(splash.isFinishing());
		assertEquals(List.of("SUCCESS", "CLOSED"), cb.got);
	}

	@Test
	public void slotWithoutAdGivesFailed() throws Exception {
		Cb pop = new Cb();
		Cb html = new Cb();
		Cb banner = new Cb();
		// The "none" slot has no ad, so each ad kind must report FAILED instead of SUCCESS.
		PopManager.getInstance().showInterstitial("none", host, pop);
		PopManager.getInstance().showHtml("none", host, html);
		PopManager.getInstance().showBottomBanner("none", host, banner);
		waitFor(() -> drawn(() -> pop.got.contains("FAILED") && html.got.contains("FAILED")
				&& banner.got.contains("FAILED")));
		PopManager.getInstance().onDestory();

		Cb splashCb = new Cb();
		PopManager.getInstance().showSplashSpotAds("none", host, splashCb);
		Activity splash = Robolectric.buildActivity(StartupAdPageActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> splashCb.got.contains("FAILED"));
		// Without an ad, the splash screen finishes itself.
		assertTrue(splash.isFinishing());
	}
}
