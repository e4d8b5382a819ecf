/*
 * Builds two permission-prompt dialogs from inflated layouts. The first offers allow and deny. The
 * second shows steps and can send the user to the app's system settings page. Each show method
 * creates an AlertDialog with the custom style, swaps in a transparent window background, fills
 * the title, description and button texts, and hides any view whose text is null or empty. Each
 * click handler dismisses the dialog before acting. Only the activity and the listener are
 * null-checked, so the text arguments may be null.
 */
package com.example.commoncodelibrary.dialogs;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.commoncodelibrary.LayoutIds;
import com.example.commoncodelibrary.StyleIds;
import com.example.commoncodelibrary.ViewIds;

public final class PermissionDialogs {

    /**
     * Single shared instance. The show methods are static, so callers can also use them without
     * it.
     */
    public static final PermissionDialogs INSTANCE = new PermissionDialogs();
    private PermissionDialogs() {
    }

    public static void showFirstDeniedDialog(
            Activity context,
            String title,
            String description,
            String denyText,
            String allowText,
            PermissionClickListener clickListener
    ) {
        // The text arguments are not checked. A null text ends up with its view hidden by the
        // visibility rules below.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        // create() builds the dialog without showing it, so its view, window and click handlers
        // can be set up before show() at the end.
        AlertDialog builder = new AlertDialog.Builder(context, StyleIds.AlertDialogCustom).create();
        View dialogView = context.getLayoutInflater().inflate(LayoutIds.permission_first_denied_dialog, null);
        builder.setView(dialogView);
        Window window = builder.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View findViewById = dialogView.findViewById(ViewIds.tvTitle);
        // Throws if the inflated layout lacks this id, so every id looked up here must exist in
        // permission_first_denied_dialog.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        TextView tvTitle = (TextView) findViewById;
        View findViewById2 = dialogView.findViewById(ViewIds.tvSub);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        TextView tvSub = (TextView) findViewById2;
        View findViewById3 = dialogView.findViewById(ViewIds.btnAllow);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        Button btnAllow = (Button) findViewById3;
        View findViewById4 = dialogView.findViewById(ViewIds.btnDeny);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        Button btnDeny = (Button) findViewById4;
        tvTitle.setText(title);
        tvSub.setText(description);
        btnAllow.setText(allowText);
        btnDeny.setText(denyText);
        // A view is shown only when its text is non-null and non-empty. For example, passing "" as
        // denyText leaves just the allow button, and a null title hides the title view.
        boolean hasTitle = title != null && title.length() != 0;
        tvTitle.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        boolean hasDescription = description != null && description.length() != 0;
        tvSub.setVisibility(hasDescription ? View.VISIBLE : View.GONE);
        boolean hasAllowText = allowText != null && allowText.length() != 0;
        btnAllow.setVisibility(hasAllowText ? View.VISIBLE : View.GONE);
        boolean hasDenyText = denyText != null && denyText.length() != 0;
        btnDeny.setVisibility(hasDenyText ? View.VISIBLE : View.GONE);
        // Both lambdas capture the not-yet-shown dialog, so each handler can dismiss that same
        // instance.
        btnAllow.setOnClickListener(v -> onAllowClick(builder, clickListener, v));
        btnDeny.setOnClickListener(v -> onDenyClick(builder, clickListener, v));
        builder.show();
    }

    /**
     * Unlike the first dialog, the settings button here opens the system settings itself and does
     * not call the listener. Only the cancel button reaches SettingsClickListener.
     */
    public static void showSecondDeniedDialog(
            Activity context,
            String title,
            String description,
            String steps,
            String settingsText,
            String cancelText,
            SettingsClickListener clickListener
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(clickListener, "clickListener");
        AlertDialog builder = new AlertDialog.Builder(context, StyleIds.AlertDialogCustom).create();
        View dialogView = context.getLayoutInflater().inflate(LayoutIds.permission_second_denied_dialog, null);
        builder.setView(dialogView);
        Window window = builder.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View findViewById = dialogView.findViewById(ViewIds.tvTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        TextView tvTitle = (TextView) findViewById;
        View findViewById2 = dialogView.findViewById(ViewIds.tvSub);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        TextView tvSub = (TextView) findViewById2;
        View findViewById3 = dialogView.findViewById(ViewIds.tvSteps);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        TextView tvSteps = (TextView) findViewById3;
        View findViewById4 = dialogView.findViewById(ViewIds.btnOpenSettings);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        Button btnOpenSettings = (Button) findViewById4;
        View findViewById5 = dialogView.findViewById(ViewIds.btnCancel);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        Button btnCancel = (Button) findViewById5;
        tvTitle.setText(title);
        tvSub.setText(description);
        tvSteps.setText(steps);
        btnOpenSettings.setText(settingsText);
        btnCancel.setText(cancelText);
        // Same visibility rule as the first dialog, applied to five views. For example, steps of
        // "" hides only the steps text while the others stay visible.
        boolean hasTitle = title != null && title.length() != 0;
        tvTitle.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        boolean hasDescription = description != null && description.length() != 0;
        tvSub.setVisibility(hasDescription ? View.VISIBLE : View.GONE);
        boolean hasSteps = steps != null && steps.length() != 0;
        tvSteps.setVisibility(hasSteps ? View.VISIBLE : View.GONE);
        boolean hasSettingsText = settingsText != null && settingsText.length() != 0;
        btnOpenSettings.setVisibility(hasSettingsText ? View.VISIBLE : View.GONE);
        boolean hasCancelText = cancelText != null && cancelText.length() != 0;
        btnCancel.setVisibility(hasCancelText ? View.VISIBLE : View.GONE);
        btnOpenSettings.setOnClickListener(v -> onOpenSettingsClick(builder, context, v));
        btnCancel.setOnClickListener(v -> onSecondCancelClick(builder, clickListener, v));
        builder.show();
    }

    /**
     * Dismisses before calling onAllow, so the listener runs with the dialog already closed.
     */
    private static final void onAllowClick(AlertDialog $this_apply, PermissionClickListener clickListener, View it) {
        Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
        $this_apply.dismiss();
        clickListener.onAllow();
    }

    private static final void onDenyClick(AlertDialog $this_apply, PermissionClickListener clickListener, View it) {
        Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
        $this_apply.dismiss();
        clickListener.onDeny();
    }

    /**
     * Opens the app-details settings screen for the calling app. The screen is addressed by a
     * "package:" URI built from the activity's own package name.
     */
    private static final void onOpenSettingsClick(AlertDialog $this_apply, Activity context, View it) {
        Intrinsics.checkNotNullParameter(context, "$context");
        $this_apply.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
    /**
     * Handles the second dialog's cancel button. It dismisses the dialog and then calls the
     * settings listener's onCancel.
     */
    private static final void onSecondCancelClick(AlertDialog $this_apply, SettingsClickListener clickListener, View it) {
        Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
        $this_apply.dismiss();
        clickListener.onCancel();
    }

}
