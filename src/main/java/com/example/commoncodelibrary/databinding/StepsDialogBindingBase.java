/*
 * Holds the cancel and open-settings buttons and the steps, subtitle and title text views of a
 * dialog layout as public final fields, set once by a subclass.
 */
package com.example.commoncodelibrary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

public abstract class StepsDialogBindingBase extends androidx.databinding.ViewDataBinding {

    public final AppCompatButton cancelButton;
    public final AppCompatButton openSettingsButton;
    public final TextView stepsText;
    public final TextView subtitle;
    public final TextView title;

    protected StepsDialogBindingBase(Object bindingComponent, View root, int localFieldCount
        , AppCompatButton cancelButton
        , AppCompatButton openSettingsButton
        , TextView stepsText
        , TextView subtitle
        , TextView title
    ) {
        // The superclass constructor runs first, and the five views are then stored as passed,
        // null included.
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.openSettingsButton = openSettingsButton;
        this.stepsText = stepsText;
        this.subtitle = subtitle;
        this.title = title;
    }

}
