/*
 * Gathers the app's alarm, sound, vibration, contact, icon, dialog and launcher helpers in one
 * singleton. Alarms are kept as an AlarmTop serialized to JSON under "Alarm List" in the encrypted
 * app preferences. rescheduleAlarms reads that list and registers AlarmManager broadcasts to
 * AlarmReceiver. Each PendingIntent's request code is one of the alarm's notification ids, so
 * cancelAlarm and stopAllAlarms can rebuild the same PendingIntent to cancel it. Ringing state
 * lives in AlarmReceiver's static player, vibrator and alarmQueue. playAlarmSound and
 * startVibration fill that state, and stopAlarmSound, stopVibration and stopAllAlarms clear it.
 * After an alarm fires, updateAlarmAfterTrigger either switches it off or books its next weekly
 * occurrence.
 */
package app.alarm

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.ContactsContract
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.security.crypto.EncryptedSharedPreferences
import com.example.commoncodelibrary.dialogs.PermissionClickListener
import com.example.commoncodelibrary.dialogs.PermissionDialogs
import com.example.commoncodelibrary.utils.SecurePreferences
import com.google.gson.Gson
import com.fentetec.R
import com.fentetec.activity.Alarm
import com.fentetec.activity.AlarmSetting
import com.fentetec.activity.AlarmTriggered
import com.fentetec.activity.AppList
import com.fentetec.activity.CommonCodeActivity
import com.fentetec.activity.Contacts
import com.fentetec.activity.Dialer
import com.fentetec.activity.HomeScreen
import com.fentetec.activity.SettingsActivity
import com.fentetec.activity.UpgradeActivity
import com.fentetec.pojo.AlarmPojo
import com.fentetec.pojo.AlarmTop
import com.fentetec.pojo.ContactSuggestionPojo
import com.fentetec.receiver.AlarmReceiver
import com.fentetec.service.AlarmService
import com.fentetec.service.VolumeLockService
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import com.google.android.gms.ads.AdSize

object AlarmHelper {
    private const val TAG = "AlarmHelper"

    /**
     * Lets Java callers reach the singleton as a plain static field, alongside the usual INSTANCE.
     */
    @JvmField
    val instance = this

    /** The app's main encrypted preferences (alarm list, favourites, home apps, ad-free flags). */
    fun appPrefs(context: Context): SecurePreferences =
        SecurePreferences(context, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone")

    /** The encrypted preferences that hold the volume locks under "locks_key". */
    fun volumeLockPrefs(context: Context): SecurePreferences =
        SecurePreferences(context, "NewVolumeLockedSharedPreferencesSecured", "SeniorSafetyPhone")

    /**
     * Stops AlarmService through the application context, so the call still works when the passed
     * context is an activity that is finishing. Any failure is only logged.
     */
    fun stopVolumeService(context: Context) {
        try {
            context.applicationContext.stopService(
                Intent(
                    context.applicationContext,
                    AlarmService::class.java
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, "e: " + e.localizedMessage)
        }
    }

    /**
     * Cancels the repeating pattern that startVibration stored in AlarmReceiver.vibrator. When no
     * vibrator has been stored, the safe call makes this a no-op.
     */
    fun stopVibration() {
        try {
            AlarmReceiver.vibrator?.cancel()
        } catch (e: Exception) {
            Log.e(TAG, "e: " + e.localizedMessage)
        }
    }

    /**
     * Releases the shared player and sets it to null only while it is playing. A player that
     * exists but is not playing is left in AlarmReceiver.player unchanged.
     */
    fun stopAlarmSound() {
        try {
            if (AlarmReceiver.player != null) {
                if (AlarmReceiver.player?.isPlaying == true) {
                    AlarmReceiver.player?.stop()
                    AlarmReceiver.player?.release()
                    AlarmReceiver.player = null
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "e: " + e.localizedMessage)
        }
    }

    fun finishAlarmActivities() {
        // Each screen class exposes its live instance, and finishAndRemoveTask also drops its task
        // from recents. Screens with no live instance are skipped, and a failure in any step logs
        // and skips the screens after it.
        try {
            if (Alarm.getActiveInstance() != null) Alarm.getActiveInstance()?.finishAndRemoveTask() // finish Alarm activity
            if (AlarmSetting.getInstance() != null) AlarmSetting.getInstance()?.finishAndRemoveTask() // finish AlarmSetting activity
            if (AppList.getInstance() != null) AppList.getInstance()?.finishAndRemoveTask() // finish AppList activity
            if (CommonCodeActivity.getActivity() != null) CommonCodeActivity.getActivity()
                ?.finishAndRemoveTask() // finish CommonCodeActivity activity
            if (Contacts.getActivity() != null) Contacts.getActivity()?.finishAndRemoveTask() // finish Contacts activity
            if (Dialer.instance != null) Dialer.instance?.finishAndRemoveTask() // finish Dialer activity
            if (SettingsActivity.currentActivity() != null) SettingsActivity.currentActivity()
                ?.finishAndRemoveTask() // finish SettingsActivity activity
            if (UpgradeActivity.getInstance() != null) UpgradeActivity.getInstance()
                ?.finishAndRemoveTask() // finish UpgradeActivity activity
        } catch (e: Exception) {
            Log.e(TAG, "e: " + e.localizedMessage)
        }
    }

    /**
     * Plays a single buzz: {0, ms} means no delay, then vibrate for ms, and -1 means do not
     * repeat. For example, vibrate(ctx, 500) buzzes once for half a second. This vibrator is not
     * kept in AlarmReceiver.vibrator, so stopVibration does not cancel it.
     */
    fun vibrate(context: Context, milliSeconds: Int) {
        val pattern = longArrayOf(
            0, milliSeconds.toLong()
        )
        // VibratorManager exists only from API 31 (S), so older devices fetch the Vibrator service
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            val vibrator = vibratorManager.defaultVibrator
            vibrator.vibrate(
                VibrationEffect.createWaveform(
                    pattern, -1
                )
            )
        } else {
            val vibrator = ContextCompat.getSystemService(
                context, Vibrator::class.java
            )
            vibrator?.vibrate(
                VibrationEffect.createWaveform(
                    pattern, -1
                )
            )
        }
    }

    /**
     * Starts the endless alarm vibration when isVibrate is true and does nothing otherwise. The
     * vibrator is stored in AlarmReceiver.vibrator so stopVibration and stopAllAlarms can cancel
     * it later. Only NullPointerException is caught here.
     */
    fun startVibration(isVibrate: Boolean, context: Context) {
        try {
            if (isVibrate) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val vibratorManager = context.getSystemService(
                        Context.VIBRATOR_MANAGER_SERVICE
                    ) as VibratorManager
                    AlarmReceiver.vibrator = vibratorManager.defaultVibrator
                } else {
                    AlarmReceiver.vibrator =
                        ContextCompat.getSystemService(context, Vibrator::class.java) as Vibrator
                }
                // Waveform timings alternate off and on, starting with off: 0 off, 100 on, 1000
                // off, 300 on, and so on. A repeat index of 0 loops the whole pattern from the
                // start until cancel() is called.
                val pattern = longArrayOf(
                    0, 100, 1000, 300, 200, 100, 500, 200, 100
                )
                AlarmReceiver.vibrator!!.vibrate(
                    VibrationEffect.createWaveform(
                        pattern, 0
                    )
                )
            }
        } catch (e: NullPointerException) {
            Log.e(TAG, "e: " + e.localizedMessage)
        }
    }

