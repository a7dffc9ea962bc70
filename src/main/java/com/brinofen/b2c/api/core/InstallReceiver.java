/*
 * Forwards package-added and package-removed broadcasts for the plugin package to the listener as
 * true or false. It ignores other packages, other actions, and every broadcast that arrives before
 * a listener is set.
 */
package com.brinofen.b2c.api.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听安全支付插件(com.brinofen.ipos2)的安装和卸载
 */
public class InstallReceiver extends BroadcastReceiver {
	private InstallReceiverListener listener;

	public void setIPOSUtilsListener(InstallReceiverListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener == null || intent.getData() == null
				|| !"com.brinofen.ipos2".equals(intent.getData().getSchemeSpecificPart())) {
			return;
		}
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			listener.notifyInstallState(true);
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
			listener.notifyInstallState(false);
		}
	}
}
