// Stand-in for the campus API servers (api.*.example): tuition endpoints (student bind, profile, bills, tuition order) and the bank list, seeded from tuition.json beside it.
package com.dorrito.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Students of each organisation (found by ID number), their bill items with the amount still owed
 * (0 = paid), the student each user has bound per organisation, and the tuition orders created.
 * State of a server: {@link #of(CampusServer)} (synchronize on server.state).
 */
public class TuitionRoutes {

	public static final Path SEED = Path.of("stubs/server/com/dorrito/stub/tuition.json");

	private static final Map<CampusServer, TuitionRoutes> ALL = new WeakHashMap<>();

	public List<Student> students;
	/** Pay channels per organisation; `mode` is the order shape TuitionCharge answers for it. */
	public List<Bank> banks;
	/** User_id + "/" + Org_id -> IdentifyNo of the bound student. */
	public final Map<String, String> binds = new HashMap<>();
	public final List<Order> orders = new ArrayList<>();

	public static class Student {
		public String org_id, stuName, IdentifyNo, memberNo, college, major, grade;
		public List<Bill> bills;
	}

	public static class Bill {
		public String chargeId, itemName, oriAmount, actAmount, oweAmount, sfqj;
	}

	public static class Bank {
		public String org_id, id, name, pic_url, mode;
	}

	/** A tuition order: the items and amount asked for; paid only when the pay channel says so. */
	public static class Order {
		public String order_no, User_id, Org_id, IdentifyNo, Pay_amount, Pay_bank, mode;
		public List<String> chargeIds = new ArrayList<>();
		public boolean paid;
		public String create_time = CardRoutes.now();
	}

	public static TuitionRoutes of(CampusServer server) {
		synchronized (ALL) {
			return ALL.get(server);
		}
	}

	/** The pay channel's notice that an order is paid: its items owe nothing more. */
	public void paid(Order order) {
		for (String id : order.chargeIds) {
			Bill b = bill(student(order.Org_id, order.IdentifyNo), id);
			b.actAmount = plain(new BigDecimal(b.actAmount).add(new BigDecimal(b.oweAmount)));
			b.oweAmount = "0";
		}
		order.paid = true;
	}

	static void install(CampusServer s) {
		TuitionRoutes t;
		try {
			t = JSON.parseObject(Files.readString(SEED), TuitionRoutes.class);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		synchronized (ALL) {
			ALL.put(s, t);
		}

		s.route("/ComKey/Tuition/TuitionBind.ashx", r -> {
			CampusState.Org o = AccountRoutes.bound(r);
			Student st = t.student(o.id, r.s("IdentifyNo"));
			r.check(st != null, "未找到该学生信息，请核对身份证号");
			t.binds.put(r.s("User_id") + "/" + o.id, st.IdentifyNo);
			return r.ok("绑定成功", profile(st));
		});
		s.route("/ComKey/Tuition/TuitionDetail.ashx", r -> {
			List<JSONObject> list = new ArrayList<>();
			list.add(profile(t.bound(r)));
			return r.ok("", list);
		});
		s.route("/ComKey/Tuition/TuitionUnbind.ashx", r -> {
			Student st = t.bound(r);
			t.binds.remove(r.s("User_id") + "/" + st.org_id);
			return r.ok("解绑成功");
		});
		s.route("/ComKey/Tuition/TuitionBill.ashx", r -> r.ok("", t.bound(r).bills));
		s.route("/Comkey/Org/BankList.ashx", r -> {
			CampusState.Org o = r.org();
			List<JSONObject> list = new ArrayList<>();
			for (Bank b : t.banks)
				if (b.org_id.equals(o.id)) {
					JSONObject j = new JSONObject(true);
					j.put("id", b.id);
					j.put("name", b.name);
					j.put("pic_url", b.pic_url);
					list.add(j);
				}
			return r.ok("", list);
		});
		s.route("/TradeKey/TuitionCharge.ashx", r -> {
			Student st = t.bound(r);
			Bank bank = null;
			for (Bank b : t.banks)
				if (b.org_id.equals(st.org_id) && b.id.equals(r.s("Pay_bank")))
					bank = b;
			r.check(bank != null, "请选择付款方式");
			Order order = new Order();
			BigDecimal sum = BigDecimal.ZERO;
			JSONArray items = JSON.parseArray(r.s("CostItemList"));
			r.check(items != null && !items.isEmpty(), "请选择要付款的项目");
			for (int i = 0; i < items.size(); i++) {
				Bill b = bill(st, items.getJSONObject(i).getString("chargeId"));
				r.check(b != null, "缴费项目不存在");
				r.check(new BigDecimal(b.oweAmount).signum() > 0, b.itemName + "已缴清");
				r.check(!order.chargeIds.contains(b.chargeId), "缴费项目重复");
				order.chargeIds.add(b.chargeId);
				sum = sum.add(new BigDecimal(b.oweAmount));
			}
			r.check(sum.compareTo(new BigDecimal(r.s("Pay_amount"))) == 0, "缴费金额不符");
			order.order_no = "TU" + (10001 + t.orders.size());
			order.User_id = r.s("User_id");
			order.Org_id = st.org_id;
			order.IdentifyNo = st.IdentifyNo;
			order.Pay_amount = plain(sum);
			order.Pay_bank = bank.id;
			order.mode = bank.mode;
			t.orders.add(order);
			return r.ok("", payment(s, order));
		});
	}

	/** The payment-order shape (what GetServiceData reads into CreateOrderInfo) for the bank's channel. */
	static JSONObject payment(CampusServer s, Order order) {
		JSONObject data = new JSONObject(true);
		data.put("mode", order.mode);
		JSONObject param = new JSONObject(true);
		if (order.mode.equals("url")) {
			data.put("pay_url", s.baseUrl() + "/page/pay/" + order.order_no + ".html");
		} else if (order.mode.equals("app_ydpay")) {
			param.put("session", order.order_no);
			param.put("merchantId", "888" + order.Org_id);
			data.put("pay_param", param);
		} else if (order.mode.equals("app_alipay")) {
			JSONObject orderData = new JSONObject(true);
			orderData.put("order_no", order.order_no);
			param.put("htOrderData", orderData);
			param.put("alipayPara", new JSONObject());
			data.put("pay_param", param);
		} else if (order.mode.equals("app_ccbpay")) {
			String thirdApp = "com.dorrito.ccbpay.RESULT";
			data.put("pay_param", "MERCHANTID=105" + order.Org_id + "&ORDERID=" + order.order_no + "&PAYMENT=" + order.Pay_amount + "&THIRDAPPINFO=" + thirdApp);
			data.put("THIRDAPPINFO", thirdApp);
		} else if (order.mode.equals("app_yzf")) {
			data.put("pay_param", CardRoutes.bestPay(order.Org_id, order.order_no, order.Pay_amount, "学费"));
		}
		return data;
	}

	Student student(String orgId, String identifyNo) {
		for (Student st : students)
			if (st.org_id.equals(orgId) && st.IdentifyNo.equals(identifyNo))
				return st;
		return null;
	}

	/** The student the requesting user has bound at the organisation of the request. */
	Student bound(CampusServer.Req r) {
		CampusState.Org o = AccountRoutes.bound(r);
		String no = binds.get(r.s("User_id") + "/" + o.id);
		r.check(no != null, "未绑定学生证");
		return student(o.id, no);
	}

	static Bill bill(Student st, String chargeId) {
		for (Bill b : st.bills)
			if (b.chargeId.equals(chargeId))
				return b;
		return null;
	}

	/** TuitionInfo's fields. */
	static JSONObject profile(Student st) {
		JSONObject j = new JSONObject(true);
		j.put("stuName", st.stuName);
		j.put("memberNo", st.memberNo);
		j.put("college", st.college);
		j.put("major", st.major);
		j.put("grade", st.grade);
		j.put("IdentifyNo", st.IdentifyNo);
		return j;
	}

	static String plain(BigDecimal v) {
		return v.stripTrailingZeros().toPlainString();
	}
}
