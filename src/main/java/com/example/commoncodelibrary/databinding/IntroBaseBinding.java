/*
 * Holds the views of an intro slide as final fields: icons and labels for the free and premium
 * rows plus a title. Subclasses pass them once, icons first, then the free, premium and title
 * labels.
 */
package com.example.commoncodelibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IntroBaseBinding extends ViewDataBinding {
    public final ImageView freeIcon;
    public final TextView freeLabel;
    public final ImageView premiumIcon;
    public final TextView premiumLabel;
    public final TextView titleLabel;

    protected IntroBaseBinding(Object obj, View view, int i, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2, TextView textView3) {
        super(obj, view, i);
        this.freeIcon = imageView;
        this.premiumIcon = imageView2;
        this.freeLabel = textView;
        this.premiumLabel = textView2;
        this.titleLabel = textView3;
    }
}
