/*
 * Android service that starts one PollingThread for the slot id sent in the "soltId" extra and
 * hands it this service, whose delay, intent, pending intent and notification manager it reaches
 * through static accessors. The app id and key are copied from ConfigUtil when the service is
 * created. Destroying the service sets the worker's running flag to false.
 */
package cn.taldelix.sdk.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.taldelix.sdk.interstitial.ConfigUtil;

import ads.interstitial.PollingThread;

public class MessageService extends Service {

	private PollingThread worker = null;
	private Intent intent = null;
	private PendingIntent pendingIntent = null;
	private int delay = 1000;
	private NotificationManager notificationManager = null;
	private String soltId = "";
	private String appId = "";
	private String appKey = "";
	public static int timeout = 60 * 1000;

	public static String getSoltId(MessageService m) {
		return m.soltId;
	}

	public static void setDelay(MessageService m, int delay) {
		m.delay = delay;
	}

	public static void setPendingIntent(MessageService m, PendingIntent i) {
		m.pendingIntent = i;
	}

	public static void setIntent(MessageService m, Intent i) {
		m.intent = i;
	}

	public static Intent getIntent(MessageService m) {
		return m.intent;
	}

	public static PendingIntent getPendingIntent(MessageService m) {
		return m.pendingIntent;
	}

	public static NotificationManager getNotificationManager(MessageService m) {
		return m.notificationManager;
	}

	public static int getDelay(MessageService m) {
		return m.delay;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// Cleared on each creation, so a recreated service has no slot id until a start intent
		// brings one.
		soltId ="";
		appId = ConfigUtil.APP_ID;
		appKey = ConfigUtil.APP_KEY;
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// the slot id comes with the "soltId" extra that PopManager.showMessage puts in
		if (intent != null && intent.getStringExtra("soltId") != null) {
			soltId = intent.getStringExtra("soltId");
		}
		// Later start commands with a new slot id update soltId but never start a second worker;
		// with an empty id no worker starts.
		if (worker == null && soltId.length() > 0) {
			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			worker = new PollingThread(this);
			worker.running = true;
			worker.start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// the worker only exists once onStartCommand got a slot id
		if (worker != null) {
			worker.running = false;
		}
	}
}
