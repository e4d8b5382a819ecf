/*
 * Binding for the about screen laid out under a RelativeLayout root. The public constructor walks
 * the inflated tree with mapBindings, and the private one casts slots 1 to 5 to the button, image
 * and text types that AboutUsBaseBinding stores. invalidateAll then marks the binding dirty so the
 * base class schedules a pass. executeBindings sets no view values; it only clears the flag that
 * hasPendingBindings reads.
 */
package com.example.commoncodelibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.example.commoncodelibrary.ViewIds;

public class AboutUsRelativeBinding extends AboutUsBaseBinding {
    // maps view ids to their index in the bindings array
    private static final SparseIntArray idToIndex = new SparseIntArray();
    static {
        idToIndex.put(ViewIds.name, 1);
        idToIndex.put(ViewIds.version, 2);
        idToIndex.put(ViewIds.ivAppIconCCL, 3);
        idToIndex.put(ViewIds.btnFollowUsOnFacebookCCL, 4);
        idToIndex.put(ViewIds.btnPrivacyPolicyCCL, 5);
    }
    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1;
    public AboutUsRelativeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, null, idToIndex));
    }
    private AboutUsRelativeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from id order: slots 4 and 5, the two buttons, go first, then 3, 1
        // and 2, to match the parameter order of the base constructor.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[4]
            , (AppCompatButton) bindings[5]
            , (ImageView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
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
        // Accepts any variableId and stores nothing, so setting a variable never marks the binding
        // dirty.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
