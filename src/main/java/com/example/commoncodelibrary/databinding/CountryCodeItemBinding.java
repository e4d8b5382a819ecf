package com.example.commoncodelibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.commoncodelibrary.ViewIds;

public class CountryCodeItemBinding extends ImageLabelBaseBinding  {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 holds the root, so mapped ids
     * start at 1.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.ivFlag, 1);
        sViewsWithIds.put(ViewIds.tvCallingCode, 2);
    }
    private final ConstraintLayout mRootLayout;

    public CountryCodeItemBinding(androidx.databinding.f_2 bindingComponent, View root) {
        // 3 slots: the root plus the two mapped ids. A new id needs a larger count.
        this(bindingComponent, root, androidx.databinding.i_2.p(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private CountryCodeItemBinding(androidx.databinding.f_2 bindingComponent, View root, Object[] bindings) {
        // Each index must match sViewsWithIds, or the cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        t(root);
        markDirty();
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    protected void g() {
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean l() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        s();
    }
}
