/*
 * Holds an image, a content LinearLayout, a footer LinearLayout, a title TextView and a WebView as
 * public final fields, which a subclass fills once through the constructor.
 */
package com.example.commoncodelibrary.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class WebContentBindingBase extends androidx.databinding.ViewDataBinding {

    public final ImageView image;
    public final LinearLayout contentLayout;
    public final LinearLayout footerLayout;
    public final TextView titleText;
    public final WebView webView;

    protected WebContentBindingBase(Object bindingComponent, View root, int localFieldCount
        , ImageView image
        , LinearLayout contentLayout
        , LinearLayout footerLayout
        , TextView titleText
        , WebView webView
    ) {
        // The ViewDataBinding superclass is built first. The five views are then stored exactly as
        // passed, without null checks.
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.webView = webView;
    }

}
