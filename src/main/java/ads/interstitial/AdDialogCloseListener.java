/*
 * Closes an AdDialog by dismissing it when the ad's close button is tapped.
 */
package ads.interstitial;

class AdDialogCloseListener implements CloseListener {
	final AdDialog dialog;

	AdDialogCloseListener(AdDialog outer) {
		dialog = outer;
	}

	public void onClose() {
		dialog.dismiss();		
	}
}
