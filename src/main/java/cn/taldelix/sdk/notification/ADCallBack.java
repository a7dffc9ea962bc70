package cn.taldelix.sdk.notification;

/**
 * Receives ad results; the banners pass SUCCESS as the index to onSuccess with a message.
 */
public interface ADCallBack {
	
	public static final int FAILED = 0;
	public static final int SUCCESS = 1;
	public static final int CLOSED = 2;

	public void onSuccess(int index, String msg);

	public void onFailure(int index, String msg);
	
	public void onClosed(int index,String msg);
	
	
}
