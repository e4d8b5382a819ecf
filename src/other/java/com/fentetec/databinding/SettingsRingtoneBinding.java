/*
 * Binds the settings_ringtone layout: a RelativeLayout root with a ringtone label and a result
 * text below it. The inflate overloads only create and optionally attach the tree, while bind does
 * all the checking. bind looks up the two children in order and fails with a NullPointerException
 * naming the first missing id, so a returned binding always has both texts.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetec.R;

public final class SettingsRingtoneBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The same view as rootView, since bind assigns both from one cast. Code can treat the row
     * itself as rlRingtone without a separate lookup.
     */
    @NonNull
    public final RelativeLayout rlRingtone;

    @NonNull
    public final TextView tvRingtone;

    @NonNull
    public final TextView tvRingtoneResult;

    private SettingsRingtoneBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlRingtone,
            @NonNull TextView tvRingtone, @NonNull TextView tvRingtoneResult) {
        this.rootView = rootView;
        this.rlRingtone = rlRingtone;
        this.tvRingtone = tvRingtone;
        this.tvRingtoneResult = tvRingtoneResult;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsRingtoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsRingtoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.settings_ringtone, parent, false);
        // Attaching needs a parent: true with a null parent throws a NullPointerException here,
        // before bind.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsRingtoneBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the id that was not found.
        int id;
        missingId: {
            // Casting first means a root that is not a RelativeLayout throws ClassCastException
            // before any child lookup, and no id is assigned.
            RelativeLayout rlRingtone = (RelativeLayout) rootView;

            // Lookup order is tv_ringtone, then tv_ringtone_result. With both absent, only
            // tv_ringtone is named.
            id = R.id.tv_ringtone;
            TextView tvRingtone = ViewBindings.findChildViewById(rootView, id);
            if (tvRingtone == null) {
                break missingId;
            }

            id = R.id.tv_ringtone_result;
            TextView tvRingtoneResult = ViewBindings.findChildViewById(rootView, id);
            if (tvRingtoneResult == null) {
                break missingId;
            }

            // The cast root is handed over twice, once as rootView and once as rlRingtone.
            return new SettingsRingtoneBinding((RelativeLayout) rootView, rlRingtone, tvRingtone, tvRingtoneResult);
        }
        // The int id is turned into its readable package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
