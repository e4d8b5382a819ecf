/*
 * Shows three dialogs: a prompt to enable a disabled store app, a connection error with retry, and
 * a purchase-canceled notice. The first reuses ConfirmDialog and keeps the instance in a field so
 * the listener's callbacks can reach it. The other two inflate layouts into an AlertDialog created
 * with the custom style. All text comes from string resources read through the context, and each
 * button handler dismisses its dialog before doing anything else.
 */
package com.example.commoncodelibrary.dialogs;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.commoncodelibrary.LayoutIds;
import com.example.commoncodelibrary.StringIds;
import com.example.commoncodelibrary.StyleIds;
import com.example.commoncodelibrary.ViewIds;
import com.example.commoncodelibrary.billing.BillingManager;
import com.example.commoncodelibrary.utils.AppUtils;

public final class StoreDialogs {
    /**
     * Holds the last ConfirmDialog created by showPlayStoreDisabledDialog. The callbacks read this
     * field when a button is clicked, not when the dialog was built.
     */
    private ConfirmDialog currentDialog;

    /**
     * Opens the system app-details settings screen for the package com.android.vending. Exceptions
     * from building or starting the intent are caught and not rethrown, so the click does not
     * crash when no screen handles it.
     */
    private final void openPlayStoreSettings(Context context) {
        try {
            Intent startIntent = new Intent();
            startIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // fromParts yields a "package:" URI for that package name, the same form
            // PermissionDialogs builds by string concatenation.
            startIntent.setData(Uri.fromParts("package", "com.android.vending", null));
            context.startActivity(startIntent);
        } catch (Exception e) {
            String localizedMessage = e.getLocalizedMessage();
            new StringBuilder().append("e: ").append(localizedMessage);
        }
    }

    /**
     * Dismisses the dialog, then hands the activity to AppUtils to open the wireless settings.
     */
    private static final void onCheckSettingsClick(AlertDialog $this_apply, Activity context, View it) {
        Intrinsics.checkNotNullParameter(context, "$context");
        $this_apply.dismiss();
        AppUtils.Companion.openWirelessSettings(context);
    }

    /**
     * Dismisses before calling onRetry, so the error dialog is already closed when the retry
     * starts.
     */
    private static final void onRetryClick(AlertDialog $this_apply, RetryListener retryClickListener, View it) {
        Intrinsics.checkNotNullParameter(retryClickListener, "$retryClickListener");
        $this_apply.dismiss();
        retryClickListener.onRetry();
    }

    private static final void onDismissClick(AlertDialog $this_apply, View it) {
        $this_apply.dismiss();
    }

    public final void showPlayStoreDisabledDialog(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String title = context.getString(StringIds.google_play_store_is_disabled);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        // The app name is appended after a single space. Unlike the other strings, the combined
        // message is not null-checked.
        String message = context.getString(StringIds.our_application_requires_the_google_play_store_to_be_enabled_for_all_features_to_function_correctly)
                + " " + context.getString(StringIds.app_name);
        String enableText = context.getString(StringIds.enable_now);
        Intrinsics.checkNotNullExpressionValue(enableText, "getString(...)");
        String cancelText = context.getString(StringIds.cancel);
        Intrinsics.checkNotNullExpressionValue(cancelText, "getString(...)");
        ConfirmDialog.ClickListener listener = new ConfirmDialog.ClickListener() {
            @Override
            public void onCancel() {
                // ConfirmDialog has already called dismiss on itself before invoking this
                // callback, so this is a second dismiss on the same dialog.
                ConfirmDialog dialog = currentDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onConfirm() {
                // The processing flag is set before the dialog is dismissed and the settings
                // intent is started.
                BillingManager.INSTANCE.setProcessing(true);
                ConfirmDialog dialog = currentDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                openPlayStoreSettings(context);
            }
        };
        (currentDialog = new ConfirmDialog(context, title, message, enableText, cancelText, listener)).show();
    }

    /**
     * Builds the dialog on the stacked full-width button layout. The layout's btnYes becomes the
     * check-settings button and its btnNo the retry button.
     */
    public final void showConnectionErrorDialog(Activity context, RetryListener retryClickListener) {
        TextView tvMessage;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(retryClickListener, "retryClickListener");
        AlertDialog dialog = new AlertDialog.Builder(context, StyleIds.AlertDialogCustom).create();
        View view = context.getLayoutInflater().inflate(LayoutIds.custom_dialog_with_stack_full_width_buttons, null);
        dialog.setView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        View findViewById = view.findViewById(ViewIds.tvTitle);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        TextView tvTitle = (TextView) findViewById;
        View findViewById2 = view.findViewById(ViewIds.tvMessage);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        tvMessage = (TextView) findViewById2;
        View findViewById3 = view.findViewById(ViewIds.btnYes);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        Button btnYes = (Button) findViewById3;
        View findViewById4 = view.findViewById(ViewIds.btnNo);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        Button btnRetry = (Button) findViewById4;
        tvTitle.setText(context.getString(StringIds.connection_error));
        tvMessage.setText(context.getString(StringIds.unable_to_access_the_internet_please_check));
        btnYes.setText(context.getString(StringIds.check_settings));
        btnRetry.setText(context.getString(StringIds.retry));
        // Check settings dismisses the dialog and opens the wireless settings. Retry dismisses it
        // and calls the listener. Closing the dialog any other way reaches neither handler, so
        // RetryListener hears only of explicit retries.
        btnYes.setOnClickListener(v -> onCheckSettingsClick(dialog, context, v));
        btnRetry.setOnClickListener(v -> onRetryClick(dialog, retryClickListener, v));
        dialog.show();
    }

    /**
     * One-button notice. The layout's openSettings button is relabeled as the OK action and only
     * closes the dialog, and its cancel button is hidden.
     */
    public final void showPurchaseCanceledDialog(Activity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AlertDialog dialog = new AlertDialog.Builder(context, StyleIds.AlertDialogCustom).create();
        View view = context.getLayoutInflater().inflate(LayoutIds.purchase_cancel_dialog, null);
        dialog.setView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        View findViewById = view.findViewById(ViewIds.textView3);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        TextView tvTitle = (TextView) findViewById;
        View findViewById2 = view.findViewById(ViewIds.openSettings);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        Button btnOpenSettings = (Button) findViewById2;
        View findViewById3 = view.findViewById(ViewIds.btnCancel);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        Button btnCancel = (Button) findViewById3;
        tvTitle.setText(context.getString(StringIds.you_have_canceled_the_purchase));
        btnOpenSettings.setText(context.getString(StringIds.dialog_auth_ok));
        tvTitle.setVisibility(View.VISIBLE);
        btnOpenSettings.setVisibility(View.VISIBLE);
        btnCancel.setVisibility(View.GONE);
        btnOpenSettings.setOnClickListener(v -> onDismissClick(dialog, v));
        dialog.show();
    }

    /**
     * Called only from the retry button of the connection error dialog, after that dialog has been
     * dismissed.
     */
    public interface RetryListener {
        void onRetry();
    }

}
