/*
 * Wraps the permission_require_dialog layout so callers reach its two buttons and message text
 * through typed final fields instead of id lookups. Both inflate overloads end in bind, which
 * finds each required child by id and throws at the first one absent; otherwise it builds the
 * object through the private constructor.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetec.R;

public final class PermissionRequireDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnAppInfo;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final TextView txtMessage;

    private PermissionRequireDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnAppInfo,
            @NonNull Button btnCancel, @NonNull TextView txtMessage) {
        this.rootView = rootView;
        this.btnAppInfo = btnAppInfo;
        this.btnCancel = btnCancel;
        this.txtMessage = txtMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PermissionRequireDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PermissionRequireDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here. A non-null parent only lends its layout parameters, and
        // attaching is done below, so bind always receives the inflated root itself.
        View root = inflater.inflate(R.layout.permission_require_dialog, parent, false);
        if (attachToParent) {
            // Passing attachToParent true with a null parent throws a NullPointerException on this
            // call, so any caller that asks to attach must supply a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PermissionRequireDialogBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the id that was not found.
        int id;
        // The lookups run in a fixed order, so when several views are absent the error names the
        // first. If btn_app_info and txt_message are both missing, btn_app_info is reported.
        missingId: {
            id = R.id.btn_app_info;
            Button btnAppInfo = ViewBindings.findChildViewById(rootView, id);
            if (btnAppInfo == null) {
                break missingId;
            }

            id = R.id.btn_Cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.txt_message;
            TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
            if (txtMessage == null) {
                break missingId;
            }

            return new PermissionRequireDialogBinding((LinearLayout) rootView, btnAppInfo, btnCancel, txtMessage);
        }
        // getResourceName turns the stored int back into a readable name of the form
        // package:id/entry, so a missing cancel button yields a message ending in id/btn_Cancel.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
