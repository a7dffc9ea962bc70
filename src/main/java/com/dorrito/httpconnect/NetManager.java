/*
 * Sends a form-encoded POST and returns the response body as UTF-8 text. getUrl first lets the
 * dorrito.api system property replace the scheme and api host; httpConnect then builds the body,
 * posts it and records the outcome in the static state field, which callers read after the call
 * returns.
 */
package com.dorrito.httpconnect;

import com.dorrito.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * 网络请求: 表单POST, 返回服务端应答文本
 * 系统属性 dorrito.api 设置时, 用它替换 https://api.*.example 的协议和主机(指向本机的服务)
 */
public class NetManager {

	/** "10000": 连接超时 */
	public static String state = "0";

	public static String getUrl(String url) {
		String api = System.getProperty("dorrito.api");
		// The pattern is anchored at the start, so only a leading https scheme with an api.* host
		// is replaced and the path and query are kept.
		return api == null ? url : url.replaceFirst("^https://api\\.[^/]*\\.example", api);
	}

	public static String httpConnect(List<NameValuePair> nvpList, String url) throws ConnectTimeoutException {
		url = getUrl(url);
		try {
			StringBuilder form = new StringBuilder();
			for (NameValuePair nvp : nvpList) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(nvp.getName(), "UTF-8")).append('=');
				// A null value still emits "name=", so the key reaches the server with an empty
				// value.
				if (nvp.getValue() != null) {
					form.append(URLEncoder.encode(nvp.getValue(), "UTF-8"));
				}
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// Status 400 and above reads the error stream, so error bodies come back as ordinary
			// text and callers must judge them.
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// getErrorStream can return null, which leaves the body empty; otherwise the loop
			// copies until the end of the stream.
			for (int n; in != null && (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			conn.disconnect();
			state = "0";
			return body.toString("UTF-8");
		} catch (SocketTimeoutException e) {
			state = "10000";
			throw new ConnectTimeoutException(e.getMessage());
		} catch (Exception e) {
			LogUtil.printlog("网络异常:" + e);
			state = "1";
			return null;
		}
	}
}
