/*
 * Talks to the ad server over HTTP. fetchAdInfo builds a GET query from the slot id and the app
 * credentials in ConfigUtil, then parses the JSON reply into an AdInfo. sendReport posts a single
 * form field. Both go through request, which first passes the address through url so that a
 * configured host can replace the default one. Neither throws: any failure or non-200 reply
 * becomes null or false.
 */
package ads.interstitial;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import cn.taldelix.sdk.interstitial.ConfigUtil;

public class AdApi {
	private static final String HOST = "http://ads.example";

	/**
	 * 设置了 dorrito.ads 时，用它替换 http://ads.example。
	 */
	public static String url(String url) {
		// The property is read on every call, so it can be changed at runtime; an empty value
		// counts as unset.
		String host = System.getProperty("dorrito.ads");
		if (url != null && host != null && host.length() > 0 && url.startsWith(HOST)) {
			// Only the host prefix is swapped; the path and query after it are kept unchanged.
			return host + url.substring(HOST.length());
		}
		return url;
	}

	public static AdInfo fetchAdInfo(String slotId, Context context, String serverUrl) {
		// The ten-second default is used for both the connect and the read timeout.
		return fetchAdInfo(slotId, context, serverUrl, 10 * 1000);
	}

	/**
	 * GET serverUrl?soltId=..&appId=..&appKey=..，应答 {"adId","imageUrl","targetUrl"}；
	 * 没有广告(404)或出错时返回 null。
	 */
	static AdInfo fetchAdInfo(String slotId, Context context, String serverUrl, int timeout) {
		try {
			String body = request(serverUrl + "?soltId=" + enc(slotId) + "&appId="
					+ enc(ConfigUtil.APP_ID) + "&appKey=" + enc(ConfigUtil.APP_KEY), null, timeout);
			// request returns null for any status other than 200, so a 404 "no ad" reply ends
			// here.
			if (body == null) {
				return null;
			}
			JSONObject json = new JSONObject(body);
			// getString throws when a key is missing, and the catch below turns that into a null
			// result.
			return new AdInfo(json.getString("adId"), json.getString("imageUrl"),
					json.getString("targetUrl"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * POST label=..，返回是否成功。
	 */
	public static boolean sendReport(Context context, String serverUrl, String label) {
		try {
			return request(serverUrl, "label=" + enc(label), 10 * 1000) != null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * A null value becomes an empty parameter rather than the text "null".
	 */
	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s == null ? "" : s, "UTF-8");
	}

	private static String request(String address, String form, int timeout) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url(address)).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		try {
			// A non-null form turns the request into a POST with a body; null leaves it a plain
			// GET.
			if (form != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int n;
			// Reads to the end of the stream and holds the whole reply in memory.
			while ((n = in.read(b)) > 0) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} finally {
			// Runs on every return and exception path.
			conn.disconnect();
		}
	}
}
