// Stand-in for the IPOS payment plug-in app com.brinofen.ipos2 (its bound service IRemoteService).
package com.brinofen.ipos2.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.brinofen.b2c.api.IRemoteService;
import com.brinofen.b2c.api.IRemoteServiceCallback;

/** Answers every IPay as not paid, unless a test has called {@link #answerPaid}. */
public class IposPlugin extends IRemoteService.Stub {
	public static final String PACKAGE = "com.brinofen.ipos2";
	private static volatile boolean paid;
	/** The last order the plug-in was asked to pay. */
	public static volatile String lastOrder;

	/** Makes the plug-in look installed and serves it to bindService; it answers unpaid. */
	public static void install(Application app) {
		paid = false;
		lastOrder = null;
		PackageInfo info = new PackageInfo();
		info.packageName = PACKAGE;
		info.versionName = "2.0.0";
		shadowOf(app.getPackageManager()).installPackage(info);
		Intent intent = new Intent("com.brinofen.b2c.api.IRemoteService").setPackage(PACKAGE);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(PACKAGE, PACKAGE + ".RemoteService"), new IposPlugin());
	}

	/** For a test only: the plug-in stays installed but bindService to it fails. */
	public static void refuseBind(Application app) {
		shadowOf(app).declareActionUnbindable("com.brinofen.b2c.api.IRemoteService");
	}

	/** For a test only: the next payments succeed. */
	public static void answerPaid() {
		paid = true;
	}

	@Override
	public String IPay(String order) {
		lastOrder = order;
		return paid ? "URL:ipos2://paid" : "INFO:[支付未完成]";
	}

	@Override
	public void registerCallback(IRemoteServiceCallback cb) {
	}

	@Override
	public void unregisterCallback(IRemoteServiceCallback cb) {
	}
}
