/*
 * Background job that fetches ad info for a slot. It posts the info's image URL to the dialog's
 * handler as code 0, or posts code 1 when no info came back.
 */
package ads.interstitial;

import android.os.Message;

class HtmlLoadTask implements Runnable {
		final HtmlDialog dialog;
		private String slotId;

		public HtmlLoadTask(HtmlDialog outer, String slotId) {
			dialog = outer;
			this.slotId = slotId;
		}

		public void run() {
			AdInfo info = AdApi.fetchAdInfo(slotId,
					dialog.context, "http://ads.example/ad/ad_info");
			Message msg = dialog.handler.obtainMessage();
			if (info != null) {
				msg.obj = info.getImageUrl();
				msg.what = 0;
			} else {
				msg.what = 1;
			}
			dialog.handler.sendMessage(msg);
		}
	}
