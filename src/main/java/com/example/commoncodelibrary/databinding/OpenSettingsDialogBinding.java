/*
 * Binds a dialog layout rooted in a CardView, with three TextViews and two AppCompatButtons
 * located by view ID, and exposes them through StepsDialogBindingBase. The public constructor maps
 * the view tree into a six-slot array. The private one casts each slot in the base constructor's
 * parameter order, then tags the root and requests a first rebind. Nothing updates the views or
 * reacts to field changes, so the only state is the dirty flag that executeBindings clears.
 */
package com.example.commoncodelibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import com.example.commoncodelibrary.ViewIds;

public class OpenSettingsDialogBinding extends StepsDialogBindingBase  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.tvTitle, 1);
        sViewsWithIds.put(ViewIds.tvSub, 2);
        sViewsWithIds.put(ViewIds.tvSteps, 3);
        sViewsWithIds.put(ViewIds.btnOpenSettings, 4);
        sViewsWithIds.put(ViewIds.btnCancel, 5);
    }
    private final CardView mRootCard;

    public OpenSettingsDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private OpenSettingsDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots run in reverse of the ID table to match the base parameters: 5 (btnCancel)
        // becomes cancelButton, 4 openSettingsButton, 3 stepsText, 2 subtitle and 1 title. If the
        // layout has a view of another type at one of these IDs, the cast fails here with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[5]
            , (AppCompatButton) bindings[4]
            , (TextView) bindings[3]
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

    /**
     * Sets the flags to 1 under the lock, then calls requestRebind() outside it.
     */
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
