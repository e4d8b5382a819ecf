/*
 * Binds the country item layout without variables: a static table gives each of three child view
 * ids its slot in the array mapBindings builds, slot 0 being the root, and the constructor hands
 * those views to the base class. The dirty flag goes to 1 when invalidateAll runs and back to 0
 * when executeBindings runs, which is all hasPendingBindings reports.
 */
package com.example.commoncodelibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.example.commoncodelibrary.ViewIds;

public class CountryItemBinding extends CountryItemBaseBinding {
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    static {
        viewIdMap.put(ViewIds.intl_phone_edit__country__item_image, 1);
        viewIdMap.put(ViewIds.intl_phone_edit__country__item_name, 2);
        viewIdMap.put(ViewIds.intl_phone_edit__country__item_dialcode, 3);
    }

    public CountryItemBinding(DataBindingComponent bindingComponent, View view) {
        // 4 covers the root at index 0 plus the three ids mapped to 1, 2 and 3.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, viewIdMap));
    }

    private CountryItemBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // Indices follow the map: 3 is the dial code, 1 the flag image, 2 the name.
        super(bindingComponent, view, 0, (TextView) views[3], (ImageView) views[1], (TextView) views[2]);
        // The flags start at -1 until invalidateAll sets them to 1.
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) views[0];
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
        // Accepts any variable id and returns true without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
