/*
 * Binds a phone-input layout with no variables: the static table puts the country spinner at slot
 * 1 and the phone field at slot 2 of the array mapBindings returns, the root being slot 0, and the
 * constructor passes both to PhoneInputBaseBinding before marking everything dirty.
 */
package com.example.commoncodelibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingComponent;

import com.example.commoncodelibrary.ViewIds;

public class PhoneInputBinding extends PhoneInputBaseBinding {
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    static {
        viewIdMap.put(ViewIds.intl_phone_edit__country, 1);
        viewIdMap.put(ViewIds.intl_phone_edit__phone, 2);
    }

    public PhoneInputBinding(DataBindingComponent bindingComponent, View view) {
        // 3 is the root plus the two mapped ids.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, viewIdMap));
    }

    private PhoneInputBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, 0, (AppCompatSpinner) views[1], (AppCompatEditText) views[2]);
        // The flags start at -1. invalidateAll sets them to 1, executeBindings() clears them to 0, and hasPendingBindings() reports
        // any nonzero value.
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) views[0];
        // Clearing the root tag first leaves it free for setRootTag to attach this binding.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // After the flag is set, requestRebind schedules the pending bindings, where
        // executeBindings resets it.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
