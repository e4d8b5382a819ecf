/*
 * Binds a product card layout under a ConstraintLayout root, collecting seven views by view ID and
 * handing them to ProductCardBindingBase: three TextViews, a LinearLayout, an ImageView and two
 * AppCompatButtons. The public constructor asks mapBindings for an eight-slot array in which slot
 * 0 is the root. The private constructor casts each slot, clears the root layout's tag, stores
 * this binding on the root and calls invalidateAll. Nothing is written to the views afterwards,
 * since executeBindings only zeroes the dirty flag.
 */
package com.example.commoncodelibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.commoncodelibrary.ViewIds;

public class ProductCardAltBinding extends ProductCardBindingBase  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.tvProductTitle, 1);
        sViewsWithIds.put(ViewIds.lLayout, 2);
        sViewsWithIds.put(ViewIds.tvProductName, 3);
        sViewsWithIds.put(ViewIds.iVProductImage, 4);
        sViewsWithIds.put(ViewIds.tvProductDesc, 5);
        sViewsWithIds.put(ViewIds.btnWatch, 6);
        sViewsWithIds.put(ViewIds.btn, 7);
    }
    private final ConstraintLayout mRootLayout;

    public ProductCardAltBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ProductCardAltBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts run from the highest slot down to match the base parameters. Slot 7 (btn) goes
        // to actionButton, 6 (btnWatch) to watchButton, 4 to productImage and 2 (lLayout) to
        // contentLayout. Slots 5, 3 and 1 then go to productDesc, productName and productTitle.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[7]
            , (AppCompatButton) bindings[6]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll call then replaces it with 1, because
     * this initializer has already run by then.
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
