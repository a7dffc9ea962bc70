/*
 * Signs in the seed user and saves the account and password through AuthoSharePreference, as the
 * login page does. It then walks the Me tab and its profile, email, phone, avatar and message
 * screens. After each change it checks up to three places: the user record in server.state, the
 * application's user info, and the saved preferences. Server records are reached through
 * ProfileRoutes and CampusState.User, and each read or write of them holds the server.state lock.
 * Each next screen is taken from the click that starts it, through CardTest.next or waitForStart.
 * GraphicsMode NATIVE gives the avatar and screenshot tests real bitmap pixels.
 */
package com.dorrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrito.application.MyApplication;
import com.dorrito.bean.NoticeInfo;
import com.dorrito.stub.CampusServer;
import com.dorrito.stub.CampusState;
import com.dorrito.stub.ProfileRoutes;
import com.dorrito.util.AuthoSharePreference;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Profile, email, phone, avatar, messages and the Me tab, against the campus stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTest {

	/**
	 * Profile routes of server: the photo size limit, the uploaded photos keyed by name, and the
	 * per-account profile records that the tests assert on.
	 */
	ProfileRoutes profile;
	/**
	 * The seed user's record inside server.state, whose fields are compared after each change.
	 */
	CampusState.User user;

	@Before
	public void signIn() throws Exception {
		login(ACCOUNT, PASSWORD);
		// 登录页保存的账号和密码
		Activity app = Robolectric.setupActivity(Activity.class);
		// The plain Activity only serves as a Context for these preference writes.
		AuthoSharePreference.putAccount(app, ACCOUNT);
		AuthoSharePreference.putPASSWORD(app, PASSWORD);
		profile = ProfileRoutes.of(server);
		user = server.state.user(ACCOUNT);
	}

	@Test
	public void avatarPickedFromGalleryIsUploaded() throws Exception {
		MineActivity mine = open(MineActivity.class, new Intent());
		click(mine, R.id.userphoto);
		PhotoEditActivity edit = CardTest.next(mine, PhotoEditActivity.class);
		click(edit, R.id.xiangce);
		// The gallery pick is a start-for-result with ACTION_GET_CONTENT; receiveResult below
		// answers that exact request with a file URI.
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// 图库返回一张 80x60 的图片
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
		// The picture is a solid blue 80x60 PNG, so the square and transparent-corner checks below
		// can only pass if the edit screen crops and masks it.
		Bitmap picture = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Bitmap shown = ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.editImg)).getDrawable()).getBitmap();
		assertEquals(shown.getWidth(), shown.getHeight());// 圆形头像
		assertEquals(Color.TRANSPARENT, shown.getPixel(0, 0));
		synchronized (server.state) {
			// A limit of 100 makes the save end in the too-large toast with the screen still open;
			// raising it to Integer.MAX_VALUE lets the second save finish the screen.
			profile.photoLimit = 100;
		}
		click(edit, R.id.Bn_safe);
		waitFor(() -> "图片太大".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(edit.isFinishing());
		synchronized (server.state) {
			profile.photoLimit = Integer.MAX_VALUE;
		}
		click(edit, R.id.Bn_safe);
		waitFor(edit::isFinishing);
		synchronized (server.state) {
			assertEquals(1, profile.photos.size());
			// The stored Photo_url keeps a {base} placeholder that the app's copy has replaced by
			// the server's base URL, and it ends with the key of the only stored photo.
			assertEquals(MyApplication.myApplication.getUserInfo().getPhoto_url(), user.Photo_url.replace("{base}", server.baseUrl()));
			assertTrue(user.Photo_url.endsWith(profile.photos.keySet().iterator().next()));
		}
		// 头像编辑页和个人资料页读取的头像
		assertEquals(MyApplication.myApplication.getUserInfo().getPhoto_url(), AuthoSharePreference.getPHOTO(edit));
	}

	@Test
	public void emailChangedWithTheCodeSentToTheNewAddress() {
		AuthoSharePreference.putEMAIL(RuntimeEnvironment.getApplication(), "old@example.com");
		MineActivity mine = open(MineActivity.class, new Intent());
		click(mine, R.id.personmsg_layout);
		MinePersonMessageActivity page = CardTest.next(mine, MinePersonMessageActivity.class);
		click(page, R.id.email_layout);
		MineSafeSetActivity safe = CardTest.next(page, MineSafeSetActivity.class);
		click(safe, R.id.email_layout);
		EmailSetActivity set = CardTest.next(safe, EmailSetActivity.class);
		click(set, R.id.email_layout);
		EmailChangeSendCodeActivity send = CardTest.next(set, EmailChangeSendCodeActivity.class);
		assertEquals("old@example.com", ((TextView) send.findViewById(R.id.currentemail)).getText().toString());
		type(send, R.id.email, "new@example.com");
		click(send, R.id.bind_btn);
		Intent next = waitForStart(send);
		assertEquals("new@example.com", next.getStringExtra("email"));
		EmailChangeActivity change = open(EmailChangeActivity.class, next);
		CampusServer.Handler mail = server.handler("/BasicKey/MailValiCode.ashx");
		// The wrapped handler returns the original answer 500 ms late, so the toast check shows
		// the toast waits for the reply rather than the click.
		server.route("/BasicKey/MailValiCode.ashx", r -> {// 重发验证码要半秒, 回答到了才提示
			Thread.sleep(500);
			return mail.handle(r);
		});
		click(change, R.id.getcode_btn);
		waitFor(() -> "验证码已经发送到new@example.com".equals(ShadowToast.getTextOfLatestToast()));
		// Picks a code that is surely wrong: 111111 if the real one is 000000, otherwise 000000.
		type(change, R.id.emailcode, "000000".equals(server.lastCode("new@example.com")) ? "111111" : "000000");
		click(change, R.id.sure_btn);
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(change, R.id.emailcode, server.lastCode("new@example.com"));
		click(change, R.id.sure_btn);
		waitFor(change::isFinishing);
		assertEquals("修改邮箱成功", ShadowToast.getTextOfLatestToast());
		synchronized (server.state) {
			assertEquals("new@example.com", user.Email);
		}
		assertEquals("new@example.com", AuthoSharePreference.getEMAIL(change));
	}

	@Test
	public void phoneChangedWithTheCodeSentToTheCurrentNumber() {
		// The saved phone is the account number, so the change code goes to that number and is
		// looked up under ACCOUNT.
		AuthoSharePreference.putPHONE(RuntimeEnvironment.getApplication(), ACCOUNT);
		MineActivity mine = open(MineActivity.class, new Intent());
		click(mine, R.id.personmsg_layout);
		MinePersonMessageActivity page = CardTest.next(mine, MinePersonMessageActivity.class);
		click(page, R.id.phone_layout);
		PhoneChangeActivity change = CardTest.next(page, PhoneChangeActivity.class);
		assertEquals(ACCOUNT, ((TextView) change.findViewById(R.id.phone)).getText().toString());
		click(change, R.id.get_code_btn);
		waitFor(() -> server.lastCode(ACCOUNT) != null);
		type(change, R.id.code, server.lastCode(ACCOUNT));
		type(change, R.id.newphone, "13900139000");
		type(change, R.id.loginpsw, PASSWORD);
		click(change, R.id.next_btn);
		waitFor(change::isFinishing);
		synchronized (server.state) {
			assertEquals("13900139000", user.Phone_number);
		}
		assertEquals("13900139000", MyApplication.myApplication.getUserInfo().getPhone_number());
		// 个人名片显示的、支付页作为 IPOS 用户标识发送的手机号
		CardMessageActivity card = open(CardMessageActivity.class, new Intent());
		assertEquals("13900139000", ((TextView) card.findViewById(R.id.phone)).getText().toString());
	}

	@Test
	public void phoneChangeWithoutNewNumberIsRefused() {
		PhoneChangeActivity change = open(PhoneChangeActivity.class, new Intent());
		// No new number is typed, and the refusal toast is asserted right after the click, without
		// waiting; the screen must stay open and the server record must keep ACCOUNT.
		type(change, R.id.code, "123456");
		type(change, R.id.loginpsw, PASSWORD);
		click(change, R.id.next_btn);
		assertEquals("新的手机号不能为空！", ShadowToast.getTextOfLatestToast());
		waitFor(() -> true);
		assertFalse(change.isFinishing());
		synchronized (server.state) {
			assertEquals(ACCOUNT, user.Phone_number);
		}
	}

	@Test
	public void messageListPagesAndOpensADetail() {
		MineMessageListActivity list = open(MineMessageListActivity.class, new Intent());
		ListView rows = (ListView) list.findViewById(R.id.listview);
		// The first page holds 10 messages and the second adds 2, so a third footer refresh only
		// toasts that all data is loaded, and the count stays 12.
		waitFor(() -> rows.getCount() == 10);
		// 上拉加载第二页
		list.onFooterRefresh(null);
		waitFor(() -> rows.getCount() == 12);
		list.onFooterRefresh(null);
		waitFor(() -> "数据已经加载完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, rows.getCount());
		// 下拉刷新: 列表随数据清空, 再显示第一页
		list.onHeaderRefresh(null);
		// A header refresh empties the list at once, before the first page comes back.
		assertEquals(0, rows.getCount());
		waitFor(() -> rows.getCount() == 10);
		// Position 1 is the second row, whose detail must show the title, send time and content
		// checked below.
		rows.performItemClick(null, 1, 1);
		MineMessageDetailActivity detail = open(MineMessageDetailActivity.class, shadowOf(list).getNextStartedActivity());
		assertEquals("电费余额不足提醒", ((TextView) detail.findViewById(R.id.title)).getText().toString());
		assertEquals("2016-09-11 08:00:00", ((TextView) detail.findViewById(R.id.send_time)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.content)).getText().toString().startsWith("您绑定的宿舍电费余额不足"));
	}

	@Test
	public void readTabListsOnlyReadMessages() throws Exception {
		MineActivity mine = open(MineActivity.class, new Intent());
		ArrayList<View> found = new ArrayList<View>();
		// The messages row is found by its text and its parent is clicked.
		mine.getWindow().getDecorView().findViewsWithText(found, "我的消息", View.FIND_VIEWS_WITH_TEXT);
		((View) found.get(0).getParent()).performClick();
		MineMessageListActivity list = CardTest.next(mine, MineMessageListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.listview);
		waitFor(() -> rows.getCount() == 10);
		click(list, R.id.alllayout);// 已读
		waitFor(() -> rows.getCount() == 3);
		assertEquals("暑期校车时刻表", ((NoticeInfo) rows.getItemAtPosition(0)).getTitle());
		// 未读还在加载时又点回已读: 只列已读的
		click(list, R.id.todaylayout);
		// Switching to unread and straight back to read starts two loads; after the read count
		// reaches 3 the test sleeps 500 ms and checks again, so a late unread reply must not
		// replace the read list.
		click(list, R.id.alllayout);
		waitFor(() -> rows.getCount() == 3);
		Thread.sleep(500);
		waitFor(() -> true);
		assertEquals(3, rows.getCount());
	}

	@Test
	public void profilePageRowsOpenTheirEditorsAndShowTheSavedValue() throws Exception {
		MineActivity mine = open(MineActivity.class, new Intent());
		((View) mine.findViewById(R.id.name).getParent()).performClick();// 完善用户信息
		CardTest.next(mine, CardMessageActivity.class);
		click(mine, R.id.personmsg_layout);
		ActivityController<MinePersonMessageActivity> c = Robolectric.buildActivity(MinePersonMessageActivity.class, waitForStart(mine)).setup();
		MinePersonMessageActivity page = c.get();
		// Each row id pairs with the editor class its click must start; getNextStartedActivity
		// consumes each intent, so each check sees only that row's start.
		Object[][] rows = { { R.id.nichen_layout, NiChenChangeActivity.class }, { R.id.qq_layout, QQChangeActivity.class },
				{ R.id.wx_layout, WxChangeActivity.class }, { R.id.wb_layout, WbChangeActivity.class },
				{ R.id.qxah_layout, InterestListActivity.class } };
		for (Object[] row : rows) {
			click(page, (Integer) row[0]);
			assertEquals(((Class<?>) row[1]).getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		}
		click(page, R.id.sex_layout);
		SexChangeActivity sex = CardTest.next(page, SexChangeActivity.class);
		click(sex, R.id.radioButton2);// 女
		click(sex, R.id.sure_btn);
		waitFor(sex::isFinishing);
		// The sex check relies on the paused and resumed page showing the value saved by the
		// editor.
		c.pause().resume();
		assertEquals("女", ((TextView) page.findViewById(R.id.sex)).getText().toString());
		waitFor(() -> true);
		screenshot(page, new File("target/profile.png"));
	}

	@Test
	public void profileFieldsStoredAndShownOnTheCard() {
		QQChangeActivity qq = open(QQChangeActivity.class, new Intent());
		type(qq, R.id.phone, "12345678");
		click(qq, R.id.sure_btn);
		waitFor(qq::isFinishing);
		InterestListActivity interests = open(InterestListActivity.class, new Intent());
		ListView list = (ListView) interests.findViewById(R.id.listview);
		waitFor(() -> list.getCount() == 6);
		// Row 0 is the first interest, and its second child is the checkbox. Passing that row as
		// convertView for position 2 reuses it; the unchecked box shows that the check state
		// follows the position, not the recycled view. Ticking both gives the stored "1,3".
		ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);// 篮球
		row.getChildAt(1).performClick();
		// 滚动后这一行被复用来显示阅读
		row = (ViewGroup) list.getAdapter().getView(2, row, list);
		assertFalse(((CheckBox) row.getChildAt(1)).isChecked());
		row.getChildAt(1).performClick();
		click(interests, R.id.commit);
		waitFor(interests::isFinishing);
		synchronized (server.state) {
			assertEquals("12345678", profile.profile(ACCOUNT).QQ);
			assertEquals("1,3", profile.profile(ACCOUNT).interest);
		}
		CardMessageActivity card = open(CardMessageActivity.class, new Intent());
		assertEquals("12345678", ((TextView) card.findViewById(R.id.qq)).getText().toString());
		// The card joins the chosen interest names, each followed by a space.
		assertEquals("篮球 阅读 ", ((TextView) card.findViewById(R.id.qxah)).getText().toString());
	}

	@Test
	public void trueNameChangedFromTheProfilePage() {
		// A controller is kept so the page can be paused and resumed after the edit, which is when
		// the new name must show.
		ActivityController<MinePersonMessageActivity> c = Robolectric.buildActivity(MinePersonMessageActivity.class).setup();
		MinePersonMessageActivity page = c.get();
		assertEquals("张三", ((TextView) page.findViewById(R.id.name)).getText().toString());
		click(page, R.id.name_layout);
		TrueNameChangeActivity edit = open(TrueNameChangeActivity.class, shadowOf(page).getNextStartedActivity());
		type(edit, R.id.truename, "张三丰");
		click(edit, R.id.sure_btn);
		waitFor(edit::isFinishing);
		c.pause().resume();
		assertEquals("张三丰", ((TextView) page.findViewById(R.id.name)).getText().toString());
		assertEquals("张三丰", AuthoSharePreference.getName(page));
		synchronized (server.state) {
			assertEquals("张三丰", user.Name);
		}
	}

	@Test
	public void meTabShortcutOpensTheHomeAdOfItsPosition() throws Exception {
		StevenButtonTabActivity tabs = open(StevenButtonTabActivity.class, new Intent());
		SchoolcardActivity home = open(SchoolcardActivity.class, shadowOf(tabs).getNextStartedActivity());
		// The home screen's static appbillnopay must be filled before the Me tab opens, since that
		// tab's shortcut is clicked below.
		waitFor(() -> SchoolcardActivity.appbillnopay != null);
		click(home, R.id.radio_button1);
		MineActivity mine = open(MineActivity.class, shadowOf(home).getNextStartedActivity());
		assertTrue(texts(mine.findViewById(R.id.name).getRootView()).containsAll(java.util.Arrays.asList("张三", "账号:" + ACCOUNT)));
		Thread.sleep(300);// xUtils 的 @Event 丢弃 300ms 内的第二次点击
		click(mine, R.id.appbillnopay);// 位置2的广告
		Intent page = shadowOf(mine).getNextStartedActivity();
		assertEquals(WebViewNormalActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("电费在线缴纳上线", page.getStringExtra("name"));
		assertEquals(server.baseUrl() + "/page/ad1001_2.html", page.getStringExtra("url"));
		Thread.sleep(300);
		click(mine, R.id.appcouponget);// 位置12没有广告
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		// A position without an ad only toasts and starts no screen.
		assertNull(shadowOf(mine).getNextStartedActivity());
	}
}
