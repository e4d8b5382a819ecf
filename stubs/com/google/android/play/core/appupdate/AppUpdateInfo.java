// Stand-in for Play Core in-app updates (com.google.android.play:app-update), which no registry here serves.
package com.google.android.play.core.appupdate;

public final class AppUpdateInfo {
    private final int updateAvailability;
    private final int installStatus;

    AppUpdateInfo(int updateAvailability, int installStatus) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int installStatus() {
        return installStatus;
    }

    /** No update type is allowed unless an update is available. */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return false;
    }
}
