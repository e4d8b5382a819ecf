/*
 * Binds the settings_snooze layout, a LinearLayout root with a single required result text.
 * inflate creates the tree, optionally attaches it, and passes it to bind. bind treats the root
 * itself as llSnooze and checks for tv_snooze_result, so that id is the only one the missing-view
 * error can ever name.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetec.R;

public final class SettingsSnoozeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView, because bind fills both from the root cast.
     */
    @NonNull
    public final LinearLayout llSnooze;

    @NonNull
    public final TextView tvSnoozeResult;

    private SettingsSnoozeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSnooze,
            @NonNull TextView tvSnoozeResult) {
        this.rootView = rootView;
        this.llSnooze = llSnooze;
        this.tvSnoozeResult = tvSnoozeResult;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsSnoozeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsSnoozeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.settings_snooze, parent, false);
        // A true attachToParent with a null parent throws a NullPointerException on this call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsSnoozeBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the id that was not found.
        int id;
        missingId: {
            // A root that is not a LinearLayout throws ClassCastException here, before the one
            // child lookup.
            LinearLayout llSnooze = (LinearLayout) rootView;

            id = R.id.tv_snooze_result;
            TextView tvSnoozeResult = ViewBindings.findChildViewById(rootView, id);
            if (tvSnoozeResult == null) {
                break missingId;
            }

            return new SettingsSnoozeBinding((LinearLayout) rootView, llSnooze, tvSnoozeResult);
        }
        // Only tv_snooze_result can be set in id when this runs, so the message always names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
