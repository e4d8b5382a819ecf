/*
 * Static helpers for Android screens: time formatting that follows the device's 12/24-hour
 * setting, keyboard hiding, opening connectivity settings, a Play Store presence check, and a
 * one-way move of plain SharedPreferences entries into SecurePreferences. The helpers keep no
 * state of their own. migrateSecuredPrefs is the entry point for migration and hands off to
 * migratePreferences only when the plain file holds data.
 */
package com.example.commoncodelibrary.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.text.format.DateFormat
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

abstract class AppUtils {

    companion object{
        /** The same companion under the name the Java callers use. */
        @JvmField
        val helpers = this


        /**
         * Uses the device's hour setting with the default locale and time zone. For example, 14:05
         * local time gives "14:05" or "02:05 PM", with the AM/PM text depending on the locale.
         */
        fun formatTime(context: Context?, milliseconds: Long): String {
            val dateFormat = if (DateFormat.is24HourFormat(context)) {
                SimpleDateFormat("HH:mm", Locale.getDefault()) // 24-hour format
            } else {
                SimpleDateFormat("hh:mm a", Locale.getDefault()) // 12-hour format
            }
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = milliseconds

            return dateFormat.format(calendar.timeInMillis)
        }
        fun hideKeyboard(activity: Activity){
            val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            //Find the currently focused view, so we can grab the correct window token from it.
            var view: View? = activity.currentFocus
            // With no focused view there is no window token to use, so the keyboard is left as it
            // is.
            if (view != null) {
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        /**
         * Hook for a tap on the country dropdown: the Spinner opens its own list, so only the
         * keyboard is put away.
         */
        fun showCountryList(activity: Activity) {
            hideKeyboard(activity)
        }

        fun openWirelessSettings(context: Context){
            // API 29 and up open the system internet connectivity panel; older releases open the
            // full wireless settings screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Modern and preferred method for Android 10 (API 29) and above
                context.startActivity(Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY))
            } else {
                // Older method for devices before Android 10
                context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
            }
        }

        @Suppress("DEPRECATION")
        fun isPlayStoreInstalled(context: Context): Boolean {
            return try {
                // A Play Store that is installed but disabled gives false, as does a missing
                // package.
                val info = context.packageManager.getApplicationInfo("com.android.vending", 0)
                info.enabled
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        /**
         * Any exception during migration is caught and the method returns normally, so callers
         * cannot tell whether entries were moved.
         */
        fun migrateSecuredPrefs(context: Context,normalSharedPrefsName:String,securedSharedPrefsName:String,keyAlias:String){
            try {
                // below code to migrate data from unsecured to secured pref
                val nonSecuredPrefs = context.getSharedPreferences(normalSharedPrefsName, Context.MODE_PRIVATE)
                val savedPrefs = nonSecuredPrefs.all
                if (savedPrefs.isNotEmpty()) {
                    migratePreferences(context,nonSecuredPrefs,securedSharedPrefsName,keyAlias)
                }
            } catch (e: Exception) {
                "e: ${e.message}"
            }
        }

        private fun migratePreferences(context: Context, sharedPreferences: SharedPreferences, securePrefs: String,keyAlias:String){
            val allPrefs = sharedPreferences.all
            for (entry in allPrefs){
                val key = entry.key
                val value = entry.value
                "$key: $value"
                // A new SecurePreferences is built for every entry, each with the same file name
                // and key alias.
                val encryptedSharedPrefs = SecurePreferences(context, securePrefs, keyAlias)
                // Each of the five handled types is written to the secure store and then removed
                // from the plain store with an asynchronous apply. Values of any other type, such
                // as string sets, stay in the plain file.
                when (value) {
                    is String -> {
                        encryptedSharedPrefs.putString(key,value)
                        sharedPreferences.edit().remove(key).apply()
                    }
                    is Int -> {
                        encryptedSharedPrefs.putInt(key,value)
                        sharedPreferences.edit().remove(key).apply()
                    }
                    is Boolean -> {
                        encryptedSharedPrefs.putBoolean(key,value)
                        sharedPreferences.edit().remove(key).apply()
                    }
                    is Long -> {
                        encryptedSharedPrefs.putLong(key,value)
                        sharedPreferences.edit().remove(key).apply()
                    }
                    is Float -> {
                        encryptedSharedPrefs.putFloat(key,value)
                        sharedPreferences.edit().remove(key).apply()
                    }
                }
            }
        }
    }
}
