package com.dorrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brinofen.sdk.MercOrderDemoActivity;
import com.dorrito.application.MyApplication;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The starts: the launcher screen against the campus stand-in, until it has moved on to the login
 * screen (prints that screen's texts and writes target/start-login.png); the IPOS SDK's demo menu
 * against the IPOS stand-ins (prints its texts and writes target/start-ipos-demo.png).
 * Run alone with: mvn -B -q test -Dtest=StartApp#startReachesLogin
 * and: mvn -B -q test -Dtest=StartApp#startIposDemo
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	/**
	 * The launcher is opened directly and followed until it starts its next screen. That screen is
	 * then opened from the same intent.
	 */
	@Test
	public void startReachesLogin() throws Exception {
		WelcomeActivityTest welcome = open(WelcomeActivityTest.class, new Intent());
		Intent next = waitForStart(welcome);
		// This is checked only after the launcher has moved on. By then the basic key must be in
		// place.
		assertNotNull(MyApplication.myApplication.getBasicKey().getData().getBasic_key());
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		show(open(LoginActivity.class, next), "target/start-login.png");
	}

	@Test
	public void startIposDemo() throws Exception {
		com.brinofen.sdk.MainActivity menu = open(com.brinofen.sdk.MainActivity.class, new Intent());
		List<String> shown = show(menu, "target/start-ipos-demo.png");
		// Only the first seven texts are compared, so entries added further down the menu leave
		// this passing.
		assertEquals(List.of("网上商城", "模拟微博", "单点登录", "选择订单类型", "省网厅缴费", "网银支付", "积分/流量支付"), shown.subList(0, 7));
		// The click only records the start of the next screen, which is checked here but not
		// opened.
		menu.findViewById(com.brinofen.iposdemo.R.id.network).performClick();
		assertEquals(MercOrderDemoActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	/** Prints the screen's texts and writes its screenshot; returns the texts. */
	static List<String> show(Activity screen, String png) throws Exception {
		List<String> shown = texts(screen.getWindow().getDecorView());
		System.out.println("Screen: " + screen.getClass().getName());
		for (String text : shown) {
			System.out.println("  " + text);
		}
		File file = new File(png);
		// The path is relative, so the screenshot lands under the directory the test runs in.
		screenshot(screen, file);
		System.out.println("Screenshot: " + file.getAbsolutePath());
		return shown;
	}
}
