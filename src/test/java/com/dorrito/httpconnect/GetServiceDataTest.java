/*
 * Checks that each GetServiceData call that answers through a listener reports a failure when the
 * server is down. A login first supplies a real user id and org, then the server is stopped and 21
 * calls are made, each listener appending "ok msg" to one list. Every entry must read "false
 * 服务器异常"; the login screen must then show the same message as a toast.
 */
package com.dorrito.httpconnect;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dorrito.AppTest;
import com.dorrito.LoginActivity;
import com.dorrito.R;
import com.dorrito.application.MyApplication;
import com.dorrito.bean.UserInfo;
import com.dorrito.util.InterfaceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The calls that answer through a listener answer a failure too when the server can't be reached. */
public class GetServiceDataTest extends AppTest {

	@Test
	public void unreachableServerIsReportedToEachListener() throws Exception {
		login(ACCOUNT, PASSWORD);
		UserInfo user = MyApplication.myApplication.getUserInfo();
		// The ids are read while logged in, before the server stops.
		String id = user.getUser_id(), org = user.getOrg_id();
		server.stop();
		List<String> answers = new ArrayList<String>();
		// One two-argument listener serves the eleven calls that take that listener type.
		InterfaceUtil.CallBackListener two = (ok, msg) -> answers.add(ok + " " + msg);
		// Login's listener gets an info object, so its message is read through getMsg.
		GetServiceData.Login(ACCOUNT, PASSWORD, (ok, info) -> answers.add(ok + " " + info.getMsg()));
		GetServiceData.Register(ACCOUNT, PASSWORD, ACCOUNT, "0", "n", "1", "a", org, (ok, msg) -> answers.add(ok + " " + msg));
		GetServiceData.UpdatePwd(id, PASSWORD, "x", two);
		GetServiceData.ChangeEmail(id, "0", "a@example.com", PASSWORD, two);
		GetServiceData.OrgChange(org, id, two);
		GetServiceData.OrgBind(id, org, two);
		GetServiceData.TuitionBind(id, org, "1", two);
		GetServiceData.TuitionUnbind(id, org, two);
		GetServiceData.OnecardBind(id, org, "1", "n", two);
		GetServiceData.OnecardUnbind(id, org, two);
		GetServiceData.OnecardCankaLoss(org, "n", "1", "0", two);
		GetServiceData.OnlineWalletLoss(id, org, "0", "1", ACCOUNT, two);
		GetServiceData.OnecardPayPwdUpdate(org, id, ACCOUNT, "0", "1", "1", two);
		GetServiceData.OnecardDetail(id, org, (ok, msg, code, info) -> answers.add(ok + " " + msg));
		GetServiceData.CardDetail(id, org, (ok, msg, code, info) -> answers.add(ok + " " + msg));
		GetServiceData.ElevatorRoomList(id, org, (ok, msg, code, info) -> answers.add(ok + " " + msg));
		GetServiceData.ElevatorCountPrice(org, "1", "1", "", (ok, msg, code, info) -> answers.add(ok + " " + msg));
		GetServiceData.GetOnecardByPhone(ACCOUNT, org, (ok, msg, code, info) -> answers.add(ok + " " + msg));
		GetServiceData.ElecDetail(id, org, (ok, msg, code, info) -> answers.add(ok + " " + msg));
		GetServiceData.TuitionDetail(id, org, (ok, msg, code, info) -> answers.add(ok + " " + msg));
		GetServiceData.RoomList(id, org, (ok, msg, code, info) -> answers.add(ok + " " + msg));
		// Two calls with their own listeners, eleven with the shared one and eight detail calls
		// make 21; the count is taken with no wait, so the test passes only if every listener has
		// run by this point.
		assertEquals(21, answers.size());
		for (String answer : answers) {
			assertEquals("false 服务器异常", answer);
		}
		// 登录页: 关闭等待框并提示
		LoginActivity screen = open(LoginActivity.class, new Intent());
		type(screen, R.id.userNo, ACCOUNT);
		type(screen, R.id.password, PASSWORD);
		// The same failure, reached through the screen, must end in a toast instead of a screen
		// still waiting.
		click(screen, R.id.login_btn);
		waitFor(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
	}
}
