/*
 * Binds the WebView screen whose root is a ConstraintLayout. The public constructor maps five ids
 * into slots 1 to 5 of a six-slot array. The private one casts them, passes them to the
 * WebContentBindingBase constructor, stores slot 0 as rootLayout, attaches this binding to the
 * root and marks it dirty. Afterwards the class only flips dirtyFlags between pending and clean.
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

public class WebContentBinding extends WebContentBindingBase {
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

    private long dirtyFlags = -1;
    public WebContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, null, idToIndex));
    }
    private WebContentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[3]
            , (WebView) bindings[4]
            );
        // Slot 0 holds the root; the cast throws ClassCastException if the layout's root is not a
        // ConstraintLayout.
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
            // Nonzero, whether the initial -1 or the 1 from invalidateAll, means a pass is still
            // owed.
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
