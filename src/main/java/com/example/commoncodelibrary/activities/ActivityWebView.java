/*
 * Shows a web page full-screen: onCreate hides the action bar, reads the URL and title from the
 * intent extras "links" and "title", puts the title in the header text and loads the URL into a
 * WebView with JavaScript and automatic image loading on. LoadingWebViewClient shows a loading
 * overlay while a page loads. Both the back gesture and the close image end the activity through
 * finish(), so back never steps through the page history.
 */
package com.example.commoncodelibrary.activities;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.example.commoncodelibrary.LayoutIds;
import com.example.commoncodelibrary.ViewIds;

public final class ActivityWebView extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Enabled from construction, so once onCreate registers it every back press closes the
     * activity.
     */
    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            ActivityWebView.this.finish();
        }
    };

    private static final void onCloseClicked(ActivityWebView activityWebView, View view) {
        Intrinsics.checkNotNullParameter(activityWebView, "this$0");
        activityWebView.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_web_view);

        // Registering with the activity as lifecycle owner makes the dispatcher drop the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        try {
            // A theme without an action bar gives null here; checkNotNull then throws and the
            // catch lets onCreate go on.
            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar);
            actionBar.hide();
        } catch (Exception e) {
            e.getMessage();
        }

        ((ImageView) findViewById(ViewIds.imageView)).setOnClickListener(view -> onCloseClicked(this, view));
        // On failure the value becomes the int returned by Log.d.
        Object link;
        try {
            // A missing extras bundle throws at checkNotNull; a bundle without "links" yields null
            // instead, which String.valueOf below turns into the text "null".
            Bundle extras = getIntent().getExtras();
            Intrinsics.checkNotNull(extras);
            link = extras.getString("links");
        } catch (Exception e) {
            String message = e.getMessage();
            link = Log.d("TAG", "onCreate: " + message);
        }
        Object title;
        try {
            Bundle extras2 = getIntent().getExtras();
            Intrinsics.checkNotNull(extras2);
            title = extras2.getString("title");
        } catch (Exception e) {
            String message2 = e.getMessage();
            title = Log.d("TAG", "onCreate: " + message2);
        }
        View foundWebView = findViewById(ViewIds.webView);
        Intrinsics.checkNotNullExpressionValue(foundWebView, "findViewById(...)");
        WebView webView = (WebView) foundWebView;
        View foundTitle = findViewById(ViewIds.tvTitleName);
        Intrinsics.checkNotNullExpressionValue(foundTitle, "findViewById(...)");
        TextView textView = (TextView) foundTitle;
        View foundLoading = findViewById(ViewIds.loading);
        Intrinsics.checkNotNullExpressionValue(foundLoading, "findViewById(...)");
        LinearLayout linearLayout = (LinearLayout) foundLoading;
        textView.setText(String.valueOf(title));
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(0);
        // The client is attached before loadUrl so the first page's start already shows the
        // loading overlay.
        webView.setWebViewClient(new LoadingWebViewClient(linearLayout, webView));
        webView.loadUrl(String.valueOf(link));
    }
}
