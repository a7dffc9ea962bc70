/*
 * Background job that fetches the ad info for a slot, downloads its image, and posts the result to
 * the dialog's handler.
 */
package ads.interstitial;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

class AdImageLoadTask implements Runnable{
	final AdDialog dialog;
	String slotId;	

		public AdImageLoadTask(AdDialog outer, String slotId) {
		dialog = outer;
		this.slotId = slotId;
	}

	public void run() {
		AdInfo info = AdApi.fetchAdInfo(slotId,
				dialog.context, "http://ads.example/ad/ad_info");
		if (info != null) {
			Bitmap bitmap = BitmapLoader.load(info.getImageUrl(),
					dialog.context);
			if (bitmap != null) {
				// This path needs both the info and the bitmap. AdLayout, AdClickListener and
				// AdReportTask read these bundle keys back.
				Message msg = dialog.handler.obtainMessage();
				Bundle data = new Bundle();
				data.putString("url", info.getTargetUrl());
				data.putParcelable("bitmap", bitmap);
				data.putString("aduid", info.getAdId());
				data.putString("soltid", slotId);
				msg.setData(data);
				msg.what = 141972497;
				dialog.handler.sendMessage(msg);
				return;
			}
		}
		// Reached when either the info or the image is missing, so the handler reports a failure.
		dialog.handler.sendEmptyMessage(0);
	}
}
