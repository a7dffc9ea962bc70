package ads.interstitial;

class HtmlDialogCloseListener implements HtmlCloseListener {
	final HtmlDialog dialog;

	HtmlDialogCloseListener(HtmlDialog outer) {
		dialog = outer;
	}

	public void onClose() {
		dialog.dismiss();
		if (null != HtmlDialog.callback) {
			HtmlDialog.callback.onClosed(2, "html page is closed");
		}
	}

}
