/*
 * Binds a layout rooted at a TableLayout with one id-mapped RecyclerView. idToIndex sends that
 * view's id to slot 1 of a two-slot array from mapBindings, the private constructor hands it to
 * RvIntroBaseBinding, and slot 0 is kept as tableLayout. Beyond that, it only tracks whether a
 * rebind is pending, through dirtyFlags.
 */
package com.example.commoncodelibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TableLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.example.commoncodelibrary.ViewIds;

public class RvIntroAltBinding extends RvIntroBaseBinding {
    // maps view ids to their index in the bindings array
    private static final SparseIntArray idToIndex = new SparseIntArray();
    static {
        idToIndex.put(ViewIds.rvIntroView, 1);
    }
    private final TableLayout tableLayout;

    private long dirtyFlags = -1;
    public RvIntroAltBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 for the root and 1 for the RecyclerView, since the map holds a single
        // entry.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, null, idToIndex));
    }
    private RvIntroAltBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        this.tableLayout = (TableLayout) bindings[0];
        this.tableLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Clears the pending state. hasPendingBindings() stays false until invalidateAll is called again, since
        // nothing else here sets the flag.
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

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        // Called outside the lock, after the flag is already 1.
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
