// Stand-in for Play Core in-app updates (com.google.android.play:app-update), which no registry here
// serves. Its manager reports that no update is available, so no update flow ever starts.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.ArrayList;
import java.util.List;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new NoUpdateManager();
    }

    private static final class NoUpdateManager implements AppUpdateManager {
        /**
         * Listeners are only stored and never hear an install state, unlike the library's manager,
         * which reports download progress to them.
         */
        private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

        @Override
        public Task<AppUpdateInfo> getAppUpdateInfo() {
            // The library's manager asks the Play Store; this one always answers at once with no
            // update available and an unknown install status.
            return Task.forResult(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN));
        }

        @Override
        public void registerListener(InstallStateUpdatedListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(InstallStateUpdatedListener listener) {
            listeners.remove(listener);
        }

        /** Nothing was downloaded, so there is nothing to install. */
        @Override
        public Task<Void> completeUpdate() {
            return Task.forResult(null);
        }

        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity,
                                                int requestCode) throws IntentSender.SendIntentException {
            return false;
        }

        @Override
        public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo,
                                                ActivityResultLauncher<IntentSenderRequest> activityResultLauncher,
                                                AppUpdateOptions options) {
            return false;
        }
    }
}
