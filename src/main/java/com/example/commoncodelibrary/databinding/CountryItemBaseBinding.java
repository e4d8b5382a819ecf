/*
 * Holds the dial-code text, flag image and name text of a country list item as final fields,
 * filled once by a subclass constructor from its mapped views.
 */
package com.example.commoncodelibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CountryItemBaseBinding extends ViewDataBinding {
    public final TextView dialCodeView;
    public final ImageView flagView;
    public final TextView nameView;

    protected CountryItemBaseBinding(Object obj, View view, int i, TextView textView, ImageView imageView, TextView textView2) {
        super(obj, view, i);
        this.dialCodeView = textView;
        this.flagView = imageView;
        this.nameView = textView2;
    }
}