    // true when the text is null or contains only whitespace
    fun isNullOrEmpty(text: String?): Boolean {
        // The trim predicate removes every character up to U+0020, control characters included, so
        // "\t\n " counts as empty while "a" does not.
        return text == null || text.trim { it <= ' ' }.isEmpty()
    }

    /**
     * checkCallingOrSelfPermission also grants when an IPC caller holds the permission. A null
     * permission makes !! throw NullPointerException.
     */
    fun hasPermission(context: Context, permission: String?): Boolean {
        return context.checkCallingOrSelfPermission(permission!!) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The app counts as ad-free when either of the two purchase flags is true. A null context
     * counts as not ad-free.
     */
    fun isAdFree(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        // Opens the same file and key alias as appPrefs, so the flag names here must match what
        // the purchase code writes there.
        val sharedPrefs = SecurePreferences(
            context, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone"
        )
        return sharedPrefs.getBoolean("is_ad_free_service_available", false) ||
                sharedPrefs.getBoolean("is_ad_free_available_for_1_year", false)
    }

    /**
     * Caches icons as PNGs in cacheDir/AppIcons/<packageName>.png. The first call loads the icon
     * from the package manager and writes the file, and later calls decode the file. An unknown
     * package throws NameNotFoundException, and a failed directory creation surfaces as an
     * IOException when the file is written.
     */
    @Throws(PackageManager.NameNotFoundException::class, IOException::class)
    fun getAppIcon(context: Context, packageName: String): Drawable {
        val directory = File(context.cacheDir, "AppIcons")
        if (!directory.exists()) {
            val isDirectoryCreated = directory.mkdir()
            Log.e(TAG, "getIcon: $isDirectoryCreated")
        }
        val file = File(directory, "$packageName.png")
        val drawable: Drawable
        // A cached file always yields a BitmapDrawable, even when the original icon was another
        // drawable type.
        if (file.exists()) {
            val bitmap = BitmapFactory.decodeFile(file.path)
            drawable = BitmapDrawable(context.resources, bitmap)
        } else {
            val packageManager = context.packageManager
            drawable = packageManager.getApplicationIcon(packageName)
            saveBitmap(drawableToBitmap(drawable), file)
        }
        return drawable
    }

    /**
     * A BitmapDrawable's own bitmap is returned directly. Other drawables, such as adaptive icons,
     * are drawn onto a new ARGB bitmap at their intrinsic size.
     */
    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        // createBitmap throws IllegalArgumentException when the width or height is 0 or less,
        // which happens for drawables without an intrinsic size (they report -1).
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. The stream is closed only when
     * compress and flush do not throw.
     */
    @Throws(IOException::class)
    private fun saveBitmap(bitmap: Bitmap, file: File) {
        val fileOutputStream = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
        fileOutputStream.flush()
        fileOutputStream.close()
    }

    /**
     * Removing the cached PNG makes the next getAppIcon call load the icon from the package
     * manager again and re-cache it.
     */
    fun deleteIconFile(context: Context, packageName: String) {
        val directory = File(context.cacheDir, "AppIcons")
        val file = File(directory, "$packageName.png")
        if (file.exists()) {
            val isAppIconDeleted = file.delete()
            Log.e(TAG, "deleteIconFile: $isAppIconDeleted")
        }
    }

    /**
     * Runs the query on the IO dispatcher and returns a Deferred that the caller must await. It
     * resolves true when AppState.contactsUri() has at least one row with HAS_PHONE_NUMBER > 0.
     * Exceptions such as a SecurityException are held in the Deferred and rethrown on await.
     */
    fun checkContactsAsync(activity: Activity): Deferred<Boolean> {
        return CoroutineScope(AppState.ioDispatcher()).async {
            val cursor = activity.contentResolver.query(
                AppState.contactsUri(), arrayOf(
                    ContactsContract.Data._ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                ),
                ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER + ">0",
                null,
                null
            )
            // A null cursor (provider unavailable) gives false, the same as zero rows.
            val isExists = cursor != null && cursor.count > 0
            cursor?.close()
            return@async isExists
        }
    }

    /**
     * Returns the first phone number stored for the given CONTACT_ID, or null when there is none.
     * A null cursor or any query error is also logged and returns null.
     */
    fun getContactPhoneNumber(context: Context, id: String): String? {
        var phoneNumber: String? = null
        try {
            val phoneCursor: Cursor? = context.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? ",
                arrayOf(id), null
            )
            if (phoneCursor!!.moveToFirst()) {
                phoneNumber = phoneCursor.getString(
                    phoneCursor.getColumnIndexOrThrow(
                        ContactsContract.CommonDataKinds.Phone.NUMBER
                    )
                )
            }
            phoneCursor.close()
        } catch (e: Exception) {
            Log.e(TAG, "e: " + e.localizedMessage)
        }
        return phoneNumber
    }

    /**
     * Matches id against the _ID column of AppState.contactsUri() rows, not CONTACT_ID as the
     * phone lookups do. Returns "" when nothing matches or the query fails.
     */
    fun getContactName(activity: Activity, id: String): String {
        var contactName = ""
        try {
            val cursor = activity.contentResolver.query(
                AppState.contactsUri(), arrayOf(
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                ), ContactsContract.Data._ID + " = ? ", arrayOf(id), null
            )
            if (cursor!!.moveToFirst()) {
                contactName = cursor.getString(
                    cursor.getColumnIndexOrThrow(
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                    )
                )
            }
            cursor.close()
        } catch (e: Exception) {
            Log.e(TAG, "e: " + e.localizedMessage)
        }
        return contactName
    }

