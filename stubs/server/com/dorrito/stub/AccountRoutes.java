// Stand-in for the campus API servers (api.*.example): login, account and school endpoints.
package com.dorrito.stub;

import com.alibaba.fastjson.JSONObject;
import com.dorrito.stub.CampusState.Bind;
import com.dorrito.stub.CampusState.Org;
import com.dorrito.stub.CampusState.User;

import java.util.ArrayList;
import java.util.List;

/** Login, account and school (organisation) endpoints. */
class AccountRoutes {

	static void install(CampusServer s) {
		CampusState st = s.state;

		// ---- 启动、登录、首页
		s.route("/GetBasicKey.ashx", r -> r.plain("", st.basicKey()));
		s.route("/GetLatestVersion.ashx", r -> r.plain("", st.version));
		s.route("/download/dorrito.apk", r -> "dorrito " + st.version.version_code);// 安装包占位：一个小文件
		s.route("/BasicKey/UserLogin.ashx", r -> {
			User u = st.user(r.s("Account"));
			r.check(u != null && u.Pwd.equals(r.s("Pwd")), "用户名或密码错误");
			return r.ok("登录成功", userInfo(st, u));
		});

		s.route("/ComKey/Org/OrgFuncList.ashx", r -> r.ok("", bound(r).funcs));
		s.route("/ComKey/Org/OrgAdList.ashx", r -> r.ok("", bound(r).ads));

		// ---- 注册、验证码、密码
		s.route("/BasicKey/OrgList.ashx", r -> r.ok("", idNames(st.orgs)));
		s.route("/BasicKey/SecurityQuestion.ashx", r -> r.ok("", st.questions));

		s.route("/BasicKey/PhoneValiCode.ashx", r -> sendCode(st, r, r.s("Phone_number")));
		s.route("/ComKey/Onecard/PhoneValiCode.ashx", r -> {
			r.user();
			return sendCode(st, r, r.s("Phone_number"));
		});
		s.route("/BasicKey/EmailValiCode.ashx", r -> {// 找回密码：邮箱须是该账号的邮箱
			User u = st.user(r.s("Account"));
			r.check(u != null, "账号不存在");
			r.check(r.s("Email") != null && r.s("Email").equalsIgnoreCase(u.Email), "邮箱与账号不匹配");
			return sendCode(st, r, r.s("Email"));
		});
		s.route("/BasicKey/MailValiCode.ashx", r -> sendCode(st, r, r.s("Email")));

		s.route("/BasicKey/UserRegist.ashx", r -> {
			r.check(st.user(r.s("Account")) == null, "该账号已注册");
			r.check(r.s("Vali_code") != null && r.s("Vali_code").equals(st.codes.get(r.s("Phone_number"))), "验证码错误");
			Org o = r.org();
			User u = new User();
			u.User_id = String.valueOf(10001 + st.users.size());
			u.Account = r.s("Account");
			u.Pwd = r.s("Pwd");
			u.Name = r.s("Name");
			u.Phone_number = r.s("Phone_number");
			u.Question_id = r.s("Question_id");
			u.Answer = r.s("Answer");
			u.Dept_name = "";
			u.Email = "";
			u.User_type = "1";
			u.Photo_url = "{base}/img/photo" + u.User_id + ".png";
			u.Org_id = o.id;
			u.binds.put(o.id, new Bind());
			st.users.add(u);
			st.codes.remove(u.Phone_number);
			return r.ok("注册成功");
		});

		s.route("/BasicKey/ValiCodeCheck.ashx", r -> {
			String account = r.s("Account"), number = r.s("number"), code = r.s("Vali_code");
			User u = st.user(account);
			if ("3".equals(r.s("Vali_type"))) {// 安全问题：number = 问题id，Vali_code = 答案
				r.check(u != null, "账号不存在");
				r.check(u.Question_id.equals(number) && u.Answer.equals(code), "安全问题回答错误");
			} else {// 1 手机、2 邮箱：number 收到的验证码
				r.check("1".equals(r.s("Vali_type")) || "2".equals(r.s("Vali_type")), "验证方式错误");
				r.check(code != null && code.equals(st.codes.get(number)), "验证码错误");
			}
			// 只有账号自己的手机、邮箱或安全问题才能用来重置该账号的密码
			if (u != null && ("3".equals(r.s("Vali_type")) || number.equals(u.Phone_number) || number.equalsIgnoreCase(u.Email)))
				st.verified.add(account);
			return r.ok("验证成功");
		});
		s.route("/BasicKey/ResetPwd.ashx", r -> {
			User u = st.user(r.s("Account"));
			r.check(u != null, "账号不存在");
			r.check(st.verified.remove(u.Account), "请先完成身份验证");
			u.Pwd = r.s("Pwd");
			return r.ok("密码重置成功");
		});
		s.route("/ComKey/Org/ChangePwd.ashx", r -> {
			User u = r.user();
			r.check(u.Pwd.equals(r.s("Old_pwd")), "原密码错误");
			u.Pwd = r.s("New_pwd");
			return r.ok("修改密码成功");
		});
		s.route("/userinterface.aspx?method=loginUpdatePwd", r -> {// 初始密码登录后改密码（表单参数，不加密）
			User u = st.user(r.form.get("account"));
			r.check(u != null, "账号不存在");
			u.Pwd = r.form.get("pwd");
			return r.ok("修改成功");
		});

		// ---- 用户绑定的学校
		s.route("/ComKey/Org/UserOrgList.ashx", r -> {
			List<Org> orgs = new ArrayList<>();
			for (String id : r.user().binds.keySet())
				orgs.add(st.org(id));
			return r.ok("", idNames(orgs));
		});
		s.route("/ComKey/Org/OrgBind.ashx", r -> {
			User u = r.user();
			Org o = r.org();
			r.check(!u.binds.containsKey(o.id), "已绑定该学校");
			u.binds.put(o.id, new Bind());
			return r.ok("绑定成功");
		});
		s.route("/ComKey/Org/OrgUnbind.ashx", r -> {
			User u = r.user();
			Org o = bound(r);
			r.check(!o.id.equals(u.Org_id), "不能解绑当前使用的学校");
			u.binds.remove(o.id);
			return r.ok("解绑成功");
		});
		s.route("/ComKey/Org/OrgChange.ashx", r -> {// 新学校的密钥用旧 Com_key 加密（请求的密钥）
			User u = r.user();
			Org o = bound(r);
			u.Org_id = o.id;
			return r.ok("切换成功", keys(o, u.binds.get(o.id)));
		});
	}

	/** Sends a new code to a phone number or email address. */
	static String sendCode(CampusState st, CampusServer.Req r, String to) {
		r.check(to != null && !to.isEmpty(), "号码不能为空");
		st.newCode(to);
		return r.ok("验证码已发送");
	}

	/** SchoolListItemInfo items: id, name. */
	static List<JSONObject> idNames(List<Org> orgs) {
		List<JSONObject> list = new ArrayList<>();
		for (Org o : orgs) {
			JSONObject j = new JSONObject(true);
			j.put("id", o.id);
			j.put("name", o.name);
			list.add(j);
		}
		return list;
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
