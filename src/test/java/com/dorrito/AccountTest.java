/*
 * Tests that use Robolectric to drive the account and school screens against a CampusServer. They
 * check both what the screens show and what server.state records. The screen helpers used here,
 * such as open, click, type, waitFor, waitForStart and login, are inherited from AppTest. start
 * goes through the welcome screen to the login screen, and logsIn reports whether a login reaches
 * the main tabs. pick chooses a school from a popup once its list has loaded, and schools reads
 * the names on a listview's rows. Screens are mostly opened with the Intent the previous screen
 * started, so each test follows the app's own navigation.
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
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.stub.CampusServer;
import com.dorrito.util.AuthoSharePreference;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account and school jobs: register, reset, change the password, log out; bind, switch and unbind a school. */
public class AccountTest extends AppTest {

	/**
	 * A phone number the server does not have at the start, used for registering and as a new
	 * phone number.
	 */
	static final String NEW_PHONE = "13900139000";

	@Test
	public void registerThenLogIn() {
		LoginActivity start = start();
		click(start, R.id.registerBn);
		// waitForStart yields the Intent the login screen started, and the registration screen is
		// opened with it.
		RegisterActivity reg = open(RegisterActivity.class, waitForStart(start));
		pick(reg, R.id.OrgNameLayout, R.id.listView, "滨江学院");
		assertEquals("滨江学院", ((TextView) reg.findViewById(R.id.OrgName)).getText().toString());
		pick(reg, R.id.questionLayout, R.id.listview, "您母亲的名字是？");
		type(reg, R.id.questionAnwsen, "李四");
		// The first attempt uses the existing ACCOUNT, which must be refused as already
		// registered.
		fill(reg, ACCOUNT, "123456");
		click(reg, R.id.register_btn);
		waitFor(() -> "该账号已注册".equals(ShadowToast.getTextOfLatestToast()));
		type(reg, R.id.Phone_numberEt, NEW_PHONE);
		click(reg, R.id.get_code_btn);
		waitFor(() -> server.lastCode(NEW_PHONE) != null);
		// The code is taken from the server's record of the last code it sent to this number.
		fill(reg, NEW_PHONE, server.lastCode(NEW_PHONE));
		click(reg, R.id.register_btn);
		waitFor(reg::isFinishing);
		assertTrue(logsIn(NEW_PHONE, "pass1234"));
		// 1002 is the id the server gives 滨江学院, as the organisation switch test also shows.
		assertEquals("1002", MyApplication.myApplication.getUserInfo().getOrg_id());
		// The chosen question must be stored as Question_id 2 along with the typed answer.
		assertEquals("2 李四", server.state.user(NEW_PHONE).Question_id + " " + server.state.user(NEW_PHONE).Answer);
	}

	/**
	 * Fills the phone, code and both password fields. The password is always pass1234, which
	 * registerThenLogIn then logs in with.
	 */
	private static void fill(Activity reg, String phone, String code) {
		type(reg, R.id.Phone_numberEt, phone);
		type(reg, R.id.Vali_codeEt, code);
		type(reg, R.id.PwdEt, "pass1234");
		type(reg, R.id.sure_PwdEt, "pass1234");
	}

	@Test
	public void resetByPhoneCodeThenLogIn() {
		LoginActivity start = start();
		click(start, R.id.wangjimima_btn);
		ForgetPasswordPhoneSendVCodeActivity send = open(ForgetPasswordPhoneSendVCodeActivity.class, waitForStart(start));
		type(send, R.id.phone, ACCOUNT);
		click(send, R.id.get_code_btn);
		waitFor(() -> server.lastCode(ACCOUNT) != null);
		type(send, R.id.code, server.lastCode(ACCOUNT));
		click(send, R.id.next_btn);
		ForgetPasswordChangePswActivity change = open(ForgetPasswordChangePswActivity.class, waitForStart(send));
		assertEquals(ACCOUNT, ((TextView) change.findViewById(R.id.account)).getText().toString());
		type(change, R.id.password, "reset777");
		type(change, R.id.confirm_password, "reset777");
		click(change, R.id.next_btn);
		waitFor(change::isFinishing);
		// After the reset the old password must be refused and the new one accepted.
		assertFalse(logsIn(ACCOUNT, PASSWORD));
		assertTrue(logsIn(ACCOUNT, "reset777"));
	}

