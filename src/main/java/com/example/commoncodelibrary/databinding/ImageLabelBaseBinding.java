/*
 * Holds an icon image and a label text as final fields for a binding subclass, which passes them
 * to the constructor once, icon first.
 */
package com.example.commoncodelibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageLabelBaseBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final TextView labelView;

    protected ImageLabelBaseBinding(Object obj, View view, int i, ImageView imageView, TextView textView) {
        super(obj, view, i);
        this.iconView = imageView;
        this.labelView = textView;
    }
}
