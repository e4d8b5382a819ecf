/*
 * Exposes the seven views of a product card layout as public final fields: two buttons, an image,
 * a content LinearLayout and three text views. A subclass fills them once, after the
 * ViewDataBinding superclass is set up.
 */
package com.example.commoncodelibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

public abstract class ProductCardBindingBase extends androidx.databinding.ViewDataBinding {

    public final AppCompatButton actionButton;
    public final AppCompatButton watchButton;
    public final ImageView productImage;
    public final LinearLayout contentLayout;
    public final TextView productDesc;
    public final TextView productName;
    public final TextView productTitle;

    protected ProductCardBindingBase(Object bindingComponent, View root, int localFieldCount
        , AppCompatButton actionButton
        , AppCompatButton watchButton
        , ImageView productImage
        , LinearLayout contentLayout
        , TextView productDesc
        , TextView productName
        , TextView productTitle
    ) {
        // Arguments are stored in parameter order. Neighbouring parameters share a type (the two
        // buttons, the three TextViews), so a caller that swaps them still compiles but wires the
        // wrong views.
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.watchButton = watchButton;
        this.productImage = productImage;
        this.contentLayout = contentLayout;
        this.productDesc = productDesc;
        this.productName = productName;
        this.productTitle = productTitle;
    }

}
