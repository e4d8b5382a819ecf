/*
 * Binds the restore_default_confirmation_dialog layout: two buttons and four checkboxes, all
 * required and exposed as final fields. Both inflate overloads funnel into bind. bind checks the
 * six children in a fixed order and stops at the first gap. It either returns a complete binding
 * or throws a NullPointerException naming the missing id, so a partly filled instance is never
 * produced.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetec.R;

public final class RestoreDefaultConfirmationDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnNo;

    @NonNull
    public final Button btnYes;

    /**
     * The four checkboxes are held with the same non-null guarantee as the buttons. A layout
     * variant lacking any one of them fails bind rather than leaving the field null.
     */
    @NonNull
    public final CheckBox cbAlarms;

    @NonNull
    public final CheckBox cbFavContact;

    @NonNull
    public final CheckBox cbHome;

    @NonNull
    public final CheckBox cbVolumeSettings;

    private RestoreDefaultConfirmationDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnNo,
            @NonNull Button btnYes, @NonNull CheckBox cbAlarms, @NonNull CheckBox cbFavContact,
            @NonNull CheckBox cbHome, @NonNull CheckBox cbVolumeSettings) {
        this.rootView = rootView;
        this.btnNo = btnNo;
        this.btnYes = btnYes;
        this.cbAlarms = cbAlarms;
        this.cbFavContact = cbFavContact;
        this.cbHome = cbHome;
        this.cbVolumeSettings = cbVolumeSettings;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RestoreDefaultConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RestoreDefaultConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is used only for layout parameters during inflation. Attaching
        // is a separate step after it, so the view tree handed to bind is the same whether or not
        // it was attached.
        View root = inflater.inflate(R.layout.restore_default_confirmation_dialog, parent, false);
        if (attachToParent) {
            // A true attachToParent with no parent fails here with a NullPointerException before
            // bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RestoreDefaultConfirmationDialogBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the id that was not found.
        int id;
        // The order of the six lookups decides which id the error reports. With cbHome and
        // cbVolumeSettings both absent, the loop breaks at cbHome and never looks for the last
        // one.
        missingId: {
            id = R.id.btn_no;
            Button btnNo = ViewBindings.findChildViewById(rootView, id);
            if (btnNo == null) {
                break missingId;
            }

            id = R.id.btn_yes;
            Button btnYes = ViewBindings.findChildViewById(rootView, id);
            if (btnYes == null) {
                break missingId;
            }

            id = R.id.cbAlarms;
            CheckBox cbAlarms = ViewBindings.findChildViewById(rootView, id);
            if (cbAlarms == null) {
                break missingId;
            }

            id = R.id.cbFavContact;
            CheckBox cbFavContact = ViewBindings.findChildViewById(rootView, id);
            if (cbFavContact == null) {
                break missingId;
            }

            id = R.id.cbHome;
            CheckBox cbHome = ViewBindings.findChildViewById(rootView, id);
            if (cbHome == null) {
                break missingId;
            }

            id = R.id.cbVolumeSettings;
            CheckBox cbVolumeSettings = ViewBindings.findChildViewById(rootView, id);
            if (cbVolumeSettings == null) {
                break missingId;
            }

            // The root is cast only after every child was found. A root that is not a LinearLayout
            // therefore surfaces as a ClassCastException rather than the missing-view message.
            return new RestoreDefaultConfirmationDialogBinding((LinearLayout) rootView, btnNo, btnYes, cbAlarms,
                    cbFavContact, cbHome, cbVolumeSettings);
        }
        // Reached only through a break, by which point id is the resource whose lookup returned
        // null. It is turned into its package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
