/*
 * Binds a tutorial screen layout rooted in a ConstraintLayout, locating a media3 PlayerView, an
 * error TextView and a back ImageView by view ID and exposing them through TutorialBindingBase.
 * The public constructor maps the tree into four slots. The private one casts them in the base's
 * order (player, back button, error text), clears the root layout's tag, stores this binding on
 * the root and schedules a rebind. This class never writes to the player or text views; rebinding
 * only clears the dirty flag.
 */
package com.example.commoncodelibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import com.example.commoncodelibrary.ViewIds;

public class TutorialBinding extends TutorialBindingBase  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.exoplayerView, 1);
        sViewsWithIds.put(ViewIds.tvErrorMsg, 2);
        sViewsWithIds.put(ViewIds.ivBack, 3);
    }
    private final ConstraintLayout mRootLayout;

    public TutorialBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private TutorialBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (ivBack) is passed before slot 2 (tvErrorMsg) because the base takes backButton
        // ahead of errorMessage.
        super(bindingComponent, root, 0
            , (PlayerView) bindings[1]
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mRootLayout = (ConstraintLayout) bindings[0];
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
                // Returns true while any flag bit is set. The read happens under the same lock
                // that executeBindings() and invalidateAll use.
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
