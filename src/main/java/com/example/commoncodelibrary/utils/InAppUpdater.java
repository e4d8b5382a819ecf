/*
 * Checks Google Play for a newer app version and, no more than once in 24 hours, starts an
 * immediate update flow through the caller's result launcher. checkForUpdate must run first: it
 * creates the AppUpdateManager, registers this object as the install-state listener and asks for
 * update info asynchronously. The info handler either starts the flow or, when an update is
 * already downloaded, completes it. Install-state callbacks also complete a downloaded update and
 * unregister once the install finishes. The last-shown time lives in encrypted preferences named
 * CommonCode under the caller's key alias.
 */
package com.example.commoncodelibrary.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.Task;

import android.app.Activity;
import android.content.IntentSender;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class InAppUpdater implements InstallStateUpdatedListener {
    /**
     * Defaults to this object, so onStateUpdate receives the manager's install-state events;
     * unregisterListener removes the same reference.
     */
    private InstallStateUpdatedListener installStateListener = this;
    private AppUpdateManager appUpdateManager;

    /**
     * Runs when the update-info task succeeds. Availability 2 is
     * UpdateAvailability.UPDATE_AVAILABLE and type 1 is AppUpdateType.IMMEDIATE. Otherwise,
     * install status 11 (InstallStatus.DOWNLOADED) means the update only needs completing.
     */
    private static final Unit handleAppUpdateInfo(
            InAppUpdater updater, Activity activity, ActivityResultLauncher<IntentSenderRequest> activityResultLauncher, String keyAlias,
            AppUpdateInfo appUpdateInfo) {
        Intrinsics.checkNotNullParameter(updater, "this$0");
        Intrinsics.checkNotNullParameter(activityResultLauncher, "$activityResultLauncher");
        Intrinsics.checkNotNullParameter(keyAlias, "$keyAlias");
        Intrinsics.checkNotNullParameter(appUpdateInfo, "appUpdateInfo");
        if (appUpdateInfo.updateAvailability() == 2) {
            if (appUpdateInfo.isUpdateTypeAllowed(1)) {
                updater.startUpdateIfDue(activity, appUpdateInfo, activityResultLauncher, keyAlias);
            }
        } else if (appUpdateInfo.installStatus() == 11) {
            AppUpdateManager manager = updater.appUpdateManager;
            if (manager != null) {
                Intrinsics.checkNotNull(manager);
                manager.completeUpdate();
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Adapter that lets the Kotlin function handler serve as the Task success listener; a null
     * function fails the check.
     */
    private static final void dispatchToFunction(Function1 function, Object obj) {
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }

    /**
     * Opens the preferences twice, once to read and once to write. Example: with a stored time of
     * 0 (never shown), the check passes and the current time is saved before the flow starts. A
     * second call within 86,400,000 ms (24 hours) then falls to the else branch.
     */
    private void startUpdateIfDue(
            Activity activity,
            AppUpdateInfo appUpdateInfo,
            ActivityResultLauncher<IntentSenderRequest> activityResultLauncher,
            String keyAlias) {
        if (new SecurePreferences(activity, "CommonCode", keyAlias)
                .getLong("displayedTime_", 0L) < System.currentTimeMillis() - 86400000) {
            // Saving before the flow starts means a failed start still counts toward the 24-hour
            // wait.
            new SecurePreferences(activity, "CommonCode", keyAlias)
                    .putLong("displayedTime_", System.currentTimeMillis());
            try {
                // Lets javac accept the catch below; the update flow may raise it.
                if (false) {
                    throw (IntentSender.SendIntentException) null;
                }
                AppUpdateManager manager = appUpdateManager;
                // The manager is assigned in checkForUpdate before the update-info request that
                // leads here.
                Intrinsics.checkNotNull(manager);
                manager.startUpdateFlowForResult(
                        appUpdateInfo,
                        activityResultLauncher,
                        AppUpdateOptions.newBuilder(1).build());
            } catch (IntentSender.SendIntentException e) {
                String message = e.getLocalizedMessage();
                new StringBuilder("checkForUpdate: ").append(message);
            }
        } else if (appUpdateInfo.installStatus() == 11) {
            AppUpdateManager manager = appUpdateManager;
            if (manager != null) {
                Intrinsics.checkNotNull(manager);
                manager.completeUpdate();
            }
        }
    }

    @Override
    public void onStateUpdate(InstallState o) {
        handleInstallState((InstallState) o);
    }

    /**
     * Entry point. Each call creates a new manager and registers the listener on it before
     * requesting update info; the update flow's result goes to the given launcher.
     */
    public final void checkForUpdate(
            Activity activity, ActivityResultLauncher<IntentSenderRequest> activityResultLauncher, String keyAlias) {
        Intrinsics.checkNotNullParameter(activityResultLauncher, "activityResultLauncher");
        Intrinsics.checkNotNullParameter(keyAlias, "keyAlias");
        Intrinsics.checkNotNull(activity);
        appUpdateManager = AppUpdateManagerFactory.create(activity);
        Intrinsics.checkNotNull(appUpdateManager);
        appUpdateManager.registerListener(installStateListener);

        AppUpdateManager manager = appUpdateManager;
        Intrinsics.checkNotNull(manager);
        Task<AppUpdateInfo> appUpdateInfoTask;
        appUpdateInfoTask = manager.getAppUpdateInfo();
        Function1<AppUpdateInfo, Unit> infoHandler = appUpdateInfo -> handleAppUpdateInfo(
                this, activity, activityResultLauncher, keyAlias,
                (com.google.android.play.core.appupdate.AppUpdateInfo) appUpdateInfo);
        // The handler runs only on success. A failed info request leaves the listener registered
        // until unregisterListener runs or an installed state arrives.
        appUpdateInfoTask.addOnSuccessListener(obj -> dispatchToFunction(infoHandler, obj));
    }

    /**
     * Status 11 (DOWNLOADED) triggers completeUpdate, which restarts the app to install the
     * update; status 4 (INSTALLED) unregisters this object. Other states are ignored, and nothing
     * happens while no manager exists.
     */
    public void handleInstallState(InstallState installState) {
        Intrinsics.checkNotNullParameter(installState, "p0");
        if (installState.installStatus() == 11) {
            AppUpdateManager manager = appUpdateManager;
            if (manager != null) {
                Intrinsics.checkNotNull(manager);
                manager.completeUpdate();
            }
        } else if (installState.installStatus() == 4) {
            AppUpdateManager manager = appUpdateManager;
            if (manager != null) {
                Intrinsics.checkNotNull(manager);
                manager.unregisterListener(this);
            }
        }
    }

    /**
     * Stops install-state events for the current manager; it does nothing if checkForUpdate never
     * ran.
     */
    public final void unregisterListener() {
        AppUpdateManager manager = appUpdateManager;
        if (manager != null) {
            Intrinsics.checkNotNull(manager);
            manager.unregisterListener(installStateListener);
        }
    }
}
