/*
 * Binds the settings_time layout: a RelativeLayout root holding a time label and a result text.
 * inflate produces the tree and optionally attaches it, and bind does the checking. bind reuses
 * the root as rlTimepicker and finds the two text views in order. It throws a NullPointerException
 * naming the first missing id instead of returning a binding with an absent view.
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

public final class SettingsTimeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Refers to the same view as rootView, both coming from one cast of the root in bind.
     */
    @NonNull
    public final RelativeLayout rlTimepicker;

    @NonNull
    public final TextView tvTimepicker;

    @NonNull
    public final TextView tvTimepickerResult;

    private SettingsTimeBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlTimepicker,
            @NonNull TextView tvTimepicker, @NonNull TextView tvTimepickerResult) {
        this.rootView = rootView;
        this.rlTimepicker = rlTimepicker;
        this.tvTimepicker = tvTimepicker;
        this.tvTimepickerResult = tvTimepickerResult;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.settings_time, parent, false);
        // Requires a parent when attachToParent is true. A null parent makes this addView call
        // throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsTimeBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the id that was not found.
        int id;
        missingId: {
            // The root is cast before the lookups, so a root of the wrong type throws
            // ClassCastException with no id set.
            RelativeLayout rlTimepicker = (RelativeLayout) rootView;

            // tv_timepicker is looked up before tv_timepicker_result. When both are missing, the
            // error reports tv_timepicker.
            id = R.id.tv_timepicker;
            TextView tvTimepicker = ViewBindings.findChildViewById(rootView, id);
            if (tvTimepicker == null) {
                break missingId;
            }

            id = R.id.tv_timepicker_result;
            TextView tvTimepickerResult = ViewBindings.findChildViewById(rootView, id);
            if (tvTimepickerResult == null) {
                break missingId;
            }

            // The same root object fills both the getRoot value and rlTimepicker.
            return new SettingsTimeBinding((RelativeLayout) rootView, rlTimepicker, tvTimepicker, tvTimepickerResult);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
