// Stand-in for the campus API servers (api.*.example): second-hand market and lost-and-found endpoints (LiveInterface.aspx), seeded from discover.json beside it.
package com.dorrito.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

/**
 * Market and lost-and-found posts per organisation: lists with search and paging, detail, publish,
 * end and delete by the owner. State of a server: {@link #of(CampusServer)} (synchronize on server.state).
 */
public class DiscoverRoutes {

	public static final Path SEED = Path.of("stubs/server/com/dorrito/stub/discover.json");

	private static final Map<CampusServer, DiscoverRoutes> ALL = new WeakHashMap<>();

	/** Market categories: id, code, name, super_code ("" = top level). */
	public List<Cata> cata;
	public List<Post> market;
	public List<Post> lost;
	/** Uploaded photos by path (/img/market/...): the decoded bytes. */
	public final Map<String, byte[]> images = new LinkedHashMap<>();

	public static class Cata {
		public String id, code, name, super_code;
	}

	/** A market post (type "1" sell / "2" buy) or lost-and-found post (type "1" lost / "2" found). */
	public static class Post {
		public String id, org_id, account, creater_name, type, cata, title, body, price, linkman, phone;
		/** Market: "0" waiting for audit, "1" published, "2" ended, "-1" refused. Lost and found: "1" open, "2" ended. */
		public String status;
		public String create_time, pic_url = "", auditor_time = "", auditor_name = "", remark = "";
	}

	public static DiscoverRoutes of(CampusServer server) {
		synchronized (ALL) {
			return ALL.get(server);
		}
	}

