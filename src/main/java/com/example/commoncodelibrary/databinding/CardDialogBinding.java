/*
 * Binds a card dialog whose root is a CardView. The title, subtitle and button ids map to slots 1,
 * 2 and 3 of a four-slot array from mapBindings. The private constructor passes them to
 * CardDialogBaseBinding in button, subtitle, title order and keeps slot 0 as cardView. dirtyFlags
 * is the only mutable state: invalidateAll sets it, requestRebind schedules a pass, and
 * executeBindings clears it.
 */
package com.example.commoncodelibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.example.commoncodelibrary.ViewIds;

public class CardDialogBinding extends CardDialogBaseBinding {
    // maps view ids to their index in the bindings array
    private static final SparseIntArray idToIndex = new SparseIntArray();
    static {
        idToIndex.put(ViewIds.tvTitle, 1);
        idToIndex.put(ViewIds.tvSub, 2);
        idToIndex.put(ViewIds.btnOk, 3);
    }
    private final CardView cardView;

    private long dirtyFlags = -1;
    public CardDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, null, idToIndex));
    }
    private CardDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.cardView = (CardView) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to the root view.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view values are written; the pass only marks the binding clean, so
            // hasPendingBindings returns false until invalidateAll runs again.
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
