/*
 * Builds the feedback-form binding for a tree rooted at a ConstraintLayout. mapBindings walks the
 * tree and, through idToIndex, puts each of thirteen views in slots 1 to 13 of a fourteen-slot
 * array. The private constructor casts the slots, passes them to FeedbackBaseBinding and keeps
 * slot 0 as rootLayout. The only mutable state is dirtyFlags, guarded by the instance lock:
 * nonzero means pending, invalidateAll sets 1 and requests a rebind, and executeBindings writes 0.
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

public class FeedbackBinding extends FeedbackBaseBinding {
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
    public FeedbackBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 14, null, idToIndex));
    }
    private FeedbackBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A wrong slot here either throws ClassCastException, for example slot 4 cast to something
        // other than RatingBar, or silently puts a same-typed view in the wrong field, as with
        // slots 10 and 5 for the two EditTexts.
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
        // Runs after the fields are set and the root is tagged, so the rebind requested here finds
        // a complete binding.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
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
