/*
 * Builds a CheckItemBinding from an inflated view tree. mapBindings walks the tree under root and
 * fills a six-slot array, with the root in slot 0 and five views placed by the id table, and the
 * private constructor casts those slots into the base class fields. No variables are declared, so
 * the dirty-flag methods only track whether a rebind is pending: invalidateAll sets a flag,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class CheckItemBindingImpl extends CheckItemBinding  {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; mapBindings reads this table to
        // know where each view it finds goes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362222, 1);
        sViewsWithIds.put(2131362640, 2);
        sViewsWithIds.put(2131362434, 3);
        sViewsWithIds.put(2131362224, 4);
        sViewsWithIds.put(2131361968, 5);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public CheckItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are one for the root plus one for each of the five ids in sViewsWithIds; the
        // null means there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private CheckItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers come from sViewsWithIds, so slot 5 holds the check box and slot 2 the
        // label. Changing the table without changing these casts would put the wrong view in a
        // field or throw ClassCastException.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[5]
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered in the constructor there is nothing observed, so a
        // change is never acted on.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set. Field initializers run after super returns, so the constructor's
     * later invalidateAll replaces this value with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
