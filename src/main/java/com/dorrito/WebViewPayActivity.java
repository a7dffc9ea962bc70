/*
 * Shows a bank payment page in a WebView. onCreate reads the url and name extras, uses name as the
 * title when present, sets up the WebView and loads url. Each link the page follows goes through
 * the WebViewClient: a URL containing paysuccess.aspx opens RechargeSuccessActivity and closes
 * this screen, and any other URL loads in place. The WebChromeClient drives the progress bar, the
 * back key walks page history, and onDestroy releases the WebView.
 */
package com.dorrito;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 网银支付页：显示订单返回的支付地址(url)，标题取 name
 */
public class WebViewPayActivity extends Activity {
    private WebView webView;
    private ProgressBar progressBar;
    private Button back;
    private TextView nameTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wappay);
        String url = getIntent().getStringExtra("url");
        String name = getIntent().getStringExtra("name");
        nameTv = (TextView) findViewById(R.id.name);
        if (name != null) {
            nameTv.setText(name);
        }
        progressBar = (ProgressBar) findViewById(R.id.pro);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        // Scripts and DOM storage are switched on for bank pages that need them, and wide viewport
        // with overview mode fits the page's width to the screen.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 银行页面支付完成后跳到 paysuccess.aspx
                if (url.contains("paysuccess.aspx")) {
                    startActivity(new Intent(WebViewPayActivity.this, RechargeSuccessActivity.class));
                    finish();
                } else {
                    view.loadUrl(url);
                }
                // Both branches return true, so the WebView never loads a URL on its own and every
                // navigation goes through the choice above.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden at 100 and nothing makes it visible again, so later loads in
                // the same screen show no progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history. Only when there is no earlier page does the
        // key reach Activity, which finishes the screen by default.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
