// Stand-in for the campus API servers (api.*.example): login, account and school endpoints.
package com.dorrito.stub;

import com.alibaba.fastjson.JSONObject;
import com.dorrito.stub.CampusState.Bind;
import com.dorrito.stub.CampusState.Org;
import com.dorrito.stub.CampusState.User;

/** Login, account and school (organisation) endpoints. */
class AccountRoutes {

	static void install(CampusServer s) {
		CampusState st = s.state;

		s.route("/BasicKey/UserLogin.ashx", r -> {
			User u = st.user(r.s("Account"));
			r.check(u != null && u.Pwd.equals(r.s("Pwd")), "用户名或密码错误");
			return r.ok("登录成功", userInfo(st, u));
		});

		s.route("/ComKey/Org/OrgFuncList.ashx", r -> r.ok("", bound(r).funcs));
		s.route("/ComKey/Org/OrgAdList.ashx", r -> r.ok("", bound(r).ads));
	}

	/** The Org_id of the request, which the User_id must have bound. */
	static Org bound(CampusServer.Req r) {
		Org o = r.org();
		r.check(r.user().binds.containsKey(o.id), "未绑定该学校");
		return o;
	}

	/** Login Data: UserInfo's fields for the user's current organisation. */
	static JSONObject userInfo(CampusState st, User u) {
		Org o = st.org(u.Org_id);
		Bind b = u.binds.get(u.Org_id);
		JSONObject j = new JSONObject(true);
		j.put("User_id", u.User_id);
		j.put("Name", u.Name);
		j.put("Dept_name", u.Dept_name);
		j.put("Email", u.Email);
		j.put("Phone_number", u.Phone_number);
		j.put("User_type", u.User_type);
		j.putAll(keys(o, b));
		j.put("Org_id", o.id);
		j.put("Org_name", o.name);
		j.put("Org_logo", o.logo);
		j.put("Photo_url", u.Photo_url);
		return j;
	}

	/** An organisation's keys and the user's QR pay there (also OrgChange's Data). */
	static JSONObject keys(Org o, Bind b) {
		JSONObject j = new JSONObject(true);
		j.put("Com_key", o.Com_key);
		j.put("Com_et", o.Com_et);
		j.put("Trade_key", o.Trade_key);
		j.put("Trade_et", o.Trade_et);
		j.put("Sign_key", o.Sign_key);
		j.put("Sign_et", o.Sign_et);
		j.put("Online_wallet", o.Online_wallet);
		j.put("Offline_wallet", o.Offline_wallet);
		j.put("Qr_pay", b.Qr_pay);
		return j;
	}
}
