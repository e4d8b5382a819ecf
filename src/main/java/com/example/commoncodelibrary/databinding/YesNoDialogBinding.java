/*
 * Binds a yes/no dialog layout rooted in a LinearLayout, finding a title TextView, a message
 * TextView and no and yes Buttons by view ID, and passes them to YesNoDialogBindingBase. The
 * public constructor maps the tree into five slots. The private one casts them, clears and then
 * re-sets the root's tag, and requests the first rebind. executeBindings writes nothing to the
 * views; it only resets the dirty flag it shares with hasPendingBindings and invalidateAll.
 */
package com.example.commoncodelibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.commoncodelibrary.ViewIds;

public class YesNoDialogBinding extends YesNoDialogBindingBase  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.tvTitle, 1);
        sViewsWithIds.put(ViewIds.tvMessage, 2);
        sViewsWithIds.put(ViewIds.btnNo, 3);
        sViewsWithIds.put(ViewIds.btnYes, 4);
    }
    private final LinearLayout mRootLayout;

    public YesNoDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private YesNoDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (btnNo) goes to noButton and slot 4 (btnYes) to yesButton. The text views follow
        // in reverse: slot 2 to message and slot 1 to title.
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (Button) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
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
