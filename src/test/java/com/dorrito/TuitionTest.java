/*
 * Tests the tuition flow and the fee pages reached from the home grid, each test starting logged
 * in through @Before, with the server's tuition data reached through TuitionRoutes.of(server). A
 * student is bound either through the bind screen or directly with GetServiceData.TuitionBind; the
 * tests then drive TuitionMainActivity, the bill list and the pay popup. Reads and changes of the
 * route's students, orders and binds are made while holding server.state's lock. Clicks on views
 * wired through xUtils' @Event go through press, which waits first; bills keeps its
 * ActivityController in billScreen so a test can pause and resume that screen.
 */
package com.dorrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinofen.ipos2.stub.IposPlugin;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.stub.TuitionRoutes;
import com.dorrito.util.AuthoSharePreference;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Tuition and fee jobs: bind the student, see the profile, tick bills, pay, unbind; the fee pages from home. */
public class TuitionTest extends AppTest {

	/**
	 * ID number of the student held first in the server's tuition data; the binding tests use it.
	 */
	static final String LI_MING = "110101200001011234";

	TuitionRoutes tuition;
	/**
	 * Set only by bills, and needed for the pause and resume that make the bill screen reload.
	 */
	ActivityController<TuitionBillActivity> billScreen;

	@Before
	public void signIn() throws Exception {
		// Also stores ACCOUNT as the phone in shared preferences, and keeps the route data for the
		// assertions.
		login(ACCOUNT, PASSWORD);
		AuthoSharePreference.putPHONE(RuntimeEnvironment.getApplication(), ACCOUNT);
		tuition = TuitionRoutes.of(server);
	}

	/** Taps the home grid cell with this name and returns the screen it starts. */
	static Intent fromHome(String name) {
		SchoolcardActivity home = open(SchoolcardActivity.class, new Intent());
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		// The home grid fills only after its functions are loaded, so the click waits for the
		// adapter.
		waitFor(() -> grid.getAdapter() != null);
		for (int i = 0; i < home.funcs.size(); i++) {
			if (home.funcs.get(i).getName().equals(name)) {
				// Clicks each cell whose name matches, passing i as both position and id; if no
				// name matches, nothing is clicked.
				grid.performItemClick(null, i, i);
			}
		}
		return waitForStart(home);
	}

	static TuitionMainActivity bind(Activity bindScreen, String name, String identifyNo) {
		type(bindScreen, R.id.name, name);
		type(bindScreen, R.id.Onecard_no, identifyNo);
		click(bindScreen, R.id.bind_btn);
		// Submits name and ID, then opens the screen the bind starts.
		return open(TuitionMainActivity.class, waitForStart(bindScreen));
	}

