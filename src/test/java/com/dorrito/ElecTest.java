/*
 * Covers electricity recharge, the bound dorm room, elevator cards and, for timeouts, the tuition
 * screens, driving each under Robolectric against the test server. Payment flows go through the
 * amount grid and the pay popup until the screen toasts 支付未完成; then the order the server recorded
 * is read through ElecRoutes or CardRoutes, always under server.state. Helpers load the bound
 * room, read texts and toasts per screen, drive the other-room pickers (choose calls shown, which
 * clicks the picker and returns its popup's list), and detect a screen's loading dialog. Screens
 * whose clicks are xUtils events need eventClick's delay between clicks.
 */
package com.dorrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.brinofen.ipos2.stub.IposPlugin;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.RoomInfo;
import com.dorrito.bean.UserInfo;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.stub.CardRoutes;
import com.dorrito.stub.ElecRoutes;
import com.dorrito.util.AuthoSharePreference;
import com.galtaria.app.PaymentTask;

import java.util.ArrayList;
import java.util.Arrays;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Electricity, dorm room and elevator-card jobs against the campus stand-in (seed user's room: 东校区1号楼3层301). */
public class ElecTest extends AppTest {

	/** Loads the bound room into the app, as home does before opening the electricity and dorm screens. */
	static void loadRoom() throws Exception {
		// Uses the logged-in user's id and org, so login must come first.
		UserInfo u = MyApplication.myApplication.getUserInfo();
		// Whatever info the callback receives becomes the app's elec info, which the recharge
		// screens read when they open.
		GetServiceData.ElecDetail(u.getUser_id(), u.getOrg_id(), (ok, msg, code, info) -> MyApplication.myApplication.setElecInfo(info));
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** A click on an xUtils @Event view: xUtils drops a click that comes within 300 ms (real time) of the last one. */
	static void eventClick(android.app.Activity activity, int id) throws InterruptedException {
		// 350 ms of real sleep clears the 300 ms window even for back-to-back clicks.
		Thread.sleep(350);
		click(activity, id);
	}

	static void pick(AdapterView<?> list, int position) {
		list.performItemClick(null, position, position);
		// Runs the main looper so the item click's work is done before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The newest electricity order the server recorded, or null if none was recorded yet.
	 */
	ElecRoutes.Order lastOrder() {
		synchronized (server.state) {
			ElecRoutes d = ElecRoutes.of(server);
			return d.orders.isEmpty() ? null : d.orders.get(d.orders.size() - 1);
		}
	}

	@Test
	public void rechargeTheBoundRoomFromHomeReachesPayment() throws Exception {
		login(ACCOUNT, PASSWORD);
		SchoolcardActivity home = open(SchoolcardActivity.class, new Intent());
		GridView funcs = (GridView) home.findViewById(R.id.gridview);
		// The grid fills asynchronously; its cells can only be tapped once it has an adapter.
		waitFor(() -> funcs.getAdapter() != null);
		for (int i = 0; i < home.funcs.size(); i++)
			if (home.funcs.get(i).getCode().equals("elec"))
				pick(funcs, i);
		ServiceElecRechargeActivity recharge = open(ServiceElecRechargeActivity.class, waitForStart(home));
		assertEquals("东校区1号楼3层301", text(recharge, R.id.address));
		// The remaining reading of the bound room, as loaded for the recharge screen.
		assertEquals("68.25度", text(recharge, R.id.sydl));

		// Grid position 1 is the 50-yuan amount.
		pick((GridView) recharge.findViewById(R.id.payvalues), 1);
		assertEquals("50", text(recharge, R.id.payCastTV));
		// The four pay methods load separately; the pay popup lists them, so the test waits for
		// them.
		waitFor(() -> recharge.bankInfos != null && recharge.bankInfos.size() == 4);
		click(recharge, R.id.sure_btn);
		View popup = recharge.popupWindowPay.getContentView();
		assertEquals("50元", text(popup, R.id.popPayAmount));
		pick((ListView) popup.findViewById(R.id.listview), 0);// 和包支付 (IPOS)
		popup.findViewById(R.id.pop_sure_btn).performClick();
		// The payment ends unpaid and the screen toasts that, which marks the end of the flow.
		waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));

		ElecRoutes.Order order = lastOrder();
		// Order type 4, room R1301, 50 yuan and status 0, which stays unpaid.
		assertEquals("4 R1301 50 0", order.Order_type + " " + order.Room_id + " " + order.Pay_amount + " " + order.status);
		// The order number is passed to the IPOS plugin as the SESSIONID of its order XML.
		assertTrue(IposPlugin.lastOrder.contains("<SESSIONID>" + order.order_no + "</SESSIONID>"));
	}

	@Test
	public void myRoomOnTheMeTabLoadsTheBoundRoomFirst() throws Exception {
		login(ACCOUNT, PASSWORD);
		MineActivity me = open(MineActivity.class, new Intent());
		ArrayList<View> row = new ArrayList<View>();
		// The row is found by its label text; it is the row's parent that takes the click.
		me.getWindow().getDecorView().findViewsWithText(row, "我的房间", View.FIND_VIEWS_WITH_TEXT);
		((View) row.get(0).getParent()).performClick();
		MyRoomActivity room = open(MyRoomActivity.class, waitForStart(me));
		assertEquals("301", text(room, R.id.room));
	}

	@Test
	public void bestPayIsOfferedAndHandedTheOrderUnpaid() throws Exception {
		login(ACCOUNT, PASSWORD);
		loadRoom();
		ServiceElecRechargeActivity recharge = open(ServiceElecRechargeActivity.class, new Intent());
		pick((GridView) recharge.findViewById(R.id.payvalues), 1);
		waitFor(() -> recharge.bankInfos != null && recharge.bankInfos.size() == 4);
		click(recharge, R.id.sure_btn);
		View popup = recharge.popupWindowPay.getContentView();
		// Position 3 of the pay popup's list.
		pick((ListView) popup.findViewById(R.id.listview), 3);// 翼支付
		popup.findViewById(R.id.pop_sure_btn).performClick();
		waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
		String params = PaymentTask.lastParams;
		// The trailing "&" keeps a value from matching as a prefix: ORDERAMOUNT=500 would not pass
		// as ORDERAMOUNT=50.
		assertTrue(params, params.contains("ORDERSEQ=" + lastOrder().order_no + "&") && params.contains("ORDERAMOUNT=50&"));
		// The payment is handed over without starting any activity.
		assertNull(shadowOf(recharge).getNextStartedActivity());
	}

	@Test
	public void emptyAmountIsRefused() throws Exception {
		login(ACCOUNT, PASSWORD);
		loadRoom();
		ServiceElecRechargeActivity recharge = open(ServiceElecRechargeActivity.class, new Intent());
		// No amount was picked from the grid.
		click(recharge, R.id.sure_btn);
		assertEquals("请选择金额！", ShadowToast.getTextOfLatestToast());
		// Refused before the pay popup is ever built, and no order reaches the server.
		assertNull(recharge.popupWindowPay);
		assertNull(lastOrder());
	}

	@Test
	public void anotherRoomIsChosenThroughTheListsAndOrdered() throws Exception {
		login(ACCOUNT, PASSWORD);
		loadRoom();
		ServiceElecRechargeActivity recharge = open(ServiceElecRechargeActivity.class, new Intent());
		click(recharge, R.id.otherrecharge);
		// The other-room screen is opened from the intent the recharge screen started.
		ServiceElecOtherRechargeActivity other = open(ServiceElecOtherRechargeActivity.class, waitForStart(recharge));
		chooseRoom302(other);
		assertEquals("示范大学 东校区 1号楼 3层 302", text(other, R.id.selectschool) + " " + text(other, R.id.selectareatype) + " "
				+ text(other, R.id.selectbuildingtype) + " " + text(other, R.id.selectfloortype) + " " + text(other, R.id.selectroomtype));
		// Grid position 3 is 200 yuan, stored in payaccount.
		pick((GridView) other.findViewById(R.id.payvalues), 3);
		assertEquals("200", other.payaccount);
		waitFor(() -> other.listview.getCount() > 1);
		pick(other.listview, 1);// 支付宝
		click(other, R.id.sure_btn);
		// Paying for another room asks for confirmation first.
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
		ElecRoutes.Order order = lastOrder();
		// Pay_bank is 2 for the second pay method in the list.
		assertEquals("4 R1302 200 2", order.Order_type + " " + order.Room_id + " " + order.Pay_amount + " " + order.Pay_bank);

		// another area: its building, floor and room are to be chosen anew, not kept from the last room
		choose(other, R.id.selectareatype, 1);
		// Changing area clears building, floor and room, so all three read empty.
		assertEquals("西校区 ||", text(other, R.id.selectareatype) + " " + text(other, R.id.selectbuildingtype) + "|"
				+ text(other, R.id.selectfloortype) + "|" + text(other, R.id.selectroomtype));
		// Kept to show that the pay button opens no new confirm dialog while the room is unchosen.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		click(other, R.id.sure_btn);
		assertSame(confirm, ShadowAlertDialog.getLatestAlertDialog());
	}

	/** 示范大学 东校区 1号楼 3层 302 through the other-room screen's pickers. */
	static void chooseRoom302(ServiceElecOtherRechargeActivity other) {
		// Each step is a picker and a list position: school 0, area 0, building 0, floor 1 (3层),
		// room 1 (302).
		int[][] steps = { { R.id.selectschool, 0 }, { R.id.selectareatype, 0 }, { R.id.selectbuildingtype, 0 },
				{ R.id.selectfloortype, 1 }, { R.id.selectroomtype, 1 } };
		for (int[] step : steps)
			choose(other, step[0], step[1]);
	}

	/** Opens a picker of the other-room screen once its list reaches the position, and picks it. */
	static void choose(ServiceElecOtherRechargeActivity other, int picker, int position) {
		// Clicks the picker again on every poll until its list is long enough to hold the
		// position.
		waitFor(() -> {
			ListView list = shown(other, picker);
			return list != null && list.getCount() > position;
		});
		// The popup shown for this picker is the latest one, as shown just found it showing.
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pick((ListView) p.getContentView().findViewById(R.id.listview), position);
		// Dismissed so the next shown call sees only the popup it opens.
		p.dismiss();
	}

	/**
	 * Clicks a picker of the other-room screen and returns the list it shows, or null if none shows
	 * (a popup another screen left open is not this one's).
	 */
	static ListView shown(ServiceElecOtherRechargeActivity other, int picker) {
		other.findViewById(picker).performClick();
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// A popup still showing from another screen has another context and is rejected.
		return p != null && p.isShowing() && p.getContentView().getContext() == other
				? (ListView) p.getContentView().findViewById(R.id.listview) : null;
	}

	/** Whether a loading dialog of this screen shows. */
	static boolean loading(Activity screen) {
		// Shown dialogs are wrapped contexts; comparing the base context with the screen ties a
		// dialog to the screen that opened it.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == screen)
				return true;
		return false;
	}

	@Test
	public void listsThatFailToLoadLeaveTheScreensUsable() throws Exception {
		login(ACCOUNT, PASSWORD);
		loadRoom();
		ServiceElecOtherRechargeActivity other = open(ServiceElecOtherRechargeActivity.class, new Intent());
		choose(other, R.id.selectschool, 0);
		waitFor(() -> other.listview.getCount() > 0);
		// A bound room is set so the screens opened after the stop have a room to work with.
		RoomInfo room = new RoomInfo();
		room.setRoom_id("R1301");
		MyApplication.myApplication.setRoomInfo(room);
		// From here every request fails at once instead of timing out.
		server.stop();

		// Choosing the area asks for its buildings, which now fail.
		choose(other, R.id.selectareatype, 0);
		waitFor(() -> {
			ListView buildings = shown(other, R.id.selectbuildingtype);
			// The failed building list must show empty rather than keep stale rows.
			return buildings != null && buildings.getCount() == 0;
		});
		ElevatorCardSelectActivity select = open(ElevatorCardSelectActivity.class, new Intent());
		ServiceElecRechargeActivity recharge = open(ServiceElecRechargeActivity.class, new Intent());
		ElevatorSecondCardRechargeActivity perRide = open(ElevatorSecondCardRechargeActivity.class, new Intent().putExtra("activitytag", "1"));
		Thread.sleep(500);// their card and bank lists fail at once
		// The card list failed to load, so nothing can be chosen and the check is refused.
		eventClick(select, R.id.check);
		assertEquals("请选择要缴费的电梯卡！", ShadowToast.getTextOfLatestToast());
		pick((GridView) recharge.findViewById(R.id.payvalues), 1);
		click(recharge, R.id.sure_btn);
		// The failed bank list leaves the pay popup with no methods.
		assertEquals(0, ((ListView) recharge.popupWindowPay.getContentView().findViewById(R.id.listview)).getCount());
		type(perRide, R.id.payCastTV, "30");
		click(perRide, R.id.sure_btn);
		assertEquals(0, ((ListView) perRide.popupWindowPay.getContentView().findViewById(R.id.listview)).getCount());
	}

	@Test
	public void meterListOpensFromTheRoomScreensAndShowsTheReadingsPageByPage() throws Exception {
		login(ACCOUNT, PASSWORD);
		SchoolcardActivity home = open(SchoolcardActivity.class, new Intent());
		waitFor(() -> home.funcs.size() > 0);
		for (int i = 0; i < home.funcs.size(); i++)
			if (home.funcs.get(i).getCode().equals("dorm"))
				pick((GridView) home.findViewById(R.id.gridview), i);
		MyRoomActivity room = open(MyRoomActivity.class, waitForStart(home));
		ServiceElecRechargeActivity recharge = open(ServiceElecRechargeActivity.class, new Intent());
		TuitionTest.tap(recharge, "抄表记录");
		// From the recharge screen only the started intent's class is checked.
		assertEquals(ServiceElecMeterListActivity.class.getName(), waitForStart(recharge).getComponent().getClassName());
		TuitionTest.tap(room, "抄表记录");
		ServiceElecMeterListActivity meters = open(ServiceElecMeterListActivity.class, waitForStart(room));
		ListView list = (ListView) meters.findViewById(R.id.listview);
		// The first page holds 10 readings.
		waitFor(() -> list.getCount() == 10);
		assertEquals("2026-07-01 08:00 68.25度", meterRow(list, 0));
		// Page 2 adds 2 rows, giving 12.
		meters.onFooterRefresh(null);// 上拉加载第2页
		waitFor(() -> list.getCount() == 12);
		assertEquals("2026-06-20 08:00 152.00度", meterRow(list, 11));
		meters.onHeaderRefresh(null);// 下拉刷新: the list view is told of the cleared rows
		// Checked right after the refresh call: the list's count must equal its adapter's, not lag
		// behind the cleared data.
		assertEquals(list.getAdapter().getCount(), list.getCount());
		// The refresh then loads page 1 again, 10 rows.
		waitFor(() -> list.getCount() == 10);
	}

	@Test
	public void unbindTheRoomFromTheRechargeScreen() throws Exception {
		login(ACCOUNT, PASSWORD);
		loadRoom();
		ServiceElecRechargeActivity recharge = open(ServiceElecRechargeActivity.class, new Intent());
		click(recharge, R.id.unbind);
		ServiceElecUnBindingActivity unbind = open(ServiceElecUnBindingActivity.class, waitForStart(recharge));
		assertEquals("东校区 1号楼 3层 301", text(unbind, R.id.area) + " " + text(unbind, R.id.building) + " " + text(unbind, R.id.floor) + " " + text(unbind, R.id.room));
		click(unbind, R.id.unbind_btn);
		waitFor(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful unbind finishes both the unbind screen and the recharge screen beneath it.
		assertTrue(unbind.isFinishing() && recharge.isFinishing());
		synchronized (server.state) {
			// The server no longer has a room bound for this user and org.
			assertNull(ElecRoutes.of(server).bind("10001", "1001"));
		}

		SchoolcardActivity home = open(SchoolcardActivity.class, new Intent());
		waitFor(() -> home.funcs.size() > 0);
		// Opening the room screen without a bound room is refused with a toast.
		SchoolcardActivity.openWithRoom(home, MyRoomActivity.class);
		waitFor(() -> "未绑定电控房间".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void monthCardPriceIsComputedForTheChosenCardsAndMonthsAndOrdered() throws Exception {
		login(ACCOUNT, PASSWORD);
		// The saved phone is what later goes into the IPOS order as the user token.
		AuthoSharePreference.putPHONE(RuntimeEnvironment.getApplication(), ACCOUNT);
		ElevatorCardActivity card = open(ElevatorCardActivity.class, new Intent());
		waitFor(() -> text(card, R.id.roomname).length() > 0);
		assertEquals("张三 12.50 东校区1号楼3层301 2026-09-30", text(card, R.id.user_name) + " " + text(card, R.id.amount) + " "
				+ text(card, R.id.roomname) + " " + text(card, R.id.expired_date));
		// Menu position 0 opens the month-card recharge.
		pick((GridView) card.findViewById(R.id.Menu_grid), 0);
		// Built through a controller so that pause and resume can follow each picker screen.
		ActivityController<ElevatorMonthCardRechargeActivity> c = Robolectric.buildActivity(ElevatorMonthCardRechargeActivity.class, waitForStart(card)).setup();
		ElevatorMonthCardRechargeActivity month = c.get();

		// The room and card rows take xUtils event clicks, so the delay is needed.
		eventClick(month, R.id.hasCankaLayout);
		RoomListActivity rooms = open(RoomListActivity.class, waitForStart(month));
		ListView roomList = (ListView) rooms.findViewById(R.id.listview);
		waitFor(() -> roomList.getCount() == 1);
		pick(roomList, 0);
		assertTrue(rooms.isFinishing());
		// The screen is expected to show the picked room after resume.
		c.pause().resume();
		assertEquals("东校区1号楼3层301", text(month, R.id.roomname));

		eventClick(month, R.id.hasOneCardLayout);
		ElevatorCardSelectActivity select = open(ElevatorCardSelectActivity.class, waitForStart(month));
		ListView cards = (ListView) select.findViewById(R.id.listview);
		waitFor(() -> cards.getCount() == 3);
		pick(cards, 0);
		// Cards 0 and 2 are both picked; the list keeps several picks at once.
		pick(cards, 2);
		eventClick(select, R.id.check);
		assertTrue(select.isFinishing());
		c.pause().resume();
		assertEquals("张三E13011,王五E13013", text(month, R.id.elevator_no));

		pick((GridView) month.findViewById(R.id.payvalues), 2);// 6个月
		// This screen offers three pay methods.
		waitFor(() -> month.bankInfos != null && month.bankInfos.size() == 3);
		click(month, R.id.sure_btn);
		waitFor(() -> month.popupWindowPay != null);
		View popup = month.popupWindowPay.getContentView();
		// 2张卡×6个月: 卡费 10×12=120, 3层加价 1×2×12=24, 6个月优惠 (120+24)×10%=14.40
		assertEquals("10.00元/月 120.00元 24.00元 14.40元 129.60元", text(popup, R.id.Price) + " " + text(popup, R.id.Card_no_price) + " "
				+ text(popup, R.id.Floor_increase_price) + " " + text(popup, R.id.Month_discount) + " " + text(popup, R.id.paymoneyTv));
		pick((ListView) popup.findViewById(R.id.listview), 1);// 支付宝
		popup.findViewById(R.id.pop_sure_btn).performClick();
		waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));

		// The amount is the card fee plus the floor surcharge minus the discount: 120 + 24 − 14.40
		// = 129.60.
		ElecRoutes.Order order = lastOrder();
		// Order type 13 with both card numbers, 6 months and that amount, still unpaid.
		assertEquals("13 R1301 E13011,E13013 6 129.60 0", order.Order_type + " " + order.Room_id + " " + order.Card_data + " "
				+ order.Charge_month + " " + order.Pay_amount + " " + order.status);

		// 和包支付: the IPOS order carries the saved phone as the user token
		click(month, R.id.sure_btn);
		// The popup is read again after this second press, as it may be a new one.
		popup = month.popupWindowPay.getContentView();
		pick((ListView) popup.findViewById(R.id.listview), 0);
		popup.findViewById(R.id.pop_sure_btn).performClick();
		// The IPOS plugin gets the order; its XML carries the token.
		waitFor(() -> IposPlugin.lastOrder != null);
		assertTrue(IposPlugin.lastOrder, IposPlugin.lastOrder.contains("<USRTOKEN>" + ACCOUNT + "</USRTOKEN>"));
	}

	@Test
	public void elevatorCardBillListsTheRecordedTradeOfItsMonth() throws Exception {
		login(ACCOUNT, PASSWORD);
		ElevatorCardActivity card = open(ElevatorCardActivity.class, new Intent());
		// Menu position 3 opens the bill.
		pick((GridView) card.findViewById(R.id.Menu_grid), 3);// 账单
		SchoolcardChargebillActivity bill = open(SchoolcardChargebillActivity.class, waitForStart(card));
		ListView list = (ListView) bill.findViewById(R.id.listview);
		((android.view.ViewGroup) bill.findViewById(R.id.allmonthlayout)).getChildAt(2).performClick();// 3月
		// The chosen month holds exactly one recorded trade.
		waitFor(() -> list.getCount() == 1);
		// The row view comes straight from the adapter, without waiting for the list to lay out.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("一卡通充值 100.00 2024-03-01 09:31:02", text(row, R.id.name) + " " + text(row, R.id.pay_amount) + " " + text(row, R.id.time));
	}

	@Test
	public void perRideRechargeLoadsTheCardFirstAndOrdersForIt() throws Exception {
		login(ACCOUNT, PASSWORD);
		ElevatorCardActivity card = open(ElevatorCardActivity.class, new Intent());
		pick((GridView) card.findViewById(R.id.Menu_grid), 1);// 次卡充值
		ElevatorSecondCardRechargeActivity recharge = open(ElevatorSecondCardRechargeActivity.class, waitForStart(card));
		assertEquals("张三 20240001", text(recharge, R.id.name) + " " + text(recharge, R.id.member_no));
		// Loading the card fills name and member number; three pay methods follow.
		waitFor(() -> recharge.bankInfos != null && recharge.bankInfos.size() == 3);
		type(recharge, R.id.payCastTV, "30");
		click(recharge, R.id.sure_btn);
		View popup = recharge.popupWindowPay.getContentView();
		pick((ListView) popup.findViewById(R.id.listview), 0);// 支付宝
		popup.findViewById(R.id.pop_sure_btn).performClick();
		waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
		synchronized (server.state) {
			List<CardRoutes.Order> orders = CardRoutes.of(server).orders;
			CardRoutes.Order order = orders.get(orders.size() - 1);
			// Order type 3 for the card number; the typed 30 is recorded as 30.00.
			assertEquals("3 20240001 30.00", order.order_type + " " + order.card_no + " " + order.pay_amount);
		}
	}

	@Test
	public void aPickedAmountReadsOnItsCellAndThePayPopupCoversTheScreen() throws Exception {
		login(ACCOUNT, PASSWORD);
		// The same activitytag the other per-ride tests use.
		ElevatorSecondCardRechargeActivity recharge = open(ElevatorSecondCardRechargeActivity.class, new Intent().putExtra("activitytag", "1"));
		GridView amounts = (GridView) recharge.findViewById(R.id.payvalues);
		pick(amounts, 0);
		View picked = amounts.getAdapter().getView(0, null, amounts), other = amounts.getAdapter().getView(1, null, amounts);
		int fill = ((GradientDrawable) picked.getBackground()).getColor().getDefaultColor();
		// The picked cell's text colour must differ from its fill so the amount stays readable.
		assertNotEquals(((TextView) picked.findViewById(R.id.item_RadioText)).getCurrentTextColor(), fill);
		// An unpicked cell has another fill, so the pick is visible.
		assertNotEquals(((GradientDrawable) other.getBackground()).getColor().getDefaultColor(), fill);
		click(recharge, R.id.sure_btn);
		View popup = ((ViewGroup) recharge.popupWindowPay.getContentView()).getChildAt(0);
		// Alpha 0xFF is a fully opaque background.
		assertEquals(0xFF, ((ColorDrawable) popup.getBackground()).getAlpha());
	}

	/** The texts this screen has toasted, oldest first. */
	static List<String> toasts(Activity screen) {
		List<String> texts = new ArrayList<String>();
		// Toasts are matched to a screen by the context they were made with, read through
		// reflection.
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
			if (ReflectionHelpers.getField(toast, "mContext") == screen)
				texts.add(ReflectionHelpers.getField(Shadow.extract(toast), "text"));
		return texts;
	}

	static String lastToast(Activity screen) {
		List<String> texts = toasts(screen);
		// Null when the screen has toasted nothing.
		return texts.isEmpty() ? null : texts.get(texts.size() - 1);
	}

	/**
	 * Every electricity, elevator-card and tuition request that times out closes its screen's
	 * loading dialog and says so; an order that times out does not pay the screen's earlier order
	 * again, and a list that times out is not the one loaded before.
	 */
	@Test
	public void timedOutRequestsCloseTheirDialogsAndSaySo() throws Exception {
		login(ACCOUNT, PASSWORD);
		AuthoSharePreference.putPHONE(RuntimeEnvironment.getApplication(), ACCOUNT);
		loadRoom();
		UserInfo u = MyApplication.myApplication.getUserInfo();
		// Binds the LI_MING card so the tuition screens have a bill to load.
		GetServiceData.TuitionBind(u.getUser_id(), u.getOrg_id(), TuitionTest.LI_MING, (ok, msg) -> assertTrue(msg, ok));

		// each screen first gets its order, list or form from the stand-in
		ServiceElecRechargeActivity elec = open(ServiceElecRechargeActivity.class, new Intent());
		// Each screen first makes a request that succeeds, so a later timeout can be told apart
		// from it.
		pick((GridView) elec.findViewById(R.id.payvalues), 1);
		waitFor(() -> elec.bankInfos.size() == 4);
		click(elec, R.id.sure_btn);
		pick((ListView) elec.popupWindowPay.getContentView().findViewById(R.id.listview), 1);// 支付宝
		elec.popupWindowPay.getContentView().findViewById(R.id.pop_sure_btn).performClick();
		waitFor(() -> "支付未完成".equals(lastToast(elec)));
		// A second recharge screen used only for the wallet payment below.
		ServiceElecRechargeActivity wallet = open(ServiceElecRechargeActivity.class, new Intent());

		ActivityController<ElevatorMonthCardRechargeActivity> c = Robolectric.buildActivity(ElevatorMonthCardRechargeActivity.class, new Intent()).setup();
		ElevatorMonthCardRechargeActivity month = c.get();
		RoomInfo room = new RoomInfo();
		room.setRoom_id("R1301");
		// The room and card data are set before resume, so the month screen has both to quote.
		MyApplication.myApplication.setRoomInfo(room);
		MyApplication.myApplication.setCard_data("E13011");
		c.pause().resume();
		pick((GridView) month.findViewById(R.id.payvalues), 0);
		waitFor(() -> month.bankInfos != null && month.bankInfos.size() == 3);
		click(month, R.id.sure_btn);
		waitFor(() -> month.popupWindowPay != null);
		pick((ListView) month.popupWindowPay.getContentView().findViewById(R.id.listview), 1);// 支付宝
		month.popupWindowPay.getContentView().findViewById(R.id.pop_sure_btn).performClick();
		waitFor(() -> "支付未完成".equals(lastToast(month)));
		// Pressing pay again asks for a fresh quote; a new popup proves that request was answered.
		PopupWindow quoted = month.popupWindowPay;
		click(month, R.id.sure_btn);
		waitFor(() -> month.popupWindowPay != quoted);

		ElevatorSecondCardRechargeActivity perRide = open(ElevatorSecondCardRechargeActivity.class, new Intent().putExtra("activitytag", "1"));
		waitFor(() -> perRide.bankInfos.size() == 3);
		type(perRide, R.id.payCastTV, "30");
		click(perRide, R.id.sure_btn);
		// A pay method is picked but not confirmed yet; the confirm comes after the server stops
		// answering.
		pick((ListView) perRide.popupWindowPay.getContentView().findViewById(R.id.listview), 0);

		ServiceElecOtherRechargeActivity other = open(ServiceElecOtherRechargeActivity.class, new Intent());
		choose(other, R.id.selectschool, 0);
		choose(other, R.id.selectareatype, 0);
		// The building list loaded normally, so the timed-out reload must not leave these rows.
		waitFor(() -> other.listview.getCount() > 0 && shown(other, R.id.selectbuildingtype) != null);

		ServiceElecOtherRechargeActivity otherRoom = open(ServiceElecOtherRechargeActivity.class, new Intent());
		chooseRoom302(otherRoom);
		// Grid position 3 is 200 yuan.
		pick((GridView) otherRoom.findViewById(R.id.payvalues), 3);
		waitFor(() -> otherRoom.listview.getCount() > 1);
		pick(otherRoom.listview, 1);// 支付宝
		click(otherRoom, R.id.sure_btn);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sure).performClick();
		waitFor(() -> "支付未完成".equals(lastToast(otherRoom)));

		ServiceElecMeterListActivity meters = open(ServiceElecMeterListActivity.class, new Intent());
		waitFor(() -> ((ListView) meters.findViewById(R.id.listview)).getCount() == 10);

		TuitionMainActivity student = open(TuitionMainActivity.class, new Intent().putExtra("from", "2"));
		TuitionMainActivity profile = open(TuitionMainActivity.class, new Intent());
		TuitionTest.press(profile, R.id.check_btn);
		// The bill screen is opened from the profile's started intent.
		TuitionBillActivity bill = open(TuitionBillActivity.class, shadowOf(profile).getNextStartedActivity());
		ListView bills = (ListView) bill.findViewById(R.id.listview);
		waitFor(() -> bills.getAdapter() != null && bill.bankInfos.size() > 0);
		// Row 1 of the bill list is picked to be paid.
		pick(bills, 1);
		TuitionTest.pay(bill);
		waitFor(() -> "支付未完成".equals(lastToast(bill)));

		ElevatorBindActivity elevatorBind = open(ElevatorBindActivity.class, new Intent());
		TuitionBindActivity tuitionBind = open(TuitionBindActivity.class, new Intent());
		// Both bind forms are filled so their bind buttons send a request.
		for (Activity form : new Activity[] { elevatorBind, tuitionBind }) {
			type(form, R.id.name, "李明");
			type(form, R.id.Onecard_no, TuitionTest.LI_MING);
		}

		// Every request from here on gets no answer, so each one below ends only by timing out.
		answerNothing();
		click(elec, R.id.sure_btn);
		elec.popupWindowPay.getContentView().findViewById(R.id.pop_sure_btn).performClick();
		// Called directly to make the wallet payment request.
		wallet.OnlineWalletPay();
		month.popupWindowPay.getContentView().findViewById(R.id.pop_sure_btn).performClick();
		perRide.popupWindowPay.getContentView().findViewById(R.id.pop_sure_btn).performClick();
		// Choosing the area again makes the building list reload.
		choose(other, R.id.selectareatype, 0);
		click(otherRoom, R.id.sure_btn);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sure).performClick();
		meters.onHeaderRefresh(null);
		TuitionTest.press(student, R.id.unbind_btn);
		TuitionTest.pay(bill);
		click(elevatorBind, R.id.bind_btn);
		click(tuitionBind, R.id.bind_btn);
		Activity[] screens = { elec, wallet, month, perRide, otherRoom, student, bill, elevatorBind, tuitionBind };
		// Waits past the timeout for every screen's dialog to close and its last toast to be the
		// timeout text; the meter list shows its click_layout instead.
		waitPastTimeout(() -> !loading(other) && meters.findViewById(R.id.click_layout).getVisibility() == View.VISIBLE
				&& Arrays.stream(screens).allMatch(s -> !loading(s) && "连接超时,请检查网络是否正常！".equals(lastToast(s))));

		for (Activity screen : screens) {
			assertFalse(screen.getClass().getSimpleName(), loading(screen));
			assertEquals(screen.getClass().getSimpleName(), "连接超时,请检查网络是否正常！", lastToast(screen));
		}
		// The timed-out building list is empty, not the rows loaded before.
		assertEquals(0, shown(other, R.id.selectbuildingtype).getCount());
		// The meter list shows the timeout text in its own message view.
		assertEquals("连接超时,请检查网络是否正常！", text(meters, R.id.dialog_msg));
	}

	static String meterRow(ListView list, int i) {
		View v = list.getAdapter().getView(i, null, list);
		// Reading time and reading joined by a space, as the meter tests compare them.
		return text(v, R.id.cbsj) + " " + text(v, R.id.sydl);
	}
}
