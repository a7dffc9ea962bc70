// Stand-in for the campus API servers (api.*.example): profile, email, phone, avatar and user-message endpoints, seeded from profile.json beside it.
package com.dorrito.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorrito.stub.CampusState.User;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The user's profile beyond the login record (sex, nickname, QQ, WeChat, Weibo, interests), the
 * interest list, uploaded avatars and each user's messages. State of a server: {@link #of(CampusServer)}
 * (synchronize on server.state). Name, email, phone and photo are kept on the {@link User} itself.
 */
public class ProfileRoutes {

	public static final Path SEED = Path.of("stubs/server/com/dorrito/stub/profile.json");

	private static final Map<CampusServer, ProfileRoutes> ALL = new WeakHashMap<>();

	/** Interests the app can pick from: id, name. */
	public List<JSONObject> interests;
	/** Messages by User_id, newest first: id, title, content, send_time, read ("0" 未读, "1" 已读). */
	public Map<String, List<JSONObject>> messages;
	/** Profile fields by account. */
	public final Map<String, Profile> profiles = new HashMap<>();
	/** Uploaded avatars by path (/img/photo/...): the decoded bytes. */
	public final Map<String, byte[]> photos = new LinkedHashMap<>();
	/** The largest avatar, in bytes, that an upload may have. */
	public int photoLimit = Integer.MAX_VALUE;

	public static class Profile {
		/** "true" = male, "false" = female (what the app stores). */
		public String sex, nick_name, QQ, wx_account, blog_account;
		/** Interest ids, comma separated. */
		public String interest;
	}

	public static ProfileRoutes of(CampusServer server) {
		synchronized (ALL) {
			return ALL.get(server);
		}
	}

	/** The profile of this account (created empty on first use). */
	public Profile profile(String account) {
		return profiles.computeIfAbsent(account, a -> new Profile());
	}

	static void install(CampusServer s) {
		ProfileRoutes p;
		try {
			p = JSON.parseObject(Files.readString(SEED), ProfileRoutes.class);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		synchronized (ALL) {
			ALL.put(s, p);
		}
		CampusState st = s.state;
		String aspx = "/userinterface.aspx?method=";

		// ---- 个人资料（旧接口：表单参数 account + 一个字段）
		s.route(aspx + "updateSex", r -> {
			String sex = r.form.get("sex");
			r.check("true".equals(sex) || "false".equals(sex), "请选择性别");
			p.profile(account(st, r)).sex = sex;
			return r.ok("修改成功");
		});
		s.route(aspx + "updateNickName", r -> {
			p.profile(account(st, r)).nick_name = filled(r, "nick_name", "昵称不能为空");
			return r.ok("修改成功");
		});
		s.route(aspx + "updateQQ", r -> {
			String qq = filled(r, "QQ", "QQ号码不能为空");
			r.check(qq.matches("[1-9][0-9]{4,11}"), "QQ号码格式不正确");
			p.profile(account(st, r)).QQ = qq;
			return r.ok("修改成功");
		});
		s.route(aspx + "updateWx", r -> {
			p.profile(account(st, r)).wx_account = filled(r, "wx_account", "微信号不能为空");
			return r.ok("修改成功");
		});
		s.route(aspx + "updateBlog", r -> {
			p.profile(account(st, r)).blog_account = filled(r, "blog_account", "微博账号不能为空");
			return r.ok("修改成功");
		});
		s.route(aspx + "getInterest", r -> r.ok("", p.interests));
		s.route(aspx + "updateInterest", r -> {
			String account = account(st, r);
			String ids = filled(r, "interest", "请选择兴趣爱好");
			for (String id : ids.split(","))
				r.check(p.interests.stream().anyMatch(i -> i.getString("id").equals(id)), "兴趣爱好不存在");
			p.profile(account).interest = ids;
			return r.ok("修改成功");
		});

		// ---- 姓名、头像、邮箱、手机（新接口：ComKey 加密并签名）
		s.route("/ComKey/Org/UserNameChange.ashx", r -> {
			User u = r.user();
			String name = r.s("User_name");
			r.check(name != null && !name.trim().isEmpty(), "姓名不能为空");
			u.Name = name;
			return r.ok("修改姓名成功");
		});
		s.route("/ComKey/Org/PhotoUpload.ashx", r -> {
			User u = r.user();
			byte[] jpeg;
			try {
				jpeg = Base64.getDecoder().decode(String.valueOf(r.s("Photo_data")));
			} catch (IllegalArgumentException e) {
				jpeg = new byte[0];
			}
			r.check(jpeg.length > 2 && (jpeg[0] & 0xff) == 0xFF && (jpeg[1] & 0xff) == 0xD8, "图片格式不正确");
			r.check(jpeg.length <= p.photoLimit, "图片太大");
			String path = "/img/photo/" + u.User_id + "_" + (p.photos.size() + 1) + ".jpg";
			p.photos.put(path, jpeg);
			u.Photo_url = "{base}" + path;
			JSONObject data = new JSONObject();
			data.put("Photo_url", u.Photo_url);
			return r.ok("上传成功", data);
		});
		s.route("/Comkey/Org/ChangeEmail.ashx", r -> {
			User u = r.user();
			r.check(u.Pwd.equals(r.s("Pwd")), "登录密码错误");
			String email = r.s("New_email");
			r.check(email != null && r.s("Vali_code") != null && r.s("Vali_code").equals(st.codes.get(email)), "验证码错误");
			st.codes.remove(email);
			u.Email = email;
			return r.ok("修改邮箱成功");
		});
		s.route("/Comkey/Org/ChangePhone.ashx", r -> {// 验证码发到原手机号
			User u = r.user();
			r.check(u.Pwd.equals(r.s("Pwd")), "登录密码错误");
			r.check(r.s("Vali_code") != null && r.s("Vali_code").equals(st.codes.get(u.Phone_number)), "验证码错误");
			String phone = r.s("New_phone");
			r.check(phone != null && phone.matches("1[0-9]{10}"), "手机号格式不正确");
			for (User other : st.users)
				r.check(other == u || !phone.equals(other.Phone_number), "该手机号已被使用");
			st.codes.remove(u.Phone_number);
			u.Phone_number = phone;
			return r.ok("修改成功");
		});

		// ---- 我的消息（分页，新的在前；Read_status "-1" 全部）
		s.route("/ComKey/Org/UserMessage.ashx", r -> {
			User u = r.user();
			String read = r.s("Read_status");
			List<JSONObject> all = p.messages.getOrDefault(u.User_id, new ArrayList<>()).stream()
					.filter(m -> "-1".equals(read) || m.getString("read").equals(read)).toList();
			int size = Math.max(1, Integer.parseInt(r.s("Page_size")));
			int from = Math.max(0, (Integer.parseInt(r.s("Page_index")) - 1) * size);
			JSONObject data = new JSONObject();
			data.put("itemList", all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
			return r.ok("", data);
		});
	}

	/** The account of a legacy call, which must exist. */
	private static String account(CampusState st, CampusServer.Req r) {
		User u = st.user(r.form.get("account"));
		r.check(u != null, "用户不存在");
		return u.Account;
	}

	/** A form value that must not be blank. */
	private static String filled(CampusServer.Req r, String key, String msg) {
		String v = r.form.get(key);
		r.check(v != null && !v.trim().isEmpty(), msg);
		return v;
	}
}
