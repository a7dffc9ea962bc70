/*
 * Drives the app's start under Robolectric against AppTest's server: the welcome screen's update
 * check, then login, then the tab screens. Update tests set the server's latest version and floor
 * before opening the welcome screen, then wait for the dialog it shows. Login tests type ACCOUNT
 * and a password, then follow each started intent by opening its activity in turn, so every step
 * runs on a real activity. The download test adds a second local HttpServer whose only answer is
 * an empty 204, so the failure path can be checked before the success path.
 */
package com.dorrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brinofen.sdk.LoginDemoActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: the update check, then login into the main tabs. */
public class StartTest extends AppTest {

	/**
	 * Points the package URL at the main server's download path, so a prompt made here can finish
	 * its download.
	 */
	private Dialog updatePrompt(String versionCode, String versionFloor) {
		return updatePrompt(versionCode, versionFloor, server.baseUrl() + "/download/dorrito.apk");
	}

	private Dialog updatePrompt(String versionCode, String versionFloor, String downloadUrl) {
		// The version is set before the welcome screen opens, because the screen checks for
		// updates as it starts.
		server.setLatestVersion(versionCode, versionFloor, downloadUrl, "修复已知问题");
		open(WelcomeActivityTest.class, new Intent());
		// The wait ends only when a dialog exists and is showing, and that latest dialog is the
		// prompt returned.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void newerVersionShowsTheUpdatePromptForcedWhenTheFloorIsNewerToo() {
		// Version "2" over floor "1" gives a prompt that can be cancelled; with floor "2" as well,
		// the prompt cannot be cancelled, which is the forced case.
		assertTrue(shadowOf(updatePrompt("2", "1")).isCancelable());
		// Clears the recorded dialogs, so the second call's wait finds the new prompt and not the
		// first one, which is still recorded.
		ShadowDialog.reset();
		assertFalse(shadowOf(updatePrompt("2", "2")).isCancelable());
	}

	@Test
	public void forcedUpdateHandsTheDownloadToTheInstallerAndAFailedDownloadSaysSo() throws Exception {
		// Port 0 lets the system choose a free port, which is read back through getAddress to
		// build the URL.
		HttpServer noFile = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		noFile.createContext("/", ex -> {// 没有安装包: 204 无内容
			ex.sendResponseHeaders(204, -1);
			ex.close();
		});
		noFile.start();
		Dialog failed = updatePrompt("2", "2", "http://127.0.0.1:" + noFile.getAddress().getPort() + "/dorrito.apk");
		failed.findViewById(R.id.update_btn).performClick();
		waitFor(() -> "下载失败，请重试".equals(ElecTest.text(failed.getWindow().getDecorView(), R.id.dialog_message)));
		noFile.stop(0);
		// A failed download must not start any activity, such as an installer.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		ShadowDialog.reset();
		Dialog prompt = updatePrompt("2", "2");
		prompt.findViewById(R.id.update_btn).performClick();
		Intent[] install = new Intent[1];
		// The one-element array lets the lambda hand back the intent it found, since a lambda can
		// only capture effectively final locals.
		waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW + " application/vnd.android.package-archive", install[0].getAction() + " " + install[0].getType());
		// Reads the file at the install intent's data path and checks that it holds the bytes
		// served for version "2".
		assertEquals("dorrito 2", new String(Files.readAllBytes(new File(install[0].getData().getPath()).toPath()), "UTF-8"));
		assertEquals("下载完成，请安装新版本", ElecTest.text(prompt.getWindow().getDecorView(), R.id.dialog_message));
	}

	@Test
	public void loginScreenHidesTheSingleSignOnDemoWhoseScreenShowsOnlyItsButtonAndResult() {
		LoginActivity login = AccountTest.start();
		// The login screen must not offer the demo's text or its result view; the demo screen is
		// then opened directly.
		assertFalse(texts(login.getWindow().getDecorView()).contains("单点登录"));
		assertFalse(login.findViewById(R.id.login_result).isShown());
		Activity demo = open(LoginDemoActivity.class, new Intent());
		List<String> shown = texts(demo.getWindow().getDecorView());
		assertTrue(shown.contains("单点登录"));
		assertTrue(demo.findViewById(R.id.login_result).isShown());
		assertFalse(shown.contains("请输入账号"));
	}

	@Test
	public void tabBarSwitchesHomeAndMeAndBackLeavesOnTheSecondPress() {
		Intent tabs = waitForStart(loginScreen(PASSWORD));
		SchoolcardActivity home = open(SchoolcardActivity.class, waitForStart(open(StevenButtonTabActivity.class, tabs)));
		assertTrue(((RadioButton) home.findViewById(R.id.radio_button0)).isChecked());
		// Switching tabs starts the other tab's activity, where that tab's radio button is the
		// checked one.
		click(home, R.id.radio_button1);
		MineActivity me = open(MineActivity.class, waitForStart(home));
		assertTrue(((RadioButton) me.findViewById(R.id.radio_button1)).isChecked());
		click(me, R.id.radio_button0);
		assertEquals(SchoolcardActivity.class.getName(), waitForStart(me).getComponent().getClassName());
		// The first back press only shows the toast and keeps the screen; the second finishes both
		// tab screens.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出应用程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing() && me.isFinishing());
	}

	/**
	 * Walks welcome to login and submits; it returns without waiting, so each caller decides what
	 * to wait for.
	 */
	private LoginActivity loginScreen(String password) {
		WelcomeActivityTest welcome = open(WelcomeActivityTest.class, new Intent());
		LoginActivity login = open(LoginActivity.class, waitForStart(welcome));
		type(login, R.id.userNo, ACCOUNT);
		type(login, R.id.password, password);
		click(login, R.id.login_btn);
		return login;
	}

	@Test
	public void seedUserLogsInToTheMainTabsAndHomeListsTheSchoolsFunctions() {
		Intent tabs = waitForStart(loginScreen(PASSWORD));
		assertEquals(StevenButtonTabActivity.class.getName(), tabs.getComponent().getClassName());
		Intent homeTab = waitForStart(open(StevenButtonTabActivity.class, tabs));
		Activity home = open(SchoolcardActivity.class, homeTab);
		GridView funcs = (GridView) home.findViewById(R.id.gridview);
		// The grid's adapter arrives only after the functions are loaded, so it is awaited before
		// counting.
		waitFor(() -> funcs.getAdapter() != null);
		// The cell count must equal the number of functions the server holds for org "1001".
		assertEquals(server.state.org("1001").funcs.size(), funcs.getAdapter().getCount());
		assertEquals("示范大学", ((TextView) home.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void wrongPasswordIsRefusedWithTheServersMessage() {
		LoginActivity login = loginScreen("wrong999");
		// Polls until the toast carries the server's refusal; the screen must then still be open.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
	}
}
