/*
 * Toggles a loading overlay around page loads: onPageStarted shows it, and onPageFinished hides it
 * and makes the WebView passed at construction visible.
 */
package com.example.commoncodelibrary.activities;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public final class LoadingWebViewClient extends WebViewClient {
    final LinearLayout loadingLayout;
    final WebView webView;

    LoadingWebViewClient(LinearLayout loadingLayout, WebView webView) {
        super();
        this.loadingLayout = loadingLayout;
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        // 8 and 0 are View.GONE and View.VISIBLE; the stored WebView, not the callback argument,
        // is the one made visible.
        this.loadingLayout.setVisibility(8);
        this.webView.setVisibility(0);
        super.onPageFinished(webView, str);
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        this.loadingLayout.setVisibility(0);
        super.onPageStarted(webView, str, bitmap);
    }
}
