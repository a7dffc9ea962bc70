/*
 * Robolectric tests for the demo payment screens, which hand an order to a payment plug-in and
 * show its answer in a callback text view. Tests call IposPlugin.install before using a screen and
 * switch its answers with answerPaid or refuseBind. They read lastOrder for the order it received.
 * IposServer.newVersionUrl sets what the update check offers. A CampusServer runs for each test
 * with its URL in the dorrito.ipos property, and stopServer resets newVersionUrl so one test's
 * offer does not reach the next.
 */
package com.brinofen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;


import com.brinofen.iposdemo.R;
import com.brinofen.ipos2.stub.IposPlugin;
import com.brinofen.ipos2.stub.IposServer;
import com.dorrito.stub.CampusServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IposDemoTest {
	private static final String UNPAID = "INFO:[支付未完成]";
	private CampusServer server;

	/** The plug-in's update check and single sign-on ask a server on this machine (its update answer is no new version). */
	@Before
	public void startServer() {
		server = CampusServer.start();
		System.setProperty("dorrito.ipos", server.baseUrl());
	}

	@After
	public void stopServer() {
		IposServer.newVersionUrl = null;
		server.stop();
		System.clearProperty("dorrito.ipos");
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Checks the condition first, so it returns at once if it is already true. Otherwise each
		// round idles the main looper, fails once ten wall-clock seconds have passed, and sleeps
		// 20 ms.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue("timed out", System.currentTimeMillis() < end);
		}
	}

	/**
	 * The view must be a TextView or a subclass such as EditText, or the cast throws.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void payGivesThePluginsUnpaidAnswerThenThePaidOne() throws Exception {
		IposPlugin.install(RuntimeEnvironment.getApplication());
		SessionDemoActivity a = Robolectric.buildActivity(SessionDemoActivity.class).setup().get();
		((EditText) a.findViewById(R.id.session_id_edittext)).setText("S100");

		a.findViewById(R.id.ipay_button).performClick();
		waitFor(() -> text(a, R.id.ipay_callback).equals(UNPAID));
		// lastOrder holds the XML the plug-in received, and the session id typed above must appear
		// in it as SESSIONID.
		assertEquals("<ORDERSESSIONS><SESSIONID>S100</SESSIONID><USRTOKEN>13800000000</USRTOKEN>"
				+ "<MERID>10000000</MERID></ORDERSESSIONS>", IposPlugin.lastOrder);

		// From here on the plug-in answers paid, and the callback text must then start with URL.
		IposPlugin.answerPaid();
		a.findViewById(R.id.ipay_button).performClick();
		waitFor(() -> text(a, R.id.ipay_callback).startsWith("URL"));
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the binder's wait dialog is closed
	}

	@Test
	public void cancellingTheWaitPosts619068AndTheNextPayStillAnswers() throws Exception {
		// no plug-in and no bundled APK: the pay waits until the user cancels
		MercOrderDemoActivity a = Robolectric.buildActivity(MercOrderDemoActivity.class).setup().get();
		a.findViewById(R.id.ipay).performClick();
		// The pay button stays disabled while a pay is under way; seeing it enabled again is how
		// the test knows the pay ended.
		assertTrue(!a.findViewById(R.id.ipay).isEnabled());
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

		ShadowDialog.getLatestDialog().cancel();
		waitFor(() -> a.findViewById(R.id.ipay).isEnabled()); // the screen's 619068 case

		// A second pay on the same screen, now with the plug-in installed, must get the normal
		// unpaid answer.
		IposPlugin.install(a.getApplication());
		a.findViewById(R.id.ipay).performClick();
		waitFor(() -> text(a, R.id.callback).equals(UNPAID));
	}

	@Test
	public void aPayWhosePluginCannotBeDownloadedOrBoundEndsWith619068AndClosesTheWait() throws Exception {
		IposPlugin.install(RuntimeEnvironment.getApplication());
		MercOrderDemoActivity a = Robolectric.buildActivity(MercOrderDemoActivity.class).setup().get();
		// the update check offers a newer plug-in whose download fails
		IposServer.newVersionUrl = "http://127.0.0.1:1/ipos2.apk";
		a.findViewById(R.id.ipay).performClick();
		// Each case must end with the button enabled again and the latest dialog closed.
		waitFor(() -> a.findViewById(R.id.ipay).isEnabled() && !ShadowDialog.getLatestDialog().isShowing());

		// no newer plug-in, but the installed one cannot be bound
		IposServer.newVersionUrl = null;
		IposPlugin.refuseBind(a.getApplication());
		a.findViewById(R.id.ipay).performClick();
		waitFor(() -> a.findViewById(R.id.ipay).isEnabled() && !ShadowDialog.getLatestDialog().isShowing());
		// No order reached the plug-in in either case.
		assertEquals(null, IposPlugin.lastOrder);
	}

	@Test
	public void aNewerPluginIsKeptInTheAppsOwnStorageAndHandedToTheInstaller() throws Exception {
		// External storage is reported as mounted, yet the APK is still expected in the app's
		// cache directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		IposServer.newVersionUrl = server.baseUrl() + "/ipos/ipos2.apk";
		MercOrderDemoActivity a = Robolectric.buildActivity(MercOrderDemoActivity.class).setup().get();
		a.findViewById(R.id.ipay).performClick();
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// ProgressDialog is a subclass of AlertDialog, so the wait excludes it to catch the
			// update prompt rather than the wait dialog.
			return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing();
		});
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Once the positive button accepts the update, the next started Activity must be the
		// installer intent.
		Intent install = shadowOf(a).getNextStartedActivity();
		// This is the standard MIME type for an APK, which the system installer handles.
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(a.getCacheDir(), "temp.apk");
		assertEquals(apk.getPath(), install.getData().getPath());
		assertTrue(apk.exists());
		// 安装程序可以读取它
		assertTrue(Files.getPosixFilePermissions(apk.toPath()).contains(PosixFilePermission.OTHERS_READ));
	}

	@Test
	public void eachDemoScreenOpensFromTheMenuAndGetsItsAnswer() throws Exception {
		IposPlugin.install(RuntimeEnvironment.getApplication());
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Each row holds the menu button id, the screen class it must open, the button to press
		// there, and the view whose text is checked.
		Object[][] screens = {
				{ R.id.network, MercOrderDemoActivity.class, R.id.ipay, R.id.callback },
				{ R.id.sina, SessionDemoActivity.class, R.id.ipay_button, R.id.ipay_callback },
				{ R.id.determin, ChooseOrdTypeDemoActivity.class, R.id.ipay, R.id.callback },
				{ R.id.swt, ProNetworkHallDemoActivity.class, R.id.ipay_button, R.id.ipay_callback },
				{ R.id.bankpay, BankPayDemoActivity.class, R.id.ipay, R.id.callback },
				{ R.id.jfcllpay, JFCLLDemoActivity.class, R.id.btn_jf, R.id.textViewCallbackText },
				// single sign-on: the provider's server stand-in signs the demo in with a session id
				{ R.id.login, LoginDemoActivity.class, R.id.login, R.id.login_result } };
		for (Object[] s : screens) {
			menu.findViewById((Integer) s[0]).performClick();
			// Robolectric only records the started Intent, so the test builds the Activity from
			// it.
			Intent next = shadowOf(menu).getNextStartedActivity();
			assertEquals(((Class<?>) s[1]).getName(), next.getComponent().getClassName());
			@SuppressWarnings("unchecked")
			Activity a = Robolectric.buildActivity((Class<Activity>) s[1], next).setup().get();
			a.findViewById((Integer) s[2]).performClick();
			// Login expects a result XML with a 32-digit lowercase hex session id. Every pay
			// screen expects UNPAID, quoted because its square brackets would otherwise form a
			// regex character class.
			String expected = s[1] == LoginDemoActivity.class
					? "<RESULT><RESULT_CODE>8000</RESULT_CODE><SESSIONID>[0-9a-f]{32}</SESSIONID><RESULT_MESSAGE>登录成功</RESULT_MESSAGE></RESULT>"
					: Pattern.quote(UNPAID);
			waitFor(() -> text(a, (Integer) s[3]).matches(expected));
		}
	}
}
