// Stand-in for Google Play services availability (com.google.android.gms:play-services-base), not in
// the build here. There is no Play services app to repair an error with, so no error is user-resolvable
// and no error dialog is shown.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    /** Returns whether a dialog was shown. */
    public boolean showErrorDialogFragment(Activity activity, int errorCode,
                                           ActivityResultLauncher<IntentSenderRequest> resultLauncher,
                                           DialogInterface.OnCancelListener cancelListener) {
        return false;
    }
}
