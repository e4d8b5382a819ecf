/*
 * Holds the country spinner and phone edit text of a phone-input layout as final fields; a
 * subclass constructor supplies both once, spinner first.
 */
package com.example.commoncodelibrary.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

public abstract class PhoneInputBaseBinding extends ViewDataBinding {
    public final AppCompatSpinner countrySpinner;
    public final AppCompatEditText phoneEditText;

    protected PhoneInputBaseBinding(Object obj, View view, int i, AppCompatSpinner appCompatSpinner, AppCompatEditText appCompatEditText) {
        super(obj, view, i);
        this.countrySpinner = appCompatSpinner;
        this.phoneEditText = appCompatEditText;
    }
}
