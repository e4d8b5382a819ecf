package com.fentetec.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.alarm.AlarmHelper
import app.alarm.AppState
import com.example.commoncodelibrary.utils.SecurePreferences
import com.fentetec.R
import com.fentetec.fragment.LockHomeScreenLayout
import com.fentetec.fragment.SettingsListFragment
import com.fentetec.fragment.VolumeLockFragment

class SettingsActivity : AppCompatActivity(), View.OnClickListener {

    companion object {
        // to handle the case that user changes any launcher if yes restart the settings
        private var wasCustomLauncher = false

        /**
         * Set in onCreate and cleared in onDestroy, so this is null whenever no settings screen is
         * alive.
         */
        private var instance: SettingsActivity? = null

        fun currentActivity(): SettingsActivity? {
            return instance
        }
    }

    // result code set on back press
    private var resultCode = 0

    private var prefs: SecurePreferences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_frag_holder_layout)
        prefs = SecurePreferences(this, "NewSeniorSafetyPhoneSecured2", "SeniorSafetyPhone")
        instance = this
        // Snapshot of the launcher state, compared in onResume to detect a change made while away.
        wasCustomLauncher = AlarmHelper.isDefaultLauncher(this)
        replaceFragment(SettingsListFragment())

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.header_back -> {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     * Leaves to HomeScreen from the settings list or when the settings flag is set. Any other
     * fragment returns to the list.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Handle the back button event.

            if (currentFragment() is SettingsListFragment || AppState.isSettingsOpen()) {
                    AppState.setSettingsOpen(false)
                    if (!isFinishing) { // check if the activity is not finishing
                        val intent = Intent(this@SettingsActivity, HomeScreen::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        startActivity(intent)
                        finishAndRemoveTask()
                    }
             } else {
                // go back to the settings list in the fragment container
                replaceFragment(SettingsListFragment())
            }

            // Runs on both branches, so the caller always receives this result code.
            setResult(resultCode) // to handle the back press
        }
    }

    override fun onStart() {
        super.onStart()
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

    }


    override fun onResume() {
        super.onResume()
        // Lock mode is read first; LockHomeScreenLayout clears it once it has opened the app list.
        if (AppState.isLockMode() || intent.getBooleanExtra(
                "haveToCallLockHomeScreen",
                false
            )
        ) {
            replaceFragment(LockHomeScreenLayout())
        } else {
            AppState.setLockMode(false)
            // The default launcher changed while this screen was paused, so the activity is
            // rebuilt.
            if (wasCustomLauncher != AlarmHelper.isDefaultLauncher(this)) {// if user changes the launcher
                // while being on settings activity
                recreate()

            }
        }

    }

    override fun onPause() {
        super.onPause()
        // Refreshes the snapshot so the next onResume compares against the state at pause time.
        wasCustomLauncher = AlarmHelper.isDefaultLauncher(this)
    }


    /**
     * Registration happens at construction, before the activity is started, as the result API
     * requires.
     */
    val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        handleResult(it)
    }

    private fun handleResult(result: ActivityResult) {
            // Home opens only if the user confirmed and this app is now the default launcher.
            if (result.resultCode == RESULT_OK && AlarmHelper.isDefaultLauncher(this)) {
                // once the app is the default launcher again, start the home screen
                startActivity(Intent(this, HomeScreen::class.java))
                finishAndRemoveTask()
            }
    }

    private fun handleNotificationPermission(grantResults: IntArray) {
        // An empty array means the request was interrupted, and it is treated as a denial.
        if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                //  imp: permission is denied first time than np_Denied is set to true
                    prefs?.putBoolean("np_Denied", true)
                    AlarmHelper.showInfoDialog(this, getString(R.string.permissionNotification))

            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)
                && prefs!!.getBoolean("np_Denied", false)) {
                // if user has denied the permission earlier through the popup than
                // shouldShowRequestPermissionRationale method will return false
                // but permission will not be in granted State so than only we will
                // show the dialog
                    AlarmHelper.showOtherDialog(this, getString(R.string.permissionNotification))
            }
        } else {
            // Once permission is granted, the volume screen is refreshed to match.
            if (currentFragment() is VolumeLockFragment) {
                (currentFragment() as VolumeLockFragment).refreshSelectedHolder()
            }

        }
    }

    private fun currentFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.main_activity_frag_holder)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only request code 18 is handled. It must match the code used when the permission was
        // requested.
        if (requestCode == 18) {

            handleNotificationPermission(grantResults)
        }
    }

    private fun replaceFragment(fragment: Fragment) {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.main_activity_frag_holder, fragment)
        // commit() is scheduled, not immediate, so currentFragment() may return the old fragment
        // until it executes.
        transaction.commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }
}
