/*
 * Input stream whose skip keeps going until n bytes are skipped. When the inner skip returns 0, it
 * reads single bytes instead, and it stops early only at end of stream.
 */
package ads.interstitial;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class SkippingInputStream extends FilterInputStream {
	public SkippingInputStream(InputStream in) {
		super(in);
	}

	public long skip(long n) throws IOException {
		long bytesSkipped = 0;
		while (bytesSkipped < n) {
			long skip = in.skip(n - bytesSkipped);
			if (skip == 0L) {
				int b = read();
				if (b < 0) {
					break;
				} 
				skip = 1;
			}
			bytesSkipped += skip;
		}
		return bytesSkipped;
	}
}
