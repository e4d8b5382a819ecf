/*
 * Exposes the no and yes buttons and the message and title text views of a yes/no dialog as public
 * final fields, set once by a subclass constructor.
 */
package com.example.commoncodelibrary.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class YesNoDialogBindingBase extends androidx.databinding.ViewDataBinding {

    public final Button noButton;
    public final Button yesButton;
    public final TextView message;
    public final TextView title;

    protected YesNoDialogBindingBase(Object bindingComponent, View root, int localFieldCount
        , Button noButton
        , Button yesButton
        , TextView message
        , TextView title
    ) {
        // Both Button parameters share a type, so a call that swaps them still compiles.
        super(bindingComponent, root, localFieldCount);
        this.noButton = noButton;
        this.yesButton = yesButton;
        this.message = message;
        this.title = title;
    }

}
