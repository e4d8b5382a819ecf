/*
 * Binds one card of adapter_most_contacted_contact_view: the constructor finds the avatar, row
 * layout and name views through the id table, hands them to AvatarRowBinding and schedules a first
 * binding pass. No variables or observable fields are bound, so each pass only clears the dirty
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import de.hdodenhof.circleimageview.CircleImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fentetec.R;

/**
 * Binding of adapter_most_contacted_contact_view: a card holding the avatar and name of one
 * contact.
 */
public class AdapterMostContactedContactViewBindingImpl extends AvatarRowBinding  {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each child's view id to its slot in the bindings array; slot 0 is the root, so the
        // table fills slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.civ_first_contact, 1);
        sViewsWithIds.put(R.id.ll_contact, 2);
        sViewsWithIds.put(R.id.tv_first_contact, 3);
    }
    @NonNull
    private final CardView mboundView0;

    public AdapterMostContactedContactViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private AdapterMostContactedContactViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[1]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (CardView) bindings[0];
        // Clears the root's layout tag once it has been matched; setRootTag then ties this binding
        // to the root view.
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
        // No variable is stored; true comes back for any id.
        return true;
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
