// Stand-in for the Tencent X5 WebView client: the stand-in WebView asks it about every link the page opens.
package com.tencent.smtt.sdk;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
