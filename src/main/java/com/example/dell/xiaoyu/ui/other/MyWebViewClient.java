package com.example.dell.xiaoyu.ui.other;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps links inside the app's WebView instead of handing them to a browser.
 */
public class MyWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
