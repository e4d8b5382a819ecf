/*
 * Holds the flag image, calling-code text and country-name text of a country row as final fields;
 * a subclass constructor supplies them once, in that argument order.
 */
package com.example.commoncodelibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CountryRowBaseBinding extends ViewDataBinding {
    public final TextView callingCodeView;
    public final TextView countryNameView;
    public final ImageView flagView;

    protected CountryRowBaseBinding(Object obj, View view, int i, ImageView imageView, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.flagView = imageView;
        this.callingCodeView = textView;
        this.countryNameView = textView2;
    }
}
