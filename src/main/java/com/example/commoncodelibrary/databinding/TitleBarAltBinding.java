/*
 * Binds a title bar layout whose root is itself a LinearLayout, plus one TextView found by view
 * ID, and passes both to TitleBarBindingBase. This class keeps no private root field: the root
 * goes to the base as rootLayout, and the constructor reaches it through that field.
 * executeBindings changes no views; it only clears the dirty flag.
 */
package com.example.commoncodelibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.commoncodelibrary.ViewIds;

public class TitleBarAltBinding extends TitleBarBindingBase  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.tvTitle001, 1);
    }

    public TitleBarAltBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 for the root and 1 for tvTitle001, the only entry in the ID table.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private TitleBarAltBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            );
        // rootLayout is already assigned by super() here, so the tag is cleared after the base
        // constructor and before setRootTag(root).
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Set to all bits by the initializer, then to 1 by invalidateAll below. executeBindings() brings it to 0.
     */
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
            // This stays true from construction until the next executeBindings, because
            // invalidateAll leaves the flag at 1.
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
