/*
 * Holds the title, the subtitle and the allow and deny buttons of a permission dialog as public
 * final fields, which a subclass fills once through this constructor.
 */
package com.example.commoncodelibrary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

public abstract class PermissionDialogBindingBase extends androidx.databinding.ViewDataBinding {

    public final AppCompatButton allowButton;
    public final AppCompatButton denyButton;
    public final TextView subtitle;
    public final TextView title;

    protected PermissionDialogBindingBase(Object bindingComponent, View root, int localFieldCount
        , AppCompatButton allowButton
        , AppCompatButton denyButton
        , TextView subtitle
        , TextView title
    ) {
        // The ViewDataBinding constructor runs first. The views are then stored as passed, with no
        // null check, so a null argument leaves its field null.
        super(bindingComponent, root, localFieldCount);
        this.allowButton = allowButton;
        this.denyButton = denyButton;
        this.subtitle = subtitle;
        this.title = title;
    }

}