	@Test
	public void codeCheckedWhileTheCodeIsStillBeingSentIsNotTakenAsPassed() {
		start();
		for (String path : new String[] { "/BasicKey/PhoneValiCode.ashx", "/BasicKey/EmailValiCode.ashx" }) {
			// Each code-sending route is wrapped so it answers only after a one-second delay,
			// which keeps the send in progress while the code is checked.
			CampusServer.Handler send = server.handler(path);
			server.route(path, r -> {// 发验证码要一秒
				Thread.sleep(1000);
				return send.handle(r);
			});
		}
		ForgetPasswordPhoneSendVCodeActivity byPhone = open(ForgetPasswordPhoneSendVCodeActivity.class, new Intent());
		type(byPhone, R.id.phone, ACCOUNT);
		ForgetPasswordEmailSendVCodeActivity byEmail = open(ForgetPasswordEmailSendVCodeActivity.class, new Intent());
		type(byEmail, R.id.account, ACCOUNT);
		type(byEmail, R.id.phone, "zhangsan@example.com");
		// On each screen the code is requested, a wrong code is typed and next is pressed straight
		// away, while the send is still pending.
		for (Activity send : new Activity[] { byPhone, byEmail }) {
			click(send, R.id.get_code_btn);
			type(send, R.id.code, "000000");
			click(send, R.id.next_btn);
		}
		// The wait ends once four toasts have been shown, including the email confirmation. The
		// phone confirmation and a wrong-code toast must be among them, with no success toast.
		waitFor(() -> ShadowToast.showedToast("验证码已经发送到zhangsan@example.com上了") && ShadowToast.shownToastCount() == 4);
		assertTrue(ShadowToast.showedToast("验证码已经发送到" + ACCOUNT + "上了") && ShadowToast.showedToast("验证码错误"));
		assertFalse(ShadowToast.showedToast("验证成功"));
		// Neither screen may move on to the next step.
		assertNull(shadowOf(byPhone).getNextStartedActivity());
		assertNull(shadowOf(byEmail).getNextStartedActivity());
	}

	@Test
	public void changePasswordThenTheOldOneIsRefused() throws Exception {
		login(ACCOUNT, PASSWORD);
		MineSafeSetActivity safe = open(MineSafeSetActivity.class, new Intent());
		click(safe, R.id.psw_layout);
		PasswordChangePswActivity change = open(PasswordChangePswActivity.class, waitForStart(safe));
		type(change, R.id.oldpsw, PASSWORD);
		type(change, R.id.newpsw, "changed888");
		type(change, R.id.confirmnewpsw_password, "changed888");
		click(change, R.id.register_btn);
		// After a password change the app sends the user back to the login screen.
		assertEquals(LoginActivity.class.getName(), waitForStart(change).getComponent().getClassName());
		assertFalse(logsIn(ACCOUNT, PASSWORD));
		assertTrue(logsIn(ACCOUNT, "changed888"));
	}

	@Test
	public void logOutClearsTheStoredLogin() {
		start();
		assertTrue(logsIn(ACCOUNT, PASSWORD));
		Activity other = open(MineSafeSetActivity.class, new Intent());
		// After a successful login the stored login type is "login".
		assertEquals("login", AuthoSharePreference.getLoginType(other));
		MineSetActivity set = open(MineSetActivity.class, new Intent());
		click(set, R.id.loginexit_layout);
		// Confirms the logout with the dialog's sure button.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sure).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Logging out finishes the settings screen and the other open screen.
		assertTrue(set.isFinishing() && other.isFinishing());
		// The string "||" means the account, password and login type are all stored as empty
		// strings; a null would print as "null".
		assertEquals("||", AuthoSharePreference.getAccount(set) + "|" + AuthoSharePreference.getPASSWORD(set) + "|" + AuthoSharePreference.getLoginType(set));
		Intent back = waitForStart(set);
		assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
		LoginActivity login = open(LoginActivity.class, back);
		waitFor(() -> true);
		// The login screen opened after logout must not start another screen by itself.
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void guestEntryAfterLogoutAsksToLogInInsteadOfEnteringTheAccount() {
		start();
		assertTrue(logsIn(ACCOUNT, PASSWORD));
		MineSetActivity set = open(MineSetActivity.class, new Intent());
		click(set, R.id.loginexit_layout);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sure).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		LoginActivity login = open(LoginActivity.class, waitForStart(set));
		click(login, R.id.youkelukou_btn);
		SchoolListActivity guest = open(SchoolListActivity.class, waitForStart(login));
		// The guest entry opens the school list, which finishes at once and asks the user to log
		// in.
		assertTrue(guest.isFinishing());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		waitFor(() -> true);
		assertEquals(null, shadowOf(guest).getNextStartedActivity());
	}

