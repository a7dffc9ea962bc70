/*
 * Drives each app payment channel from a bare PayingScreen with one order and one recharge record,
 * both set before every test. It then follows where the channel hands control: a started intent, a
 * toast, or an onActivityResult code. Static flags on the payment SDK classes (the CcbNetPay
 * answer and the PayTask and PaymentTask paid flags) choose between the unpaid and paid outcome.
 * So each test runs the unpaid path first, flips the flag and runs again, and paidOff resets all
 * three after every test so no test inherits a paid state. The bank page and gallery tests open
 * their screens directly with the extras their callers send.
 */
package com.dorrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ccb.ccbnetpay.CcbNetPay;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.CreateOrderInfo;
import com.dorrito.bean.RechargeInfo;
import com.dorrito.bean.YZFParaInfo;
import com.dorrito.pay.alipay.AlipayPay;
import com.dorrito.pay.bestpay.YiZhiFuPay;
import com.dorrito.pay.ccb.CCBPay;
import com.galtaria.app.PaymentTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The app pay channels as the recharge screens call them, with an order built here (mode app_*). */
public class PayChannelsTest extends AppTest {

	/** A paying screen: records the result a channel hands back, as the recharge screens read it. */
	public static class PayingScreen extends Activity {
		/**
		 * Stays null until a channel reports back, which the best-pay test waits on; it is boxed
		 * because RESULT_CANCELED is 0, so an int could not tell cancelled from unset.
		 */
		Integer resultCode;

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			this.resultCode = resultCode;
		}
	}

	PayingScreen screen;
	CreateOrderInfo order = new CreateOrderInfo();

	@Before
	public void setUp() {
		screen = Robolectric.buildActivity(PayingScreen.class).setup().get();
		// The result screens read this record back: the name and amount on the CCB result, and the
		// number and amount on the receipt.
		RechargeInfo info = new RechargeInfo();
		info.setType("onecard");
		info.setName("张三");
		info.setNo("20240001");
		info.setAmount("50");
		MyApplication.myApplication.setRechargeInfo(info);
		order.getOrderDataInfo().setOrder_no("OD1");
	}

	@After
	public void paidOff() {
		CcbNetPay.setAnswer(null);
		PayTask.setPaid(false);
		PaymentTask.setPaid(false);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void ccbReturnsToItsResultScreenCancelledThenPaid() {
		// The THIRDAPPINFO value in the pay parameters matches the one set on the application, and
		// the intent CCBPay starts must carry it as its action.
		order.setPay_param("MERCHANTID=105&ORDERID=OD1&THIRDAPPINFO=com.dorrito.ccbpay.RESULT");
		MyApplication.myApplication.setTHIRDAPPINFO("com.dorrito.ccbpay.RESULT");
		new CCBPay(screen).pay(order);
		Intent back = waitForStart(screen);
		assertEquals("com.dorrito.ccbpay.RESULT", back.getAction());
		CBBPaySuccessActivity result = open(CBBPaySuccessActivity.class, back);
		assertEquals("缴费失败", text(result, R.id.titlename));
		assertEquals("用户取消支付", text(result, R.id.result));

		// With no answer set, the result screen shows the cancelled texts; an answer with
		// SUCCESS=Y makes it show success together with the recharge name and amount.
		CcbNetPay.setAnswer("SUCCESS=Y&ORDERID=OD1");
		new CCBPay(screen).pay(order);
		result = open(CBBPaySuccessActivity.class, waitForStart(screen));
		assertEquals("缴费成功", text(result, R.id.result));
		assertEquals("张三", text(result, R.id.name));
		assertEquals("50", text(result, R.id.amount));
	}

	@Test
	public void alipayIsNotPaidThenPaidOpensTheReceipt() {
		new AlipayPay(screen).pay(order);
		// The unpaid Alipay run only toasts, and the null next-started activity shows that it
		// opened no screen.
		waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(screen).getNextStartedActivity());

		PayTask.setPaid(true);
		new AlipayPay(screen).pay(order);
		Intent next = waitForStart(screen);
		assertEquals(RechargeSuccessActivity.class.getName(), next.getComponent().getClassName());
		RechargeSuccessActivity receipt = open(RechargeSuccessActivity.class, next);
		assertEquals("20240001", text(receipt, R.id.No));
		assertEquals("50", text(receipt, R.id.amount));
	}

	@Test
	public void bestPayHandsBackCancelledThenOk() {
		order.getYzfParaInfo().setORDERSEQ("OD1");
		new YiZhiFuPay(screen, order.getYzfParaInfo()).gotoPay();
		waitFor(() -> screen.resultCode != null);
		assertEquals(Activity.RESULT_CANCELED, (int) screen.resultCode);

		PaymentTask.setPaid(true);
		new YiZhiFuPay(screen, order.getYzfParaInfo()).gotoPay();
		// The comparison unboxes resultCode, which cannot be null here because the first run
		// already left it at RESULT_CANCELED.
		waitFor(() -> screen.resultCode == Activity.RESULT_OK);
	}

	@Test
	public void bankPageOpensWithItsTitleAndEndsOnTheReceipt() {
		Intent intent = new Intent().putExtra("url", "http://127.0.0.1:1/pay?order=OD1").putExtra("name", "校e族");
		WebViewPayActivity page = open(WebViewPayActivity.class, intent);
		assertEquals("校e族", text(page, R.id.name));
		android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) page.findViewById(R.id.webView)).getChildAt(0);
		assertEquals("http://127.0.0.1:1/pay?order=OD1", shadowOf(web).getLastLoadedUrl());

		// Loading the success page URL is what the page's web client treats as paid: it starts the
		// receipt and finishes the bank page.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:1/paysuccess.aspx");
		assertEquals(RechargeSuccessActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
	}

	@Test
	public void galleryCountsItsPictures() {
		String base = server.baseUrl() + "/img/";
		Intent intent = new Intent().putExtra("imgs", base + "1.png|" + base + "2.png|" + base + "3.png").putExtra("selectNum", "2");
		PicGalleryActivity gallery = open(PicGalleryActivity.class, intent);
		// selectNum 2 is shown as given, and pic_num counts the three pipe-separated URLs; moving
		// the pager to index 2 then shows 3, so select_num is one-based.
		assertEquals("2 / 3", text(gallery, R.id.select_num) + " / " + text(gallery, R.id.pic_num));
		gallery.viewPager.setCurrentItem(2);
		assertEquals("3", text(gallery, R.id.select_num));
	}
}