    /**
     * Returns the PHOTO_URI of the first phone row for the given CONTACT_ID. It gives null when
     * the contact has no phone rows or no photo, or when the query fails.
     */
    fun getContactPhotoUri(activity: Activity, id: String): String? {
        var photoUri: String? = null
        try {
            val phoneCursor: Cursor? = activity.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(ContactsContract.Data.PHOTO_URI),
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? ",
                arrayOf(id), null
            )
            if (phoneCursor!!.moveToFirst()) {
                photoUri = phoneCursor.getString(
                    phoneCursor.getColumnIndexOrThrow(
                        ContactsContract.Data.PHOTO_URI
                    )
                )
            }
            phoneCursor.close()
        } catch (e: Exception) {
            Log.e(TAG, "e: " + e.localizedMessage)
        }
        return photoUri
    }

    /**
     * Maps a localized category label to an id, compared case-insensitively: daily_calls gives 1,
     * other gives 2, emergencies gives 3. Any unknown label also gives 2. The checks run in that
     * order, so if two labels are equal in a language, "other" wins.
     */
    fun getCategoryId(context: Context, categoryName: String): Int {
        return if (categoryName.equals(context.resources.getString(R.string.other), ignoreCase = true)) {
            2
        } else if (categoryName.equals(
                context.resources.getString(R.string.daily_calls), ignoreCase = true
            )
        ) {
            1
        } else if (categoryName.equals(
                context.resources.getString(R.string.emergencies), ignoreCase = true
            )
        ) {
            3
        } else {
            2
        }
    }

    /**
     * Lists every phone row of one contact as a ContactSuggestionPojo, skipping rows that
     * containsContact reports as duplicates. A query failure returns whatever was collected before
     * it, or an empty list.
     */
    fun getContactNumbers(
        context: Context, id: String
    ): ArrayList<ContactSuggestionPojo?> {
        val contactSuggestionList = arrayListOf<ContactSuggestionPojo?>()
        try {
            val phoneCursor = context.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                arrayOf(id),
                null
            )
            while (phoneCursor!!.moveToNext()) {
                val phoneNumber =
                    phoneCursor.getString(
                        phoneCursor.getColumnIndexOrThrow(
                            ContactsContract.CommonDataKinds.Phone.NUMBER
                        )
                    )
                val phoneType =
                    phoneCursor.getInt(
                        phoneCursor.getColumnIndexOrThrow(
                            ContactsContract.CommonDataKinds.Phone.TYPE
                        )
                    )
                val phoneID =
                    phoneCursor.getString(
                        phoneCursor.getColumnIndexOrThrow(
                            ContactsContract.CommonDataKinds.Phone._ID
                        )
                    )
                // Only leading and trailing blanks are trimmed, so "+1 555" and "+1555" stay
                // distinct numbers. contactId receives the phone row's _ID, not the contact's
                // CONTACT_ID.
                val contactSuggestionPojo = ContactSuggestionPojo(phoneNumber.trim { it <= ' ' }, phoneType)
                contactSuggestionPojo.contactId = phoneID.toLong()
                if (!containsContact(contactSuggestionList, contactSuggestionPojo)) {
                    contactSuggestionList.add(contactSuggestionPojo)
                }
            }
            phoneCursor.close()
        } catch (e: Exception) {
            Log.e(TAG, "e: " + e.localizedMessage)
        }
        return contactSuggestionList
    }

    /**
     * Counts as a duplicate only when both category and contactNumber match, the number compared
     * ignoring case. The scan is linear, so building a list of n rows costs O(n²) comparisons. A
     * null element in the list throws at !!.
     */
    private fun containsContact(
        list: ArrayList<ContactSuggestionPojo?>, newContact: ContactSuggestionPojo
    ): Boolean {
        for (existing in list) {
            if (existing!!.category == newContact.category && existing.contactNumber.equals(
                    newContact.contactNumber, ignoreCase = true
                )
            ) {
                return true
            }
        }
        return false
    }

    /**
     * A type of 0 is replaced by 2 before the lookup, so both return the same label. The empty
     * string is the custom label passed to getTypeLabel.
     */
    fun getPhoneTypeLabel(context: Context, phoneType: Int): String {
        var phoneType = phoneType
        if (phoneType == 0) phoneType = 2
        return ContactsContract.CommonDataKinds.Phone.getTypeLabel(
            context.resources, phoneType, ""
        ) as String
    }

    /**
     * Only RINGER_MODE_SILENT counts. A phone in vibrate mode returns false.
     */
    fun isSilentMode(context: Context): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT
    }

    /**
     * Opens the old EncryptedSharedPreferences file with AppState's master key alias and moves its
     * entries into the SecurePreferences store named newEncryptedSharedPrefsName. Any failure,
     * including one while opening the old file, is logged and ends the migration; entries already
     * moved stay moved.
     */
    fun migrateEncryptedPreferences(
        context: Context,
        oldEncryptedSharedPrefsName: String,
        newEncryptedSharedPrefsName: String,
        keyAlias: String
    ) {
        try {
            val oldPreferences = EncryptedSharedPreferences.create(
                oldEncryptedSharedPrefsName,
                AppState.masterKeyAlias(),
                context.applicationContext,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
            // An empty old file copies nothing, so calling this again after a finished migration
            // does nothing.
            if (oldPreferences != null) {
                if (oldPreferences.all.isNotEmpty()) {
                    copyPreferences(context, oldPreferences, newEncryptedSharedPrefsName, keyAlias)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "e: " + e.message)
        }
    }

    // moves every entry of the old preferences into the new secure preferences
    private fun copyPreferences(
        context: Context,
        preferences: SharedPreferences,
        prefsName: String,
        keyAlias: String
    ) {
        // Only String, Int, Boolean, Long and Float values are moved. Other value types, such as
        // string sets, stay in the old file untouched. A null value makes !! throw, and the
        // caller's catch then stops the loop.
        for ((key, prefValue) in preferences.all) {
            val value = prefValue!!
            // A new SecurePreferences is built for every entry, so its setup cost is paid once per
            // key.
            val securePreferences = SecurePreferences(context, prefsName, keyAlias)
            when (value) {
                is String -> {
                    securePreferences.putString(key, value)
                    // Each key is removed from the old file only after its put, so an interrupted
                    // run leaves the unmoved keys for the next run. apply() writes the removal
                    // asynchronously.
                    preferences.edit().remove(key).apply()
                }

                is Int -> {
                    securePreferences.putInt(key, value)
                    preferences.edit().remove(key).apply()
                }

                is Boolean -> {
                    securePreferences.putBoolean(key, value)
                    preferences.edit().remove(key).apply()
                }

                is Long -> {
                    securePreferences.putLong(key, value)
                    preferences.edit().remove(key).apply()
                }

                is Float -> {
                    securePreferences.putFloat(key, value)
                    preferences.edit().remove(key).apply()
                }
            }
        }
    }

    /**
     * A patternType of 1 shows the do-not-disturb text and opens notification-policy access
     * settings. Any other value shows the vibrate-mode text and opens sound settings. Both buttons
     * dismiss the dialog first.
     */
    fun showRingerDialog(context: Context, patternType: Int) {
        val mDialogView = View.inflate(context, R.layout.dialog_ringer_mode, null)
        val mBuilder = AlertDialog.Builder(context)
        mBuilder.setView(mDialogView)
        val mAlertDialog = mBuilder.create()
        val window = mAlertDialog.window
        // A transparent window lets the layout's own background shape show without the default
        // dialog frame.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val cvSettings = mDialogView.findViewById<Button>(R.id.cvSettings)
        val cvClose = mDialogView.findViewById<Button>(R.id.cvClose)
        val tvTitle = mDialogView.findViewById<TextView>(R.id.tvTitle)
        val tvMessage = mDialogView.findViewById<TextView>(R.id.tvMessage)
        if (patternType == 1) {
            tvTitle.text = context.getString(R.string.alloww_do_not_disturb_access)
            tvMessage.text = context.getString(R.string.allow_do_not_disturb_function)
        } else {
            tvTitle.text = context.getString(R.string.allow_vibrate_mode)
            tvMessage.text = context.getString(R.string.allow_vibrate_mode_function)
        }
        // startActivity here has no guard; a device without the matching settings screen would
        // throw from the click handler.
        cvSettings.setOnClickListener { v: View? ->
            mAlertDialog.dismiss()
            if (patternType == 1) {
                val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                context.startActivity(intent)
            } else {
                val intent = Intent(Settings.ACTION_SOUND_SETTINGS)
                context.startActivity(intent)
            }
        }
        cvClose.setOnClickListener { v: View? -> mAlertDialog.dismiss() }
        mAlertDialog.show()
    }

    // dp -> px
    fun dpToPx(dp: Int): Int {
        // Uses the system density rather than the context's, and truncates. For example, 10 dp at
        // density 2.625 gives 26.25, returned as 26.
        val density = Resources.getSystem().displayMetrics.density
        return (dp.toFloat() * density).toInt()
    }

    /**
     * Shows the library's second-denied dialog with an empty listener. The fourth argument joins
     * two strings, go_to_settings followed by dialog_camera_permission_msg. A null msg throws at
     * !!.
     */
    fun showOtherDialog(activity: Activity, msg: String?) {
        val okBtnText = activity.getString(R.string.go_to_settings) + activity.getString(
            R.string.dialog_camera_permission_msg
        )
        PermissionDialogs.showSecondDeniedDialog(activity,
            activity.getString(R.string.permission_require),
            msg!!,
            okBtnText,
            activity.getString(R.string.allow),
            activity.getString(R.string.cancel)
        ) { }
    }

    /**
     * Confirming the dialog asks for POST_NOTIFICATIONS through requestNotificationPermission;
     * cancelling does nothing.
     */
    fun showInfoDialog(activity: Activity, message: String) {
        PermissionDialogs.showFirstDeniedDialog(activity,
            activity.getString(R.string.app_name),
            message,
            null,
            activity.getString(R.string.ok_in_min_caps),
            object : PermissionClickListener {
                override fun onConfirm() {
                    requestNotificationPermission(activity)
                }

                override fun onCancel() {
                }
            }
        )
    }

    /**
     * The dialog is cancelable, so Back or an outside tap closes it without calling
     * dialogYesClickListener. Only the OK button calls it, after dismissing.
     */
    fun showMessageDialog(
        activity: Activity,
        msg: String,
        okBtnText: String,
        cancelBtnText: String,
        dialogYesClickListener: DialogYesClickListener,
    ) {
        val mBuilder = AlertDialog.Builder(activity)
        val mDialogView = LayoutInflater.from(activity).inflate(
            R.layout.dialog_message, null, false
        )
        mBuilder.setView(mDialogView)
        mBuilder.setCancelable(true)
        val dialog = mBuilder.create()
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(0))
        // The views are filled in after show(); this works because the inflated view is the same
        // object the dialog displays.
        dialog.show()
        val tvMsg = mDialogView.findViewById<TextView>(R.id.tvMsg)
        val btnOk = mDialogView.findViewById<Button>(R.id.btnOk)
        val btnCancel = mDialogView.findViewById<Button>(R.id.btnCancel)
        tvMsg.text = msg
        btnOk.text = okBtnText
        btnCancel.text = cancelBtnText
        btnOk.setOnClickListener { v: View? ->
            dialog.dismiss()
            dialogYesClickListener.onClick()
        }
        btnCancel.setOnClickListener { v: View? -> dialog.dismiss() }
    }

    /**
     * Returns the height, in pixels, of an anchored adaptive banner for the current orientation at
     * the full screen width. The width in dp is the pixel width divided by density, truncated; for
     * example, 1080 px at 2.625 gives 411 dp.
     */
    fun getLayoutColumns(context: Context): Int {
        val screenWidthDp =
            (context.resources.displayMetrics.widthPixels / context.resources.displayMetrics.density).toInt()

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, screenWidthDp)
            .getHeightInPixels(context)
    }

    /**
     * Like showOtherDialog, but the fourth argument joins go_to_settings with the app-usage-access
     * instructions, and the title is permission_require.
     */
    fun showConfirmDialog(activity: Activity, message: String) {
        val title = activity.getString(R.string.permission_require)
        PermissionDialogs.showSecondDeniedDialog(activity,
            title,
            message,
            activity.getString(R.string.go_to_settings) + activity.getString(R.string.app_usage_access_allow_instr),
            activity.getString(R.string.allow),
            activity.getString(R.string.cancel)
        ) { }
    }

    /**
     * POST_NOTIFICATIONS exists only from API 33, so callers must check the SDK level before
     * calling this.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    fun hasNotificationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * The result reaches the activity's permission callback with request code 18, which that
     * callback has to match.
     */
    fun requestNotificationPermission(activity: Activity) {
        ActivityCompat.requestPermissions(
            activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 18
        )
    }

    /**
     * Cancels every active notification of this app except those on the "VolumeLockService"
     * channel, so the volume-lock notification survives. cancel(id) addresses notifications posted
     * without a tag.
     */
    fun cancelNotifications(notificationManager: NotificationManager) {
        val notifications = notificationManager.activeNotifications
        for (notification in notifications) {
            if (notification.notification.channelId != "VolumeLockService") {
                notificationManager.cancel(notification.id)
            }
        }
    }

    /**
     * Tears down every alarm in a fixed order. It first cancels each stored alarm's AlarmManager
     * broadcasts, then stops the ringtone and vibration, clears other notifications and the alarm
     * queue, finishes the triggered screen and marks alarms inactive.
     */
    fun stopAllAlarms(context: Activity) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val intent = Intent(context, AlarmReceiver::class.java)

        // runBlocking, and the async inside it, run on the caller's thread, so the caller waits
        // until the preferences are read and parsed.
        runBlocking {
            val deferred = async {
                val sharedPrefs =
                    SecurePreferences(
                        context,
                        "NewSeniorSafetyPhoneSecured",
                        "SeniorSafetyPhone"
                    )
                // Retrieve previously saved Alarm list
                return@async Gson().fromJson(
                    sharedPrefs.getString("Alarm List", null),
                    AlarmTop::class.java
                )
            }
            // cancel all previously set alarms if any
            val alarmTop = deferred.await()
            // Gson returns null for a null JSON string, so with no saved list alarmTop is null and
            // nothing is cancelled.
            val alarmPojoList = alarmTop?.alarmPojoList
            if (alarmPojoList != null) {
                for (alarmPojo in alarmPojoList) {
                    val notificationIdList = alarmPojo.notificationIdList
                    // A PendingIntent matches on request code and intent identity (component,
                    // action, data), not on extras. A bare intent with the same notification id
                    // therefore finds and cancels the one that scheduleAlarms set. Both branches
                    // cancel every id in the list; an empty list cancels nothing.
                    if (notificationIdList.size == 1) {
                        val pendingIntent = PendingIntent.getBroadcast(
                            context,
                            notificationIdList[0],
                            intent,
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        alarmManager.cancel(pendingIntent)
                    } else {
                        notificationIdList.forEachIndexed { index, _ ->
                            val pendingIntent = PendingIntent.getBroadcast(
                                context,
                                notificationIdList[index],
                                intent,
                                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                            )
                            alarmManager.cancel(pendingIntent)
                        }
                    }
                    // Clearing affects only this parsed copy; the saved "Alarm List" JSON is not
                    // rewritten here.
                    notificationIdList.clear()
                }
            }
        }

        stopAlarmSound()
        stopVibration()
        cancelNotifications(notificationManager)
        // Drops any alarms waiting in AlarmReceiver's shared queue so none start after this
        // teardown.
        AlarmReceiver.alarmQueue.clear()

        // Finish AlarmTriggered instance if it exists
        AlarmTriggered.instance?.finish()
        // Runs last, after the sound, vibration, notifications and screens are gone.
        AppState.setAlarmActive(false)
    }

    /**
     * Sends the user to the app-store package named in the code. A missing launch intent makes
     * startActivity throw, which is logged. endConnection runs only when startActivity succeeds.
     */
    fun showUpgradeDialog(context: UpgradeActivity) {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(context.getString(R.string.cancel_subscription_instructions_msg))
        builder.setPositiveButton(context.getString(R.string.go_to_subscriptions)) { _, _ ->
            try {
                val billingIntent = context.packageManager.getLaunchIntentForPackage(
                    "com.android.vending"
                )
                context.startActivity(billingIntent)
                context.billingClient.endConnection()
            } catch (e: Exception) {
                Log.e(TAG, "e: ${e.localizedMessage}")
            }
        }
        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }

    // reads the saved alarm list and schedules every enabled alarm again
    fun rescheduleAlarms(context: Context) {
        // Same file and alias as appPrefs. It is built on the calling thread, before the coroutine
        // starts.
        val sharedPrefs = SecurePreferences(
            context, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone"
        )
        // The coroutine is not tied to any lifecycle, so it finishes even if the caller goes away.
        CoroutineScope(AppState.ioDispatcher()).launch {
            val gson = Gson()
            val intent = Intent(context, AlarmReceiver::class.java)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Today's day-of-year is read once and shared by every alarm, so all repeating alarms
            // are compared against the same day.
            val dayOfYear = getCurrentDayOfYear()
            val deferred = async {
                // Retrieve previously saved Alarm list
                return@async gson.fromJson(
                    sharedPrefs.getString("Alarm List", null),
                    AlarmTop::class.java
                )
            }
            val alarmTop = deferred.await()
            if (alarmTop != null) {
                scheduleAlarms(context, alarmManager, intent, dayOfYear, sharedPrefs, alarmTop)
            }
        }
    }

    /**
     * Books every alarm that is both enabled and switched on. Repeating alarms get one exact
     * broadcast per selected weekday; one-time alarms go to scheduleOneTimeAlarm. The same Intent
     * object is reused, so its extras are overwritten for each alarm before each PendingIntent is
     * made.
     */
    private fun scheduleAlarms(
        context: Context,
        alarmManager: AlarmManager,
        intent: Intent,
        dayOfYear: Int,
        sharedPrefs: SecurePreferences,
        alarmTop: AlarmTop
    ) {
        // A parsed list without alarmPojoList throws here, inside the coroutine.
        val alarmPojoList = alarmTop.alarmPojoList!!
        for (i in 0 until alarmPojoList.size) {
            // The list's switch sets isAlarmOn: a switched-off alarm stays off after a reboot.
            if (alarmPojoList[i].isAlarmEnabled && alarmPojoList[i].isAlarmOn == 1) {
                intent.putExtra("isVibrate", alarmPojoList[i].isVibrateEnabled)
                if (alarmPojoList[i].selectedRepeatList.isNotEmpty()) {
                    // The j-th converted day is paired with notificationIdList[j], so the id list
                    // must follow the same order as selectedRepeatList.
                    val daysOfWeek = convertRepeatDays(alarmPojoList[i].selectedRepeatList)
                    for (j in 0 until daysOfWeek.size) {
                        val calendar = getAlarmCalendar(alarmPojoList, i)
                        val notificationId = alarmPojoList[i].notificationIdList[j]
                        intent.putExtra("Notification ID", notificationId)
                        // FLAG_UPDATE_CURRENT replaces the extras of any existing PendingIntent
                        // with the same request code. Rescheduling therefore updates the existing
                        // alarm instead of adding a second one.
                        val pendingIntent = PendingIntent.getBroadcast(
                            context,
                            notificationId,
                            intent,
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        // Setting DAY_OF_WEEK moves the date within the calendar's current week.
                        // Which week that is depends on the locale's first day of the week, so the
                        // date may land before today.
                        calendar.set(Calendar.DAY_OF_WEEK, daysOfWeek[j])
                        // First moveToUpcomingWeek pushes a past day in this week forward by seven
                        // days. Then getNextWeekTimeIfPassed adds a week if the result is still
                        // not in the future. For example, if today is Wednesday and the alarm is
                        // Monday 07:00, Monday of this week is earlier, so the trigger becomes
                        // next Monday 07:00:01.
                        val triggerTime =
                            getNextWeekTimeIfPassed(moveToUpcomingWeek(calendar, dayOfYear).timeInMillis)
                        alarmManager.setExactAndAllowWhileIdle(
                            AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent!!
                        )
                    }
                } else {
                    // An empty repeat list marks a one-time alarm.
                    scheduleOneTimeAlarm(context, alarmPojoList, i, sharedPrefs, intent, alarmManager)
                }
            }
        }
    }

    /**
     * A one-time alarm uses only notificationIdList[0] and fires at its stored absolute time, not
     * at the calendar's hour and minute.
     */
    private fun scheduleOneTimeAlarm(
        context: Context,
        alarmPojoList: MutableList<AlarmPojo>,
        position: Int,
        sharedPrefs: SecurePreferences,
        intent: Intent,
        alarmManager: AlarmManager
    ) {
        val calendar = getAlarmCalendar(alarmPojoList, position)
        val notificationId = alarmPojoList[position].notificationIdList[0]
        // A time at or before now counts as past. The alarm is switched off and the whole list,
        // including earlier changes in this pass, is written back under "Alarm List".
        if (alarmPojoList[position].time <= System.currentTimeMillis()) {
            // the alarm time has already passed, so it is switched off and saved
            val alarmPojo = alarmPojoList[position]
            alarmPojo.isAlarmEnabled = false
            alarmPojo.setAlarmOn(0)
            alarmPojoList[position] = alarmPojo
            val alarmTop = AlarmTop()
            alarmTop.alarmPojoList = alarmPojoList
            sharedPrefs.putString("Alarm List", Gson().toJson(alarmTop))
        } else {
            intent.putExtra("Notification ID", notificationId)
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                notificationId,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            val timeInMillis = alarmPojoList[position].time
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent!!
            )
        }
    }

    /**
     * Builds today's date at the alarm's hour and minute, with seconds and milliseconds set to 1.
     * For example, 07:30 becomes 07:30:01.001.
     */
    private fun getAlarmCalendar(alarmPojoList: List<AlarmPojo>, position: Int): Calendar {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, alarmPojoList[position].hour)
        calendar.set(Calendar.MINUTE, alarmPojoList[position].minute)
        calendar.set(Calendar.SECOND, 1)
        calendar.set(Calendar.MILLISECOND, 1)
        return calendar
    }

    /**
     * Gives today's day of the year in the default time zone, from 1 to 365 or 366.
     */
    private fun getCurrentDayOfYear(): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        return calendar.get(Calendar.DAY_OF_YEAR)
    }

    // converts repeat indexes (0 = Monday .. 6 = Sunday) to Calendar.DAY_OF_WEEK values
    private fun convertRepeatDays(selectedRepeatList: ArrayList<Int>): List<Int> {
        val daysOfWeek = ArrayList<Int>()
        for (i in 0 until selectedRepeatList.size) {
            val day = selectedRepeatList[i]
            // Index 0 (Monday) becomes 2, which is Calendar.MONDAY, and index 5 (Saturday) becomes
            // 7. Index 6 (Sunday) becomes 1. Any other value is dropped, which shortens the
            // result.
            if (day in 0..5) {
                daysOfWeek.add(selectedRepeatList[i] + 2)
            } else if (selectedRepeatList[i] == 6) {
                daysOfWeek.add(1)
            }
        }
        return daysOfWeek
    }

    /**
     * Adds exactly seven days (604800000 ms) to a time at or before now; a future time is returned
     * unchanged.
     */
    private fun getNextWeekTimeIfPassed(timeInMillis: Long): Long {
        return if (timeInMillis <= System.currentTimeMillis()) timeInMillis + 604800000L else timeInMillis
    }

    /**
     * Compares days of the year only: today with a passed time, or an earlier day, moves seven
     * days forward. Near New Year, a date that falls in the previous December has a larger day
     * number and is not moved. getNextWeekTimeIfPassed then moves it, because its time has passed.
     */
    private fun moveToUpcomingWeek(calendar: Calendar, dayOfYear: Int): Calendar {
        if (calendar.get(Calendar.DAY_OF_YEAR) == dayOfYear) {
            if (calendar.timeInMillis < System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_YEAR, 7)
            }
        } else if (calendar.get(Calendar.DAY_OF_YEAR) < dayOfYear) {
            calendar.add(Calendar.DAY_OF_YEAR, 7)
        }
        return calendar
    }

    /**
     * alarmDay and today use Calendar's 1 (Sunday) to 7 (Saturday). For example, alarmDay 2
     * (Monday) on a Thursday (5) adds 2 - 5 + 7 = 4 days. The same day adds nothing while the time
     * is still ahead, and otherwise adds a week.
     */
    private fun getNextWeekForDay(timeInMillis: Long, alarmDay: Int): Long {
        val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        if (alarmDay == today) {
            if (timeInMillis > System.currentTimeMillis()) {
                return timeInMillis
            }
            // The largest product, 86400000 × 7 = 604800000, still fits in an Int, so multiplying
            // before toLong() cannot overflow.
            return timeInMillis + (86400000 * 7).toLong()
        }
        if (alarmDay > today) {
            return timeInMillis + (86400000 * (alarmDay - today)).toLong()
        }
        return timeInMillis + (86400000 * (alarmDay - today + 7)).toLong()
    }

    /**
     * Rebooks one weekday occurrence of a repeating alarm, using the same request code and extras
     * that scheduleAlarms uses. The weekday comes from the id's position in notificationIdList. If
     * the id is missing, indexOf gives -1 and the list access throws, which
     * updateAlarmAfterTrigger's catch logs.
     */
    private fun setAlarmForNextWeekForParticularDay(
        context: Context,
        alarmPojo: AlarmPojo,
        notificationId: Int
    ) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, alarmPojo.hour)
        calendar.set(Calendar.MINUTE, alarmPojo.minute)
        calendar.set(Calendar.SECOND, 1)
        calendar.set(Calendar.MILLISECOND, 1)
        val intent = Intent(context, AlarmReceiver::class.java)
        intent.putExtra("Notification ID", notificationId)
        intent.putExtra("isVibrate", alarmPojo.isVibrateEnabled)
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            notificationId,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The alarm's own day: the repeat day whose request code this is
        val alarmDay = convertRepeatDays(alarmPojo.selectedRepeatList)[alarmPojo.notificationIdList.indexOf(notificationId)]
        // The date here is today at the alarm's time, so getNextWeekForDay adds the whole-day
        // offset to reach the target weekday.
        val triggerTime = getNextWeekForDay(calendar.timeInMillis, alarmDay)
        Log.e(TAG, "setAlarmForNextWeekForParticularDay: time: $triggerTime")
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent)
    }

    // a one-time alarm is switched off, a repeating one is set again for next week
    fun updateAlarmAfterTrigger(
        context: Context,
        alarmPojo: AlarmPojo?,
        alarmTop: AlarmTop?,
        notificationId: Int
    ) {
        // A null alarmPojo or alarmTop makes !! throw; the catch only logs it, and nothing is
        // saved or rescheduled.
        try {
            val repeatDays = alarmPojo!!.repeatDays
            // A null or empty repeatDays marks a one-time alarm. It is switched off in the stored
            // list instead of being booked again.
            if (repeatDays.isNullOrEmpty()) {
                val alarmPojoList = alarmTop!!.alarmPojoList!!
                var position = -1
                // Finds the alarm that owns notificationId. The inner break leaves only the id
                // loop, and the check below then ends the outer scan.
                for (index in 0 until alarmPojoList.size) {
                    val pojo = alarmTop.alarmPojoList!![index]
                    for (id in pojo.notificationIdList) {
                        if (notificationId == id) {
                            position = index
                            break
                        }
                    }
                    // The entry changed is the one inside alarmTop, not the passed alarmPojo. All
                    // its ids are cancelled before the whole list is saved.
                    if (position >= 0) {
                        cancelAlarm(context, position, alarmTop)
                        pojo.isAlarmEnabled = false
                        pojo.setAlarmOn(0)
                        alarmTop.alarmPojoList!![position] = pojo
                        SecurePreferences(
                            context, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone"
                        ).putString("Alarm List", Gson().toJson(alarmTop))
                        return
                    }
                }
                // When no alarm owns the id, nothing is cancelled or saved.
                return
            }
            // Repeating alarms are booked one week ahead for the weekday that just fired.
            setAlarmForNextWeekForParticularDay(context, alarmPojo, notificationId)
        } catch (e: Exception) {
            Log.e(TAG, "playRingtone: " + e.localizedMessage)
        }
    }

    /**
     * Cancels every broadcast booked for the alarm at position, matching by request code with a
     * bare intent. It does not change or save the stored list. A null alarmTop or a bad position
     * is logged.
     */
    fun cancelAlarm(context: Context, position: Int, alarmTop: AlarmTop?) {
        try {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val alarmPojoList = alarmTop!!.alarmPojoList!!
            val notificationIdList = alarmPojoList[position].notificationIdList
            val intent = Intent(context, AlarmReceiver::class.java)
            if (notificationIdList.isNotEmpty()) {
                for (index in 0 until notificationIdList.size) {
                    alarmManager.cancel(
                        PendingIntent.getBroadcast(
                            context,
                            notificationIdList[index],
                            intent,
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "e: " + e.localizedMessage)
        }
    }

    /**
     * Runs on the IO dispatcher. A non-empty lock list starts the lock, an empty list stops it,
     * and a null service or null list does nothing.
     */
    fun updateVolumeLock(service: VolumeLockService?) {
        CoroutineScope(AppState.ioDispatcher()).launch {
            if (service != null) {
                val volumeLocks = service.getVolumeLocks()
                if (volumeLocks != null) {
                    if (volumeLocks.isNotEmpty()) {
                        service.startVolumeLock()
                    } else {
                        service.stopVolumeLock()
                    }
                }
            }
        }
    }

    /**
     * The application context is used so the toast does not keep an activity alive. A null context
     * shows nothing.
     */
    fun showToast(context: Context?, message: String?) {
        if (context != null) {
            Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Does nothing for a null intent or a finishing activity. Only IllegalArgumentException is
     * caught; other exceptions from startActivity reach the caller.
     */
    fun safeStartActivity(activity: Activity, intent: Intent?) {
        try {
            if (!activity.isFinishing && intent != null) {
                activity.startActivity(intent)
            }
        } catch (ex: IllegalArgumentException) {
            Log.e(TAG, "e: " + ex.localizedMessage)
        }
    }

    /**
     * LIKE without wildcards finds names equal to the argument, ignoring ASCII case. The loop
     * below then keeps only exact, case-sensitive matches. contactId is the phone row's _ID.
     */
    fun searchContactsByName(name: String, context: Context): ArrayList<ContactSuggestionPojo> {
        val contactSuggestionsList: ArrayList<ContactSuggestionPojo> = arrayListOf()

        try {
            val queryProjection = arrayOf(
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI
            )
            val querySelection =
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ?"
            val querySelectionArgs = arrayOf(name)
            val cursor = context.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                queryProjection,
                querySelection,
                querySelectionArgs,
                null
            )
            // The numeric indexes follow the projection order: 0 name, 1 number, 2 type, 3 _ID, 4
            // thumbnail URI.
            while (cursor!!.moveToNext()) {
                val contactName = cursor.getString(0)
                // For example, a search for "ann" finds "Ann" in the query, but this check drops
                // it.
                if (contactName == name) {
                    val contactId = cursor.getLong(3)
                    val contactNumber = cursor.getString(1)
                    val type = cursor.getInt(
                        cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE)
                    )
                    val imageUri = cursor.getString(4)
                    val contactSuggestion =
                        ContactSuggestionPojo(contactId, contactNumber, contactName, type, imageUri)
                    contactSuggestionsList.add(contactSuggestion)
                }
            }
            cursor.close()
        } catch (e: Exception) {
            Log.e(TAG, "e: " + e.localizedMessage)
        }
        return contactSuggestionsList
    }

    /**
     * On API 29 and below the app launches directly. From API 30 it launches only when
     * QUERY_ALL_PACKAGES is granted; otherwise nothing happens and nothing is logged.
     */
    fun launchApp(context: Activity, packageName: String) {
        try {
            val canQueryPackage: Boolean
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                canQueryPackage = true
            } else {
                // Package query permission has been added in API level 30
                val permission = Manifest.permission.QUERY_ALL_PACKAGES
                canQueryPackage = ContextCompat.checkSelfPermission(
                    context, permission
                ) == PackageManager.PERMISSION_GRANTED
            }
            if (canQueryPackage) {
                val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
                safeStartActivity(context, launchIntent)
            }
        } catch (e: SecurityException) {
            // For this one in-call UI package, the named dialer package is tried instead before
            // logging.
            if (packageName == "com.samsung.android.incallui") {
                try {
                    val launchIntent =
                        context.packageManager.getLaunchIntentForPackage("com.samsung.android.dialer")
                    safeStartActivity(context, launchIntent)
                } catch (ex: Exception) {
                    Log.e(TAG, "e: " + ex.localizedMessage)
                }
            }
            Log.e(TAG, "e: " + e.localizedMessage)
        } catch (ex: IllegalArgumentException) {
            Log.e(TAG, "e: " + ex.localizedMessage)
        } catch (e: RemoteException) {
            Log.e(TAG, "e: " + e.localizedMessage)
        }
    }

    fun searchContactsByNumber(number: String, context: Context): ArrayList<ContactSuggestionPojo>{
        val contactSuggestionsList: ArrayList<ContactSuggestionPojo> = arrayListOf()

        try {
            val queryProjection = arrayOf(
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.PHOTO_URI
            )
            // Spaces, hyphens and parentheses are removed from the stored number and from the
            // argument before matching; the argument is wrapped in %, so any substring matches.
            // Example: stored "(555) 123-4567" becomes "5551234567", which matches "1234" and
            // "123-4567".
            val querySelection =
                "replace(replace(replace(replace(" + ContactsContract.CommonDataKinds.Phone.NUMBER + ",' ', ''),'-',''),'(',''),')','') LIKE ?"
            val querySelectionArgs = arrayOf("%${number.replace("[ ()-]".toRegex(), "")}%")
            val cursor = context.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                queryProjection,
                querySelection,
                querySelectionArgs,
                "UPPER(" + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + ") ASC"
            )
            // Rows come sorted by upper-cased display name. Columns are read by projection
            // position: 0 name, 1 number, 3 _ID, 4 photo URI.
            while (cursor!!.moveToNext()) {
                val contactId = cursor.getLong(3)
                val contactNumber = cursor.getString(1)
                val contactName = cursor.getString(0)
                val type = cursor.getInt(
                    cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE)
                )
                val imageUri = cursor.getString(4)
                val contactSuggestion =
                    ContactSuggestionPojo(contactId, contactNumber, contactName, type, imageUri)
                contactSuggestionsList.add(contactSuggestion)
            }
            cursor.close()
        } catch (e: Exception) {
            Log.e(TAG, "e: " + e.localizedMessage)
        }
        return contactSuggestionsList
    }

    /**
     * Finds the first contact whose display name equals name exactly. It returns -1 when there is
     * no match or the cursor is null; use closes the cursor either way.
     */
    fun findContactIdByName(name: String, context: Context): Long {
        val contentResolver = context.contentResolver
        val projection = arrayOf(ContactsContract.Contacts._ID)
        val selection = "${ContactsContract.Contacts.DISPLAY_NAME} = ?"

        val cursor = contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            projection,
            selection,
            arrayOf(name),
            null
        )

        return cursor?.use {
            if (it.count > 0) {
                it.moveToFirst()
                val idColumnIndex = it.getColumnIndexOrThrow(ContactsContract.Contacts._ID)
                it.getLong(idColumnIndex)
            } else {
                -1L
            }
        } ?: -1L
    }

    /**
     * With flags 0, resolveActivity returns the preferred home activity. When no default is set it
     * returns the system chooser, whose package differs from ours, so the result is false. A null
     * result throws at !!, which is caught and gives false.
     */
    fun isDefaultLauncher(context: Context): Boolean {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        val resolveInfo = context.packageManager.resolveActivity(
            intent,
            0
        )
        var isDefaultLauncher = false
        try {
            if (resolveInfo!!.activityInfo.packageName != null && resolveInfo.activityInfo != null && context.packageName == resolveInfo.activityInfo.packageName) {
                isDefaultLauncher = true
            }
        } catch (e: NullPointerException) {
            Log.e(TAG, "e: " + e.localizedMessage)
        }
        return isDefaultLauncher
    }

    /**
     * Enables the HomeScreen component without killing the app, then sends the user to a screen
     * for picking the default home. isFromHomeScreen decides which activity-result launcher is
     * used, so context must be a HomeScreen when it is true and a SettingsActivity otherwise.
     */
    fun setDefaultHome(context: Activity, isFromHomeScreen: Boolean) {
        try {
            val p: PackageManager = context.packageManager
            val homeComponent = ComponentName(context, HomeScreen::class.java)
            p.setComponentEnabledSetting(
                homeComponent,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
            val selector = Intent("com.android.settings.PREFERRED_SETTINGS")
            val homeSettingsIntent = Intent(Settings.ACTION_HOME_SETTINGS)
            val i = Intent(Intent.ACTION_MAIN)
            val preferredSettings = p.resolveActivity(selector, 0)
            // When the preferred-settings screen exists, the caller's launcher opens it. A context
            // of the wrong type throws ClassCastException, which falls through to the catch.
            if (preferredSettings != null) {
                if (isFromHomeScreen) {
                    (context as HomeScreen).noOpLauncher.launch(selector)
                } else {
                    (context as SettingsActivity).settingsLauncher.launch(selector)
                }
            } else {
                val res = p.resolveActivity(i, 0)
                if (res != null) {
                    context.startActivity(homeSettingsIntent)
                }
            }
        } catch (_: Exception) {
            // This fallback startActivity is not guarded, so a device without home settings throws
            // to the caller.
            val intent = Intent(Settings.ACTION_HOME_SETTINGS)
            context.startActivity(intent)
        }
    }

    //    function to play the ringtone
    fun playAlarmSound(alarmSound: Uri?, context: Context) {
        // A player that is still playing is stopped, and any old player is released before a new
        // one replaces it.
        if (AlarmReceiver.player != null) {
            if (AlarmReceiver.player?.isPlaying == true) {
                AlarmReceiver.player?.stop()
            }
            AlarmReceiver.player?.release()
            AlarmReceiver.player = null
        }

        // initialize media player
        AlarmReceiver.player = MediaPlayer()
        // A null sound leaves a new, idle player in AlarmReceiver.player.
        if (alarmSound != null) {
            try {
                // Setting Alarm Sound
                AlarmReceiver.player?.setDataSource(context, alarmSound)

                // get the volume for particular stream
                val audioManager =
                    context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                val streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM)
                // With the alarm stream volume at 0 the player is never prepared or started. It
                // still holds the data source in AlarmReceiver.player. Otherwise it loops until
                // stopAlarmSound or stopAllAlarms stops it.
                if (streamVolume != 0) {
                    // Using Audio Attributes class for implementation
                    AlarmReceiver.player?.setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_ALARM)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
                    )
                    // when we want the ringtone to be looped
                    AlarmReceiver.player?.isLooping = true
                    // preparing and starting the media player
                    AlarmReceiver.player?.prepare()
                    AlarmReceiver.player?.start()
                }
            } catch (e: Exception) {
                Log.e(TAG, "e: " + e.localizedMessage)
            }
        }
    }

    /**
     * Converts a 0 (Monday) to 6 (Sunday) repeat index to a Calendar day, then moves todayMillis
     * forward to that weekday, as getNextWeekForDay does. Values outside 0..6 are used as Calendar
     * days unchanged. For example, index 4 becomes 6 (Friday); on a Tuesday (3) that adds 3 days.
     */
    fun nextDayOfWeekMillis(dayOfWeek: Int, todayMillis: Long): Long {
        var dayOfWeek = dayOfWeek
        when (dayOfWeek) {
            0 -> {
                dayOfWeek = 2
            }

            1 -> {
                dayOfWeek = 3
            }

            2 -> {
                dayOfWeek = 4
            }

            3 -> {
                dayOfWeek = 5
            }

            4 -> {
                dayOfWeek = 6
            }

            5 -> {
                dayOfWeek = 7
            }

            6 -> {
                dayOfWeek = 1
            }
        }
        val cal = Calendar.getInstance()
        val today = cal.get(Calendar.DAY_OF_WEEK)

        // On the target weekday itself, a time still ahead is kept, and a passed time moves a full
        // week.
        if (dayOfWeek == today) {
            if (todayMillis > System.currentTimeMillis()) {
                return todayMillis
            }
            return todayMillis + (86400000 * 7).toLong()
        }
        if (dayOfWeek > today) {
            return todayMillis + (86400000 * (dayOfWeek - today)).toLong()
        }
        return todayMillis + (86400000 * (dayOfWeek - today + 7)).toLong()
    }

    /**
     * Being a fun interface, it lets Kotlin callers pass a plain lambda to showMessageDialog.
     */
    fun interface DialogYesClickListener {
        fun onClick()
    }
}
