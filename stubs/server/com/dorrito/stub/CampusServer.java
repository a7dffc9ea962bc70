// Stand-in for the campus API servers (api.*.example): speaks the protocol GetServiceData (src/main/java/com/dorrito/httpconnect) writes, on 127.0.0.1 over in-memory state.
package com.dorrito.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Campus API stand-in. Start with {@link #start()}, point the app at it with
 * System.setProperty("dorrito.api", server.baseUrl()), read what it did through {@link #state}.
 * Routes: {@code route("/ComKey/Org/OrgBind.ashx", r -> ...)}; a legacy .aspx call is routed as
 * {@code route("/userinterface.aspx?method=loginUpdatePwd", r -> ...)}. Each group of routes is a
 * class with {@code static void install(CampusServer)}, called from the constructor.
 */
public class CampusServer {

	/** Seed data, read from the file system relative to the repo root (where tests run). */
	public static final Path SEED = Path.of("stubs/server/com/dorrito/stub/seed.json");

	/** A route handler: returns the reply body, normally built with {@link Req#ok}. */
	public interface Handler {
		String handle(Req r) throws Exception;
	}

	/** Thrown by a handler to answer Status (or errorCode) with a message. */
	public static class Refusal extends RuntimeException {
		final String status;

		public Refusal(String status, String msg) {
			super(msg);
			this.status = status;
		}
	}

	public final CampusState state;
	private final HttpServer http;
	private final Map<String, Handler> routes = new HashMap<>();

	public CampusServer(CampusState state) throws IOException {
		this.state = state;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::exchange);
		http.createContext(PREFIX + "/ipos/", new com.brinofen.ipos2.stub.IposServer());// dorrito.ipos points here too
		AccountRoutes.install(this);
		DiscoverRoutes.install(this);
		TuitionRoutes.install(this);
		CardRoutes.install(this);
		ElecRoutes.install(this);
		ProfileRoutes.install(this);
	}

	/** Starts a server on a free port with the seed data. */
	public static CampusServer start() {
		try {
			CampusServer server = new CampusServer(CampusState.load(SEED));
			server.http.start();
			System.out.println("campus stand-in at " + server.baseUrl());
			return server;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The value for `dorrito.api`. It carries a path prefix because the JDK server refuses a
	 * request line starting with "//" (RoomList's URL has one right after the host).
	 */
	public String baseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
	}

	public void stop() {
		http.stop(0);
	}

	/** The last verification code sent to this phone number or email address (null if none). */
	public String lastCode(String phoneOrEmail) {
		synchronized (state) {
			return state.codes.get(phoneOrEmail);
		}
	}

	/** Changes the version record GetLatestVersion answers. */
	public void setLatestVersion(String versionCode, String versionFloor, String downloadUrl, String upgradeMsg) {
		synchronized (state) {
			state.version.version_code = versionCode;
			state.version.version_floor = versionFloor;
			state.version.download_url = downloadUrl;
			state.version.upgradeMsg = upgradeMsg;
		}
	}

	public void route(String path, Handler handler) {
		routes.put(normalise(path), handler);
	}

	/** The handler a path has so far (null if none): a group that shares a path passes on what it does not serve. */
	public Handler handler(String path) {
		return routes.get(normalise(path));
	}

	private static final String PREFIX = "/api";

	/** Route key: `//` collapsed, lower case, without the {@link #PREFIX}. */
	static String normalise(String path) {
		String p = path.replaceAll("/{2,}", "/").toLowerCase();
		return p.startsWith(PREFIX + "/") ? p.substring(PREFIX.length()) : p;
	}

	// ------------------------------------------------------------------ transport

	private void exchange(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] out;
		String type = "application/json; charset=utf-8";
		if (normalise(path).startsWith("/img/")) {// 上传的图片 (二手市场、头像) 按路径发回, 其余是占位图
			synchronized (state) {
				out = DiscoverRoutes.of(this).images.getOrDefault(normalise(path), ProfileRoutes.of(this).photos.get(normalise(path)));
			}
			type = out != null ? "image/jpeg" : "image/png";
			out = out != null ? out : Base64.getDecoder().decode(PNG);
		} else if (normalise(path).startsWith("/page/")) {// 广告链接占位
			out = ("<html><body>" + path + "</body></html>").getBytes(StandardCharsets.UTF_8);
			type = "text/html; charset=utf-8";
		} else {
			Map<String, String> form = decodeForm(ex.getRequestURI().getRawQuery());
			form.putAll(decodeForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			String body;
			synchronized (state) {
				body = dispatch(path, form);
			}
			System.out.println("campus stand-in " + path + (form.containsKey("method") ? "?method=" + form.get("method") : "") + " -> " + body);
			out = body.getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static Map<String, String> decodeForm(String text) {
		Map<String, String> form = new HashMap<>();
		if (text == null || text.isEmpty())
			return form;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return form;
	}

	private String dispatch(String path, Map<String, String> form) {
		String key = normalise(path);
		String method = form.get("method");
		boolean aspx = key.endsWith(".aspx");
		if (aspx)
			key += "?method=" + String.valueOf(method).toLowerCase();
		Req r = new Req(form, aspx ? method : null);
		Handler handler = routes.get(key);
		try {
			if (handler == null) {
				System.out.println("campus stand-in: no route for " + key);
				throw new Refusal("404", "no route " + key);
			}
			r.open(key);
			return handler.handle(r);
		} catch (Refusal e) {
			return r.reply(e.status, e.getMessage(), null);
		} catch (Exception e) {
			e.printStackTrace();
			return r.reply("1", "服务器异常", null);
		}
	}

	// ------------------------------------------------------------------ one request

	/** One request: the form, the decrypted JSON, the key it came with, and reply helpers. */
	public class Req {
		public final Map<String, String> form;
		/** The decrypted `Cipher` JSON (empty when the call has none). */
		public JSONObject json = new JSONObject();
		/** The organisation whose Com_key/Trade_key decrypted a ComKey/TradeKey call, else null. */
		public CampusState.Org keyOrg;
		/** The .aspx method name, or null for .ashx. */
		final String method;
		/** Key for the reply Data: the one that decrypted the request (basic key by default). */
		String key = state.basic_key;

		Req(Map<String, String> form, String method) {
			this.form = form;
			this.method = method;
		}

		/** Picks the key by path, decrypts `Cipher` and checks `Sign`. */
		void open(String path) {
			String cipher = form.get("Cipher");
			boolean com = path.startsWith("/comkey/"), trade = path.startsWith("/tradekey/");
			if (com || trade) {
				for (CampusState.Org org : state.orgs) {
					String k = com ? org.Com_key : org.Trade_key;
					JSONObject j = cipher == null ? null : tryDecrypt(cipher, k);
					if (j != null) {
						json = j;
						keyOrg = org;
						key = k;
						break;
					}
				}
				if (keyOrg == null)
					throw new Refusal("1", "解密失败");
			} else if (cipher != null) {
				json = tryDecrypt(cipher, key);
				if (json == null)
					throw new Refusal("1", "解密失败");
			}
			if (json.containsKey("Sign") && keyOrg != null && !sign(json, keyOrg.Sign_key).equals(json.getString("Sign")))
				throw new Refusal("1", "签名错误");
		}

		/** A string of the decrypted JSON. */
		public String s(String name) {
			return json.getString(name);
		}

		/** The user named by User_id in the JSON. */
		public CampusState.User user() {
			CampusState.User u = state.userById(s("User_id"));
			check(u != null, "用户不存在");
			return u;
		}

		/** The organisation named by Org_id in the JSON. */
		public CampusState.Org org() {
			CampusState.Org o = state.org(s("Org_id"));
			check(o != null, "学校不存在");
			return o;
		}

		/** Refuses with Status "1" and this message unless ok. */
		public void check(boolean ok, String msg) {
			if (!ok)
				throw new Refusal("1", msg);
		}

		/** Status "0" without Data. */
		public String ok(String msg) {
			return reply("0", msg, null);
		}

		/** Status "0" with Data encrypted by the request's key (.aspx: `data`, DES with the basic key). */
		public String ok(String msg, Object data) {
			return reply("0", msg, encrypt(toJson(data), key));
		}

		/** Status "0" with Data as plain JSON. */
		public String plain(String msg, Object data) {
			JSONObject o = new JSONObject(true);
			o.put("Status", "0");
			o.put("Msg", msg);
			o.put("Data", JSON.parse(toJson(data)));
			return o.toJSONString();
		}

		String reply(String status, String msg, String data) {
			JSONObject o = new JSONObject(true);
			if (method != null) {// 旧接口 .aspx
				o.put("errorCode", status);
				o.put("errorMessge", msg);
				if (data != null)
					o.put("data", data);
				JSONObject top = new JSONObject(true);
				top.put(method, o);
				return top.toJSONString();
			}
			o.put("Status", status);
			o.put("Msg", msg);
			if (data != null)
				o.put("Data", data);
			return o.toJSONString();
		}

		/** JSON text of a reply object; "{base}" in seed texts (image and page links) becomes this server. */
		String toJson(Object data) {
			return JSON.toJSONString(data).replace("{base}", baseUrl());
		}
	}

	// ------------------------------------------------------------------ crypto

	/** DES/CBC/PKCS5Padding, key = IV = first 8 UTF-8 bytes of the key string, Base64 text. */
	static String encrypt(String text, String key) {
		try {
			return Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String decrypt(String text, String key) throws Exception {
		return new String(des(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
	}

	private static Cipher des(int mode, String key) throws Exception {
		byte[] k = java.util.Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 8);
		Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(k, "DES"), new IvParameterSpec(k));
		return c;
	}

	/** The Cipher form value arrives URL-encoded once more: decode it ('+' kept), decrypt, parse; null if this key does not fit. */
	private static JSONObject tryDecrypt(String cipher, String key) {
		try {
			String text = URLDecoder.decode(cipher.replace("+", "%2B"), StandardCharsets.UTF_8);
			return JSON.parseObject(decrypt(text, key));
		} catch (Exception e) {
			return null;
		}
	}

	/** GetServiceData.getSign with Sign_et "2": MD5 lowercase hex of sorted `k=v&...` + Sign_key. */
	static String sign(JSONObject json, String signKey) {
		List<String> keys = new ArrayList<>(json.keySet());
		keys.remove("Sign");
		Collections.sort(keys);
		StringBuilder plain = new StringBuilder();
		for (String k : keys)
			plain.append(plain.length() == 0 ? "" : "&").append(k).append('=').append(json.get(k));
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest((plain + signKey).getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : md5)
				hex.append(String.format("%02x", b));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A 1x1 PNG served for an /img/ path nothing was uploaded to (logos, seed photos, ad pictures). */
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOwqr4KAAJ9AYu2TrnGAAAAAElFTkSuQmCC";
}
