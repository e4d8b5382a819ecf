/*
 * Creates a ProfileListBinding from an inflated profile list entry. mapBindings collects the root
 * and five views into a six-slot array, and the private constructor casts the slots and passes
 * them to the base class in its parameter order. No variables are declared, so the lifecycle
 * methods only manage mDirtyFlags: it starts fully set, invalidateAll resets it to 1 and
 * executeBindings clears it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetec.utilities.NonScrollListView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ProfileListBindingImpl extends ProfileListBinding  {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362194, 1);
        sViewsWithIds.put(2131361983, 2);
        sViewsWithIds.put(2131362647, 3);
        sViewsWithIds.put(2131362270, 4);
        // This id also appears in the check item table. Each binding has its own table, so the
        // same id maps to slot 5 in both without conflict.
        sViewsWithIds.put(2131361968, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ProfileListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ProfileListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is the check box, slot 2 the avatar, slot 1 the detail text, slot 4 the list and
        // slot 3 the name text.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[5]
            , (CircleImageView) bindings[2]
            , (TextView) bindings[1]
            , (NonScrollListView) bindings[4]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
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
        // Returns true while any bit of mDirtyFlags is set, as it is right after construction, and
        // false once executeBindings has run.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