	@Test
	public void meTabOpensTheUsersSchools() throws Exception {
		login(ACCOUNT, PASSWORD);
		MineActivity me = open(MineActivity.class, new Intent());
		click(me, R.id.bindschool_layout);
		SchoolListActivity mine = open(SchoolListActivity.class, waitForStart(me));
		// A logged-in user has these two bound schools, in this order.
		waitFor(() -> schools(mine).equals(List.of("示范大学", "滨江学院")));
	}

	@Test
	public void bindASchoolAndSeeItListed() throws Exception {
		login(ACCOUNT, PASSWORD);
		SchoolListActivity mine = open(SchoolListActivity.class, new Intent());
		waitFor(() -> schools(mine).equals(List.of("示范大学", "滨江学院")));
		click(mine, R.id.Add_btn);
		// Add_btn starts the all-schools list for a result, and Robolectric records that request.
		Intent add = shadowOf(mine).getNextStartedActivityForResult().intent;
		SchoolListAllActivity all = open(SchoolListAllActivity.class, add);
		waitFor(() -> schools(all).size() == 3);
		((ListView) all.findViewById(R.id.listview)).performItemClick(null, schools(all).indexOf("城市职业技术学院"), 0);
		waitFor(all::isFinishing);
		// The all-schools list must finish with result code 21. The test hands that code back to
		// the school list, which then shows the third school.
		assertEquals(21, shadowOf(all).getResultCode());
		shadowOf(mine).receiveResult(add, 21, null);
		waitFor(() -> schools(mine).equals(List.of("示范大学", "滨江学院", "城市职业技术学院")));
	}

	@Test
	public void switchOrganisationAndTheKeysChange() throws Exception {
		login(ACCOUNT, PASSWORD);
		UserInfo user = MyApplication.myApplication.getUserInfo();
		// These are the keys of the first organisation, before the switch.
		assertEquals("ck1001ab", user.getCom_key());
		SchoolListActivity mine = open(SchoolListActivity.class, new Intent());
		waitFor(() -> schools(mine).size() == 2);
		((ListView) mine.findViewById(R.id.listview)).performItemClick(null, schools(mine).indexOf("滨江学院"), 0);
		assertEquals(StevenButtonTabActivity.class.getName(), waitForStart(mine).getComponent().getClassName());
		// The UserInfo fetched before the switch must now carry the new organisation's id, name
		// and keys. This means the switch updates that same object in place.
		assertEquals("1002|滨江学院|ck1002cd|tk1002cd|sk1002signkey", user.getOrg_id() + "|" + user.getOrg_name() + "|"
				+ user.getCom_key() + "|" + user.getTrade_key() + "|" + user.getSign_key());
		// The server also records user 10001's current organisation as 1002.
		assertEquals("1002", server.state.userById("10001").Org_id);
		// 之后的请求用新学校的密钥加密和签名
		assertEquals(2, GetServiceData.getUserOrgList("10001").size());
	}

