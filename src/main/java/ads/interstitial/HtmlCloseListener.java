/*
 * Callback that the HTML close button uses to ask its dialog to close and report it.
 */
package ads.interstitial;

interface HtmlCloseListener {
	public void onClose();
}
