/*
 * Concrete binding for the sixteen views declared in PlayerControlsBinding. mapBindings uses the
 * static id-to-slot table to walk the root and fill a seventeen-element array, and the private
 * constructor hands each slot to the superclass as a typed field. dirtyFlags, guarded by this
 * object's monitor, tracks whether bindings are pending; executeBindings only clears it and
 * touches no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class PlayerControlsBindingImpl extends PlayerControlsBinding {

    @NonNull
    private static final SparseIntArray sViewIdToIndex;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1, with every bit set, so the binding counts as dirty until executeBindings() clears it.
     */
    private long dirtyFlags = -1L;

    static {
        sViewIdToIndex = new SparseIntArray();
        sViewIdToIndex.put(2131362144, 1);
        sViewIdToIndex.put(2131362264, 2);
        sViewIdToIndex.put(2131361940, 3);
        sViewIdToIndex.put(2131361943, 4);
        sViewIdToIndex.put(2131362437, 5);
        sViewIdToIndex.put(2131361942, 6);
        sViewIdToIndex.put(2131362668, 7);
        sViewIdToIndex.put(2131362261, 8);
        sViewIdToIndex.put(2131362223, 9);
        // The view with this id goes to slot 10, which the private constructor passes on as
        // buttonPrimary.
        sViewIdToIndex.put(2131361936, 10);
        sViewIdToIndex.put(2131362061, 11);
        sViewIdToIndex.put(2131362602, 12);
        sViewIdToIndex.put(2131362174, 13);
        sViewIdToIndex.put(2131362456, 14);
        sViewIdToIndex.put(2131361949, 15);
        sViewIdToIndex.put(2131362402, 16);
    }

    public PlayerControlsBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                     @NonNull View root) {
        // 17 is the array length: the root plus sixteen views. null means there are no included
        // layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17,
                null, sViewIdToIndex));
    }

    private PlayerControlsBindingImpl(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        // 0 means no observable fields; each cast must match the superclass parameter at its
        // position.
        super(bindingComponent, root, 0
                , (Button)bindings[10]
                , (ImageButton)bindings[3]
                , (ImageButton)bindings[6]
                , (Button)bindings[4]
                , (Button)bindings[15]
                , (EditText)bindings[11]
                , (FrameLayout)bindings[1]
                , (ImageButton)bindings[13]
                , (ImageView)bindings[9]
                , (LinearLayout)bindings[8]
                , (LinearLayout)bindings[2]
                , (ProgressBar)bindings[16]
                , (RelativeLayout)bindings[5]
                , (RecyclerView)bindings[14]
                , (TextView)bindings[12]
                , (TextView)bindings[7]);
        // Slot 0 holds the root, which must be a ConstraintLayout here.
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Raises dirtyFlags from -1 to 1 and requests a rebind, so hasPendingBindings() stays true
        // until executeBindings() runs.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings() reports false until invalidateAll runs again.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Both -1 and 1 count as pending.
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the flag under this object's monitor, then calls requestRebind() after releasing it.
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
        // Accepts every variable id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change marks the binding dirty.
        return false;
    }
}
