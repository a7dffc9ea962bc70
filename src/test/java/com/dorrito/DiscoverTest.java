/*
 * Drives the discover screens (second-hand market, lost and found, campus circle) under
 * Robolectric against the test server held by AppTest, checking both what the screens show and
 * what the server records. Each test starts from signIn, which logs in, writes the user's account,
 * name, phone and org id into AuthoSharePreference and wraps the server in DiscoverRoutes. Every
 * read or write of the server's post lists here happens while holding server.state. Screens that
 * return a result are joined by hand: the started intent is taken from the shadow, the next screen
 * is opened with it, and its result is handed back through receiveResult.
 */
package com.dorrito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrito.stub.DiscoverRoutes;
import com.dorrito.util.AuthoSharePreference;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

/** Discover jobs: second-hand market, lost and found, campus circle, against the campus stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscoverTest extends AppTest {

	/**
	 * Rebuilt for every test in signIn; its market, lost and images collections are the server's
	 * own data, which is why each access below is done under server.state.
	 */
	DiscoverRoutes discover;

	@Before
	public void signIn() throws Exception {
		login(ACCOUNT, PASSWORD);
		// 登录页保存的账号、姓名、电话和学校
		Activity app = Robolectric.setupActivity(Activity.class);
		AuthoSharePreference.putAccount(app, ACCOUNT);
		AuthoSharePreference.putName(app, "张三");
		AuthoSharePreference.putPHONE(app, ACCOUNT);
		// This org id is what the published post's org_id is compared with further down.
		AuthoSharePreference.putLoginORG_ID(app, "1001");
		discover = DiscoverRoutes.of(server);
	}

	@Test
	public void publishWithPhotoThenFindByCategoryAndKeywordWithThePhotoShown() throws Exception {
		// newPost picks the first category's first child, so the form then reads the 手机 category
		// checked on the next line.
		DiscoverMarketPublishAndEditActivity pub = newPost("手机壳九成新", "透明手机壳, 只用过一周", "15");
		assertTrue(texts(pub.findViewById(R.id.scrollView)).contains("手机"));
		// 从图库选一张图片
		((ViewGroup) pub.findViewById(R.id.selected_image_layout)).getChildAt(0).performClick();
		// Tapping the first image slot starts a gallery pick for a result; the shadow hands back
		// that request so the reply can be matched to it.
		Intent pick = shadowOf(pub).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// The returned content uri resolves, through the cursor photo registers, to a 40x30 PNG on
		// disk.
		Uri photo = photo(pub, 40, 30);
		shadowOf(pub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		click(pub, R.id.sure_btn);
		waitFor(pub::isFinishing);
		// 20 is the result code the publish screen sets when the post was accepted.
		assertEquals(20, shadowOf(pub).getResultCode());
		synchronized (server.state) {
			// A new post is appended, so the last entry of the market list is the one just
			// published.
			DiscoverRoutes.Post post = discover.market.get(discover.market.size() - 1);
			// Expected: org 1001, type 1 from the first entry of the type popup, cata 2 from the
			// category pick, contact name and phone from the saved preferences, status 0, which
			// the lists below show as 待审核.
			assertEquals("1001|1|2|张三|" + ACCOUNT + "|0", post.org_id + "|" + post.type + "|" + post.cata + "|" + post.linkman + "|" + post.phone + "|" + post.status);
			// Decoding the stored upload and finding width 40 shows the picked photo itself was
			// sent, not just a placeholder.
			assertEquals(40, ImageIO.read(new ByteArrayInputStream(discover.images.values().iterator().next())).getWidth());
		}

		// Built through a controller so that pause and resume can be driven after the category
		// pick.
		ActivityController<DiscoverMarketActivity> mc = Robolectric.buildActivity(DiscoverMarketActivity.class).setup();
		DiscoverMarketActivity market = mc.get();
		// The list loads asynchronously, so the rows are polled until the new post appears.
		waitFor(() -> rows(market).contains("手机壳九成新"));
		assertTrue(rows(market).contains("高等数学教材"));
		// 按类别: 数码产品 > 手机
		click(market, R.id.search);
		// The picker is not answered through receiveResult; the test relies on the pause and
		// resume that follow for the market screen to apply the chosen category.
		pickCategory(shadowOf(market).getNextStartedActivityForResult().intent, 0, 0);
		mc.pause().resume();
		waitForRows(market, "手机壳九成新", "待审核", "九成新手机转让", "已发布");
		// 按关键字和价格: 搜索页返回的条件
		DiscoverMarketSearchActivity search = open(DiscoverMarketSearchActivity.class, new Intent());
		type(search, R.id.key_word, "手机");
		type(search, R.id.price_begin, "10");
		type(search, R.id.price_end, "100");
		click(search, R.id.sure_btn);
		// 21 is the result code the search screen returns with its conditions.
		assertEquals(21, shadowOf(search).getResultCode());
		click(market, R.id.search);
		// Handing the search screen's result intent to the request the market screen started
		// simulates coming back from search.
		shadowOf(market).receiveResult(shadowOf(market).getNextStartedActivityForResult().intent, 21, shadowOf(search).getResultIntent());
		// Keyword 手机 with price 10 to 100 leaves only the new 15-yuan post.
		waitForRows(market, "手机壳九成新", "待审核");
		// 列表里显示上传的那张 40x30 的图片
		waitFor(() -> {
			// The first row's first image slot, which holds the post's first photo.
			ImageView pic = (ImageView) ((ViewGroup) ((ListView) market.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.selected_image_layout)).getChildAt(0);
			return pic.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth() == 40;
		});
	}

	@Test
	public void marketSearchFromHomeByKeywordAndPrice() {
		SchoolcardActivity home = open(SchoolcardActivity.class, new Intent());
		GridView funcs = (GridView) home.findViewById(R.id.gridview);
		waitFor(() -> funcs.getAdapter() != null);
		// Home shows its functions as a grid; the cell whose code is market is tapped.
		for (int i = 0; i < home.funcs.size(); i++)
			if (home.funcs.get(i).getCode().equals("market"))
				ElecTest.pick(funcs, i);
		DiscoverMarketActivity market = CardTest.next(home, DiscoverMarketActivity.class);
		waitFor(() -> rows(market).contains("九成新手机转让"));
		click(market, R.id.search_btn);
		// The same request intent opens the search screen and later carries its result back, so
		// the request codes match.
		Intent request = shadowOf(market).getNextStartedActivityForResult().intent;
		DiscoverMarketSearchActivity search = open(DiscoverMarketSearchActivity.class, request);
		type(search, R.id.key_word, "数学");
		type(search, R.id.price_begin, "10");
		type(search, R.id.price_end, "25");
		click(search, R.id.sure_btn);
		shadowOf(market).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		waitForRows(market, "高等数学教材", "已发布");
	}

	@Test
	public void publishWithoutTitleIsStopped() {
		DiscoverMarketPublishAndEditActivity pub = open(DiscoverMarketPublishAndEditActivity.class, new Intent().putExtra("tag", "new"));
		pickType(pub);
		type(pub, R.id.body, "没有标题");
		click(pub, R.id.sure_btn);
		// A single toast is the refusal; nothing else is toasted on this path.
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertFalse(pub.isFinishing());
		synchronized (server.state) {
			// Still the 5 seeded posts, so nothing was sent.
			assertEquals(5, discover.market.size());
		}
	}

	@Test
	public void ownerEndsAndDeletesMarketPosts() {
		ActivityController<DiscoverMarketPersonalActivity> pc = Robolectric.buildActivity(DiscoverMarketPersonalActivity.class).setup();
		DiscoverMarketPersonalActivity mine = pc.get();
		// Rows come in title and status pairs; row 0 is pending, row 1 published.
		waitForRows(mine, "旧台灯", "待审核", "九成新手机转让", "已发布");
		// 已发布的: 结束
		DiscoverMarketDetailActivity detail = openRow(mine, 1, DiscoverMarketDetailActivity.class);
		waitFor(() -> detail.findViewById(R.id.sure).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, detail.findViewById(R.id.delete).getVisibility());
		click(detail, R.id.sure);
		waitFor(detail::isFinishing);
		// Passing the detail's result back to the list is what makes the list reload.
		shadowOf(mine).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
		waitForRows(mine, "旧台灯", "待审核", "九成新手机转让", "已结束");
		// 待审核的: 删除
		DiscoverMarketDetailActivity pending = openRow(mine, 0, DiscoverMarketDetailActivity.class);
		waitFor(() -> pending.findViewById(R.id.delete).getVisibility() == View.VISIBLE);
		click(pending, R.id.delete);
		waitFor(pending::isFinishing);
		shadowOf(mine).receiveResult(pending.getIntent(), shadowOf(pending).getResultCode(), null);
		// After the delete only the ended post is left.
		waitForRows(mine, "九成新手机转让", "已结束");
	}

	@Test
	public void lostAndFoundSearchAndDetail() {
		ServiceLostFoundActivity list = open(ServiceLostFoundActivity.class, new Intent());
		waitForRows(list, "丢失黑色雨伞", "已结束", "丢失校园卡", "进行中");
		click(list, R.id.search);
		Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
		ServiceLostFoundSearchActivity search = open(ServiceLostFoundSearchActivity.class, request);
		type(search, R.id.key_word, "校园卡");
		// Limits the search to open posts, so the ended umbrella post drops out.
		click(search, R.id.status_open);
		click(search, R.id.sure_btn);
		assertEquals(21, shadowOf(search).getResultCode());
		shadowOf(list).receiveResult(request, 21, shadowOf(search).getResultIntent());
		waitForRows(list, "丢失校园卡", "进行中");
		ServiceLostFoundDetailActivity detail = openRow(list, 0, ServiceLostFoundDetailActivity.class);
		waitFor(() -> texts(detail.findViewById(R.id.scrollView)).contains("在图书馆三楼丢失一张校园卡"));
		// From the public list the detail hides the bottom bar with the owner's actions.
		assertEquals(View.GONE, detail.findViewById(R.id.bottom).getVisibility());
	}

	@Test
	public void myLostAndFoundPostsEndAndDelete() {
		ServiceLostFoundPersonalActivity mine = open(ServiceLostFoundPersonalActivity.class, new Intent());
		waitForRows(mine, "丢失校园卡", "进行中");
		ServiceLostFoundDetailActivity detail = openRow(mine, 0, ServiceLostFoundDetailActivity.class);
		// From the personal list the owner sees the bottom action bar.
		waitFor(() -> detail.findViewById(R.id.bottom).getVisibility() == View.VISIBLE);
		click(detail, R.id.sure);
		waitFor(detail::isFinishing);
		shadowOf(mine).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
		waitForRows(mine, "丢失校园卡", "已结束");
		ServiceLostFoundDetailActivity ended = openRow(mine, 0, ServiceLostFoundDetailActivity.class);
		waitFor(() -> texts(ended.findViewById(R.id.scrollView)).contains("已结束"));
		// An ended post no longer offers ending; only delete remains.
		assertEquals(View.GONE, ended.findViewById(R.id.sure).getVisibility());
		click(ended, R.id.delete);
		waitFor(ended::isFinishing);
		shadowOf(mine).receiveResult(ended.getIntent(), shadowOf(ended).getResultCode(), null);
		// The list's click_layout shows once the reload is done.
		waitFor(() -> mine.findViewById(R.id.click_layout).getVisibility() == View.VISIBLE);
		synchronized (server.state) {
			// One of the seeded lost posts was deleted, leaving 4.
			assertEquals(4, discover.lost.size());
		}
	}

	@Test
	public void campusCircleRefreshShowsOneBatch() {
		DiscoverSchoolGroupActivity circle = open(DiscoverSchoolGroupActivity.class, new Intent());
		ListView list = (ListView) circle.findViewById(R.id.listview);
		// The first page holds 10 posts.
		waitFor(() -> list.getCount() == 10);
		pull(circle);
		// The wait uses wall-clock time, so any late second batch has 3 seconds to show up; the
		// count must still be 10, meaning a refresh replaces the rows rather than adding to them.
		long end = System.currentTimeMillis() + 3000;
		waitFor(() -> System.currentTimeMillis() > end);
		assertEquals(10, list.getCount());
	}

	@Test
	public void aRowTappedWhileTheListRefreshesIsNoCrash() {
		for (Activity screen : List.of(open(DiscoverMarketActivity.class, new Intent()), open(DiscoverMarketPersonalActivity.class, new Intent()),
				open(ServiceLostFoundActivity.class, new Intent()), open(DiscoverSchoolGroupActivity.class, new Intent()))) {
			ListView list = (ListView) screen.findViewById(R.id.listview);
			waitFor(() -> list.getChildCount() > 0);
			// Row count before the refresh, which must be the same after it.
			int rows = list.getCount();
			pull(screen);
			View pull = screen.findViewById(R.id.pull_refresh_view);
			for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
				// A down and up at the same point (x 100, y 20) is a tap on a row while the
				// refresh is running.
				pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, 20, 0));
			}
			// The screen must come back with the same rows and not crash from the tap.
			waitFor(() -> list.getChildCount() > 0 && list.getCount() == rows);
		}
	}

	@Test
	public void aTabTappedTwiceWhileLoadingShowsItsPageOnce() {
		for (Activity screen : List.of(open(DiscoverMarketActivity.class, new Intent()), open(DiscoverMarketPersonalActivity.class, new Intent()),
				open(ServiceLostFoundActivity.class, new Intent()))) {
			// Two taps on the same tab before its first load returns.
			screen.findViewById(R.id.todaylayout).performClick();
			screen.findViewById(R.id.todaylayout).performClick();
			ListView list = (ListView) screen.findViewById(R.id.listview);
			waitFor(() -> list.getCount() > 0);
			// One second of real time lets any second load land before counting.
			long end = System.currentTimeMillis() + 1000;
			waitFor(() -> System.currentTimeMillis() > end);
			// 出售/丢失: 本校3条, 本人2条, 本校2条
			assertEquals(screen instanceof DiscoverMarketActivity ? 3 : 2, list.getCount());
		}
	}

	@Test
	public void twoPhotosOfAPostSitSideBySideInTheLists() {
		synchronized (server.state) {
			// Two photo paths separated by "|"; the market one uses the {base} form and the lost
			// one plain paths, so both forms are exercised.
			discover.market.get(0).pic_url = "{base}/img/a.png|{base}/img/b.png";
			discover.lost.get(0).pic_url = "/img/a.png|/img/b.png";
		}
		for (Activity screen : List.of(open(DiscoverMarketActivity.class, new Intent()), open(DiscoverMarketPersonalActivity.class, new Intent()),
				open(ServiceLostFoundPersonalActivity.class, new Intent()))) {
			ListView list = (ListView) screen.findViewById(R.id.listview);
			// A one-slot array so the lambda can hand back the found image row.
			ViewGroup[] pics = new ViewGroup[1];
			waitFor(() -> {
				for (int i = 0; i < list.getChildCount(); i++)
					if (((ViewGroup) list.getChildAt(i).findViewById(R.id.selected_image_layout)).getChildCount() == 2)
						pics[0] = (ViewGroup) list.getChildAt(i).findViewById(R.id.selected_image_layout);
				return pics[0] != null;
			});
			// The first photo's right edge meeting the second's left edge means they sit in one
			// row with no gap.
			assertEquals(pics[0].getChildAt(0).getRight(), pics[0].getChildAt(1).getLeft());
		}
	}

	@Test
	public void aPhotoRemovedBeforePublishingIsNotUploaded() throws Exception {
		DiscoverMarketPublishAndEditActivity pub = newPost("手机壳", "透明手机壳", "15");
		ViewGroup pics = (ViewGroup) pub.findViewById(R.id.selected_image_layout);
		pics.getChildAt(0).performClick();
		shadowOf(pub).receiveResult(shadowOf(pub).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo(pub, 40, 30)));
		// 点图片把它去掉
		pics.getChildAt(0).performClick();
		click(pub, R.id.sure_btn);
		waitFor(pub::isFinishing);
		synchronized (server.state) {
			// The post is stored with an empty pic_url and no image reached the server.
			assertEquals("", discover.market.get(discover.market.size() - 1).pic_url);
			assertTrue(discover.images.isEmpty());
		}
	}

	@Test
	public void timeoutsAreToldAndChooseNothing() throws Exception {
		// Each list first loads normally, so a later timeout must not empty them.
		List<Activity> lists = List.of(open(DiscoverMarketActivity.class, new Intent()), open(DiscoverMarketPersonalActivity.class, new Intent()),
				open(ServiceLostFoundActivity.class, new Intent()));
		for (Activity list : lists)
			waitFor(() -> ((ListView) list.findViewById(R.id.listview)).getChildCount() > 0);
		// 类别: 打开过"数码产品"的下级
		DiscoverMarketSearchStyle2Activity picker = open(DiscoverMarketSearchStyle2Activity.class, new Intent());
		ListView tops = (ListView) picker.findViewById(R.id.listview);
		waitFor(() -> tops.getAdapter() != null && tops.getAdapter().getCount() > 0);
		// Top row 0 opens the child picker, which the later row tap uses.
		tops.performItemClick(null, 0, 0);
		// The child screen is opened while requests are still answered, so its list has rows to
		// tap later.
		DiscoverMarketSearchStyle2ChildActivity child = open(DiscoverMarketSearchStyle2ChildActivity.class, waitForStart(picker));

		// Every request from here on gets no answer, so each of the requests below ends only by
		// timing out.
		answerNothing();
		// Tapping the tab makes each list reload.
		for (Activity list : lists)
			click(list, R.id.todaylayout);
		// Top row 1 asks for its children; with no answer, no child screen should start.
		tops.performItemClick(null, 1, 1);
		((ListView) child.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		open(DiscoverMarketPublishAndEditActivity.class, new Intent().putExtra("tag", "new"));
		open(DiscoverMarketSearchStyle2Activity.class, new Intent());
		// Waits past the request timeout for four timeout toasts and for each list to show its
		// click_layout with its progress hidden.
		waitPastTimeout(() -> ShadowToast.shownToastCount() == 4 && lists.stream().allMatch(list ->
				list.findViewById(R.id.click_layout).getVisibility() == View.VISIBLE && list.findViewById(R.id.refresh_progress).getVisibility() == View.GONE));
		assertTrue(ShadowToast.showedToast("连接超时,请检查网络是否正常！"));
		for (Activity list : lists) {
			assertEquals(View.VISIBLE, list.findViewById(R.id.click_layout).getVisibility());
			assertEquals(View.GONE, list.findViewById(R.id.refresh_progress).getVisibility());
		}
		// The earlier child intent was consumed by waitForStart, so any started activity here
		// would come from the timed-out row.
		assertEquals(null, shadowOf(picker).getNextStartedActivity());
		// A child pick that timed out saves no market code and leaves the child screen open.
		assertEquals("", AuthoSharePreference.getMarket_Code(child));
		assertFalse(child.isFinishing());
	}

	/** Pulls the list down from its top, as a finger does. */
	static void pull(Activity activity) {
		// Down at y 100, move to y 400, up at 400: a 300-pixel drag downward from near the list
		// top.
		View pull = activity.findViewById(R.id.pull_refresh_view);
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } }) {
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
		}
	}

	/** Picks the first type ("1") in the type popup. */
	/** A new post on the publish screen: its type, the first category's first child, and the texts. */
	static DiscoverMarketPublishAndEditActivity newPost(String title, String body, String price) {
		// Built through a controller so that pause and resume can follow the category pick, as on
		// the market screen.
		ActivityController<DiscoverMarketPublishAndEditActivity> c = Robolectric.buildActivity(DiscoverMarketPublishAndEditActivity.class,
				new Intent().putExtra("tag", "new")).setup();
		DiscoverMarketPublishAndEditActivity pub = c.get();
		pickType(pub);
		click(pub, R.id.cata);
		// The publish screen's category tap starts the picker for a result; first top row and
		// first child are chosen.
		pickCategory(shadowOf(pub).getNextStartedActivityForResult().intent, 0, 0);
		// The screen is expected to apply the chosen category on resume.
		c.pause().resume();
		type(pub, R.id.title, title);
		type(pub, R.id.body, body);
		type(pub, R.id.price, price);
		return pub;
	}

	static void pickType(Activity pub) {
		waitFor(() -> true);
		click(pub, R.id.type);
		// The type popup is the latest popup window the application has seen.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = (ListView) popup.getContentView().findViewById(R.id.listview);
		// Position 0 is the first type, which is stored as type 1.
		items.performItemClick(null, 0, 0);
		// Runs the main looper so the selection is applied before the caller goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Goes through the category picker (top level row, then child row), as the user taps them. */
	static void pickCategory(Intent request, int top, int child) {
		// The caller's request intent opens the picker, as the calling screen would.
		DiscoverMarketSearchStyle2Activity first = open(DiscoverMarketSearchStyle2Activity.class, request);
		ListView tops = (ListView) first.findViewById(R.id.listview);
		waitFor(() -> tops.getAdapter() != null && tops.getAdapter().getCount() > 0);
		// Empties the queue of started intents so that waitForStart below gets the child screen's
		// intent, not one left by an earlier screen.
		while (shadowOf(first).getNextStartedActivity() != null) {
			// 之前打开过的页面
		}
		tops.performItemClick(null, top, top);
		DiscoverMarketSearchStyle2ChildActivity second = open(DiscoverMarketSearchStyle2ChildActivity.class, waitForStart(first));
		((ListView) second.findViewById(R.id.listview)).performItemClick(null, child, child);
		// Picking a child row finishes both the child and the top picker.
		waitFor(() -> second.isFinishing() && first.isFinishing());
	}

	/** A picture file offered by the gallery as a media row. */
	static Uri photo(Activity activity, int width, int height) throws Exception {
		// The same cache file is overwritten on each call.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// A made-up content uri; the cursor registered for it below is what gives it meaning.
		Uri uri = Uri.parse("content://gallery.example/images/1");
		// One row whose every column returns the file's path, so a screen that resolves the uri to
		// a file path gets the PNG written above.
		shadowOf(activity.getContentResolver()).setCursor(uri, new BaseCursor() {
			public int getColumnIndexOrThrow(String column) {
				// Any column name maps to index 0, which getString answers.
				return 0;
			}

			public int getCount() {
				return 1;
			}

			public boolean moveToFirst() {
				return true;
			}

			public String getString(int column) {
				return file.getPath();
			}
		});
		return uri;
	}

	/** Title and status of each row shown. */
	static List<String> rows(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.listview);
		List<String> rows = new ArrayList<String>();
		// If the list's parent is not visible no rows are read, so a hidden list yields an empty
		// list.
		for (int i = 0; ((View) list.getParent()).getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
			// Title then status for each row, so the result alternates title, status, title,
			// status.
			rows.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
			rows.add(((TextView) list.getChildAt(i).findViewById(R.id.status_name)).getText().toString());
		}
		return rows;
	}

	static void waitForRows(Activity activity, String... rows) {
		// Exact equality, so order and count both matter and extra rows fail the wait.
		waitFor(() -> rows(activity).equals(List.of(rows)));
	}

	/** Taps a row and opens the screen it starts. */
	static <T extends Activity> T openRow(Activity activity, int row, Class<T> screen) {
		ListView list = (ListView) activity.findViewById(R.id.listview);
		list.performItemClick(null, row, row);
		// The row tap starts the detail screen; its intent is taken from the shadow and the screen
		// opened with it.
		return open(screen, shadowOf(activity).getNextStartedActivity());
	}
}
