package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.f_2;
import androidx.databinding.i_2;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserRowBindingImpl extends UserRowBinding {

    @NonNull
    private static final SparseIntArray sViewIdToIndex;

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * -1 marks the binding dirty until g() sets it to zero.
     */
    private long dirtyFlags = -1L;

    static {
        sViewIdToIndex = new SparseIntArray();
        sViewIdToIndex.put(2131361983, 1);
        sViewIdToIndex.put(2131362647, 2);
        sViewIdToIndex.put(2131362645, 3);
        sViewIdToIndex.put(2131362648, 4);
    }

    public UserRowBindingImpl(@Nullable f_2 bindingComponent,
                              @NonNull View root) {
        // 5 is the array size: the root plus 4 mapped views.
        this(bindingComponent, root, i_2.p(bindingComponent, root, 5,
                null, sViewIdToIndex));
    }

    private UserRowBindingImpl(f_2 bindingComponent, View root,
                               Object[] bindings) {
        // textTitle comes from slot 3 and textSubtitle from slot 2. Slots follow the id table, not
        // the field order.
        super(bindingComponent, root, 0
                , (CircleImageView)bindings[1]
                , (TextView)bindings[3]
                , (TextView)bindings[2]
                , (TextView)bindings[4]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        t(root);
        setDirtyFlags();
    }

    @Override
    protected void g() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean l() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the flag under the monitor, then calls s() after releasing it.
     */
    public void setDirtyFlags() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        s();
    }
}