	/** The bills screen of the bound student, as "check bills" opens it, once the bills and banks are in. */
	TuitionBillActivity bills() throws Exception {
		UserInfo u = MyApplication.myApplication.getUserInfo();
		// Binds on the server directly; the listener fails the test with the server's message if
		// the bind is refused.
		GetServiceData.TuitionBind(u.getUser_id(), u.getOrg_id(), LI_MING, (ok, msg) -> assertTrue(msg, ok));
		TuitionMainActivity main = open(TuitionMainActivity.class, new Intent());
		press(main, R.id.check_btn);
		// Built with buildActivity rather than open so that the controller is kept in billScreen.
		billScreen = Robolectric.buildActivity(TuitionBillActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		TuitionBillActivity bill = billScreen.get();
		ListView list = (ListView) bill.findViewById(R.id.listview);
		// The bills and the banks arrive separately, so both are awaited before the screen is
		// used.
		waitFor(() -> list.getAdapter() != null && bill.bankInfos.size() > 0);
		return bill;
	}

	@Test
	public void bindFromHomeThenSeeTheProfileWithItsBills() throws Exception {
		Intent next = fromHome("学费缴纳");
		assertEquals(TuitionBindActivity.class.getName(), next.getComponent().getClassName());
		TuitionMainActivity main = bind(open(TuitionBindActivity.class, next), "李明", LI_MING);
		assertEquals("绑定学生证成功", ShadowToast.getTextOfLatestToast());
		List<String> shown = texts(main.findViewById(android.R.id.content));
		assertTrue(shown.toString(), shown.containsAll(List.of("李明", "2021010101", "信息工程学院", "计算机科学与技术", "2021级", LI_MING, "查看账单")));
		assertFalse(shown.contains("解除绑定"));
		press(main, R.id.check_btn);
		assertEquals(TuitionBillActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void unknownStudentIsRefusedWithTheServersMessage() {
		TuitionBindActivity screen = open(TuitionBindActivity.class, new Intent());
		type(screen, R.id.name, "李明");
		type(screen, R.id.Onecard_no, "110101199912319999");
		click(screen, R.id.bind_btn);
		waitFor(() -> "未找到该学生信息，请核对身份证号".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertTrue(tuition.binds.isEmpty());
	}

	@Test
	public void tickedItemsMakeTheTotal() throws Exception {
		TuitionBillActivity bill = bills();
		ListView list = (ListView) bill.findViewById(R.id.listview);
		// The bound student has three unpaid bills.
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		// Ticking bills 0 and 2 gives 5350.5; select all then gives 6550.5, so bill 1 is 6550.5 −
		// 5350.5 = 1200.
		list.performItemClick(null, 2, 2);
		assertEquals("￥5350.5", ((TextView) bill.findViewById(R.id.totalamount)).getText().toString());
		press(bill, R.id.allselect);
		assertEquals("￥6550.5", ((TextView) bill.findViewById(R.id.totalamount)).getText().toString());
		press(bill, R.id.Yeslayout);
		// After Yeslayout is pressed the list holds one bill and the bottom bar is gone.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(View.GONE, bill.findViewById(R.id.layoutbottom).getVisibility());
	}

	@Test
	public void payReachesTheIposPlugInUnpaidThenPaid() throws Exception {
		TuitionBillActivity bill = bills();
		ListView list = (ListView) bill.findViewById(R.id.listview);
		// Ticks bill 1, the 1200 one, which pay() then sends through the first channel.
		list.performItemClick(null, 1, 1);
		pay(bill);
		// Until answerPaid is called, the plug-in's answer ends in the "payment not finished"
		// toast and the order stays unpaid.
		waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
		synchronized (server.state) {
			TuitionRoutes.Order order = tuition.orders.get(0);
			assertEquals(List.of("C102"), order.chargeIds);
			assertEquals("1200", order.Pay_amount);
			assertFalse(order.paid);
		}
		// The order text handed to the plug-in must carry session TU10001 and the account as user
		// token.
		assertTrue(IposPlugin.lastOrder, IposPlugin.lastOrder.contains("<SESSIONID>TU10001</SESSIONID><USRTOKEN>" + ACCOUNT + "</USRTOKEN>"));
		assertNull(shadowOf(bill).getNextStartedActivity());

		// From here on the plug-in answers paid, so the second order leads to the receipt screen.
		IposPlugin.answerPaid();
		pay(bill);
		RechargeSuccessActivity receipt = open(RechargeSuccessActivity.class, waitForStart(bill));
		assertTrue(texts(receipt.findViewById(R.id.itemlayout)).containsAll(List.of("住宿费", "1200元")));
		synchronized (server.state) {
			// Marks the second order paid on the server, so the reload shows bill 1 gone.
			tuition.paid(tuition.orders.get(1));
		}
		billScreen.pause().resume();
		Thread.sleep(300);// the reload is under way: the list view shows what its adapter holds
		assertEquals(list.getAdapter().getCount(), list.getCount());
		// The unpaid list drops from three bills to two, and Yeslayout's list grows from one to
		// two.
		waitFor(() -> list.getAdapter().getCount() == 2);
		press(bill, R.id.Yeslayout);
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void withNoBillsSelectAllAndPayTickNothing() throws Exception {
		synchronized (server.state) {
			// Empties the bound student's bills before binding, so the bill screen starts with
			// nothing to tick.
			tuition.students.get(0).bills.clear();// 李明
		}
		UserInfo u = MyApplication.myApplication.getUserInfo();
		GetServiceData.TuitionBind(u.getUser_id(), u.getOrg_id(), LI_MING, (ok, msg) -> assertTrue(msg, ok));
		TuitionMainActivity main = open(TuitionMainActivity.class, new Intent());
		press(main, R.id.check_btn);
		TuitionBillActivity bill = open(TuitionBillActivity.class, shadowOf(main).getNextStartedActivity());
		press(bill, R.id.allselect);
		// Select all over an empty list leaves the total at 0.0, and paying is refused with a
		// toast.
		assertEquals("￥0.0", ((TextView) bill.findViewById(R.id.totalamount)).getText().toString());
		press(bill, R.id.oncheck_btn);
		assertEquals("请选择要付款的项目！", ShadowToast.getTextOfLatestToast());
	}

	/** Pay, then the first channel of the pay popup (和包支付) and confirm. */
	static void pay(TuitionBillActivity bill) throws InterruptedException {
		press(bill, R.id.oncheck_btn);
		// The popup is read from the application's shadow, as the latest one shown.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The first row must be 和包支付; it is ticked, then confirmed.
		assertTrue(texts(popup.getContentView()).contains("和包支付"));
		((ListView) popup.getContentView().findViewById(R.id.listview)).performItemClick(null, 0, 0);
		popup.getContentView().findViewById(R.id.pop_sure_btn).performClick();
	}

	@Test
	public void aBoundStudentGetsTheBillsFromHome() throws Exception {
		UserInfo u = MyApplication.myApplication.getUserInfo();
		GetServiceData.TuitionBind(u.getUser_id(), u.getOrg_id(), LI_MING, (ok, msg) -> assertTrue(msg, ok));
		TuitionMainActivity main = open(TuitionMainActivity.class, fromHome("学费缴纳"));
		// Reached from home, the bound student's profile offers the bills and hides unbinding.
		assertEquals("李明", ((TextView) main.findViewById(R.id.stuName)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.check_btn).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.unbind_btn).getVisibility());
	}

	@Test
	public void aBoundStudentGetsTheProfileFromTheFeePageAndUnbinds() throws Exception {
		UserInfo u = MyApplication.myApplication.getUserInfo();
		GetServiceData.TuitionBind(u.getUser_id(), u.getOrg_id(), LI_MING, (ok, msg) -> assertTrue(msg, ok));
		// Reached through the fee page's student-ID binding, the same profile does the reverse.
		TuitionMainActivity main = open(TuitionMainActivity.class, studentIdBinding());
		assertEquals("李明", ((TextView) main.findViewById(R.id.stuName)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.check_btn).getVisibility());
		press(main, R.id.unbind_btn);
		waitFor(main::isFinishing);
		// Unbinding finishes the screen with result code 20, clears the app's tuition info and
		// empties the server's binds.
		assertEquals(20, shadowOf(main).getResultCode());
		assertNull(MyApplication.myApplication.getTuitionInfo());
		assertTrue(tuition.binds.isEmpty());
	}

	@Test
	public void feePagesOpenFromHome() {
		// Each pair is a home-grid name and the simple class name of the activity it must start.
		String[][] pages = { { "计算机等级考试报名费", "ComputerClassFeeActivity" }, { "四六级考试报名费", "Grade46ExaminationRegistrationFeeActivity" },
				{ "报修", "RepairFeeActivity" }, { "校园小秘书", "SchoolSmallSecretaryActivity" } };
		for (String[] page : pages) {
			Intent next = fromHome(page[0]);
			assertEquals("com.dorrito." + page[1], next.getComponent().getClassName());
		}
		Activity secretary = open(SchoolSmallSecretaryActivity.class, new Intent());
		// The secretary page must show its own title and its entries.
		assertTrue(texts(secretary.findViewById(android.R.id.content)).containsAll(List.of("校园小秘书", "学费缴纳", "四六级考试")));
	}

	/** 学校缴费 → 未绑定，去绑定学生证, and the screen the student ID binding goes on to. */
	static Intent studentIdBinding() {
		// Takes the "not bound" entry; the intent returned is the one the binding screen starts
		// next.
		SchoolFeeMainActivity fee = open(SchoolFeeMainActivity.class, fromHome("学校缴费"));
		tap(fee, "未绑定，去绑定学生证");
		Intent next = shadowOf(fee).getNextStartedActivity();
		assertEquals(StudentIDcardBindActivity.class.getName(), next.getComponent().getClassName());
		return waitForStart(open(StudentIDcardBindActivity.class, next));
	}

	@Test
	public void schoolFeeEntryBindsTheStudentCard() {
		SchoolFeeMainActivity fee = open(SchoolFeeMainActivity.class, fromHome("学校缴费"));
		// This entry starts the year selection even though no student is bound yet.
		tap(fee, "已绑定学生证，选择缴费年度");
		assertEquals(SchoolFeeSelectYearActivity.class.getName(), shadowOf(fee).getNextStartedActivity().getComponent().getClassName());
		Intent next = studentIdBinding();
		// The student-ID binding leads on to the tuition bind screen.
		assertEquals(TuitionBindActivity.class.getName(), next.getComponent().getClassName());
		TuitionMainActivity main = bind(open(TuitionBindActivity.class, next), "李明", LI_MING);
		assertEquals("李明", ((TextView) main.findViewById(R.id.stuName)).getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.unbind_btn).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.check_btn).getVisibility());
	}

	/** Clicks a view whose click goes through xUtils' @Event, which drops a click within 300 ms of the last one. */
	static void press(Activity activity, int id) throws InterruptedException {
		// Waits the full 300 ms so that back-to-back presses are not dropped as one.
		Thread.sleep(300);
		click(activity, id);
	}

	/** Clicks the button or text link showing this text. */
	static void tap(Activity activity, String text) {
		// Searches from the content view; the boolean result is dropped, so finding no match does
		// nothing.
		tap(activity.findViewById(android.R.id.content), text);
	}

	/**
	 * Depth-first search; it clicks only the first view whose text matches exactly and returns
	 * what performClick returns, or false when no view matches.
	 */
	static boolean tap(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return view.performClick();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (tap(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
