// Stand-in for the campus API servers (api.*.example): campus card endpoints (bind, detail, loss, pay password, bank list, orders, web page orders, wallet pay, pay code), seeded from card.json beside it.
package com.dorrito.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorrito.stub.CampusState.Bind;
import com.dorrito.stub.CampusState.User;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Each organisation's cards (balances, online wallet, pay password, bound phone and user, loss
 * status), the pay channels, the merchants' devices, and every order and trade. State of a server:
 * {@link #of(CampusServer)} (synchronize on server.state).
 */
public class CardRoutes {

	public static final Path SEED = Path.of("stubs/server/com/dorrito/stub/card.json");

	private static final Map<CampusServer, CardRoutes> ALL = new WeakHashMap<>();

	public List<Card> cards;
	public List<Bank> banks;
	/** The order types whose pay channels this class's BankList serves. */
	static final List<String> ORDER_TYPES = List.of("3", "12", "9");
	public List<Device> devices;
	public List<Order> orders;
	public List<Trade> trades;

	public static class Card {
		public String org_id, Card_no, Name, Account, Account1, Account_online, Account_online_subsidies;
		/** "正常" or "已挂失": online wallet and meal card. */
		public String online_status, canka_status;
		/** MD5 of the card password and of the pay password ("" = none). */
		public String card_pwd, pay_pwd;
		/** Bound phone and bound user ("" = none). */
		public String phone, user_id;
	}

	/** A pay channel: the payment-order mode its orders answer with, for the order types it serves. */
	public static class Bank {
		public String id, name, pic_url, mode;
		public List<String> order_types;
	}

	public static class Device {
		public String org_id, Device_no, Device_name, Mechant_name;
	}

	/** status "0" unpaid, "1" paid. */
	public static class Order {
		public String order_no, account, org_id, order_type, order_name, pay_amount, status, bank, card_no, create_time, pay_time = "", place = "";
	}

	/** type "1" recharge, "2" payment. */
	public static class Trade {
		public String org_id, card_no, type, time, amount, place;
	}

	/** The server whose BankList routes serve the pay channels. */
	CampusServer server;

	/** QR pay codes handed out: code -> card. */
	final Map<String, Card> qrCodes = new java.util.HashMap<>();
	/** Paid QR codes: code -> the trade. */
	final Map<String, Trade> qrPaid = new java.util.HashMap<>();

	public static CardRoutes of(CampusServer server) {
		synchronized (ALL) {
			return ALL.get(server);
		}
	}

	public Card card(String org, String no) {
		for (Card c : cards)
			if (c.org_id.equals(org) && c.Card_no.equals(no))
				return c;
		return null;
	}

	Card cardOfUser(String org, String user) {
		for (Card c : cards)
			if (c.org_id.equals(org) && c.user_id.equals(user))
				return c;
		return null;
	}

	Order order(String no) {
		for (Order o : orders)
			if (o.order_no.equals(no))
				return o;
		return null;
	}

	/** A merchant's device charges a shown pay code from the card's wallet (the till side of the pay code). */
	public String chargeQrCode(String code, String deviceNo, String amount) {
		Card c = qrCodes.get(code);
		Device d = null;
		for (Device x : devices)
			if (x.Device_no.equals(deviceNo))
				d = x;
		if (c == null || d == null || money(c.Account_online).compareTo(money(amount)) < 0)
			return "refused";
		c.Account_online = money(c.Account_online).subtract(money(amount)).toPlainString();
		qrPaid.put(code, trade(c, "2", amount, d.Mechant_name + "-" + d.Device_name));
		return "paid";
	}

	static void install(CampusServer s) {
		CardRoutes d;
		try {
			d = JSON.parseObject(Files.readString(SEED), CardRoutes.class);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		synchronized (ALL) {
			ALL.put(s, d);
		}
		d.server = s;
		CampusState st = s.state;

		// ---- 绑定、详情
		s.route("/ComKey/Onecard/OnecardDetail.ashx", r -> r.ok("一卡通信息", info(d.myCard(r))));
		s.route("/ComKey/Onecard/OnecardBind.ashx", r -> {
			User u = r.user();
			AccountRoutes.bound(r);
			r.check(d.cardOfUser(r.s("Org_id"), u.User_id) == null, "已绑定一卡通");
			Card c = d.card(r.s("Org_id"), r.s("Onecard_no"));
			r.check(c != null && c.Name.equals(r.s("Onecard_name")), "卡号或姓名错误");
			r.check(c.user_id.isEmpty(), "该卡已被绑定");
			c.user_id = u.User_id;
			return r.ok("绑定成功", info(c));
		});
		s.route("/ComKey/Onecard/OnecardUnbind.ashx", r -> {
			d.myCard(r).user_id = "";
			return r.ok("解绑成功");
		});
		s.route("/ComKey/Onecard/GetOnecardByPhone.ashx", r -> {
			Card c = d.byPhone(r);
			return r.ok("一卡通信息", info(c));
		});

		// ---- 挂失
		s.route("/ComKey/Onecard/OnlineWalletLoss.ashx", r -> {// 线上钱包挂失、解挂
			r.user();
			Card c = d.byPhone(r);
			r.check(c.card_pwd.equals(r.s("Pwd")), "卡密码错误");
			boolean lost = c.online_status.equals("已挂失");
			c.online_status = lost ? "正常" : "已挂失";
			return r.ok(lost ? "解挂成功" : "挂失成功");
		});
		s.route("/ComKey/Onecard/OnecardLoss.ashx", r -> {// 餐卡挂失
			Card c = d.card(r.s("Org_id"), r.s("Onecard_no"));
			r.check(c != null && c.Name.equals(r.s("Onecard_name")), "卡号或姓名错误");
			r.check(c.card_pwd.equals(r.s("Onecard_pwd")), "卡密码错误");
			r.check(!c.canka_status.equals("已挂失"), "该卡已挂失");
			c.canka_status = "已挂失";
			return r.ok("挂失成功");
		});

		// ---- 手机号、支付密码、付款码
		s.route("/ComKey/Onecard/OnecardPhoneBind.ashx", r -> {
			Card c = d.myCard(r);
			d.checkCode(st, r, r.s("Onecard_phone"));
			c.phone = r.s("Onecard_phone");
			return r.ok("绑定成功");
		});
		s.route("/ComKey/Onecard/OnecardPayPwdUpdate.ashx", r -> {
			Card c = d.myCard(r);
			d.checkCode(st, r, r.s("Phone_number"));
			r.check(c.phone.equals(r.s("Phone_number")), "手机号与一卡通绑定的手机号不一致");
			r.check(r.s("New_pwd") != null && !r.s("New_pwd").isEmpty(), "请输入密码");
			c.pay_pwd = r.s("New_pwd");
			return r.ok("设置成功");
		});
		s.route("/ComKey/Onecard/EnableQrPay.ashx", r -> {
			Card c = d.myCard(r);
			d.checkCode(st, r, r.s("Phone_number"));
			if (!c.phone.equals(r.s("Phone_number")))
				throw new CampusServer.Refusal("6", "请先绑定一卡通手机号");
			if (c.pay_pwd.isEmpty())
				throw new CampusServer.Refusal("7", "请先设置支付密码");
			r.user().binds.get(c.org_id).Qr_pay = "1";
			return r.ok("开通成功");
		});
		s.route("/TradeKey/TradeQRCode.ashx", r -> {
			Card c = d.myCard(r);
			Bind b = r.user().binds.get(c.org_id);
			if (c.phone.isEmpty() || !"1".equals(b.Qr_pay))
				throw new CampusServer.Refusal("6", "请先绑定手机号并开通付款码");
			String code = "QR" + c.Card_no + System.nanoTime();
			d.qrCodes.put(code, c);
			JSONObject j = new JSONObject();
			j.put("qr_code", code);
			return r.ok("", j);
		});
		s.route("/ComKey/Onecard/QrCodeTradeStatus.ashx", r -> {
			Trade t = d.qrPaid.get(r.s("Qr_code"));
			r.check(t != null, "未支付");
			JSONObject j = new JSONObject();
			j.put("place", t.place);
			j.put("trade_amount", t.amount);
			return r.ok("支付成功", j);
		});

		// ---- 账单、交易记录
		s.route("/ComKey/Onecard/OnecardBill.ashx", r -> {
			List<JSONObject> list = new ArrayList<>();
			for (Trade t : d.trades)
				if (t.org_id.equals(r.s("Org_id")) && t.card_no.equals(r.s("Onecard_no")) && t.type.equals(r.s("Trade_type"))
						&& Integer.parseInt(t.time.substring(5, 7)) == Integer.parseInt(r.s("Query_month"))) {
					JSONObject j = new JSONObject(true);
					j.put("TranTime", t.time);
					j.put("TranAmount", t.amount);
					j.put("TradAddress", t.place);
					list.add(j);
				}
			return r.ok("", page(list, r.s("Page_index"), r.s("Page_size")));
		});
		s.route("/userinterface.aspx?method=getTranRecord", r -> {// 综合账单: 一卡通、电费和电梯月卡、学费的订单
			User u = st.user(r.form.get("account"));
			r.check(u != null, "账号不存在");
			List<Order> all = new ArrayList<>();
			for (Order o : d.orders)
				if (o.account.equals(u.Account))
					all.add(o);
			for (ElecRoutes.Order e : ElecRoutes.of(s).orders)
				if (e.User_id.equals(u.User_id))
					all.add(record(e.order_no, e.Order_type, e.Order_type.equals("4") ? "电费充值" : "电梯月卡充值", e.Pay_amount, e.status, e.create_time));
			for (TuitionRoutes.Order t : TuitionRoutes.of(s).orders)
				if (t.User_id.equals(u.User_id))
					all.add(record(t.order_no, "1", "学费缴纳", t.Pay_amount, t.paid ? "1" : "0", t.create_time));
			all.sort(java.util.Comparator.comparing((Order o) -> o.create_time));
			List<JSONObject> list = new ArrayList<>();
			for (int i = all.size() - 1; i >= 0; i--) {// 新的在前
				Order o = all.get(i);
				JSONObject j = new JSONObject(true);
				j.put("order_name", o.order_name);
				j.put("order_no", o.order_no);
				j.put("pay_amount", o.pay_amount);
				j.put("order_status_name", o.status.equals("1") ? "已支付" : "未支付");
				j.put("create_time", o.create_time);
				j.put("order_type", o.order_type);
				j.put("create_name", u.Name);
				j.put("pay_member_name", o.status.equals("1") ? u.Name : "");
				j.put("pay_time", o.pay_time);
				list.add(j);
			}
			return r.ok("", page(list, r.form.get("pageindex"), r.form.get("pagesize")));
		});

		// ---- 支付通道、下单、钱包支付
		CampusServer.Handler otherBanks = s.handler("/ComKey/Org/BankList.ashx");// 其他业务的支付通道 (学费)
		s.route("/ComKey/Org/BankList.ashx", r -> {
			r.org();
			if (otherBanks != null && !ORDER_TYPES.contains(r.s("Order_type")))
				return otherBanks.handle(r);
			List<JSONObject> list = new ArrayList<>();
			for (Bank b : d.banks)
				if (b.order_types.contains(r.s("Order_type"))) {
					JSONObject j = new JSONObject(true);
					j.put("id", b.id);
					j.put("name", b.name);
					j.put("pic_url", b.pic_url);
					list.add(j);
				}
			return r.ok("", list);
		});
		s.route("/TradeKey/OnecardCharge.ashx", r -> {// 给自己的卡充值: Wallet_type 1 餐卡, 2 一卡通钱包
			User u = r.user();
			Card c = d.myCard(r);
			r.check(c.Card_no.equals(r.s("Onecard_no")), "一卡通卡号错误");
			String type = "2".equals(r.s("Wallet_type")) ? "12" : "3";
			Order o = d.newOrder(r, u.Account, c.org_id, type, "2".equals(r.s("Wallet_type")) ? "一卡通充值" : "餐卡充值", r.s("Pay_amount"), r.s("Pay_bank"));
			o.card_no = c.Card_no;
			return r.ok("下单成功", d.payOrder(r, o, s));
		});
		s.route("/OnecardInterface.aspx?method=createOtherOnecardOrder", underOrderKey(r -> {// 为他人充值: 在支付页面付款
			User u = st.user(r.form.get("account"));
			r.check(u != null, "账号不存在");
			Card c = d.card(r.form.get("org_id"), r.form.get("one_card_no"));
			r.check(c != null && c.Name.equals(r.form.get("one_card_name")), "卡号或姓名错误");
			Order o = d.newOrder(r, u.Account, c.org_id, "3", "为他人充值", r.form.get("pay_amount"), r.form.get("bank_id"));
			o.card_no = c.Card_no;
			JSONObject inner = new JSONObject(true);
			inner.put("errorCode", "0");
			inner.put("errorMessge", "下单成功");
			inner.put("data", "wap");
			inner.put("moreUrl", CampusServer.encrypt(s.baseUrl() + "/page/pay.html?order_no=" + o.order_no, st.basic_key));
			JSONObject top = new JSONObject(true);
			top.put("createOnecardOrder", inner);
			top.put("merchantId", "M" + o.org_id);
			return top.toJSONString();
		}));
		s.route("/TradeKey/OnelineWalletPayQr.ashx", r -> {// 扫商户收款码下单
			User u = r.user();
			r.org();
			Device dev = null;
			for (Device x : d.devices)
				if (x.org_id.equals(r.s("Qr_org_id")) && x.Device_no.equals(r.s("Device_no")))
					dev = x;
			r.check(dev != null, "收款码无效");
			Order o = d.newOrder(r, u.Account, r.s("Org_id"), "9", "扫码付款", r.s("Pay_amount"), r.s("Pay_bank"));
			o.place = dev.Mechant_name + "-" + dev.Device_name;
			return r.ok("下单成功", d.payOrder(r, o, s));
		});
		s.route("/TradeKey/CommonPay.ashx", r -> {// 网页发起的支付: 订单类型和金额由网页给出, 通道是 BankList 为该类型给出的
			User u = r.user();
			Order o = d.newOrder(r, u.Account, r.org().id, r.s("Order_type"), "网页支付", r.s("Pay_amount"), r.s("Pay_bank"));
			return r.ok("下单成功", d.payOrder(r, o, s));
		});
		s.route("/TradeKey/OnlineWalletPay.ashx", r -> {// 一卡通钱包付款: 核对支付密码和余额后扣款
			User u = r.user();
			Card c = d.myCard(r);
			Order o = d.order(r.s("Order_no"));
			r.check(o != null && o.account.equals(u.Account), "订单不存在");
			r.check(o.status.equals("0"), "订单已支付");
			r.check(money(o.pay_amount).compareTo(money(r.s("Pay_amount"))) == 0, "支付金额与订单不符");
			r.check(!c.pay_pwd.isEmpty(), "请先设置支付密码");
			r.check(c.pay_pwd.equals(r.s("Pay_pwd")), "支付密码错误");
			r.check(c.online_status.equals("正常"), "一卡通钱包已挂失");
			r.check(money(c.Account_online).compareTo(money(o.pay_amount)) >= 0, "余额不足");
			c.Account_online = money(c.Account_online).subtract(money(o.pay_amount)).toPlainString();
			o.status = "1";
			o.card_no = c.Card_no;
			o.pay_time = now();
			d.trade(c, "2", o.pay_amount, o.place.isEmpty() ? o.order_name : o.place);
			return r.ok("支付成功");
		});
	}

	// ------------------------------------------------------------------ helpers

	/** The card the request's user has bound at the request's organisation. */
	Card myCard(CampusServer.Req r) {
		User u = r.user();
		AccountRoutes.bound(r);
		Card c = cardOfUser(r.s("Org_id"), u.User_id);
		r.check(c != null, "未绑定一卡通");
		return c;
	}

	Card byPhone(CampusServer.Req r) {
		for (Card c : cards)
			if (c.org_id.equals(r.s("Org_id")) && !c.phone.isEmpty() && c.phone.equals(r.s("Phone_number")))
				return c;
		throw new CampusServer.Refusal("1", "该手机号未绑定一卡通");
	}

	void checkCode(CampusState st, CampusServer.Req r, String phone) {
		r.check(phone != null && r.s("Vali_code") != null && r.s("Vali_code").equals(st.codes.get(phone)), "验证码错误");
	}

	Order newOrder(CampusServer.Req r, String account, String org, String type, String name, String amount, String bank) {
		r.check(amount != null && amount.matches("\\d+(\\.\\d{1,2})?") && money(amount).signum() > 0, "金额错误");
		r.check(servedMode(org, type, bank) != null, "请选择付款方式");
		Order o = new Order();
		o.order_no = "OD" + (100001 + orders.size());
		o.account = account;
		o.org_id = org;
		o.order_type = type;
		o.order_name = name;
		o.pay_amount = money(amount).toPlainString();
		o.status = "0";
		o.bank = bank;
		o.create_time = now();
		orders.add(o);
		return o;
	}

	/** A refusal of createOtherOnecardOrder, too, answered under createOnecardOrder (the key GetServiceData reads) with the merchantId it reads first. */
	static CampusServer.Handler underOrderKey(CampusServer.Handler h) {
		return r -> {
			try {
				return h.handle(r);
			} catch (CampusServer.Refusal e) {
				JSONObject inner = new JSONObject(true);
				inner.put("errorCode", e.status);
				inner.put("errorMessge", e.getMessage());
				JSONObject top = new JSONObject(true);
				top.put("createOnecardOrder", inner);
				top.put("merchantId", "");
				return top.toJSONString();
			}
		};
	}

	/** Another business's order (electricity, elevator month card, tuition) as a row of the combined bill. */
	static Order record(String no, String type, String name, String amount, String status, String time) {
		Order o = new Order();
		o.order_no = no;
		o.order_type = type;
		o.order_name = name;
		o.pay_amount = money(amount).toPlainString();
		o.status = status;
		o.create_time = time;
		return o;
	}

	Bank bank(String id) {
		for (Bank b : banks)
			if (b.id.equals(id))
				return b;
		return null;
	}

	/**
	 * The mode of the pay channel with this id that BankList serves for the order type at the
	 * organisation, or null: ElecRoutes and this class serve their ORDER_TYPES, TuitionRoutes the
	 * others.
	 */
	String servedMode(String org, String type, String id) {
		if (ElecRoutes.ORDER_TYPES.contains(type)) {
			for (ElecRoutes.Bank b : ElecRoutes.of(server).banks)
				if (b.id.equals(id) && b.order_types.contains(type))
					return b.mode;
		} else if (ORDER_TYPES.contains(type)) {
			Bank b = bank(id);
			if (b != null && b.order_types.contains(type))
				return b.mode;
		} else {
			for (TuitionRoutes.Bank b : TuitionRoutes.of(server).banks)
				if (b.org_id.equals(org) && b.id.equals(id))
					return b.mode;
		}
		return null;
	}

	/** Payment-order Data for the order's channel (what GetServiceData reads into CreateOrderInfo). */
	JSONObject payOrder(CampusServer.Req r, Order o, CampusServer s) {
		String mode = servedMode(o.org_id, o.order_type, o.bank);
		JSONObject orderNo = new JSONObject();
		orderNo.put("order_no", o.order_no);
		JSONObject j = new JSONObject(true);
		j.put("mode", mode);
		if (mode.equals("app_alipay")) {
			JSONObject p = new JSONObject(true);
			p.put("htOrderData", orderNo);
			p.put("alipayPara", new JSONObject());
			j.put("pay_param", p);
		} else if (mode.equals("app_ccbpay")) {
			j.put("pay_param", "MERCHANTID=105&ORDERID=" + o.order_no + "&THIRDAPPINFO=com.dorrito.ccbpay.RESULT");
			j.put("THIRDAPPINFO", "com.dorrito.ccbpay.RESULT");
		} else if (mode.equals("app_ydpay")) {
			JSONObject p = new JSONObject(true);
			p.put("session", o.order_no);
			p.put("merchantId", "M" + o.org_id);
			j.put("pay_param", p);
		} else if (mode.equals("app_onlinepay")) {
			j.put("pay_param", orderNo);
		} else if (mode.equals("app_yzf")) {
			j.put("pay_param", bestPay(o.org_id, o.order_no, o.pay_amount, o.order_name));
		} else {
			j.put("pay_url", s.baseUrl() + "/page/pay.html?order_no=" + o.order_no);
		}
		return j;
	}

	/** 翼支付 pay_param (YZFParaInfo, what YiZhiFuPay reads) for an order: its number, amount in yuan and name, signed. */
	static JSONObject bestPay(String org, String orderNo, String amount, String name) {
		JSONObject p = ElecRoutes.item("MERCHANTID", "0200" + org, "ORDERSEQ", orderNo, "ORDERREQTRANSEQ", orderNo,
				"ORDERTIME", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), "ORDERAMOUNT", amount, "PRODUCTAMOUNT", amount,
				"ATTACHAMOUNT", "0", "CURTYPE", "RMB", "PRODUCTDESC", name, "BUSITYPE", "04", "SERVICE", "mobile.security.pay", "SIGNTYPE", "MD5");
		p.put("SIGN", CampusServer.sign(p, "bestpay" + org));
		return p;
	}

	Trade trade(Card c, String type, String amount, String place) {
		Trade t = new Trade();
		t.org_id = c.org_id;
		t.card_no = c.Card_no;
		t.type = type;
		t.time = now();
		t.amount = money(amount).toPlainString();
		t.place = place;
		trades.add(t);
		return t;
	}

	/** OneCardInfo's fields. */
	static JSONObject info(Card c) {
		JSONObject j = new JSONObject(true);
		j.put("Name", c.Name);
		j.put("Card_no", c.Card_no);
		j.put("Account", c.Account);
		j.put("Account1", c.Account1);
		j.put("Account_online", c.Account_online);
		j.put("Account_online_subsidies", c.Account_online_subsidies);
		j.put("Account_online_status", c.online_status);
		return j;
	}

	static <T> List<T> page(List<T> list, String index, String size) {
		int i = Math.max(1, Integer.parseInt(index)), n = Integer.parseInt(size);
		return new ArrayList<>(list.subList(Math.min(list.size(), (i - 1) * n), Math.min(list.size(), i * n)));
	}

	static BigDecimal money(String amount) {
		return new BigDecimal(amount).setScale(2, java.math.RoundingMode.HALF_UP);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
