/*
 * Binds the settings_vibrate layout, a RelativeLayout root holding one required checkbox. inflate
 * creates the tree, attaches it to the parent on request, and passes it to bind. bind checks only
 * sb_vibrate and throws a NullPointerException naming it if absent.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetec.R;

public final class SettingsVibrateBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox sbVibrate;

    private SettingsVibrateBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox sbVibrate) {
        this.rootView = rootView;
        this.sbVibrate = sbVibrate;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsVibrateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsVibrateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.settings_vibrate, parent, false);
        // With attachToParent true, parent must be non-null or this throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsVibrateBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the id that was not found.
        int id;
        missingId: {
            // sb_vibrate is the only id checked, so it is the only name the error can carry.
            id = R.id.sb_vibrate;
            CheckBox sbVibrate = ViewBindings.findChildViewById(rootView, id);
            if (sbVibrate == null) {
                break missingId;
            }

            // Unlike the other settings rows, the root is cast only here, after the checkbox is
            // found. A root of the wrong type therefore throws ClassCastException after the
            // lookup, not before.
            return new SettingsVibrateBinding((RelativeLayout) rootView, sbVibrate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
