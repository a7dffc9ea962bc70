/*
 * A thread that polls while running is true. Each pass sleeps for the service's delay, then
 * fetches an ad for the service's slot. For an ad id that differs from the last one, it posts a
 * notification, reports a play and sets the delay to the service timeout. The delay, slot,
 * timeout, intent, pending intent and notification manager all live on the MessageService and are
 * reached through its static accessors.
 */
package ads.interstitial;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import cn.taldelix.sdk.notification.MessageService;

/**
 * 轮询通知广告：每隔 delay 毫秒问一次服务器，有新广告就发一条通知。
 */
public class PollingThread extends Thread {
	private final MessageService service;
	/**
	 * Starts false, so it must be set to true before start() or run exits at once; setting it to
	 * false stops the loop after the current sleep or fetch.
	 */
	public volatile boolean running;
	private String lastAdId;

	public PollingThread(MessageService service) {
		this.service = service;
	}

	public void run() {
		while (running) {
			try {
				Thread.sleep(MessageService.getDelay(service));
			} catch (InterruptedException e) {
				return;
			}
			// Checked again after the sleep, so a stop requested during the wait does not trigger
			// one more request.
			if (!running) {
				return;
			}
			String soltId = MessageService.getSoltId(service);
			AdInfo info = AdApi.fetchAdInfo(soltId, service,
					"http://ads.example/ad/ad_info", MessageService.timeout);
			// A repeated id is skipped, so the same ad is not posted twice in a row; lastAdId
			// lives only in this thread object.
			if (info == null || info.getAdId().equals(lastAdId)) {
				continue;
			}
			lastAdId = info.getAdId();
			postNotification(soltId, info);
			AdApi.sendReport(service, "http://ads.example/ad/ad_report",
					info.getAdId() + "_" + soltId + "_" + 1);
			// After an ad is shown, the next wait uses the timeout value as its delay.
			MessageService.setDelay(service, MessageService.timeout);
		}
	}

	private void postNotification(String soltId, AdInfo info) {
		// The target goes through AdApi.url, so the host override applies to the click target too.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AdApi.url(info.getTargetUrl())));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MessageService.setIntent(service, intent);
		// FLAG_IMMUTABLE exists only from API 23, so older devices get no mutability flag.
		// FLAG_UPDATE_CURRENT replaces the intent of an existing pending intent with request code
		// 0.
		int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
		MessageService.setPendingIntent(service,
				PendingIntent.getActivity(service, 0, intent, flags | PendingIntent.FLAG_UPDATE_CURRENT));
		NotificationManager manager = MessageService.getNotificationManager(service);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// A channel is required from API 26, and creating one whose id already exists is
			// allowed.
			manager.createNotificationChannel(new NotificationChannel("ad_message", "广告",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(service, "ad_message");
		} else {
			builder = new Notification.Builder(service);
		}
		builder.setSmallIcon(android.R.drawable.stat_notify_more)
				.setContentTitle("广告")
				.setContentText(info.getTargetUrl())
				.setContentIntent(MessageService.getPendingIntent(service))
				.setAutoCancel(true);
		// The image downloads on this polling thread; if it fails, the notification simply has no
		// large icon.
		Bitmap icon = BitmapLoader.load(info.getImageUrl(), service);
		if (icon != null) {
			builder.setLargeIcon(icon);
		}
		// The id comes from the slot id, so a new ad for the same slot replaces that slot's
		// previous notification.
		manager.notify(soltId.hashCode(), builder.build());
	}
}
