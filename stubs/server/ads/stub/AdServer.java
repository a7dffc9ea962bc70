// Stand-in for the ad server at http://ads.example: one ad per known slot, its image, and the reports it gets.
package ads.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.imageio.ImageIO;

/**
 * GET /ad/ad_info?soltId=S -> {"adId","imageUrl","targetUrl"}, or 404 "no ad" for an unknown slot;
 * GET /ad/img/ID.png -> a solid-colour PNG; GET /ad/page/ID -> a small page;
 * POST /ad/ad_report label=L -> recorded in {@link #reports}.
 */
public class AdServer {
	/** Slots that have an ad; any other slot has none. */
	public static final Set<String> SLOTS = Set.of("pop", "html", "top", "bottom", "message", "splash");
	public final List<String> reports = new CopyOnWriteArrayList<>();
	private final HttpServer server;

	public AdServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ad/", this::handle);
		server.start();
	}

	/** The value for the dorrito.ads setting. */
	public String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		if (path.equals("/ad/ad_info")) {
			String slot = param(query, "soltId");
			if (slot == null || !SLOTS.contains(slot)) {
				send(ex, 404, "text/plain", "no ad".getBytes(StandardCharsets.UTF_8));
				return;
			}
			String id = "ad-" + slot;
			String page = "http://ads.example/ad/page/" + id;
			// an HTML ad's "image" is the page the SDK shows (HtmlLoadTask reads imageUrl)
			String image = slot.equals("html") ? page : "http://ads.example/ad/img/" + id + ".png";
			String json = "{\"adId\":\"" + id + "\",\"imageUrl\":\"" + image
					+ "\",\"targetUrl\":\"" + page + "\"}";
			send(ex, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("/ad/ad_report")) {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			reports.add(param(body, "label"));
			send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
		} else if (path.startsWith("/ad/img/")) {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					img.setRGB(x, y, Color.ORANGE.getRGB());
				}
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(img, "png", png);
			send(ex, 200, "image/png", png.toByteArray());
		} else if (path.startsWith("/ad/page/")) {
			send(ex, 200, "text/html", ("<html><body>" + path.substring(9) + "</body></html>")
					.getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 404, "text/plain", new byte[0]);
		}
	}

	private static String param(String query, String name) {
		for (String kv : query == null ? new String[0] : query.split("&")) {
			if (kv.startsWith(name + "=")) {
				return URLDecoder.decode(kv.substring(name.length() + 1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
