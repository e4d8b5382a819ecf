/*
 * Binds a layout whose ConstraintLayout root holds an ImageView and a TextView, found by view ID,
 * and passes them to the ImageLabelBaseBinding constructor. The public constructor runs
 * mapBindings, and the private one casts the resulting array, tags the root and marks the binding
 * dirty. The dirty flag is the only state: invalidateAll raises it, executeBindings clears it and
 * hasPendingBindings reads it, each under this object's lock.
 */
package com.example.commoncodelibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.commoncodelibrary.ViewIds;

public class CountryCodeItemBinding extends ImageLabelBaseBinding  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Index 0 is kept for the root, so the views found by ID take 1 and 2. The count of 3
        // passed to mapBindings gives an array with indexes 0 to 2, so it must exceed the highest
        // index here.
        sViewsWithIds.put(ViewIds.ivFlag, 1);
        sViewsWithIds.put(ViewIds.tvCallingCode, 2);
    }
    private final ConstraintLayout mRootLayout;

    public CountryCodeItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private CountryCodeItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
