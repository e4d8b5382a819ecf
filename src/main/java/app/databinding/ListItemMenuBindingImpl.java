/*
 * Turns an inflated menu item tree into a ListItemMenuBinding. The public constructor has
 * mapBindings fill a twelve-slot array from the id table, and the private one casts eleven of the
 * slots into the base class fields and keeps the root LinearLayout from slot 0. After that the
 * only live state is mDirtyFlags: invalidateAll marks a rebind as pending, executeBindings clears
 * the mark, and setVariable and onFieldChange leave it untouched.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ListItemMenuBindingImpl extends ListItemMenuBinding  {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven ids map to slots 1 through 11, which together with the root gives the count of 12
        // passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362432, 1);
        sViewsWithIds.put(2131361913, 2);
        sViewsWithIds.put(2131362626, 3);
        sViewsWithIds.put(2131362439, 4);
        sViewsWithIds.put(2131362674, 5);
        sViewsWithIds.put(2131362568, 6);
        sViewsWithIds.put(2131361933, 7);
        sViewsWithIds.put(2131362218, 8);
        sViewsWithIds.put(2131362214, 9);
        sViewsWithIds.put(2131362623, 10);
        sViewsWithIds.put(2131362622, 11);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ListItemMenuBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private ListItemMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // As examples of the slot mapping, slot 2 is the close ImageButton, slot 7 the action
        // Button and slot 9 iconView.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[2]
            , (Button) bindings[7]
            , (ImageView) bindings[9]
            , (ImageView) bindings[8]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag ties the root view to this binding.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; with nothing bound, no view is touched.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
