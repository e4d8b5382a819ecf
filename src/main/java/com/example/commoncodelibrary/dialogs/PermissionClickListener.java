package com.example.commoncodelibrary.dialogs;

/**
 * Buttons of PermissionDialogs.showFirstDeniedDialog. The dialog calls onAllow/onDeny; callers
 * name the same pair onConfirm/onCancel or onPositiveClick/onNegativeClick, so each name passes on
 * to the next and a listener overrides whichever pair it uses.
 */
public interface PermissionClickListener {
    default void onAllow() {
        onConfirm();
    }

    default void onDeny() {
        onCancel();
    }

    default void onConfirm() {
        onPositiveClick();
    }

    default void onCancel() {
        onNegativeClick();
    }

    default void onPositiveClick() {
    }

    default void onNegativeClick() {
    }
}