	@Test
	public void unbindRemovesTheSchool() throws Exception {
		login(ACCOUNT, PASSWORD);
		SchoolListActivity mine = open(SchoolListActivity.class, new Intent());
		waitFor(() -> schools(mine).size() == 2);
		ListView list = (ListView) mine.findViewById(R.id.listview);
		// schools reads child views, so its index is also the child index used here.
		View row = list.getChildAt(schools(mine).indexOf("滨江学院"));
		// The swipe starts 20 px inside the right edge at the row's vertical centre and moves 300
		// px left within 100 ms.
		float x = list.getWidth() - 20, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 300, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 300, y, 0));
		// The swipe must have scrolled the row sideways to show its delete button.
		assertTrue(row.getScrollX() > 0);
		ArrayList<View> delete = new ArrayList<View>();
		// The delete button is found inside the row by its text 删除.
		row.findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
		delete.get(0).performClick();
		waitFor(() -> schools(mine).equals(List.of("示范大学")));
		assertFalse(server.state.userById("10001").binds.containsKey("1002"));
	}

	@Test
	public void bindSchoolWithoutIdCardNumberIsStopped() throws Exception {
		login(ACCOUNT, PASSWORD);
		BindSchoolActivity bind = open(BindSchoolActivity.class, new Intent());
		pick(bind, R.id.selectschool, R.id.listview, "城市职业技术学院");
		type(bind, R.id.name, "张三");
		type(bind, R.id.psw, "abc12345");
		click(bind, R.id.sure_btn);
		// Without an id card number the screen stops with this toast, and the server gets no
		// binding.
		assertEquals("请输入身份证号！", ShadowToast.getTextOfLatestToast());
		waitFor(() -> true);
		assertFalse(server.state.userById("10001").binds.containsKey("1003"));
		// 填上后提交: OrgBind
		type(bind, R.id.Identity, "110101199001011234");
		click(bind, R.id.sure_btn);
		waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.state.userById("10001").binds.containsKey("1003"));
	}

	@Test
	public void requestsThatTimeOutCloseTheirDialogsAndSaySo() throws Exception {
		login(ACCOUNT, PASSWORD);
		// 各页面先在正常的服务器上打开、填好
		LoginActivity login = open(LoginActivity.class, new Intent());
		type(login, R.id.userNo, ACCOUNT);
		type(login, R.id.password, PASSWORD);
		RegisterActivity reg = open(RegisterActivity.class, new Intent());
		pick(reg, R.id.OrgNameLayout, R.id.listView, "滨江学院");
		fill(reg, NEW_PHONE, "123456");
		RegisterActivity regCode = open(RegisterActivity.class, new Intent());
		type(regCode, R.id.Phone_numberEt, NEW_PHONE);
		PasswordChangePswActivity psw = open(PasswordChangePswActivity.class, new Intent());
		type(psw, R.id.oldpsw, PASSWORD);
		type(psw, R.id.newpsw, "changed888");
		type(psw, R.id.confirmnewpsw_password, "changed888");
		PhoneChangeActivity phone = open(PhoneChangeActivity.class, new Intent());
		type(phone, R.id.newphone, NEW_PHONE);
		type(phone, R.id.code, "123456");
		type(phone, R.id.loginpsw, PASSWORD);
		PhoneChangeActivity phoneCode = open(PhoneChangeActivity.class, new Intent());
		ForgetPasswordPhoneSendVCodeActivity byPhone = open(ForgetPasswordPhoneSendVCodeActivity.class, new Intent());
		type(byPhone, R.id.phone, ACCOUNT);
		ForgetPasswordEmailSendVCodeActivity byEmail = open(ForgetPasswordEmailSendVCodeActivity.class, new Intent());
		type(byEmail, R.id.account, ACCOUNT);
		type(byEmail, R.id.phone, "zhangsan@example.com");
		Intent newEmail = new Intent().putExtra("email", "new@example.com");
		EmailChangeActivity emailCode = open(EmailChangeActivity.class, newEmail);
		EmailChangeActivity email = open(EmailChangeActivity.class, newEmail);
		type(email, R.id.emailcode, "123456");
		QQChangeActivity qq = open(QQChangeActivity.class, new Intent());
		type(qq, R.id.phone, "abc");
		SchoolListActivity mine = open(SchoolListActivity.class, new Intent());
		RoomListActivity rooms = open(RoomListActivity.class, new Intent());
		MineMessageListActivity messages = open(MineMessageListActivity.class, new Intent());
		ListView rows = (ListView) messages.findViewById(R.id.listview);
		// 这些页面的第一次请求有了回答
		for (Activity code : new Activity[] { regCode, phoneCode, byPhone, byEmail })
			click(code, R.id.get_code_btn);
		// With "abc" typed in, the QQ screen answers with the format error toast.
		click(qq, R.id.sure_btn);
		// Waits until each screen's first request has been answered: two schools, ten messages,
		// codes sent and six toasts in all.
		waitFor(() -> schools(mine).size() == 2 && rows.getCount() == 10 && server.lastCode(NEW_PHONE) != null
				&& ShadowToast.showedToast("验证码已经发送到zhangsan@example.com上了") && ShadowToast.showedToast("QQ号码格式不正确")
				&& ShadowToast.shownToastCount() == 6);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));// 重新获取验证码的倒计时走完
		// Cleared so the checks below only see toasts from the requests that follow.
		ShadowToast.reset();
		// 欢迎页拿到密钥之后, 服务器不再回答
		CampusServer.Handler key = server.handler("/GetBasicKey.ashx");
		// The key request itself is still answered by the saved handler, after answerNothing has
		// run.
		server.route("/GetBasicKey.ashx", r -> {
			answerNothing();
			return key.handle(r);
		});
		WelcomeActivityTest welcome = open(WelcomeActivityTest.class, new Intent());
		// Waits until the welcome screen has moved dorrito.api away from this server's base URL.
		waitFor(() -> !server.baseUrl().equals(System.getProperty("dorrito.api")));
		click(login, R.id.login_btn);
		click(reg, R.id.register_btn);
		click(psw, R.id.register_btn);
		click(phone, R.id.next_btn);
		for (Activity code : new Activity[] { regCode, phoneCode })
			click(code, R.id.get_code_btn);
		// Real codes are typed, so only an unanswered check can keep these screens from moving on.
		type(byPhone, R.id.code, server.lastCode(ACCOUNT));
		type(byEmail, R.id.code, server.lastCode("zhangsan@example.com"));
		for (Activity check : new Activity[] { byPhone, byEmail })
			click(check, R.id.next_btn);
		click(emailCode, R.id.getcode_btn);
		click(email, R.id.sure_btn);
		type(qq, R.id.phone, "12345678");
		click(qq, R.id.sure_btn);
		((ListView) mine.findViewById(R.id.listview)).performItemClick(null, schools(mine).indexOf("滨江学院"), 0);
		// OrgChange is called directly on the room list instead of through its UI.
		rooms.OrgChange("1002", "滨江学院");
		click(messages, R.id.alllayout);
		// Waits for the welcome screen to start its next screen, the message refresh spinner to
		// hide and every dialog to close.
		waitPastTimeout(() -> shadowOf(welcome).peekNextStartedActivity() != null
				&& messages.findViewById(R.id.refresh_progress).getVisibility() == View.GONE
				&& ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		// With no answers, the welcome screen falls back to the login screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ShadowToast.showedToast("连接超时,请检查网络是否正常！"));
		// 先前的回答没有当作这次的结果
		assertFalse(ShadowToast.showedToast("验证码已经发送到" + NEW_PHONE + "上了"));
		assertFalse(ShadowToast.showedToast("验证码已经发送到" + ACCOUNT + "上了"));
		assertFalse(ShadowToast.showedToast("QQ号码格式不正确"));
		// No check passed, so neither reset screen moved on.
		assertNull(shadowOf(byPhone).getNextStartedActivity());
		assertNull(shadowOf(byEmail).getNextStartedActivity());
	}

	/** The login screen as the welcome screen opens it (with the basic key fetched). */
	static LoginActivity start() {
		// The login screen is built from the Intent the welcome screen started.
		WelcomeActivityTest welcome = open(WelcomeActivityTest.class, new Intent());
		return open(LoginActivity.class, waitForStart(welcome));
	}

	/** Logs in on the login screen: true when it opens the main tabs, false when the server refuses. */
	static boolean logsIn(String account, String password) {
		// Cleared so the refusal check below cannot see a toast from an earlier attempt.
		ShadowToast.reset();
		LoginActivity login = open(LoginActivity.class, new Intent());
		type(login, R.id.userNo, account);
		type(login, R.id.password, password);
		click(login, R.id.login_btn);
		// Ends on success, when the login screen finishes, or on the server's refusal toast.
		waitFor(() -> login.isFinishing() || "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// True only when the screen finished and the next screen it started is the main tab
		// Activity.
		return login.isFinishing() && shadowOf(login).getNextStartedActivity().getComponent().getClassName().equals(StevenButtonTabActivity.class.getName());
	}

	/** Opens a school popup (once the list has loaded) and taps the named school. */
	static void pick(Activity screen, int opener, int listId, String school) {
		// A one-element array lets the lambda below set the list, since a captured local must be
		// effectively final.
		ListView[] list = new ListView[1];
		waitFor(() -> {
			// The opener is clicked on every poll, so the popup is opened again until its list has
			// loaded all three schools.
			click(screen, opener);
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			list[0] = popup == null ? null : (ListView) popup.getContentView().findViewById(listId);
			return list[0] != null && list[0].getCount() == 3;
		});
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list[0].getCount(); i++) {
			// Items are turned into text with String.valueOf, and the school name is matched
			// against that text.
			names.add(String.valueOf(list[0].getItemAtPosition(i)));
		}
		list[0].performItemClick(null, names.indexOf(school), 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The school names the list shows. */
	static List<String> schools(Activity screen) {
		// Only the child views on screen are read, so positions match getChildAt indices.
		ListView list = (ListView) screen.findViewById(R.id.listview);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.schoolname)).getText().toString());
		}
		return names;
	}
}
