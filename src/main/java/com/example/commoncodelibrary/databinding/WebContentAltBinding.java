/*
 * Binds a layout rooted at a ConstraintLayout that contains a WebView. idToIndex assigns five view
 * ids to slots 1 to 5, and mapBindings returns a six-slot array. The private constructor casts
 * those slots, passes them to the WebContentBindingBase constructor and keeps slot 0 as
 * rootLayout. No variable or observed field is bound; the instance only records, through
 * dirtyFlags, whether a rebind is pending.
 */
package com.example.commoncodelibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.commoncodelibrary.ViewIds;

public class WebContentAltBinding extends WebContentBindingBase {
    // maps view ids to their index in the bindings array
    private static final SparseIntArray idToIndex = new SparseIntArray();
    static {
        idToIndex.put(ViewIds.linearLayout, 1);
        idToIndex.put(ViewIds.imageView, 2);
        idToIndex.put(ViewIds.tvTitleName, 3);
        idToIndex.put(ViewIds.webView, 4);
        idToIndex.put(ViewIds.loading, 5);
    }
    private final ConstraintLayout rootLayout;

    /**
     * Any nonzero value counts as pending for hasPendingBindings(), so both the initial -1 and the 1 from
     * invalidateAll read as dirty.
     */
    private long dirtyFlags = -1;
    public WebContentAltBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, null, idToIndex));
    }
    private WebContentAltBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order: slot 2, the ImageView, first, then the
        // two LinearLayouts in slots 1 and 5, the TextView in 3 and the WebView in 4.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[3]
            , (WebView) bindings[4]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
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
        // requestRebind runs after the lock is released, so this instance's monitor is not held
        // while the rebind is scheduled.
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
