/*
 * Binds the about-screen layout whose root is a RelativeLayout. idToIndex sends five view ids to
 * slots 1 to 5, mapBindings fills a six-slot array, and the private constructor casts each slot
 * and hands it to AboutUsBaseBinding. No variables or observable fields are bound, so the only
 * mutable state is dirtyFlags, which invalidateAll sets and executeBindings clears.
 */
package com.example.commoncodelibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.example.commoncodelibrary.ViewIds;

public class AboutUsRelativeAltBinding extends AboutUsBaseBinding {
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
    public AboutUsRelativeAltBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size 6 is the largest index in idToIndex plus one, with slot 0 left for the root
        // that the private constructor reads.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, null, idToIndex));
    }
    private AboutUsRelativeAltBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // By this point the field initializer has already set dirtyFlags to -1; this call replaces
        // it with 1 and requests the first rebind.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
