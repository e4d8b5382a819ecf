/*
 * Binds a pager layout with no variables: the static table places the ViewPager2 at slot 1, the
 * previous button at 2, the page-number RecyclerView at 3 and the next button at 4 of the array
 * mapBindings returns, with the root at slot 0. The constructor passes them to PagerBinding and
 * then marks the binding dirty.
 */
package com.example.commoncodelibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.commoncodelibrary.ViewIds;

public class ViewPagerBinding extends PagerBinding {
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags;
    private final ConstraintLayout rootLayout;

    static {
        viewIdMap.put(ViewIds.viewPager, 1);
        viewIdMap.put(ViewIds.btnPrev, 2);
        viewIdMap.put(ViewIds.rvPageNumber, 3);
        viewIdMap.put(ViewIds.btnNext, 4);
    }

    public ViewPagerBinding(DataBindingComponent bindingComponent, View view) {
        // 5 is the root plus the four mapped ids.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, viewIdMap));
    }

    private ViewPagerBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // Argument order is next button, previous button, page-number list, pager, taken from
        // indices 4, 2, 3 and 1.
        super(bindingComponent, view, 0, (ImageButton) views[4], (ImageButton) views[2], (RecyclerView) views[3], (ViewPager2) views[1]);
        // The flags start at -1. invalidateAll sets them to 1, executeBindings() clears them to 0, and hasPendingBindings() reports
        // any nonzero value.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) views[0];
        // Clearing the root tag first leaves it free for setRootTag to store this binding.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id is accepted and nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
