/*
 * Downloads an image over HTTP and decodes it. It returns null on a non-200 status or on any
 * exception. The URL first passes through AdApi.url. The body is wrapped in SkippingInputStream so
 * that skips requested by the decoder go the full distance.
 */
package ads.interstitial;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FilterInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapDownloader {	
	public static Bitmap download(String imgUrl) {
		FilterInputStream in = null;
		try {
			URL url = new URL(AdApi.url(imgUrl));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			connection.connect();
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				in = new SkippingInputStream(connection.getInputStream());
			} else {
				return null;
			}
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
