/*
 * Concrete binding for UserRowBinding's four views. mapBindings fills a five-element array from
 * the root using the id-to-slot table, with slot 0 holding the root LinearLayout. The private
 * constructor casts slots 1 to 4 into the superclass fields. dirtyFlags, under this object's
 * monitor, tracks pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserRowBindingImpl extends UserRowBinding {

    @NonNull
    private static final SparseIntArray sViewIdToIndex;

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * -1 marks the binding dirty until executeBindings() sets it to zero.
     */
    private long dirtyFlags = -1L;

    static {
        sViewIdToIndex = new SparseIntArray();
        sViewIdToIndex.put(2131361983, 1);
        // This id fills slot 2, which the constructor passes as textSubtitle, while slot 3 on the
        // next line becomes textTitle.
        sViewIdToIndex.put(2131362647, 2);
        sViewIdToIndex.put(2131362645, 3);
        sViewIdToIndex.put(2131362648, 4);
    }

    public UserRowBindingImpl(@Nullable DataBindingComponent bindingComponent,
                              @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                null, sViewIdToIndex));
    }

    private UserRowBindingImpl(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // Zero observable fields; each cast must match the superclass parameter at its position.
        super(bindingComponent, root, 0
                , (CircleImageView)bindings[1]
                , (TextView)bindings[3]
                , (TextView)bindings[2]
                , (TextView)bindings[4]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Raises dirtyFlags to 1 and requests a rebind right after construction.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the flag under the monitor, then calls requestRebind() after releasing it.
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
        // Returns true for any variable id, storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