	static void install(CampusServer s) {
		DiscoverRoutes d;
		try {
			d = JSON.parseObject(Files.readString(SEED), DiscoverRoutes.class);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		synchronized (ALL) {
			ALL.put(s, d);
		}
		CampusState st = s.state;
		String aspx = "/LiveInterface.aspx?method=";

		s.route(aspx + "marketCata", r -> {
			List<JSONObject> list = new ArrayList<>();
			for (Cata c : d.cata)
				if (c.super_code.equals(r.form.getOrDefault("super_code", "")))
					list.add(JSON.parseObject(JSON.toJSONString(c)));
			return r.ok("", list);
		});
		s.route(aspx + "market", r -> {
			r.check(st.org(r.form.get("org_id")) != null, "学校不存在");
			String cata = r.form.getOrDefault("cata", "0");
			double begin = number(r.form.get("price_begin")), end = number(r.form.get("price_end"));
			return r.ok("", page(r, d.market, true, p -> p.org_id.equals(r.form.get("org_id")) && p.type.equals(r.form.get("type"))
					&& matches(p, r.form.get("key_word")) && any(r.form.get("status"), p.status)
					&& (any(cata, null) || d.within(p.cata, cata))
					&& (begin <= 0 || number(p.price) >= begin) && (end <= 0 || number(p.price) <= end)));
		});
		s.route(aspx + "marketPersonal", r -> r.ok("", page(r, d.market, true, p -> p.account.equals(r.form.get("account")) && p.type.equals(r.form.get("type")))));
		s.route(aspx + "marketDetail", r -> r.ok("", d.marketDetail(find(r, d.market))));
		s.route(aspx + "marketPublish", r -> {
			CampusState.User u = st.user(r.form.get("account"));
			r.check(u != null, "用户不存在");
			Post p;
			if ("0".equals(r.form.get("id"))) {
				p = new Post();
				p.id = nextId(d.market);
				p.org_id = u.Org_id;
				p.account = u.Account;
				p.creater_name = u.Name;
				d.market.add(p);
			} else {
				p = own(r, d.market);
			}
			p.type = r.form.get("type");
			r.check("1".equals(p.type) || "2".equals(p.type), "请选择类型");
			p.cata = r.form.get("cata");
			r.check(d.cata(p.cata) != null, "请选择类别");
			for (String k : new String[] { "title", "body", "price", "linkman", "phone" })
				r.check(!r.form.getOrDefault(k, "").isEmpty(), "请填写" + k);
			p.title = r.form.get("title");
			p.body = r.form.get("body");
			p.price = r.form.get("price");
			p.linkman = r.form.get("linkman");
			p.phone = r.form.get("phone");
			// 保留的旧图片 + 新上传的图片; 修改后重新审核
			List<String> pics = new ArrayList<>();
			for (String url : p.pic_url.split("\\|"))
				if (!url.isEmpty() && ("|" + r.form.getOrDefault("pic_url", "") + "|").contains("|" + url.replace("{base}", s.baseUrl()) + "|"))
					pics.add(url);
			for (String img : r.form.getOrDefault("imgs", "").split("\\|")) {
				if (img.isEmpty())
					continue;
				String path = "/img/market/" + p.id + "_" + (d.images.size() + 1) + ".jpg";
				d.images.put(path, Base64.getMimeDecoder().decode(img));
				pics.add("{base}" + path);
			}
			p.pic_url = String.join("|", pics);
			p.status = "0";
			p.create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			return r.ok("发布成功，等待审核");
		});
		s.route(aspx + "marketDel", r -> {
			d.market.remove(own(r, d.market));
			return r.ok("删除成功");
		});
		s.route(aspx + "marketEnd", r -> {
			Post p = own(r, d.market);
			r.check(p.status.equals("1"), "只有已发布的信息可以结束");
			p.status = "2";
			return r.ok("交易已结束");
		});

		s.route(aspx + "lostAndFound", r -> {
			r.check(st.org(r.form.get("org_id")) != null, "学校不存在");
			return r.ok("", page(r, d.lost, false, p -> p.org_id.equals(r.form.get("org_id")) && p.type.equals(r.form.get("type"))
					&& matches(p, r.form.get("key_word")) && any(r.form.get("status"), p.status)));
		});
		s.route(aspx + "lostAndFoundPersonal", r -> r.ok("", page(r, d.lost, false, p -> p.account.equals(r.form.get("account")) && p.type.equals(r.form.get("type")))));
		s.route(aspx + "lostAndFoundDetail", r -> {
			Post p = find(r, d.lost);
			JSONObject j = (JSONObject) JSON.toJSON(p);
			j.put("status_name", statusName(p, false));
			return r.ok("", j);
		});
		s.route(aspx + "lostAndFoundDel", r -> {
			d.lost.remove(own(r, d.lost));
			return r.ok("删除成功");
		});
		s.route(aspx + "lostAndFoundEnd", r -> {
			Post p = own(r, d.lost);
			r.check(p.status.equals("1"), "该信息已结束");
			p.status = "2";
			return r.ok("已结束");
		});
	}

	/** "0" or empty = any value. */
	static boolean any(String filter, String value) {
		return filter == null || filter.isEmpty() || filter.equals("0") || filter.equals(value);
	}

	static boolean matches(Post p, String keyWord) {
		return keyWord == null || keyWord.isEmpty() || p.title.contains(keyWord) || p.body.contains(keyWord);
	}

	static double number(String text) {
		try {
			return Double.parseDouble(text);
		} catch (Exception e) {
			return 0;
		}
	}

	Cata cata(String id) {
		for (Cata c : cata)
			if (c.id.equals(id))
				return c;
		return null;
	}

	/** The category with this id, or one of its parents, is the wanted one. */
	boolean within(String cataId, String wanted) {
		for (Cata c = cata(cataId); c != null; c = parent(c))
			if (c.id.equals(wanted))
				return true;
		return false;
	}

	private Cata parent(Cata c) {
		for (Cata p : cata)
			if (p.code.equals(c.super_code))
				return p;
		return null;
	}

	/** Newest first, then the page asked for (pageindex from 1). */
	static List<JSONObject> page(CampusServer.Req r, List<Post> posts, boolean market, Predicate<Post> filter) {
		List<Post> hits = new ArrayList<>();
		for (Post p : posts)
			if (filter.test(p))
				hits.add(p);
		hits.sort((a, b) -> a.create_time.equals(b.create_time) ? Integer.parseInt(b.id) - Integer.parseInt(a.id) : b.create_time.compareTo(a.create_time));
		int size = (int) number(r.form.get("pagesize")), from = ((int) number(r.form.get("pageindex")) - 1) * size;
		List<JSONObject> list = new ArrayList<>();
		for (int i = Math.max(from, 0); i < hits.size() && i < from + size; i++)
			list.add(summary(hits.get(i), market));
		return list;
	}

	/** List item: id, title, status_name, create_time, pic_url. */
	static JSONObject summary(Post p, boolean market) {
		JSONObject j = new JSONObject(true);
		j.put("id", p.id);
		j.put("title", p.title);
		j.put("status_name", statusName(p, market));
		j.put("create_time", p.create_time);
		j.put("pic_url", p.pic_url);
		return j;
	}

	static String statusName(Post p, boolean market) {
		switch (p.status) {
		case "0":
			return "待审核";
		case "1":
			return market ? "已发布" : "进行中";
		case "2":
			return "已结束";
		default:
			return "未通过";
		}
	}

	JSONObject marketDetail(Post p) {
		JSONObject j = (JSONObject) JSON.toJSON(p);
		j.put("status_name", statusName(p, true));
		j.put("cata_name", cata(p.cata).name);
		return j;
	}

	static Post find(CampusServer.Req r, List<Post> posts) {
		for (Post p : posts)
			if (p.id.equals(r.form.get("id")))
				return p;
		throw new CampusServer.Refusal("1", "信息不存在");
	}

	/** The post named by id, which the account must have published. */
	static Post own(CampusServer.Req r, List<Post> posts) {
		Post p = find(r, posts);
		r.check(p.account.equals(r.form.get("account")), "只能操作自己发布的信息");
		return p;
	}

	static String nextId(List<Post> posts) {
		int max = 0;
		for (Post p : posts)
			max = Math.max(max, Integer.parseInt(p.id));
		return String.valueOf(max + 1);
	}
}
