/*
 * Places ads for a host app: banners go into containers found by resource name in the activity,
 * interstitial and HTML ads open dialogs, messages start MessageService, and splash ads start
 * StartupAdPageActivity. One shared instance keeps the containers and banner views from the last
 * show calls so onDestory can remove them. Each call passes the slot id straight through as a
 * value or a "soltId" extra.
 */
package cn.taldelix.sdk.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import cn.taldelix.sdk.launch.StartupAdPageActivity;
import cn.taldelix.sdk.notification.ADCallBack;
import cn.taldelix.sdk.notification.CPResourceUtil;
import cn.taldelix.sdk.notification.CounterView_bttom;
import cn.taldelix.sdk.notification.CounterView_top;
import cn.taldelix.sdk.notification.DebugUtil;
import cn.taldelix.sdk.notification.MessageService;

import ads.interstitial.PopManagerHandler;
import ads.interstitial.AdDialog;
import ads.interstitial.HtmlDialog;

public class PopManager {

	private LinearLayout bottomLayout;
	private LinearLayout topLayout;
	private CounterView_bttom bottomBanner;
	private CounterView_top topBanner;

	private static PopManager popManager;

	/**
	 * Creates the instance on first call; the second null test, made under the class lock, keeps
	 * two racing threads from each making one.
	 */
	public static PopManager getInstance() {
		if (popManager == null) {
			synchronized (PopManager.class) {
				if (popManager == null) {
					popManager = new PopManager();
				}
			}
		}
		return popManager;
	}

	private void init_bottom(Activity activity) {
		bottomLayout = activity.findViewById(CPResourceUtil
				.getId(activity, "bottom_banner"));
	}

	private void init_top(Activity activity) {
		topLayout = activity.findViewById(CPResourceUtil
				.getId(activity, "top_banner"));
	}

	/**
	 * Removes only the banners made by the last show calls; each layout was set by the same show
	 * call as its banner, so a null banner means that side was never shown.
	 */
	public void onDestory() {
		DebugUtil.logInfo("----------------", "view is  destory");
		if (bottomBanner != null) {
			bottomLayout.removeView(bottomBanner);
		}

		if (topBanner != null) {
			topLayout.removeView(topBanner);
		}

	}

	/**
	 * Must run on the UI thread with an activity whose layout has a "bottom_banner" view; the
	 * banner is added before show gives it the callback, slot id and container, which it keeps in
	 * static fields.
	 */
	public void showBottomBanner(final String soltId,
			final Activity activity, final ADCallBack callBack) {
		DebugUtil.logInfo("bottom_banner", "soltId = " + soltId);
		init_bottom(activity);
		bottomLayout.setVisibility(View.VISIBLE);
		bottomBanner = new CounterView_bttom(activity);
		bottomLayout.addView(bottomBanner);
		bottomBanner.show(soltId, callBack,
				bottomLayout);

	}

	public void showHtml(String soltId, Context context, ADCallBack callBack) {
		new HtmlDialog(context, 0).loadHtml(soltId, callBack);
	}

	public void showInterstitial(final String soltId, Context context,
			ADCallBack callBack) {

		DebugUtil.logInfo("interstitial", "soltId = " + soltId);
		new AdDialog(context, 0).loadAd(ConfigUtil.APP_ID, ConfigUtil.APP_KEY,
				soltId, context, callBack);
	}

	public void showMessage(String soltId, Context context) {
		DebugUtil.logInfo("message", "soltId = " + soltId);
		Intent intent = new Intent(context, MessageService.class);
		intent.putExtra("soltId", soltId);
		context.startService(intent);
	}

	/**
	 * The callback is not called here; it goes as msg.obj with what set to 1, delivered to the
	 * handler about 1000 ms after the activity starts.
	 */
	public void showSplashSpotAds(String soltId, Activity activity,
			ADCallBack callBack) {
		DebugUtil.logInfo("splashspotads", "soltId = " + soltId);
		Intent intent = new Intent(activity, StartupAdPageActivity.class);
		intent.putExtra("soltId", soltId);
		activity.startActivity(intent);
		Message msg = handler.obtainMessage();
		msg.obj = callBack;
		msg.what = 1;
		handler.sendMessageDelayed(msg, 1000);
	}

	public void showTopBanner(final String soltId,
			final Activity activity, final ADCallBack callBack) {
		DebugUtil.logInfo("top_banner", "soltId = " + soltId);
		init_top(activity);
		topLayout.setVisibility(View.VISIBLE);
		topBanner = new CounterView_top(activity);
		topLayout.addView(topBanner);
		topBanner.show(soltId, callBack,
				topLayout);

	}

	Handler handler = new PopManagerHandler(this);

}
