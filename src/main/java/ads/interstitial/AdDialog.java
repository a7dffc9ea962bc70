/*
 * Entry point for the image interstitial. loadAd checks the network, then fetches the ad on a
 * background thread through AdImageLoadTask. The result reaches AdDialogHandler, which builds an
 * AdLayout and shows this dialog. Without a network the call fails at once through the callback.
 */
package ads.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import cn.taldelix.sdk.notification.ADCallBack;
import cn.taldelix.sdk.notification.DebugUtil;

public class AdDialog extends Dialog {
	Context context;
	AdLayout adView;
	Handler handler = new AdDialogHandler(this);
	CloseListener closeListener = new AdDialogCloseListener(this);
	/**
	 * Static, so every AdDialog shares the callback of the latest loadAd call; the handler reads
	 * it from here.
	 */
	static ADCallBack callback; 
	
	public AdDialog(Context context, int theme) {
		// The theme argument is ignored; the dialog always uses a translucent, title-less theme.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
	}
	
	public void loadAd(String appId, String appKey, String slotId, Context mContext, ADCallBack callback) {	
		AdDialog.callback = callback;
		if (NetworkUtil.isNetworkAvailable(getContext())) {
			new Thread(new AdImageLoadTask(this, slotId)).start();
		} else {
			DebugUtil.logInfo(getClass().getName(), "网络未连接!");
			if (null != callback) {
				callback.onFailure(ADCallBack.FAILED, "网络未连接!");
			}
		}		
	}
}
