/*
 * Runs a flexible in-app update through Play Core's AppUpdateManager. checkForUpdate creates the
 * manager, registers the shared install listener and requests update info, starting the flexible
 * flow at most once per 24 hours based on a stored timestamp. Once a download is complete, the
 * listener or a later check calls completeUpdate to install it and restart the app. The listener
 * unregisters itself after installation, and unRegisterManager removes it earlier on request.
 */
package com.example.commoncodelibrary.utils

import android.app.Activity
import android.content.IntentSender
import android.util.Log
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
     * Null until checkForUpdate creates it, which is why the listener and unRegisterManager check
     * it first.
     */
    private var mAppUpdateManager: AppUpdateManager? = null

    /**
     * The same instance is both registered and unregistered, so replacing it between those calls
     * would leave the old one attached.
     */
    var installStateUpdatedListener: InstallStateUpdatedListener =
        object : InstallStateUpdatedListener {
            override fun onStateUpdate(state: InstallState) {
                if (state.installStatus() == InstallStatus.DOWNLOADED){
                    // Restart the app to apply the downloaded update.
                    if (mAppUpdateManager != null) {
                        mAppUpdateManager!!.completeUpdate();
                    }

                } else if (state.installStatus() == InstallStatus.INSTALLED) {
                    if (mAppUpdateManager != null) {
                        mAppUpdateManager!!.unregisterListener(this)
                    }

                }
            }
        }



    fun checkForUpdate(context: Activity?) {
        mAppUpdateManager = AppUpdateManagerFactory.create(context!!)
        mAppUpdateManager!!.registerListener(installStateUpdatedListener)
        mAppUpdateManager!!.appUpdateInfo.addOnSuccessListener{ appUpdateInfo: AppUpdateInfo ->
            if (appUpdateInfo.updateAvailability()
                == UpdateAvailability.UPDATE_AVAILABLE) {
                // Request the update.
                if(appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    // Time in milliseconds when the flow was last shown. The default 0 means
                    // never, so the first check always passes.
                    val displayedTime = StoreData.getLong(
                        context,
                        "displayedTime_",
                        0
                    )
                    // 24*60*60*1000 = 86,400,000 ms, one day, which fits in an Int. The flow
                    // starts only if the last one was more than a day ago.
                    if (displayedTime < System.currentTimeMillis() - 24 * 60 * 60 * 1000) {
                        // The timestamp is saved before the flow starts, so a failed start still
                        // waits a full day before the next attempt.
                        StoreData.putLong(
                            context,
                            "displayedTime_", System.currentTimeMillis())
                        try {
                            // 123 is the request code that the activity's result callback receives
                            // for this flow.
                            mAppUpdateManager!!.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.FLEXIBLE,
                                context,
                                123
                            )
                        } catch (e: IntentSender.SendIntentException) {
                            Log.d("TAG", "checkForUpdate: "+e.localizedMessage)
                            e.printStackTrace()
                        }
                    } else {
                        // Within the one-day wait, an update that has already finished downloading
                        // is still installed.
                        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                            if (mAppUpdateManager != null) {
                                mAppUpdateManager!!.completeUpdate();
                            }
                        }
                    }
                }
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                if (mAppUpdateManager != null) {
                    mAppUpdateManager!!.completeUpdate();
                }

            }
        }
    }

    fun unRegisterManager(){
        if (mAppUpdateManager != null) mAppUpdateManager!!.unregisterListener(
            installStateUpdatedListener)
    }
}
