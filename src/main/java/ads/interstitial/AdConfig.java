/*
 * Holds one global, settable report address, which is empty by default.
 */
package ads.interstitial;

public class AdConfig {
	/**
	 * 第三方统计地址，长度大于1时播放次数也报给它。
	 */
	public static String reportUrl = "";
}
