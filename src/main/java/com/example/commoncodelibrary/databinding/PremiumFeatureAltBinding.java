/*
 * Binds a premium-feature layout rooted in a ConstraintLayout, fetching two ImageViews and two
 * TextViews by view ID and passing them to PremiumFeatureBindingBase. The public constructor
 * builds a five-slot array with mapBindings. The private one casts the slots, clears the root
 * layout's tag, records this binding on the root and calls invalidateAll last, which schedules a
 * rebind. executeBindings never writes to the views; it only resets the dirty flag under the
 * object's lock.
 */
package com.example.commoncodelibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.commoncodelibrary.ViewIds;

public class PremiumFeatureAltBinding extends PremiumFeatureBindingBase  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.ivPremium, 1);
        sViewsWithIds.put(ViewIds.ivFeatureIcon, 2);
        sViewsWithIds.put(ViewIds.tvFeatureTitle, 3);
        sViewsWithIds.put(ViewIds.tvFeatureSubTitle, 4);
    }
    private final ConstraintLayout mRootLayout;

    public PremiumFeatureAltBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private PremiumFeatureAltBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base parameter order differs from the ID table. Slot 2 (ivFeatureIcon) goes to
        // featureIcon ahead of slot 1 (ivPremium), which goes to premiumIcon. Likewise slot 4 (the
        // subtitle) comes before slot 3 (the title).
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
        // Any nonzero value counts as dirty for hasPendingBindings(), so 1 is enough.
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
