/*
 * Binds a layout whose root is a TableLayout holding a RecyclerView. mapBindings fills a two-slot
 * array, with slot 1 taken by the RecyclerView id from idToIndex and slot 0 by the root. The
 * private constructor passes slot 1 to RvIntroBaseBinding and keeps slot 0 as tableLayout. The
 * dirty flag starts at -1, becomes 1 when the constructor calls invalidateAll, and drops to 0 once
 * executeBindings runs.
 */
package com.example.commoncodelibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TableLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.commoncodelibrary.ViewIds;

public class RvIntroBinding extends RvIntroBaseBinding {
    // maps view ids to their index in the bindings array
    private static final SparseIntArray idToIndex = new SparseIntArray();
    static {
        idToIndex.put(ViewIds.rvIntroView, 1);
    }
    private final TableLayout tableLayout;

    private long dirtyFlags = -1;
    public RvIntroBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, null, idToIndex));
    }
    private RvIntroBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        // Throws ClassCastException if slot 0 is not a TableLayout.
        this.tableLayout = (TableLayout) bindings[0];
        this.tableLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Sets the flag to 0 without writing to the RecyclerView, so the pass only ends the
        // pending state.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the flag under the lock, then calls requestRebind() after the lock is released, so hasPendingBindings() already
     * returns true by the time requestRebind() runs.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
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
