/*
 * Binds a dialog layout rooted at a LinearLayout. idToIndex assigns the subtitle and the two
 * buttons to slots 1 to 3, mapBindings returns a four-slot array, and the private constructor
 * passes those slots to ButtonDialogBaseBinding. With no variables or observed fields, the
 * binding's only work is keeping dirtyFlags, which invalidateAll sets to 1 and executeBindings
 * resets to 0.
 */
package com.example.commoncodelibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.commoncodelibrary.ViewIds;

public class ButtonDialogBinding extends ButtonDialogBaseBinding {
    // maps view ids to their index in the bindings array
    private static final SparseIntArray idToIndex = new SparseIntArray();
    static {
        idToIndex.put(ViewIds.tvSubTitle, 1);
        idToIndex.put(ViewIds.btnNegative, 2);
        idToIndex.put(ViewIds.btnPositive, 3);
    }
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1;
    public ButtonDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, null, idToIndex));
    }
    private ButtonDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, which is why onFieldChange has no field to react to
        // and returns false.
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (TextView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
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
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any variableId without keeping the value, so no call here changes
        // dirtyFlags.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
