// Stand-in for the IPOS provider's server (dorrito.ipos): the plug-in update check and single sign-on (TXNCD 801201), in the forms IPOSUtils reads.
package com.brinofen.ipos2.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Served under `/ipos/` of the campus stand-in. `GET /ipos/checkVersion?version=` answers an empty
 * text: there is no newer plug-in here to offer as `NEWVERURL=...` (unless a test sets
 * {@link #newVersionUrl}). `POST /ipos/ssoLogin` signs the app in: RSPCD 000000 and a session id
 * made from the request's APPNAME, APPHASH and MCID (an MD5 name UUID).
 */
public class IposServer implements HttpHandler {
	/** For a test only: the update check offers this address as a newer plug-in (NEWVERURL=...); null = none. */
	public static volatile String newVersionUrl;

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String body = "";
		if (ex.getRequestURI().getPath().endsWith("/checkVersion") && newVersionUrl != null) {
			body = "NEWVERURL=" + newVersionUrl;
		} else if (ex.getRequestURI().getPath().endsWith("/ssoLogin")) {
			String req = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String from = node(req, "APPNAME") + "|" + node(req, "APPHASH") + "|" + node(req, "MCID");
			body = answer("000000", "<SESSIONID>" + UUID.nameUUIDFromBytes(from.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "") + "</SESSIONID>");
		}
		System.out.println("ipos stand-in " + ex.getRequestURI() + " -> " + body);
		byte[] out = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** No whitespace between the elements: paserSSOResp reads them tag by tag. */
	private static String answer(String rspcd, String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ROOT><HEAD><RSPCD>" + rspcd + "</RSPCD></HEAD><BODY>" + body + "</BODY></ROOT>";
	}

	private static String node(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
		return m.find() ? m.group(1) : "";
	}
}
