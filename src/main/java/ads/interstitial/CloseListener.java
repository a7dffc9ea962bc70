/*
 * Callback that the image ad's close button uses to ask its dialog to close; AdDialog implements
 * it by dismissing itself.
 */
package ads.interstitial;

interface CloseListener {
	public void onClose();
}
