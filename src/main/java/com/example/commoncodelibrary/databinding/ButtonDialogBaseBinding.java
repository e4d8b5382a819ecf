/*
 * Abstract holder for a dialog's two buttons and subtitle text view; a subclass finds them in the
 * inflated tree and passes them to the constructor, which sets each final field once.
 */
package com.example.commoncodelibrary.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class ButtonDialogBaseBinding extends androidx.databinding.ViewDataBinding {

    public final Button negativeButton;
    public final Button positiveButton;
    public final TextView subtitleView;

    protected ButtonDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button negativeButton, Button positiveButton, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.subtitleView = subtitleView;
    }

}
