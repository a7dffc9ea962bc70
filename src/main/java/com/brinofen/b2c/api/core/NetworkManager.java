/*
 * Makes HTTP requests for plugin update checks, downloads and login. open records each connection
 * in the connection field so that cancel() on another thread can disconnect it, and close clears
 * the field. Every request first resets canceled, and read and the download loop check it, so a
 * cancel turns the result into null or false.
 */
package com.brinofen.b2c.api.core;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 插件更新检查、下载和单点登录的网络请求
 */
public class NetworkManager {
	/**
	 * 30 seconds, used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 30000;
	private Context context;
	/**
	 * volatile, because cancel() runs on a different thread from the request.
	 */
	private volatile boolean canceled = false;
	/**
	 * Tracks only the most recently opened connection.
	 */
	private volatile HttpURLConnection connection;

	public NetworkManager(Context context) {
		this.context = context;
	}

	/** 中止正在进行的请求或下载 */
	public void cancel() {
		canceled = true;
		// Copied to a local so that a concurrent close setting the field to null between the check
		// and the disconnect does no harm.
		HttpURLConnection conn = connection;
		if (conn != null) {
			conn.disconnect();
		}
	}

	/** 下载url到filePath, 成功返回true */
	public boolean urlDownloadToFile(Context context, String url, String filePath) {
		// Reset here, so a cancel from an earlier request does not stop this one.
		canceled = false;
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(filePath);
			try {
				byte[] buf = new byte[8192];
				int n;
				// canceled is checked before each read, so a download stops within one 8 KB chunk;
				// a disconnect from cancel() can also make read throw, which the catch turns into
				// false.
				while (!canceled && (n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			// A canceled download reports false.
			return !canceled;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			close(conn);
		}
	}

	/** GET请求, 返回应答内容, 失败返回null */
	public String sendAndWaitResponseByGet(String url, String version, String plat, String ua) {
		canceled = false;
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			conn.setRequestProperty("User-Agent", ua);
			conn.setRequestProperty("VERSION", version);
			conn.setRequestProperty("PLAT", plat);
			// read returns null for any status other than 200.
			return read(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close(conn);
		}
	}

	/** POST xml报文, 返回应答内容, 失败返回null */
	public String sendAndWaitResponseByPost(String requestXml, String url) {
		canceled = false;
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			// The body is sent as UTF-8 to match the charset in the header.
			out.write(requestXml.getBytes("UTF-8"));
			out.close();
			return read(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close(conn);
		}
	}

	private HttpURLConnection open(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		// Recorded so that cancel() can reach the live connection.
		connection = conn;
		return conn;
	}

	private String read(HttpURLConnection conn) throws Exception {
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return null;
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			body.write(buf, 0, n);
		}
		in.close();
		// The body is read in full first; a cancel during the read discards it as null.
		return canceled ? null : body.toString("UTF-8");
	}

	private void close(HttpURLConnection conn) {
		if (conn != null) {
			conn.disconnect();
		}
		// Cleared even when conn is null, so a later cancel() only sets the flag.
		connection = null;
	}
}
