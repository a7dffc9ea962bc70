/*
 * Holds one ad's id, image address and click target; the package-private constructor means only
 * this package can create one.
 */
package ads.interstitial;

public class AdInfo {
	private String adId;
	private String imageUrl;
	private String targetUrl;

	AdInfo(String adId, String imageUrl, String targetUrl) {
		this.adId = adId;
		this.imageUrl = imageUrl;
		this.targetUrl = targetUrl;
	}

	public String getAdId() {
		return adId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTargetUrl() {
		return targetUrl;
	}
}
