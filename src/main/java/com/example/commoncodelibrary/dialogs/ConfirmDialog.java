/*
 * Shows a two-button confirmation dialog on a custom layout, filled with a message, an optional
 * title and both button labels from the strings given at construction. The views are looked up and
 * wired only in onCreate, so they exist once the dialog is first shown. Either button dismisses
 * the dialog first and then reports the choice to the ClickListener: onConfirm for the yes button
 * and onCancel for the no button.
 */
package com.example.commoncodelibrary.dialogs;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.example.commoncodelibrary.LayoutIds;
import com.example.commoncodelibrary.ViewIds;

public final class ConfirmDialog extends AppCompatDialog implements DialogInterface.OnDismissListener {

    private final String title;
    private final String message;
    private final String okButtonName;
    private final String cancelButtonName;
    /**
     * Receives the user's choice. The constructor rejects null, so this is set for the dialog's
     * whole life.
     */
    private final ClickListener clickListener;
    /**
     * Assigned in onCreate and null until the dialog has been created.
     */
    private Button yesButton;

    public ConfirmDialog(Context appContext, String title, String message, String okButtonName, String cancelButtonName, ClickListener clickListener) {
        super(appContext);
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(okButtonName, "okButtonName");
        Intrinsics.checkNotNullParameter(cancelButtonName, "cancelButtonName");
        Intrinsics.checkNotNullParameter(clickListener, "myClick");
        this.title = title;
        this.message = message;
        this.okButtonName = okButtonName;
        this.cancelButtonName = cancelButtonName;
        this.clickListener = clickListener;
    }

    /**
     * Runs on a yes-button click. It dismisses first, so onConfirm runs after the dialog has been
     * dismissed.
     */
    private static final void onYesClick(ConfirmDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
        ClickListener listener = this$0.clickListener;
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * Mirror of onYesClick for the no button, ending in onCancel instead.
     */
    private static final void onNoClick(ConfirmDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.dismiss();
        ClickListener listener = this$0.clickListener;
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added to the window, so this comes
        // ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        if (window != null) {
            // Replaces the window's default background with a transparent drawable. This step is
            // skipped when the dialog has no window.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        this.setContentView(LayoutIds.custom_dialog);
        TextView tvMessage = (TextView) this.findViewById(ViewIds.tvMessage);
        TextView tvTitle = (TextView) this.findViewById(ViewIds.tvTitle);
        Button btnNo = (Button) this.findViewById(ViewIds.btnNo);
        this.yesButton = (Button) this.findViewById(ViewIds.btnYes);
        // checkNotNull throws if the layout lacks a view with the looked-up id, so all four ids
        // must exist in custom_dialog.
        Intrinsics.checkNotNull(tvMessage);
        tvMessage.setText(this.message);
        // The title is hidden when it is empty or the literal text "null"
        if (this.title != null && !this.title.equals("null") && !this.title.equals("")) {
            Intrinsics.checkNotNull(tvTitle);
            tvTitle.setText(this.title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            Intrinsics.checkNotNull(tvTitle);
            tvTitle.setVisibility(View.GONE);
        }
        Intrinsics.checkNotNull(this.yesButton);
        this.yesButton.setText(this.okButtonName);
        Intrinsics.checkNotNull(btnNo);
        btnNo.setText(this.cancelButtonName);
        tvTitle.setGravity(8388611);
        tvMessage.setGravity(8388611);
        Intrinsics.checkNotNull(this.yesButton);
        this.yesButton.setOnClickListener((v) -> {
            onYesClick(this, v);
        });
        btnNo.setOnClickListener((v) -> {
            onNoClick(this, v);
        });
        // Registers onDismiss below for any dismissal, not only the two button paths.
        this.setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        this.dismiss();
    }

    /**
     * onConfirm is called only for the yes button and onCancel only for the no button. Dismissing
     * the dialog any other way calls neither.
     */
    public interface ClickListener {
        void onCancel();

        void onConfirm();
    }
}
