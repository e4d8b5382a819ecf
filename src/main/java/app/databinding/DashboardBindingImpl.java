/*
 * Builds a DashboardBinding from an inflated dashboard layout. mapBindings searches the tree under
 * root for the 23 ids in sViewsWithIds and returns a 24-slot array with the root in slot 0. The
 * private constructor then casts each slot to its view type for the base class. No variables or
 * observable fields are bound, so executeBindings does no view work; the only state is
 * mDirtyFlags, guarded by the object's lock, which records whether a rebind is still pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.example.commoncodelibrary.utils.AdImageView;
import com.google.android.gms.ads.AdView;
import com.fentetec.customView.CustomDigitalClock;

public class DashboardBindingImpl extends DashboardBinding  {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The key is a view id and the value its slot in the bindings array. Slots run 1 to 23
        // with no gaps, and index 23 needs the array size of 24 passed to mapBindings.
        sViewsWithIds.put(2131362249, 1);
        sViewsWithIds.put(2131361987, 2);
        sViewsWithIds.put(2131362596, 3);
        sViewsWithIds.put(2131361867, 4);
        sViewsWithIds.put(2131362188, 5);
        sViewsWithIds.put(2131362043, 6);
        sViewsWithIds.put(2131361985, 7);
        sViewsWithIds.put(2131362017, 8);
        sViewsWithIds.put(2131361930, 9);
        sViewsWithIds.put(2131362044, 10);
        sViewsWithIds.put(2131361986, 11);
        sViewsWithIds.put(2131361988, 12);
        sViewsWithIds.put(2131362453, 13);
        sViewsWithIds.put(2131362247, 14);
        sViewsWithIds.put(2131361989, 15);
        sViewsWithIds.put(2131362220, 16);
        sViewsWithIds.put(2131362618, 17);
        sViewsWithIds.put(2131362449, 18);
        sViewsWithIds.put(2131361910, 19);
        sViewsWithIds.put(2131362232, 20);
        sViewsWithIds.put(2131362210, 21);
        sViewsWithIds.put(2131362208, 22);
        sViewsWithIds.put(2131362216, 23);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public DashboardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
    }
    private DashboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order does not follow parameter order: the AdView is slot 4, the first Button slot
        // 19 and the clock slot 8. Each cast must match the view type found at that id in the
        // layout, or a ClassCastException follows.
        super(bindingComponent, root, 0
            , (AdView) bindings[4]
            , (Button) bindings[19]
            , (Button) bindings[9]
            , (ConstraintLayout) bindings[7]
            , (ConstraintLayout) bindings[11]
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[12]
            , (ConstraintLayout) bindings[15]
            , (CustomDigitalClock) bindings[8]
            , (View) bindings[6]
            , (View) bindings[10]
            , (AdImageView) bindings[5]
            , (ImageView) bindings[22]
            , (ImageView) bindings[21]
            , (ImageView) bindings[23]
            , (ImageView) bindings[16]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[1]
            , (RecyclerView) bindings[18]
            , (RecyclerView) bindings[13]
            , (TextView) bindings[3]
            , (TextView) bindings[17]
            );
        // Slot 0 holds the root, which must be a ConstraintLayout for this cast to succeed.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so hasPendingBindings reports true until
        // executeBindings has run.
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
        // No variables exist, so any id and object are ignored and true is returned.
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
