/*
 * Binds the settings_repeat layout, whose root is a RelativeLayout holding a label and a result
 * text. inflate builds the tree, optionally attaches it to a parent, then hands it to bind. bind
 * checks the two text views in order and throws a NullPointerException naming the first id not
 * found.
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

public final class SettingsRepeatBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Holds the same object as rootView, because bind fills both from one cast of the root.
     * Changes made through either field affect the same view.
     */
    @NonNull
    public final RelativeLayout rlRepeat;

    @NonNull
    public final TextView tvRepeat;

    @NonNull
    public final TextView tvRepeatResult;

    private SettingsRepeatBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlRepeat,
            @NonNull TextView tvRepeat, @NonNull TextView tvRepeatResult) {
        this.rootView = rootView;
        this.rlRepeat = rlRepeat;
        this.tvRepeat = tvRepeat;
        this.tvRepeatResult = tvRepeatResult;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsRepeatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsRepeatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.settings_repeat, parent, false);
        // This attach step needs a non-null parent. With attachToParent true and parent null it
        // throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsRepeatBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the id that was not found.
        int id;
        missingId: {
            // The cast comes before any lookup, so a root of another type throws
            // ClassCastException at once. No id is assigned on that path.
            RelativeLayout rlRepeat = (RelativeLayout) rootView;

            // tv_repeat is checked before tv_repeat_result. If both are absent, the error names
            // tv_repeat.
            id = R.id.tv_repeat;
            TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
            if (tvRepeat == null) {
                break missingId;
            }

            id = R.id.tv_repeat_result;
            TextView tvRepeatResult = ViewBindings.findChildViewById(rootView, id);
            if (tvRepeatResult == null) {
                break missingId;
            }

            // The root is passed twice: once as the value getRoot returns and once as rlRepeat.
            return new SettingsRepeatBinding((RelativeLayout) rootView, rlRepeat, tvRepeat, tvRepeatResult);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
