/*
 * Concrete binding for the thirteen views declared in ProfileHeaderBinding. mapBindings uses the
 * static id-to-slot table to fill a fourteen-element array from the root, and the private
 * constructor casts each slot to the superclass's field types. dirtyFlags, guarded by this
 * object's monitor, records whether bindings are pending.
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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileHeaderBindingImpl extends ProfileHeaderBinding  {

    @NonNull
    private static final SparseIntArray sViewIdToIndex;

    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * -1 marks the binding dirty until executeBindings() sets it to zero.
     */
    private long dirtyFlags = -1L;

    static {
        sViewIdToIndex = new SparseIntArray();
        sViewIdToIndex.put(2131362260, 1);
        sViewIdToIndex.put(2131361940, 2);
        sViewIdToIndex.put(2131361947, 3);
        sViewIdToIndex.put(2131362223, 4);
        // This id lands in slot 5, which the constructor passes as textName.
        sViewIdToIndex.put(2131362000, 5);
        sViewIdToIndex.put(2131362647, 6);
        sViewIdToIndex.put(2131362270, 7);
        sViewIdToIndex.put(2131362266, 8);
        sViewIdToIndex.put(2131362442, 9);
        sViewIdToIndex.put(2131362228, 10);
        sViewIdToIndex.put(2131362441, 11);
        sViewIdToIndex.put(2131362216, 12);
        sViewIdToIndex.put(2131362652, 13);
    }

    public ProfileHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                    @NonNull View root) {
        // 14 is the array length: the root plus thirteen mapped views. null means no included
        // layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14,
                null, sViewIdToIndex));
    }

    private ProfileHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        // Zero observable fields. The casts follow the superclass parameter order, so reordering
        // either side breaks the mapping.
        super(bindingComponent, root, 0
                , (ImageButton)bindings[2]
                , (Button)bindings[3]
                , (TextView)bindings[5]
                , (CircleImageView)bindings[4]
                , (ImageView)bindings[12]
                , (ImageView)bindings[10]
                , (LinearLayout)bindings[1]
                , (LinearLayout)bindings[8]
                , (RecyclerView)bindings[7]
                , (RelativeLayout)bindings[11]
                , (RelativeLayout)bindings[9]
                , (TextView)bindings[6]
                , (TextView)bindings[13]);
        // Slot 0, the root, must be a RelativeLayout.
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Moves dirtyFlags to 1 and requests a rebind, so bindings are pending right after
        // construction.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the only work; no view is updated.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // -1 and 1 both count as pending.
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * requestRebind() is called only after the monitor is released.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every variable id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
