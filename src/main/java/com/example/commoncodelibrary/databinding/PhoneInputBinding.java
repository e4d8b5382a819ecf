package com.example.commoncodelibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.f_2;

import com.example.commoncodelibrary.ViewIds;

public class PhoneInputBinding extends PhoneInputBaseBinding {
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    static {
        // Each value is the views[] slot the private constructor casts for that id. Slot 0 is the
        // root layout, so the size passed below is 3.
        viewIdMap.put(ViewIds.intl_phone_edit__country, 1);
        viewIdMap.put(ViewIds.intl_phone_edit__phone, 2);
    }

    public PhoneInputBinding(f_2 bindingComponent, View view) {
        this(bindingComponent, view, p(bindingComponent, view, 3, null, viewIdMap));
    }

    private PhoneInputBinding(f_2 bindingComponent, View view, Object[] views) {
        super(bindingComponent, view, 0, (AppCompatSpinner) views[1], (AppCompatEditText) views[2]);
        // The flags start at -1. markDirty sets them to 1, g() clears them to 0, and l() reports
        // any nonzero value.
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        t(view);
        markDirty();
    }

    @Override
    protected void g() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean l() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void markDirty() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        s();
    }
}
