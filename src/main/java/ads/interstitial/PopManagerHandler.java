/*
 * A main-thread handler tied to a PopManager. It acts only on what=1, passing the ADCallBack in
 * msg.obj to the splash page, which then delivers any results it held back.
 */
package ads.interstitial;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.taldelix.sdk.interstitial.PopManager;
import cn.taldelix.sdk.launch.StartupAdPageActivity;
import cn.taldelix.sdk.notification.ADCallBack;

public class PopManagerHandler extends Handler {
	final PopManager popManager;

	public PopManagerHandler(PopManager popManager) {
		super(Looper.getMainLooper());
		this.popManager = popManager;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// 开屏广告的回调交给开屏页
			StartupAdPageActivity.setCallBack((ADCallBack) msg.obj);
		}
	}
}
