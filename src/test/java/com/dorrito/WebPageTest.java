/*
 * Tests WebViewNormalActivity: its title comes from the "name" extra, and the "url" extra is
 * loaded into the WebView that sits as the first child of R.id.webView. The WebViewClient's
 * shouldOverrideUrlLoading is called directly to check where links go: other schemes and other
 * sites go out as ACTION_VIEW intents, links on the page's own host load in place, and a
 * paysuccess page starts RechargeSuccessActivity. The pay tests log in, call the page's
 * AndroidBridge JavaScript interface with a JSON order, and drive the channel and password popups,
 * whose views are read from the activity's fields.
 */
package com.dorrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinofen.ipos2.stub.IposPlugin;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.UserInfo;
import com.dorrito.stub.CardRoutes;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The in-app browser (WebViewNormalActivity), as the "mine" page and the home banners open it. */
public class WebPageTest extends AppTest {

	@Test
	public void pageOpensWithItsTitleAndHandsPayLinksOn() {
		// Runs without a login, giving the app an empty UserInfo.
		MyApplication.myApplication.setUserInfo(new UserInfo());
		Intent intent = new Intent().putExtra("url", "http://127.0.0.1:1/news.html").putExtra("name", "校园新闻");
		WebViewNormalActivity page = open(WebViewNormalActivity.class, intent);
		assertEquals("校园新闻", ((TextView) page.findViewById(R.id.name)).getText().toString());
		// The WebView is the container's first child, not the container itself.
		WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webView)).getChildAt(0);
		assertEquals("http://127.0.0.1:1/news.html", shadowOf(web).getLastLoadedUrl());

		ShadowActivity shadow = shadowOf(page);
		// Called as the WebView would call it when the page follows a link.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=1");
		Intent out = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " alipays://platformapi/startapp?appId=1", out.getAction() + " " + out.getData());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:1/more.html");
		// A link on the page's own host loads in the same WebView.
		assertEquals("http://127.0.0.1:1/more.html", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:1/paysuccess.aspx");
		assertEquals(RechargeSuccessActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void payPopupOfThePageReachesTheChosenChannel() throws Exception {
		login(ACCOUNT, PASSWORD);
		WebViewNormalActivity page = open(WebViewNormalActivity.class, new Intent().putExtra("url", server.baseUrl() + "/page/ad1001_1.html"));
		WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webView)).getChildAt(0);
		((WebViewNormalActivity.JSHook) shadowOf(web).getJavascriptInterface("AndroidBridge")).getPayBank("{\"order_type\":\"4\",\"pay_amount\":\"30\",\"param\":\"\"}");
		// The pay popup is built after the channels are fetched, so the test waits for the field
		// to be set.
		waitFor(() -> page.popupWindowPay != null);
		View popup = page.popupWindowPay.getContentView();
		((ListView) popup.findViewById(R.id.listview)).performItemClick(null, 0, 0);// 电费的通道: 和包支付
		popup.findViewById(R.id.pop_sure_btn).performClick();
		waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
		synchronized (server.state) {
			CardRoutes.Order order = CardRoutes.of(server).orders.get(CardRoutes.of(server).orders.size() - 1);
			// The server stores the amount as "30.00", bank 1 for the chosen channel, and status
			// 0, still unpaid.
			assertEquals("4 30.00 1 0", order.order_type + " " + order.pay_amount + " " + order.bank + " " + order.status);
			// The order number is what the plug-in receives as SESSIONID.
			assertTrue(IposPlugin.lastOrder, IposPlugin.lastOrder.contains("<SESSIONID>" + order.order_no + "</SESSIONID>"));
		}
	}

	@Test
	public void linksToOtherSitesAndMissingPayAppsLeaveThePageAsItIs() {
		MyApplication.myApplication.setUserInfo(new UserInfo());
		WebViewNormalActivity page = open(WebViewNormalActivity.class, new Intent().putExtra("url", "http://127.0.0.1:1/news.html"));
		WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webView)).getChildAt(0);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/offer.html");// 别的站点: 交给浏览器
		Intent out = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " http://elsewhere.example/offer.html", out.getAction() + " " + out.getData());
		// The external link must not replace the page's loaded URL.
		assertEquals("http://127.0.0.1:1/news.html", shadowOf(web).getLastLoadedUrl());

		// With activity checks on, starting an intent that no activity resolves fails, so the
		// app's toast can be checked.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);// 手机上没有支付宝
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=1");
		assertEquals("未找到可以打开该链接的应用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aServerThatAnswersNothingLeavesThePageStanding() throws Exception {
		login(ACCOUNT, PASSWORD);
		WebViewNormalActivity page = open(WebViewNormalActivity.class, new Intent().putExtra("url", server.baseUrl() + "/page/ad1001_1.html"));
		WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webView)).getChildAt(0);
		WebViewNormalActivity.JSHook bridge = (WebViewNormalActivity.JSHook) shadowOf(web).getJavascriptInterface("AndroidBridge");
		bridge.getPayBank("{\"order_type\":\"9\",\"pay_amount\":\"5\",\"param\":\"\"}");
		waitFor(() -> page.popupWindowPay != null);
		View popup = page.popupWindowPay.getContentView();
		((ListView) popup.findViewById(R.id.listview)).performItemClick(null, 1, 1);// 一卡通钱包
		popup.findViewById(R.id.pop_sure_btn).performClick();
		waitFor(() -> page.popupWindowOneCardPay != null);
		View password = page.popupWindowOneCardPay.getContentView();
		((EditText) password.findViewById(R.id.pswpayTV)).setText("123456");
		// The server is stopped after the password popup opens, so only the payment call goes
		// unanswered.
		server.stop();
		password.findViewById(R.id.onecardpop_sure_btn).performClick();// 付款没有应答
		// Gives the failed call time to return, then runs what it posted to the main looper.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		bridge.getPayBank("{\"order_type\":\"9\",\"pay_amount\":\"5\",\"param\":\"\"}");// 支付通道没有应答
		// The page must still be there to answer a second bridge call, whose failed channel fetch
		// ends in this toast.
		waitFor(() -> "未配置".equals(ShadowToast.getTextOfLatestToast()));
	}
}
