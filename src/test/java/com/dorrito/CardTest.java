/*
 * Drives the app's campus card screens end to end under Robolectric against the per-test
 * CampusServer from AppTest, then checks both what each screen shows and the server's own card and
 * order records. signIn logs in before every test and builds CardRoutes over that test's server,
 * so tests can read card balances and orders; those reads lock server.state while the server's
 * threads answer the screens. Screens are chained by waiting for the intent one screen starts and
 * opening that exact intent (next), and the pay popup and its password keypad are driven by
 * payFromWallet. Flows begin from the seed card at a balance of 200.00 and check the exact balance
 * left after each payment.
 */
package com.dorrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brinofen.ipos2.stub.IposPlugin;
import com.dorrito.application.MyApplication;
import com.dorrito.camera.CameraPreview;
import com.dorrito.httpconnect.GetServiceData;
import com.dorrito.httpconnect.MD5;
import com.dorrito.stub.CampusServer;
import com.dorrito.stub.CardRoutes;
import com.dorrito.util.AuthoSharePreference;
import com.dorrito.view.PopEnterPassword;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** Campus card jobs against the campus stand-in: the seed user's card 20240001 at school 1001 (pay password 123456, card password 888888). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardTest extends AppTest {

	/**
	 * Merchant code content fed to the scan-to-pay screen as its "result" extra; its fields are
	 * split by '|', and the tests expect "第一食堂" and "3号窗口" to reach the screens, shown together as
	 * "第一食堂-3号窗口" on success.
	 */
	static final String QR = "D1001|3号窗口|第一食堂|1001|示范大学";

	/**
	 * Record view over the server built in signIn; it is rebuilt for every test because AppTest
	 * starts a fresh server each time.
	 */
	CardRoutes cards;

	@Before
	public void signIn() throws Exception {
		// Stores the basic key and the user info in MyApplication, where the screens opened later
		// find the logged-in user.
		login(ACCOUNT, PASSWORD);
		// A bare Activity is built only to have a Context for the preference writes.
		Activity app = Robolectric.setupActivity(Activity.class);
		// The account is saved as both account and phone; the IPOS test later expects this same
		// number as the order's user token.
		AuthoSharePreference.putAccount(app, ACCOUNT);
		AuthoSharePreference.putPHONE(app, ACCOUNT);
		cards = CardRoutes.of(server);
	}

	/**
	 * Reads a card record while holding server.state, the same lock the tests hold when reading
	 * orders, so a read does not interleave with changes made under that lock.
	 */
	CardRoutes.Card card(String org, String no) {
		synchronized (server.state) {
			return cards.card(org, no);
		}
	}

	/**
	 * Latest PopupWindow shown anywhere in the app, or null when none has been shown yet, which
	 * anEmptyAmountIsRefusedByTheScreen relies on.
	 */
	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Opens the next screen from the very intent `from` started, so its extras carry over, after
	 * checking that the intent targets `screen`.
	 */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = waitForStart(from);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return open(screen, intent);
	}

	/** Enters an amount on the scan-to-pay screen, picks the card wallet and types the pay password on the keypad. */
	static void payFromWallet(SaoYiSaoPayActivity pay, String amount, String password) {
		// Three pay channels in bankInfos means the channel list has loaded; before that the popup
		// would have nothing to pick.
		waitFor(() -> pay.bankInfos != null && pay.bankInfos.size() == 3);
		type(pay, R.id.amount, amount);
		// The confirm button opens the channel popup, where position 1 is the card wallet and
		// position 0 is 和包支付.
		click(pay, R.id.onsure_btn);
		((ListView) popup().getContentView().findViewById(R.id.listView)).performItemClick(null, 1, 1);// 一卡通钱包
		// Picking the wallet replaces the channel popup with the PopEnterPassword keypad, so the
		// wait is on the popup's type.
		waitFor(() -> popup() instanceof PopEnterPassword);
		GridView keys = (GridView) popup().getContentView().findViewById(R.id.gv_keybord);
		for (char c : password.toCharArray()) {
			// Keypad layout as the test maps it: digits '1' to '9' sit at positions 0 to 8 and '0'
			// at position 10; "654321" clicks 5, 4, 3, 2, 1, 0.
			int key = c == '0' ? 10 : c - '1';
			keys.performItemClick(null, key, key);
		}
	}

	@Test
	public void bindACardFromHomeThenSeeItOnTheCardHome() throws Exception {
		GetServiceData.OrgChange("1002", "10001", (ok, msg) -> { });// 切换到还没有绑卡的学校
		// Logs in again so the user info held in MyApplication is fetched after the switch.
		login(ACCOUNT, PASSWORD);
		SchoolcardActivity home = open(SchoolcardActivity.class, new Intent());
		GridView grid = (GridView) home.findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter() != null);
		// The function is found by its "onecard" code rather than by grid position; with no card
		// bound at this school, the click starts the bind screen.
		for (int i = 0; i < home.funcs.size(); i++) {
			if (home.funcs.get(i).getCode().equals("onecard")) {
				grid.performItemClick(null, i, 0);
			}
		}
		Intent toBind = waitForStart(home);
		SchoolcardBindActivity bind = open(SchoolcardBindActivity.class, toBind);
		type(bind, R.id.name, "张三");
		type(bind, R.id.Onecard_no, "20250001");
		click(bind, R.id.bind_btn);
		waitFor(bind::isFinishing);
		// 20 is the result code the bind screen finishes with on success; feeding it back to the
		// home below makes the home open the card screen.
		assertEquals(20, shadowOf(bind).getResultCode());
		// The server record shows the new card tied to user 10001.
		assertEquals("10001", card("1002", "20250001").user_id);

		shadowOf(home).receiveResult(toBind, 20, null);
		SchoolcardCardInfoActivity cardHome = next(home, SchoolcardCardInfoActivity.class);
		// Waits until the card home shows the new card's 88.00 balance from the server.
		waitFor(() -> texts(cardHome.getWindow().getDecorView()).contains("88.00"));
		assertTrue(texts(cardHome.getWindow().getDecorView()).contains("20250001"));
	}

	@Test
	public void aRecordedTradeIsListedWithItsDetail() {
		TranRecordListActivity list = open(TranRecordListActivity.class, new Intent());
		ListView rows = (ListView) list.findViewById(R.id.listview);
		waitFor(() -> rows.getAdapter() != null);
		// The first row is the seed trade, whose detail screen must show its order number, amount
		// and status.
		rows.performItemClick(null, 0, 0);
		SchoolCardOrderDetailActivity detail = next(list, SchoolCardOrderDetailActivity.class);
		assertEquals(java.util.Arrays.asList("CZ20240301000001", "100.00", "已支付"), java.util.Arrays.asList(
				texts(detail.findViewById(R.id.order_no)).get(0), texts(detail.findViewById(R.id.order_pay_amount)).get(0),
				texts(detail.findViewById(R.id.order_status_name)).get(0)));
	}

	@Test
	public void rechargeOrderReachesThePayChannelAndStaysUnpaid() {
		SchoolcardCardInfoActivity home = open(SchoolcardCardInfoActivity.class, new Intent());
		// The card home loads OneCardInfo into MyApplication; the recharge screen reads it, so it
		// must be in place before the menu is used.
		waitFor(() -> MyApplication.myApplication.getOneCardInfo() != null);
		((GridView) home.findViewById(R.id.Menu_grid)).performItemClick(null, 0, 0);// 充值
		ElevatorSecondCardRechargeActivity recharge = next(home, ElevatorSecondCardRechargeActivity.class);
		waitFor(() -> recharge.bankInfos != null && recharge.bankInfos.size() == 3);
		type(recharge, R.id.payCastTV, "50");
		click(recharge, R.id.sure_btn);
		PopupWindow channels = popup();
		((ListView) channels.getContentView().findViewById(R.id.listview)).performItemClick(null, 0, 0);// 支付宝
		channels.getContentView().findViewById(R.id.pop_sure_btn).performClick();
		// The order was handed to the pay channel but never paid, so the screen reports "支付未完成".
		waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
		synchronized (server.state) {
			// The newest order is last in cards.orders; expected is "50" formatted to "50.00",
			// order type 12, the seed card and status 0, unpaid.
			CardRoutes.Order order = cards.orders.get(cards.orders.size() - 1);
			assertEquals("50.00 12 20240001 0", order.pay_amount + " " + order.order_type + " " + order.card_no + " " + order.status);
		}
		// The balance stays at 200.00 because the order was never paid.
		assertEquals("200.00", card("1001", "20240001").Account_online);
	}

	@Test
	public void reportingTheWalletLostChangesItsStatus() {
		OnecardPhoneValiCodeCardLossActivity phone = open(OnecardPhoneValiCodeCardLossActivity.class, new Intent());
		type(phone, R.id.phone, ACCOUNT);
		click(phone, R.id.get_code_btn);
		OneCardWalletReportlossActivity loss = next(phone, OneCardWalletReportlossActivity.class);
		// The report-loss button is used only after the card's status has loaded as "正常".
		waitFor(() -> texts(loss.findViewById(R.id.status)).contains("正常"));
		type(loss, R.id.cardpsw, "888888");
		click(loss, R.id.loss_btn);
		waitFor(() -> texts(loss.findViewById(R.id.status)).contains("已挂失"));
		assertEquals("已挂失", card("1001", "20240001").online_status);
	}

	@Test
	public void changeThePayPasswordThenPayWithIt() {
		SchoolcardChangePayPsw1Activity step1 = open(SchoolcardChangePayPsw1Activity.class, new Intent());
		type(step1, R.id.Phone_numberEt, ACCOUNT);
		click(step1, R.id.get_code_btn);
		// The server records the code it sends; lastCode reads it back so step 1 can be passed
		// like a user with the message.
		waitFor(() -> server.lastCode(ACCOUNT) != null);
		type(step1, R.id.Vali_codeEt, server.lastCode(ACCOUNT));
		click(step1, R.id.loss_btn);
		SchoolcardChangePayPsw2Activity step2 = next(step1, SchoolcardChangePayPsw2Activity.class);
		type(step2, R.id.PwdEt, "654321");
		type(step2, R.id.sure_PwdEt, "654321");
		click(step2, R.id.loss_btn);
		waitFor(step2::isFinishing);
		assertEquals("开通成功", ShadowToast.getTextOfLatestToast());

		SaoYiSaoPayActivity pay = open(SaoYiSaoPayActivity.class, new Intent().putExtra("result", QR));
		// Paying with the new password shows the change reached the server: 200.00 - 12.5 = 187.50
		// below.
		payFromWallet(pay, "12.5", "654321");
		QrcodeSuccessActivity done = next(pay, QrcodeSuccessActivity.class);
		assertEquals(java.util.Arrays.asList("第一食堂-3号窗口", "12.5"),
				java.util.Arrays.asList(texts(done.findViewById(R.id.place)).get(0), texts(done.findViewById(R.id.trade_amount)).get(0)));
		assertEquals("187.50", card("1001", "20240001").Account_online);
	}

	@Test
	public void aWrongPayPasswordIsRefused() {
		SaoYiSaoPayActivity pay = open(SaoYiSaoPayActivity.class, new Intent().putExtra("result", QR));
		// "111111" clicks keypad position 0 six times; the seed pay password is 123456.
		payFromWallet(pay, "5", "111111");
		QrcodeFailtActivity failed = next(pay, QrcodeFailtActivity.class);
		assertEquals("支付密码错误", texts(failed.findViewById(R.id.message)).get(0));
		// A refused payment deducts nothing.
		assertEquals("200.00", card("1001", "20240001").Account_online);
	}

	@Test
	public void scanAMerchantCodeAndPayFromTheWallet() throws Exception {
		// UTF-8 is set so the Chinese fields survive encoding; each matrix cell becomes one black
		// or white pixel of a 240 by 240 frame.
		BitMatrix matrix = new QRCodeWriter().encode(QR, BarcodeFormat.QR_CODE, 240, 240, java.util.Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
		Bitmap frame = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 240; x++)
			for (int y = 0; y < 240; y++)
				frame.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
		CaptureActivity capture = open(CaptureActivity.class, new Intent());
		// The frame goes to the capture screen as if from the camera; the test expects it to
		// decode the code and start the pay screen.
		CameraPreview.feed(frame);
		SaoYiSaoPayActivity pay = next(capture, SaoYiSaoPayActivity.class);
		assertEquals("第一食堂", texts(pay.findViewById(R.id.shoukuanshanghu)).get(0));
		payFromWallet(pay, "20", "123456");
		next(pay, QrcodeSuccessActivity.class);
		// 200.00 - 20 = 180.00.
		assertEquals("180.00", card("1001", "20240001").Account_online);
	}

	@Test
	public void anEmptyAmountIsRefusedByTheScreen() {
		SaoYiSaoPayActivity pay = open(SaoYiSaoPayActivity.class, new Intent().putExtra("result", QR));
		click(pay, R.id.onsure_btn);
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
		// No channel popup may appear when the amount is empty.
		assertEquals(null, popup());
	}

	/** Card home → 充值 → 为他人充值, once its pay channels are in; fills the form, picks the first channel and confirms. */
	SchoolcardOtherRechargeActivity rechargeOther(String no, String name, String amount) {
		SchoolcardCardInfoActivity home = open(SchoolcardCardInfoActivity.class, new Intent());
		((GridView) home.findViewById(R.id.Menu_grid)).performItemClick(null, 0, 0);// 充值
		ElevatorSecondCardRechargeActivity recharge = next(home, ElevatorSecondCardRechargeActivity.class);
		click(recharge, R.id.otherrecharge);
		SchoolcardOtherRechargeActivity other = next(recharge, SchoolcardOtherRechargeActivity.class);
		ListView banks = (ListView) other.findViewById(R.id.listview);
		waitFor(() -> banks.getAdapter() != null);
		type(other, R.id.one_card_no, no);
		type(other, R.id.one_card_name, name);
		type(other, R.id.pay_amount, amount);
		// Picks the first pay channel before confirming.
		banks.performItemClick(null, 0, 0);
		click(other, R.id.sure_btn);
		return other;
	}

	@Test
	public void rechargeAnotherCardFromTheRechargeScreenReachesThePayPage() {
		// Card 20240002 with the name "李四" is accepted: the order reads "30.00 3 20240002 0", type
		// 3 where paying for one's own card was type 12.
		SchoolcardOtherRechargeActivity other = rechargeOther("20240002", "李四", "30");
		assertEquals(WebViewPayActivity.class.getName(), waitForStart(other).getComponent().getClassName());
		synchronized (server.state) {
			CardRoutes.Order order = cards.orders.get(cards.orders.size() - 1);
			assertEquals("30.00 3 20240002 0", order.pay_amount + " " + order.order_type + " " + order.card_no + " " + order.status);
		}
	}

	@Test
	public void aRefusedOtherCardOrderShowsTheServersMessage() {
		// The same card with the name "王五" is refused; the toast text comes from the server.
		rechargeOther("20240002", "王五", "30");
		waitFor(() -> "卡号或姓名错误".equals(ShadowToast.getTextOfLatestToast()));
		// Exactly one order remains on the server after the refused request.
		assertEquals(1, cards.orders.size());
	}

	@Test
	public void aWalletPaymentShowsOnTheCardHomeOpenedAgain() {
		SchoolcardActivity home = open(SchoolcardActivity.class, new Intent());
		home.openCard();
		SchoolcardCardInfoActivity before = next(home, SchoolcardCardInfoActivity.class);
		waitFor(() -> texts(before.findViewById(R.id.account_online)).contains("200.00"));
		SaoYiSaoPayActivity pay = open(SaoYiSaoPayActivity.class, new Intent().putExtra("result", QR));
		payFromWallet(pay, "28.8", "123456");
		next(pay, QrcodeSuccessActivity.class);
		home.openCard();
		SchoolcardCardInfoActivity after = next(home, SchoolcardCardInfoActivity.class);
		// 200.00 - 28.8 = 171.20; the card screen opened again must fetch the balance afresh
		// rather than show the first screen's 200.00.
		waitFor(() -> texts(after.findViewById(R.id.account_online)).contains("171.20"));
	}

	@Test
	public void iposOrdersCarryThePhoneAsTheUserToken() {
		SchoolcardCardInfoActivity home = open(SchoolcardCardInfoActivity.class, new Intent());
		((GridView) home.findViewById(R.id.Menu_grid)).performItemClick(null, 0, 0);// 充值
		ElevatorSecondCardRechargeActivity recharge = next(home, ElevatorSecondCardRechargeActivity.class);
		waitFor(() -> recharge.bankInfos != null && recharge.bankInfos.size() == 3);
		type(recharge, R.id.payCastTV, "50");
		click(recharge, R.id.sure_btn);
		((ListView) popup().getContentView().findViewById(R.id.listview)).performItemClick(null, 2, 2);// 和包支付
		popup().getContentView().findViewById(R.id.pop_sure_btn).performClick();
		// lastOrder holds the order text the app passed to IposPlugin.
		waitFor(() -> IposPlugin.lastOrder != null);
		// The test expects server order numbers OD100002 and then OD100003, in the order the two
		// orders are made.
		assertTrue(IposPlugin.lastOrder, IposPlugin.lastOrder.contains("<SESSIONID>OD100002</SESSIONID><USRTOKEN>" + ACCOUNT + "</USRTOKEN>"));

		SaoYiSaoPayActivity pay = open(SaoYiSaoPayActivity.class, new Intent().putExtra("result", QR));
		waitFor(() -> pay.bankInfos != null && pay.bankInfos.size() == 3);
		type(pay, R.id.amount, "8");
		click(pay, R.id.onsure_btn);
		((ListView) popup().getContentView().findViewById(R.id.listView)).performItemClick(null, 0, 0);// 和包支付
		// lastOrder is already set by the first order, so the wait is for the second order's
		// number.
		waitFor(() -> IposPlugin.lastOrder.contains("OD100003"));
		assertTrue(IposPlugin.lastOrder, IposPlugin.lastOrder.contains("<SESSIONID>OD100003</SESSIONID><USRTOKEN>" + ACCOUNT + "</USRTOKEN>"));
	}

	@Test
	public void theCombinedBillListsOrdersOfEveryKindAndOpensTheirOwnDetail() throws Exception {
		// Orders of other kinds are made directly through GetServiceData; the tuition charge needs
		// the student bound first.
		GetServiceData.createElecOrder("10001", "1001", "R1301", "30", "2");// 电费, 支付宝
		GetServiceData.TuitionBind("10001", "1001", TuitionTest.LI_MING, (ok, msg) -> { });
		GetServiceData.createTuitionCharge("10001", "1001", "[{\"chargeId\":\"C102\"}]", "1200", "2");// 住宿费, 支付宝
		MineActivity mine = open(MineActivity.class, new Intent());
		click(mine, R.id.comprehensivebill_layout);
		TranRecordListActivity bill = next(mine, TranRecordListActivity.class);
		ListView rows = (ListView) bill.findViewById(R.id.listview);
		waitFor(() -> rows.getAdapter() != null);
		java.util.List<String> names = new java.util.ArrayList<>();
		for (int i = 0; i < rows.getCount(); i++)
			names.add(ElecTest.text(rows.getAdapter().getView(i, null, rows), R.id.ordername));
		// Rows come newest first: the tuition order, then electricity, then the seed card
		// recharge.
		assertEquals(java.util.Arrays.asList("学费缴纳", "电费充值", "一卡通充值"), names);
		rows.performItemClick(null, 0, 0);
		// Each row opens the detail screen of its own kind.
		next(bill, SchoolFeeOrderDetailActivity.class);
		rows.performItemClick(null, 1, 1);
		ElectricChargeOrderDetailActivity elec = next(bill, ElectricChargeOrderDetailActivity.class);
		assertEquals("30.00", texts(elec.findViewById(R.id.order_pay_amount)).get(0));
	}

	@Test
	public void aCodeThatIsNotAMerchantsIsRefused() {
		SaoYiSaoPayActivity pay = open(SaoYiSaoPayActivity.class, new Intent().putExtra("result", "http://example.com/menu"));
		assertEquals("二维码信息有误", ShadowToast.getTextOfLatestToast());
		// A code that is not a merchant's makes the pay screen close itself.
		assertTrue(pay.isFinishing());
	}

	/**
	 * Month buttons are children of allmonthlayout in order, so month 4 is child index 3.
	 */
	static void month(SchoolcardChargebillActivity bill, int month) {
		((ViewGroup) bill.findViewById(R.id.allmonthlayout)).getChildAt(month - 1).performClick();
	}

	@Test
	public void aMonthWithoutChargesSaysSo() {
		// Opening the card home loads OneCardInfo, which the bill screen needs.
		open(SchoolcardCardInfoActivity.class, new Intent());
		waitFor(() -> MyApplication.myApplication.getOneCardInfo() != null);
		SchoolcardChargebillActivity bill = open(SchoolcardChargebillActivity.class, new Intent());
		month(bill, 4);
		waitFor(() -> texts(bill.findViewById(R.id.click_layout)).contains("暂无相关信息"));
	}

	@Test
	public void thePayCodeIsRenewedOnceAMinuteHoweverOftenItIsRefreshed() throws Exception {
		GetServiceData.OnecardPhoneValiCode(ACCOUNT, "10001", "1001");
		GetServiceData.OnecardEnableQrPay(ACCOUNT, "10001", "1001", server.lastCode(ACCOUNT), "0");// 开通付款码
		AtomicInteger fetches = new AtomicInteger();
		// The existing handler is wrapped so each code fetch is counted and still answered as
		// before.
		CampusServer.Handler fetch = server.handler("/TradeKey/TradeQRCode.ashx");
		server.route("/TradeKey/TradeQRCode.ashx", r -> {
			fetches.incrementAndGet();
			return fetch.handle(r);
		});
		SaoYiSaoActivity code = open(SaoYiSaoActivity.class, new Intent());
		waitFor(() -> code.Qr_code != null);
		// Each refresh must show a new code: one fetch on opening and three refreshes make four,
		// and 60 s of looper time adds the timed renewal, for five.
		for (int i = 0; i < 3; i++) {
			String shown = code.Qr_code;
			click(code, R.id.refresh_btn);
			waitFor(() -> !shown.equals(code.Qr_code));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		waitFor(() -> fetches.get() >= 5);
		// The pause lets any extra fetch arrive before the count is checked.
		Thread.sleep(1000);
		assertEquals(5, fetches.get());
	}

	/**
	 * Every card screen's request once the server stops answering: each dialog goes, each screen
	 * says so, and no earlier answer stands in for the lost one.
	 */
	@Test
	public void requestsThatTimeOutAreReportedAndLeaveNoStaleAnswer() throws Exception {
		// Every screen is opened and filled while the server still answers, so each click below
		// sends its request only after the server goes silent.
		open(SchoolcardCardInfoActivity.class, new Intent());
		waitFor(() -> MyApplication.myApplication.getOneCardInfo() != null);
		OnecardPhoneValiCodeActivity resend = open(OnecardPhoneValiCodeActivity.class, new Intent());
		OnecardPhoneBindActivity resendForBind = open(OnecardPhoneBindActivity.class, new Intent());
		for (Activity screen : new Activity[] { resend, resendForBind }) {// 验证码发出一次, 倒计时过后再取
			type(screen, R.id.phone, ACCOUNT);
			click(screen, R.id.get_code_btn);
			waitFor(() -> ((Button) screen.findViewById(R.id.get_code_btn)).getText().toString().endsWith("后重新获取"));
		}
		// 61 s of looper time runs the code countdowns out so both buttons can be pressed again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		OnecardPhoneValiCodeActivity enable = open(OnecardPhoneValiCodeActivity.class, new Intent());
		OnecardPhoneBindActivity phoneBind = open(OnecardPhoneBindActivity.class, new Intent());
		for (Activity screen : new Activity[] { enable, phoneBind }) {
			type(screen, R.id.phone, ACCOUNT);
			type(screen, R.id.code, "123456");
		}
		SchoolcardBindActivity bind = open(SchoolcardBindActivity.class, new Intent());
		type(bind, R.id.name, "张三");
		type(bind, R.id.Onecard_no, "20240001");
		SchoolcardChangePayPsw2Activity password = open(SchoolcardChangePayPsw2Activity.class,
				new Intent().putExtra("Vali_code", "123456").putExtra("Phone_number", ACCOUNT));
		OneCardWalletReportlossActivity loss = open(OneCardWalletReportlossActivity.class, new Intent().putExtra("Phone_number", ACCOUNT));
		waitFor(() -> texts(loss.findViewById(R.id.status)).contains("正常"));
		type(loss, R.id.cardpsw, "888888");
		SaoYiSaoPayActivity order = open(SaoYiSaoPayActivity.class, new Intent().putExtra("result", QR));
		waitFor(() -> order.bankInfos != null && order.bankInfos.size() == 3);
		type(order, R.id.amount, "5");
		click(order, R.id.onsure_btn);
		// The channel list is kept now, since opening another pay screen replaces the latest
		// popup.
		ListView channels = (ListView) popup().getContentView().findViewById(R.id.listView);
		SaoYiSaoPayActivity wallet = open(SaoYiSaoPayActivity.class, new Intent().putExtra("result", QR));
		waitFor(() -> wallet.bankInfos != null && wallet.bankInfos.size() == 3);
		type(wallet, R.id.amount, "5");
		click(wallet, R.id.onsure_btn);
		((ListView) popup().getContentView().findViewById(R.id.listView)).performItemClick(null, 1, 1);// 一卡通钱包: 已下单
		waitFor(() -> popup() instanceof PopEnterPassword);
		GridView keys = (GridView) popup().getContentView().findViewById(R.id.gv_keybord);
		SchoolcardChargebillActivity bill = open(SchoolcardChargebillActivity.class, new Intent());
		SchoolcardChargebillActivity switched = open(SchoolcardChargebillActivity.class, new Intent());
		// Both bill screens must finish their first load before the outage.
		waitFor(() -> bill.findViewById(R.id.refresh_progress).getVisibility() == View.GONE
				&& switched.findViewById(R.id.refresh_progress).getVisibility() == View.GONE);
		// 支付密码设置成功, 接着开通付款码时服务不再应答
		GetServiceData.OnecardPhoneValiCode(ACCOUNT, "10001", "1001");
		// This screen gets a real code, so setting the pay password succeeds while the server
		// answers; its next request then meets the silent server.
		SchoolcardChangePayPsw2Activity passwordThenQr = open(SchoolcardChangePayPsw2Activity.class,
				new Intent().putExtra("Vali_code", server.lastCode(ACCOUNT)).putExtra("Phone_number", ACCOUNT));
		for (Activity screen : new Activity[] { password, passwordThenQr }) {
			type(screen, R.id.PwdEt, "654321");
			type(screen, R.id.sure_PwdEt, "654321");
		}
		passwordThenQr.findViewById(R.id.loss_btn).performClick();
		// Polls the server record until it holds the MD5 of the new password, so answerNothing
		// only takes effect after the password was stored.
		while (!card("1001", "20240001").pay_pwd.equals(MD5.MD5("654321"))) {
			Thread.sleep(20);
		}

		answerNothing();
		waitFor(() -> ShadowToast.showedToast("设置成功"));
		// Toasts are counted from here so only the timeout messages are measured.
		int toasts = ShadowToast.shownToastCount();
		for (Activity screen : new Activity[] { resend, resendForBind }) {
			click(screen, R.id.get_code_btn);
		}
		click(enable, R.id.next_btn);
		click(phoneBind, R.id.next_btn);
		click(bind, R.id.bind_btn);
		click(password, R.id.loss_btn);
		click(loss, R.id.loss_btn);
		channels.performItemClick(null, 0, 0);// 和包支付
		// Positions 0 to 5 type "123456", the seed pay password, on the wallet keypad.
		for (int key : new int[] { 0, 1, 2, 3, 4, 5 }) {
			keys.performItemClick(null, key, key);
		}
		month(bill, 4);
		month(switched, 4);
		// The pauses and idle let the April requests connect to the silent socket before the
		// property points back at the live server.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(1000);
		System.setProperty("dorrito.api", server.baseUrl());// 服务恢复后换到3月, 4月的请求随后超时
		month(switched, 3);
		ListView rows = (ListView) switched.findViewById(R.id.listview);
		// The March request reaches the live server and returns one row.
		waitFor(() -> rows.getCount() == 1);

		// Waits past the 30 s read timeout for all dialogs to close, the bill screen to show the
		// timeout text and the timeout toasts to appear.
		waitPastTimeout(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)
				&& texts(bill.findViewById(R.id.click_layout)).contains("连接超时,请检查网络是否正常！")
				&& ShadowToast.shownToastCount() - toasts >= 8);
		assertEquals(8, ShadowToast.shownToastCount() - toasts);// 8个页面各一条超时提示
		assertTrue(ShadowToast.showedToast("连接超时,请检查网络是否正常！"));
		for (Activity screen : new Activity[] { resend, resendForBind }) {
			// After the failed resend each countdown button is reset to "重新获取".
			assertEquals("重新获取", ((Button) screen.findViewById(R.id.get_code_btn)).getText().toString());
		}
		// The April timeout arriving after March's answer must leave March's single row in place
		// and the list still visible.
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals(View.VISIBLE, switched.findViewById(R.id.pull_refresh_view).getVisibility());
	}
}
