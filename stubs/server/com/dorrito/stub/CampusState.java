// Stand-in for the campus API servers' data (api.*.example): in-memory schools, users and codes, seeded from seed.json beside it.
package com.dorrito.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The server's state. Public fields come from seed.json; tests read them (synchronize on the object). */
public class CampusState {

	public String basic_key;
	public String basic_et;
	public Version version;
	public List<Org> orgs;
	public List<User> users;
	/** Security questions: id, title. */
	public List<JSONObject> questions;

	/** Last code sent to each phone number / email address. */
	final Map<String, String> codes = new HashMap<>();
	/** Accounts that passed ValiCodeCheck and may now ResetPwd once. */
	final Set<String> verified = new HashSet<>();

	public static class Version {
		public String version_code, version_floor, download_url, upgradeMsg;
	}

	public static class Org {
		public String id, name, logo;
		public String Com_key, Com_et, Trade_key, Trade_et, Sign_key, Sign_et;
		/** 1 = the school has this wallet (UserInfo flags). */
		public int Online_wallet, Offline_wallet;
		/** OrgFuncList items: code, name. */
		public List<JSONObject> funcs;
		/** OrgAdList items: title, link_adress, pic_adress, position. */
		public List<JSONObject> ads;
	}

	public static class User {
		public String User_id, Account, Pwd, Name, Dept_name, Email, Phone_number, User_type, Photo_url;
		public String Question_id, Answer;
		/** Current organisation. */
		public String Org_id;
		/** Bound organisations by id, with what the user has there. */
		public LinkedHashMap<String, Bind> binds = new LinkedHashMap<>();
	}

	public static class Bind {
		/** "1" = QR pay enabled. */
		public String Qr_pay = "0";
	}

	public static CampusState load(Path seed) throws IOException {
		return JSON.parseObject(Files.readString(seed), CampusState.class);
	}

	public Org org(String id) {
		for (Org o : orgs)
			if (o.id.equals(id))
				return o;
		return null;
	}

	public User userById(String id) {
		for (User u : users)
			if (u.User_id.equals(id))
				return u;
		return null;
	}

	public User user(String account) {
		for (User u : users)
			if (u.Account.equals(account))
				return u;
		return null;
	}

	JSONObject basicKey() {
		JSONObject o = new JSONObject(true);
		o.put("basic_key", basic_key);
		o.put("basic_et", basic_et);
		return o;
	}

	/** A random 6-digit code for this phone number or email address, printed and kept for tests. */
	String newCode(String to) {
		String code = String.format("%06d", new java.util.Random().nextInt(1000000));
		codes.put(to, code);
		System.out.println("campus stand-in: code " + code + " sent to " + to);
		return code;
	}
}
