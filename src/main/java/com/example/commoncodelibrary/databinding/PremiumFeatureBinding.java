/*
 * Binds a premium-feature layout whose ConstraintLayout root holds two ImageViews and two
 * TextViews located by view ID, and exposes them through PremiumFeatureBindingBase. Construction
 * maps the tree into five slots, casts them in the base constructor's order, tags the root and
 * marks the binding dirty. executeBindings, hasPendingBindings and invalidateAll share the dirty
 * flag, and each touches it only while holding this object's monitor.
 */
package com.example.commoncodelibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.commoncodelibrary.ViewIds;

public class PremiumFeatureBinding extends PremiumFeatureBindingBase  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.ivPremium, 1);
        sViewsWithIds.put(ViewIds.ivFeatureIcon, 2);
        sViewsWithIds.put(ViewIds.tvFeatureTitle, 3);
        sViewsWithIds.put(ViewIds.tvFeatureSubTitle, 4);
    }
    private final ConstraintLayout mRootLayout;

    public PremiumFeatureBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private PremiumFeatureBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its declared view type here. If the layout has a view of another
        // class at one of these IDs, construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Field initializers run after super() returns, so all bits start set. The invalidateAll call in
     * the constructor then lowers this to 1, which is still nonzero.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    protected void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Traced: after construction the flag is 1, so this returns true. Once executeBindings
        // sets it to 0, this returns false until invalidateAll runs again.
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
