/*
 * Binds an intro slide layout with no variables, using the same five-id table, slot order and
 * dirty-flag handling as IntroSlideBinding: mapBindings puts the root at slot 0 and the title,
 * free icon, free label, premium icon and premium label at 1 to 5.
 */
package com.example.commoncodelibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.commoncodelibrary.ViewIds;

public class IntroSlideCopyBinding extends IntroBaseBinding {
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    static {
        viewIdMap.put(ViewIds.tvIntroTitle, 1);
        viewIdMap.put(ViewIds.introIsFree, 2);
        viewIdMap.put(ViewIds.tvIntroIsFree, 3);
        viewIdMap.put(ViewIds.introIsPremium, 4);
        viewIdMap.put(ViewIds.tvIntroIsPremium, 5);
    }

    public IntroSlideCopyBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, null, viewIdMap));
    }

    private IntroSlideCopyBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // The premium icon at views[4] comes before the free label at views[3], following the base
        // constructor's argument order.
        super(bindingComponent, view, 0, (ImageView) views[2], (ImageView) views[4], (TextView) views[3], (TextView) views[5], (TextView) views[1]);
        // The flags start at -1 until invalidateAll below sets them to 1.
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Clearing to 0 is all this does, so no view is changed by a rebind.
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
        // Every id is accepted with true and nothing is kept; onFieldChange always returns false.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
