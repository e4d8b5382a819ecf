/*
 * Binds a permission dialog layout rooted in a CardView, taking two TextViews and two
 * AppCompatButtons by view ID and handing them to PermissionDialogBindingBase. Construction runs
 * mapBindings over a five-slot array, casts the slots, clears the root layout's tag, stores this
 * binding on the root and calls invalidateAll. Binding does nothing beyond resetting the dirty
 * flag: setVariable returns true for any ID and onFieldChange always returns false.
 */
package com.example.commoncodelibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import com.example.commoncodelibrary.ViewIds;

public class PermissionDialogBinding extends PermissionDialogBindingBase  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.tvTitle, 1);
        sViewsWithIds.put(ViewIds.tvSub, 2);
        sViewsWithIds.put(ViewIds.btnAllow, 3);
        sViewsWithIds.put(ViewIds.btnDeny, 4);
    }
    private final CardView mRootCard;

    public PermissionDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private PermissionDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3 and 4 are passed in that order, so btnAllow lands in allowButton and btnDeny in
        // denyButton. The TextViews go in reverse: slot 2 to subtitle and slot 1 to title.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[3]
            , (AppCompatButton) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mRootCard = (CardView) bindings[0];
        this.mRootCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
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
