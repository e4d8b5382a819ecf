/*
 * Binds the country row layout with no variables: a static table places the flag, name and
 * calling-code views at slots 1 to 3 of the array mapBindings returns, with the root at 0, and the
 * constructor passes them to the base class.
 */
package com.example.commoncodelibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.example.commoncodelibrary.ViewIds;

public class CountryRowBinding extends CountryRowBaseBinding {
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        viewIdMap.put(ViewIds.ivFlag, 1);
        viewIdMap.put(ViewIds.tvCountryName, 2);
        viewIdMap.put(ViewIds.tvCallingCode, 3);
    }

    public CountryRowBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, viewIdMap));
    }

    private CountryRowBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // views[3] is the calling code and views[2] the name, matching the base constructor's
        // order rather than the map order.
        super(bindingComponent, view, 0, (ImageView) views[1], (TextView) views[3], (TextView) views[2]);
        // -1 marks every binding dirty until invalidateAll below replaces it with 1.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) views[0];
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
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id while keeping nothing, and onFieldChange reports no change.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
