// Stand-in for the campus API servers (api.*.example): electricity, dorm room and elevator-card endpoints, their bank lists and orders, seeded from elec.json beside it.
package com.dorrito.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Areas, buildings, floors and rooms per organisation with each room's meter readings (the latest
 * reading is its remaining kWh); the room bound to each user; elevator-card holders, the cards of
 * each room and the month-card price rule; banks for order types 4 and 13 (others go to the
 * BankList route installed before). Orders created
 * here are recorded unpaid ("0") in {@link #orders}. State of a server: {@link #of(CampusServer)}
 * (synchronize on server.state).
 */
public class ElecRoutes {

	public static final Path SEED = Path.of("stubs/server/com/dorrito/stub/elec.json");

	private static final Map<CampusServer, ElecRoutes> ALL = new WeakHashMap<>();

	public List<Place> areas, buildings, floors;
	public List<Room> rooms;
	public List<Bind> binds;
	public List<Holder> holders;
	public List<Card> cards;
	public List<Price> prices;
	public List<Bank> banks;
	/** The order types whose pay channels this class's BankList serves. */
	static final List<String> ORDER_TYPES = List.of("4", "13");
	public final List<Order> orders = new ArrayList<>();
	/** Month-card quotes given by CountPrice, newest last. */
	final List<Quote> quotes = new ArrayList<>();

	/** An area (org_id), building (area_id) or floor (building_id, level). */
	public static class Place {
		public String id, org_id, area_id, building_id, name;
		public int level;
	}

	public static class Room {
		public String id, floor_id, room_number;
		/** Readings oldest first: cbsj (time), sydl (remaining kWh). */
		public List<JSONObject> meters;
	}

	public static class Bind {
		public String User_id, Org_id, Room_id;
	}

	/** An elevator-card holder: the rooms the user pays month cards for. */
	public static class Holder {
		public String User_id, Org_id, user_name, id_card, account, status;
		/** room_id, is_valid, expired_date. */
		public List<JSONObject> rooms;
	}

	public static class Card {
		public String room_id, user_no, user_name;
	}

	/** Month card: price per card and month, floor_rate per card and month for each floor above the first, discount rate by months. */
	public static class Price {
		public String org_id, price, floor_rate;
		public Map<String, String> discounts;
	}

	public static class Bank {
		public String id, name, pic_url, mode;
		public List<String> order_types;
	}

	static class Quote {
		String org_id, room_id, card_data, months, total;
	}

	/** An order: Order_type 4 electricity, 13 elevator month card; status "0" unpaid. */
	public static class Order {
		public String order_no, Order_type, User_id, Org_id, Pay_amount, Pay_bank, mode, status = "0", create_time;
		/** Electricity: the room; month card: the room, cards and months. */
		public String Room_id, Card_data, Charge_month;
	}

	public static ElecRoutes of(CampusServer server) {
		synchronized (ALL) {
			return ALL.get(server);
		}
	}

	static void install(CampusServer s) {
		ElecRoutes d;
		try {
			d = JSON.parseObject(Files.readString(SEED), ElecRoutes.class);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		synchronized (ALL) {
			ALL.put(s, d);
		}

		// 电控房间: 校区 → 楼栋 → 楼层 → 房间
		s.route("/Comkey/Org/AreaList.ashx", r -> r.ok("校区列表", d.children(d.areas, p -> p.org_id, r.org().id)));
		s.route("/Comkey/Org/BuildingList.ashx", r -> r.ok("楼栋列表", d.children(d.buildings, p -> p.area_id, r.s("Area_id"))));
		s.route("/Comkey/Org/FloorList.ashx", r -> r.ok("楼层列表", d.children(d.floors, p -> p.building_id, r.s("Building_id"))));
		s.route("/Comkey/Org/RoomList.ashx", r -> {
			List<JSONObject> list = new ArrayList<>();
			for (Room room : d.rooms)
				if (room.floor_id.equals(r.s("Floor_id")))
					list.add(item("id", room.id, "room_number", room.room_number));
			return r.ok("房间列表", list);
		});
		s.route("/Comkey/Elec/ElecDetail.ashx", r -> {
			Bind b = d.bind(r.user().User_id, r.org().id);
			if (b == null)
				throw new CampusServer.Refusal("2", "未绑定电控房间");
			return r.ok("绑定的电控信息", d.elecInfo(d.room(b.Room_id)));
		});
		s.route("/Comkey/Elec/ElecUnbind.ashx", r -> {
			Bind b = d.bind(r.user().User_id, r.org().id);
			r.check(b != null, "未绑定电控房间");
			d.binds.remove(b);
			return r.ok("解绑成功");
		});
		s.route("/ComKey/Elec/ElecMeterHis.ashx", r -> {
			Room room = d.room(r.s("Room_id"));
			r.check(room != null && d.orgOf(room).equals(r.org().id), "房间不存在");
			List<JSONObject> newest = new ArrayList<>(room.meters);
			newest.sort(Comparator.comparing((JSONObject m) -> m.getString("cbsj")).reversed());
			return r.ok("抄表记录", page(r, newest));
		});

		// 电梯卡
		s.route("/ComKey/Elevator/CardDetail.ashx", r -> {
			Holder h = d.holder(r.user().User_id, r.org().id);
			r.check(h != null, "未开通电梯卡");
			List<JSONObject> roomData = new ArrayList<>();
			for (JSONObject room : h.rooms) {
				JSONObject j = new JSONObject(true);
				j.putAll(room);
				j.put("room_name", d.address(d.room(room.getString("room_id"))));
				roomData.add(j);
			}
			JSONObject o = item("user_name", h.user_name, "status", h.status, "account", h.account, "id_card", h.id_card);
			o.put("roomData", roomData);
			return r.ok("月卡信息", o);
		});
		s.route("/ComKey/Elevator/CardList.ashx", r -> {
			r.org();
			List<JSONObject> list = new ArrayList<>();
			for (Card c : d.cards)
				if (c.room_id.equals(r.s("Room_id")))
					list.add(item("user_name", c.user_name, "user_no", c.user_no));
			return r.ok("电梯卡列表", list);
		});
		s.route("/ComKey/Elevator/CountPrice.ashx", r -> {
			Price p = d.price(r.org().id);
			r.check(p != null, "未设置电梯卡收费标准");
			Room room = d.room(r.s("Room_id"));
			r.check(room != null && d.orgOf(room).equals(p.org_id), "房间不存在");
			String months = r.s("Charge_month");
			r.check(p.discounts.containsKey(months), "请选择月份");
			List<String> nos = Arrays.asList(String.valueOf(r.s("Card_data")).split(","));
			for (String no : nos)
				r.check(d.card(room.id, no) != null, "电梯卡" + no + "不属于该房间");
			// 卡费 = 单价×卡数×月数; 楼层加价 = 每层加价×(楼层-1)×卡数×月数; 优惠 = (卡费+加价)×月份折扣
			BigDecimal cardMonths = new BigDecimal(nos.size() * Integer.parseInt(months));
			BigDecimal cardPrice = money(new BigDecimal(p.price).multiply(cardMonths));
			BigDecimal floorPrice = money(new BigDecimal(p.floor_rate).multiply(new BigDecimal(d.floor(room).level - 1)).multiply(cardMonths));
			BigDecimal discount = money(cardPrice.add(floorPrice).multiply(new BigDecimal(p.discounts.get(months))));
			BigDecimal total = cardPrice.add(floorPrice).subtract(discount);
			Quote q = new Quote();
			q.org_id = p.org_id;
			q.room_id = room.id;
			q.card_data = r.s("Card_data");
			q.months = months;
			q.total = total.toPlainString();
			d.quotes.add(q);
			JSONObject o = item("TotalPrice", q.total, "Price", p.price, "Floor_increase_price", floorPrice.toPlainString(),
					"Month_discount", discount.toPlainString(), "Card_no_price", cardPrice.toPlainString());
			o.put("strategydetail_id", String.valueOf(d.quotes.size()));
			return r.ok("查询电梯月卡应缴费用", o);
		});

		// 付款方式和订单
		CampusServer.Handler otherBanks = s.handler("/ComKey/Org/BankList.ashx");// 其他业务的支付通道 (一卡通、学费)
		s.route("/Comkey/Org/BankList.ashx", r -> {
			r.org();
			if (otherBanks != null && !ORDER_TYPES.contains(r.s("Order_type")))
				return otherBanks.handle(r);
			List<JSONObject> list = new ArrayList<>();
			for (Bank b : d.banks)
				if (b.order_types.contains(r.s("Order_type")))
					list.add(item("id", b.id, "name", b.name, "pic_url", b.pic_url));
			return r.ok("付款方式", list);
		});
		s.route("/TradeKey/ElecCharge.ashx", r -> {
			Order o = d.order(r, "4");
			Room room = d.room(r.s("Room_id"));
			r.check(room != null && d.orgOf(room).equals(o.Org_id), "房间不存在");
			o.Room_id = room.id;
			return d.place(s, r, o);
		});
		s.route("/TradeKey/ElevatorMonthCardCharge.ashx", r -> {
			Order o = d.order(r, "13");
			Quote q = null;
			for (Quote each : d.quotes)
				if (each.org_id.equals(o.Org_id) && each.card_data.equals(r.s("Card_data")))
					q = each;
			r.check(q != null, "请先查询应缴费用");
			r.check(new BigDecimal(q.total).compareTo(new BigDecimal(o.Pay_amount)) == 0, "缴费金额与应缴费用不符");
			o.Room_id = q.room_id;
			o.Card_data = q.card_data;
			o.Charge_month = q.months;
			return d.place(s, r, o);
		});
	}

	interface Parent {
		String of(Place p);
	}

	List<JSONObject> children(List<Place> places, Parent parent, String id) {
		List<JSONObject> list = new ArrayList<>();
		for (Place p : places)
			if (id != null && id.equals(parent.of(p)))
				list.add(item("id", p.id, "name", p.name));
		return list;
	}

	static JSONObject item(String... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2)
			o.put(kv[i], kv[i + 1]);
		return o;
	}

	static BigDecimal money(BigDecimal v) {
		return v.setScale(2, RoundingMode.HALF_UP);
	}

	/** Page_index (from 1) of Page_size items. */
	static List<JSONObject> page(CampusServer.Req r, List<JSONObject> all) {
		int index = Integer.parseInt(r.s("Page_index")), size = Integer.parseInt(r.s("Page_size"));
		int from = Math.min(all.size(), (index - 1) * size);
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	Place place(List<Place> list, String id) {
		for (Place p : list)
			if (p.id.equals(id))
				return p;
		return null;
	}

	public Room room(String id) {
		for (Room r : rooms)
			if (r.id.equals(id))
				return r;
		return null;
	}

	Place floor(Room room) {
		return place(floors, room.floor_id);
	}

	String orgOf(Room room) {
		return place(areas, place(buildings, floor(room).building_id).area_id).org_id;
	}

	/** 校区+楼栋+楼层+房间号 */
	String address(Room room) {
		Place floor = floor(room), building = place(buildings, floor.building_id);
		return place(areas, building.area_id).name + building.name + floor.name + room.room_number;
	}

	JSONObject elecInfo(Room room) {
		Place floor = floor(room), building = place(buildings, floor.building_id);
		String sydl = "0";
		for (JSONObject m : room.meters)// 最近一次抄表的剩余电量
			sydl = m.getString("sydl");
		return item("room_id", room.id, "area_name", place(areas, building.area_id).name, "building_name", building.name,
				"floor_name", floor.name, "room_number", room.room_number, "sydl", sydl);
	}

	public Bind bind(String user, String org) {
		for (Bind b : binds)
			if (b.User_id.equals(user) && b.Org_id.equals(org))
				return b;
		return null;
	}

	Holder holder(String user, String org) {
		for (Holder h : holders)
			if (h.User_id.equals(user) && h.Org_id.equals(org))
				return h;
		return null;
	}

	Card card(String room, String no) {
		for (Card c : cards)
			if (c.room_id.equals(room) && c.user_no.equals(no))
				return c;
		return null;
	}

	Price price(String org) {
		for (Price p : prices)
			if (p.org_id.equals(org))
				return p;
		return null;
	}

	/** A new order of this type from the request's user, organisation, amount and bank (which must serve the type). */
	Order order(CampusServer.Req r, String type) {
		Order o = new Order();
		o.Order_type = type;
		o.User_id = r.user().User_id;
		o.Org_id = r.org().id;
		o.Pay_amount = r.s("Pay_amount");
		try {
			r.check(new BigDecimal(o.Pay_amount).signum() > 0, "请输入正确的金额");
		} catch (NumberFormatException | NullPointerException e) {
			r.check(false, "请输入正确的金额");
		}
		Bank bank = null;
		for (Bank b : banks)
			if (b.id.equals(r.s("Pay_bank")) && b.order_types.contains(type))
				bank = b;
		r.check(bank != null, "请选择付款方式");
		o.Pay_bank = bank.id;
		o.mode = bank.mode;
		return o;
	}

	/** Records the order and answers the payment-order shape for its bank's mode. */
	String place(CampusServer s, CampusServer.Req r, Order o) {
		o.create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		o.order_no = "EO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", orders.size() + 1);
		orders.add(o);
		JSONObject data = item("mode", o.mode);
		if (o.mode.equals("url")) {
			data.put("pay_url", s.baseUrl() + "/page/pay_" + o.order_no + ".html");
		} else if (o.mode.equals("app_ydpay")) {
			data.put("pay_param", item("session", o.order_no, "merchantId", "888000" + o.Org_id));
		} else if (o.mode.equals("app_alipay")) {
			JSONObject p = new JSONObject(true);
			p.put("htOrderData", item("order_no", o.order_no));
			p.put("alipayPara", new JSONObject());
			data.put("pay_param", p);
		} else if (o.mode.equals("app_yzf")) {
			data.put("pay_param", CardRoutes.bestPay(o.Org_id, o.order_no, o.Pay_amount, "电费充值"));
		}
		return r.ok("下单成功", data);
	}
}
