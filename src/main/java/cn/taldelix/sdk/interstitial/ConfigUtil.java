/*
 * Holds the app id and key read by PopManager and MessageService.
 */
package cn.taldelix.sdk.interstitial;

public class ConfigUtil {
	public static String APP_ID = "YOUR_APP_ID";
	public static String APP_KEY = "YOUR_APP_KEY";

}
