package com.example.commoncodelibrary.activities;

import T4.m_2;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.v_2;

import com.example.commoncodelibrary.LayoutIds;
import com.example.commoncodelibrary.ViewIds;

/**
 * ActivityWebView.java
 */
public final class ActivityWebView extends androidx.appcompat.app.c_2 {

    /**
     * d() only finishes the activity. It never steps back through pages loaded in the WebView.
     */
    private final v_2 backPressedCallback = new v_2(true) {
        @Override
        public void d() {
            ActivityWebView.this.finish();
        }
    };

    private static final void onCloseClicked(ActivityWebView activityWebView, View view) {
        m_2.f(activityWebView, "this$0");
        activityWebView.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the findViewById calls below, which look up views in this layout.
        setContentView(LayoutIds.activity_web_view);

        b().h(this, backPressedCallback);

        // Any exception from this step is caught and ignored, so the rest of setup still runs.
        try {
            androidx.appcompat.app.a_2 actionBar = K0();
            m_2.c(actionBar);
            actionBar.k();
        } catch (Exception e) {
            e.getMessage();
        }

        ((ImageView) findViewById(ViewIds.imageView)).setOnClickListener(view -> onCloseClicked(this, view));
        // On failure the value becomes the int returned by Log.d.
        Object link;
        try {
            Bundle extras = getIntent().getExtras();
            m_2.c(extras);
            link = extras.getString("links");
        } catch (Exception e) {
            String message = e.getMessage();
            link = Log.d("TAG", "onCreate: " + message);
        }
        Object title;
        try {
            Bundle extras2 = getIntent().getExtras();
            m_2.c(extras2);
            title = extras2.getString("title");
        } catch (Exception e) {
            String message2 = e.getMessage();
            title = Log.d("TAG", "onCreate: " + message2);
        }
        View foundWebView = findViewById(ViewIds.webView);
        m_2.e(foundWebView, "findViewById(...)");
        WebView webView = (WebView) foundWebView;
        View foundTitle = findViewById(ViewIds.tvTitleName);
        m_2.e(foundTitle, "findViewById(...)");
        TextView textView = (TextView) foundTitle;
        View foundLoading = findViewById(ViewIds.loading);
        m_2.e(foundLoading, "findViewById(...)");
        LinearLayout linearLayout = (LinearLayout) foundLoading;
        // A missing title shows as the text null. A failed lookup shows the number that Log.d
        // returned.
        textView.setText(String.valueOf(title));
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(0);
        webView.setWebViewClient(new LoadingWebViewClient(linearLayout, webView));
        // String.valueOf turns a null link into the text null, and that is what loadUrl receives.
        webView.loadUrl(String.valueOf(link));
    }
}
