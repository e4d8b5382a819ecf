/*
 * Binds the feedback form under a ConstraintLayout root. Thirteen view ids in idToIndex fill slots
 * 1 to 13 of a fourteen-slot array, and the private constructor casts each slot to the widget type
 * FeedbackBaseBinding expects and passes it on. Only the root in slot 0 is kept here. No variable
 * or observed field is bound, so setVariable and onFieldChange just return fixed values, and the
 * dirty flag goes from -1 at construction to 1 after invalidateAll to 0 after executeBindings.
 */
package com.example.commoncodelibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.commoncodelibrary.ViewIds;

public class FeedbackAltBinding extends FeedbackBaseBinding {
    // maps view ids to their index in the bindings array
    private static final SparseIntArray idToIndex = new SparseIntArray();
    static {
        idToIndex.put(ViewIds.pbProgress, 1);
        idToIndex.put(ViewIds.scrollView2, 2);
        idToIndex.put(ViewIds.llFeedback, 3);
        idToIndex.put(ViewIds.rate, 4);
        idToIndex.put(ViewIds.etFeedback, 5);
        idToIndex.put(ViewIds.textCount, 6);
        idToIndex.put(ViewIds.llResponseCheckBox, 7);
        idToIndex.put(ViewIds.cbEmailRequired, 8);
        idToIndex.put(ViewIds.llEmail, 9);
        idToIndex.put(ViewIds.etEmailID, 10);
        idToIndex.put(ViewIds.txtEmailIdError, 11);
        idToIndex.put(ViewIds.btnSendFeedback, 12);
        idToIndex.put(ViewIds.tv_privacy_policy, 13);
    }
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;
    public FeedbackAltBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Fourteen slots: one for the root plus one per id in idToIndex, whose highest index is
        // 13; adding an id means raising this size.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 14, null, idToIndex));
    }
    private FeedbackAltBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, not the slot order: for example, slot
        // 12, the send button, comes first, and slot 1, the progress bar, comes eighth.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[12]
            , (CheckBox) bindings[8]
            , (EditText) bindings[10]
            , (EditText) bindings[5]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[7]
            , (ProgressBar) bindings[1]
            , (RatingBar) bindings[4]
            , (ScrollView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[13]
            , (TextView) bindings[11]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Writes nothing to the views; it only records that no binding is pending.
            dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the flag under the lock, then calls requestRebind() outside it, so hasPendingBindings() already returns true before
     * requestRebind() runs.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
