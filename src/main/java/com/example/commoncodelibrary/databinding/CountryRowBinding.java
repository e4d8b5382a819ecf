package com.example.commoncodelibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.f_2;

import com.example.commoncodelibrary.ViewIds;

public class CountryRowBinding extends CountryRowBaseBinding {
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        // Each value is the views[] slot the private constructor casts for that id. Slot 0 is the
        // root layout, so the size passed below is 4.
        viewIdMap.put(ViewIds.ivFlag, 1);
        viewIdMap.put(ViewIds.tvCountryName, 2);
        viewIdMap.put(ViewIds.tvCallingCode, 3);
    }

    public CountryRowBinding(f_2 bindingComponent, View view) {
        this(bindingComponent, view, p(bindingComponent, view, 4, null, viewIdMap));
    }

    private CountryRowBinding(f_2 bindingComponent, View view, Object[] views) {
        // Slot 3 is the calling code and slot 2 is the country name, matching the base
        // constructor's order.
        super(bindingComponent, view, 0, (ImageView) views[1], (TextView) views[3], (TextView) views[2]);
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) views[0];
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
