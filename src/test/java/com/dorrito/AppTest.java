package com.dorrito;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.BasicKey;
import com.dorrito.bean.UserAllInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.brinofen.ipos2.stub.IposPlugin;
import com.dorrito.stub.CampusServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: a fresh campus stand-in server per test, with the app pointed at it, and
 * the IPOS plug-in stand-in installed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	public static final String ACCOUNT = "13800138000", PASSWORD = "abc12345";

	protected CampusServer server;

	private ServerSocket silent;

	@Before
	public void startServer() {
		server = CampusServer.start();
		// Each test gets its own server, so every request the app makes from here on goes to this
		// test's server.
		System.setProperty("dorrito.api", server.baseUrl());
		// the IPOS plug-in's update check asks this server too (its answer is no new version)
		System.setProperty("dorrito.ipos", server.baseUrl());
		IposPlugin.install(RuntimeEnvironment.getApplication());
	}

	@After
	public void stopServer() throws IOException {
		server.stop();
		if (silent != null) {
			silent.close();
		}
		System.clearProperty("dorrito.api");
		System.clearProperty("dorrito.ipos");
	}

	/**
	 * Runs the main looper until the condition holds (background threads post their results there);
	 * each round lets 100 ms of the screens' own timers pass.
	 */
	public static void waitFor(BooleanSupplier condition) {
		// The whole wait is capped at 15 s of real time. Past that, the assertTrue below fails the
		// test instead of looping forever.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// This moves the main looper's clock forward 100 ms and runs whatever falls due, so
			// delayed posts and countdowns advance even though little real time passes.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				// This is a real sleep: idling the looper does not wait for background threads, so
				// they need real time to post their results.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * Points the app at a server that takes each connection and never answers, so every request
	 * from now on times out (NetManager's read timeout, 30 s) and reaches the code's timeout path.
	 */
	public void answerNothing() throws IOException {
		// Port 0 picks a free port. The socket is bound to loopback only.
		silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		// Accepted connections are kept here and never read or written, so a client connects and
		// then waits on its read until it times out.
		List<Socket> held = new ArrayList<Socket>();
		Thread accept = new Thread(() -> {
			try {
				while (true) {
					held.add(silent.accept());
				}
			} catch (IOException closed) {
			}
		});
		// A daemon thread, so an accept that is still blocked cannot keep the test JVM alive.
		accept.setDaemon(true);
		accept.start();
		// Only dorrito.api moves; dorrito.ipos still points at the campus server.
		System.setProperty("dorrito.api", "http://127.0.0.1:" + silent.getLocalPort() + "/api");
	}

	/** Waits longer than a request's timeout for the condition (see {@link #answerNothing}). */
	public static void waitPastTimeout(BooleanSupplier condition) {
		try {
			// This is 30 s of real time, the read timeout, and waitFor then allows up to 15 s
			// more.
			Thread.sleep(30000);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		waitFor(condition);
	}

	/** Waits for the activity to start another one and returns that intent. */
	public static Intent waitForStart(Activity activity) {
		// A one-element array, because the lambda cannot assign a local variable.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Logs the seed user in through the app's own calls, as the welcome and login screens do. */
	public static void login(String account, String password) throws Exception {
		// The basic key is set before Login. user[0] is read straight after the call, so both
		// callbacks must have run by then or the last line throws a NullPointerException.
		GetServiceData.GetBasicKey((ok, key) -> MyApplication.myApplication.setBasicKey(key));
		UserAllInfo[] user = new UserAllInfo[1];
		GetServiceData.Login(account, password, (ok, info) -> user[0] = info);
		MyApplication.myApplication.setUserInfo(user[0].getData());
	}

	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// This runs the work the click posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts a person sees on the screen, top to bottom. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// A view that is not visible hides its whole subtree, whether it is INVISIBLE or GONE.
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// The hint stands in for empty text. A missing hint becomes the string "null", which
			// the next line drops.
			String shown = text.getText().length() > 0 ? text.getText().toString() : "" + text.getHint();
			if (!shown.equals("null") && !shown.isEmpty()) {
				texts.add(shown);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Children are walked depth first, in index order.
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** Draws the window into a PNG (needs @GraphicsMode(NATIVE) on the test). */
	public static void screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The window must already be laid out, because Bitmap.createBitmap throws
		// IllegalArgumentException for a width or height of zero.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The file needs a parent directory; a bare file name gives a null parent.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
