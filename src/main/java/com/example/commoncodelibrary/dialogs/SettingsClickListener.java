package com.example.commoncodelibrary.dialogs;

/**
 * Cancel button of PermissionDialogs.showSecondDeniedDialog; the settings button needs no callback.
 */
public interface SettingsClickListener {
    void onCancel();
}
