/*
 * Checks Google Play for a newer build, offers a flexible update at most once per 24 hours, and
 * installs an update once it has downloaded. checkForUpdate registers installStateUpdatedListener
 * before requesting update info, so a download finishing later still triggers completeUpdate. The
 * listener removes itself after INSTALLED; unRegisterManager removes it earlier.
 */
package com.fentetec.utilities

import android.app.Activity
import android.content.IntentSender
import android.util.Log
import com.example.commoncodelibrary.utils.SecurePreferences
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class InAppUpdate {
    /**
     * Null until checkForUpdate runs; the other members check it before use, so calls made earlier
     * do nothing.
     */
    private var mAppUpdateManager: AppUpdateManager? = null
    fun checkForUpdate(context: Activity?) {
        // A null activity throws here, and each call replaces the manager built by the previous
        // call.
        mAppUpdateManager = AppUpdateManagerFactory.create(context!!)
        mAppUpdateManager!!.registerListener(installStateUpdatedListener)
        mAppUpdateManager!!.appUpdateInfo
            .addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
                Log.d(
                    "TAG",
                    "checkForUpdate: " + appUpdateInfo.updateAvailability()
                )
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                        val lastUpdatedTime: Long = SecurePreferences(context, "CommonCode", "SeniorSafetyPhone").getLong("displayedTime_", 0)
                        // 24 * 60 * 60 * 1000 is 86,400,000 ms, within Int range; with the default
                        // of 0 the first check passes, while a check 23 hours after the stored
                        // time is skipped.
                        if (lastUpdatedTime < System.currentTimeMillis() - 24 * 60 * 60 * 1000) //show once in 24 hr
                        {
                            // The time is stored before the flow starts, so a flow that fails to
                            // launch still counts toward the 24-hour wait.
                            SecurePreferences(context, "CommonCode", "SeniorSafetyPhone").putLong("displayedTime_", System.currentTimeMillis())
                            try {
                                // 1115 is the request code the activity receives with the user's
                                // answer in its result callback.
                                mAppUpdateManager!!.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    AppUpdateType.FLEXIBLE,
                                    context,
                                    1115
                                )
                            } catch (e: IntentSender.SendIntentException) {
                                e.printStackTrace()
                            }
                        }
                    } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                        if (mAppUpdateManager != null) {
                            mAppUpdateManager!!.completeUpdate()
                        }
                    }

                } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    if (mAppUpdateManager != null) {
                        mAppUpdateManager!!.completeUpdate()
                    }
                }
            }
    }

    var installStateUpdatedListener: InstallStateUpdatedListener =
        object : InstallStateUpdatedListener {
            override fun onStateUpdate(state: InstallState) {
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    if (mAppUpdateManager != null) {
                        mAppUpdateManager!!.completeUpdate()
                    }
                } else if (state.installStatus() == InstallStatus.INSTALLED) {
                    if (mAppUpdateManager != null) {
                        // After INSTALLED there is nothing more to react to, so the listener
                        // removes itself.
                        mAppUpdateManager!!.unregisterListener(this)
                    }
                }
            }
        }

    fun unRegisterManager() {
        if (mAppUpdateManager != null) {
            mAppUpdateManager!!.unregisterListener(installStateUpdatedListener)
        }
    }
}
