// Stand-in for the Tencent X5 WebView chrome client: the stand-in WebView reports the page's loading progress to it.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
