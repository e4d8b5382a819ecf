/*
 * Abstract holder for a card dialog's button and its title and subtitle text views; a subclass
 * supplies them from the inflated tree, and the constructor stores them in final fields.
 */
package com.example.commoncodelibrary.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class CardDialogBaseBinding extends androidx.databinding.ViewDataBinding {

    public final Button button;
    public final TextView subtitleView;
    public final TextView titleView;

    protected CardDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button button, TextView subtitleView, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

}
