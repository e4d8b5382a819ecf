/*
 * Binds a compact product card under a ConstraintLayout root, with seven views located by view ID
 * and exposed through ProductCardBindingBase: a title, name and description TextView, an
 * ImageView, a LinearLayout and two AppCompatButtons. The public constructor maps the tree into
 * eight slots, with slot 0 for the root. The private one casts the slots, clears the root layout's
 * tag, stores this binding on the root and calls invalidateAll. Binding never touches the views;
 * setVariable returns true for any ID and onFieldChange always returns false.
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

public class ProductCardCompactBinding extends ProductCardBindingBase  {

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

    public ProductCardCompactBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ProductCardCompactBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base parameter order, not the ID table. btn (7) becomes
        // actionButton, btnWatch (6) watchButton, slot 4 productImage and lLayout (2)
        // contentLayout. Slots 5, 3 and 1 become productDesc, productName and productTitle.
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
     * Every bit is set once this initializer runs, so the binding counts as pending from that
     * point, before invalidateAll lowers the flag to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Clears every flag while holding this object's lock, the same monitor that invalidateAll and hasPendingBindings()
     * use.
     */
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
        // The flag is written under the lock, but requestRebind() runs after the lock is released.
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
