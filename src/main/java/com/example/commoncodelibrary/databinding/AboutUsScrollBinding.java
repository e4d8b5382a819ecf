/*
 * Binds the about-screen views when the inflated tree's root is a ScrollView. mapBindings fills
 * six slots using idToIndex, the private constructor passes slots 1 to 5 to AboutUsBaseBinding,
 * and slot 0 is kept as rootLayout. The binding carries no variables, so dirtyFlags alone records
 * whether a rebind is pending.
 */
package com.example.commoncodelibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.example.commoncodelibrary.ViewIds;

public class AboutUsScrollBinding extends AboutUsBaseBinding {
    // maps view ids to their index in the bindings array
    private static final SparseIntArray idToIndex = new SparseIntArray();
    static {
        idToIndex.put(ViewIds.name, 1);
        idToIndex.put(ViewIds.version, 2);
        idToIndex.put(ViewIds.ivAppIconCCL, 3);
        idToIndex.put(ViewIds.btnFollowUsOnFacebookCCL, 4);
        idToIndex.put(ViewIds.btnPrivacyPolicyCCL, 5);
    }
    private final ScrollView rootLayout;

    private long dirtyFlags = -1;
    public AboutUsScrollBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, null, idToIndex));
    }
    private AboutUsScrollBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[4]
            , (AppCompatButton) bindings[5]
            , (ImageView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        // Throws ClassCastException if slot 0 holds anything but a ScrollView, so this class fits
        // only a layout with that root.
        this.rootLayout = (ScrollView) bindings[0];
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
        // Reads the flag under the same lock that invalidateAll and executeBindings use, so a
        // value written on another thread is seen here.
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
