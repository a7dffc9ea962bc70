/*
 * Builds every activity that the app package declares through create, start and resume, after
 * logging in and seeding the application state that some screens read when they open. Each
 * activity gets the same extras from intentFor. Any throwable during setup is rethrown as an
 * AssertionError naming that activity, so the first screen that fails ends the test.
 */
package com.dorrito;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.dorrito.application.MyApplication;
import com.dorrito.httpconnect.GetServiceData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens every activity the manifest declares (create, start, resume), logged in as the seed user. */
public class EveryScreenTest extends AppTest {

	@Test
	public void everyDeclaredActivityOpens() throws Exception {
		login(ACCOUNT, PASSWORD);
		GetServiceData.OnecardDetail("10001", "1001", (ok, msg, code, card) -> MyApplication.myApplication.setOneCardInfo(card));
		com.dorrito.application.MyApplication.myApplication.setTuitionInfo(new com.dorrito.bean.TuitionInfo());// 学生信息页: 调用者先存入绑定的学生
		ElecTest.loadRoom();// 首页打开电费、宿舍页面之前查询绑定的房间
		com.dorrito.application.MyApplication.myApplication.setRoomInfo(new com.dorrito.bean.RoomInfo());// 选电梯卡之前选好的房间
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		for (ActivityInfo info : pm.getPackageInfo("com.dorrito", PackageManager.GET_ACTIVITIES).activities) {
			try {
				// Class.forName takes the manifest's fully qualified name, and asSubclass throws
				// for a non-Activity entry, which the catch reports the same way.
				Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intentFor(info.name)).setup();
				waitFor(() -> true);
			} catch (Throwable e) {
				throw new AssertionError(info.name + " cannot open", e);
			}
		}
	}

	/** Extras that the callers of some screens always send (they cannot open without them). */
	static Intent intentFor(String screen) {
		Intent intent = new Intent().putExtra("tag", "").putExtra("list", new java.util.ArrayList<String>())
				.putExtra("selectNum", "0").putExtra("imgs", "a.png|b.png").putExtra("result", "")
				.putExtra("activitytag", "1");
		// Only the message detail screen also gets a NoticeInfo under "object".
		return screen.endsWith(".MineMessageDetailActivity") ? intent.putExtra("object", new com.dorrito.bean.NoticeInfo()) : intent;
	}
}
