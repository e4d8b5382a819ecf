/*
 * Provides the screen for creating or editing one alarm. It reads the stored alarm list as Gson
 * JSON from secure preferences, fills the form from the entry at the intent's index when the
 * "Update Alarm" extra is set, and lets the user set time, repeat days, ringtone, snooze and label
 * through dialogs. On save, validateAndSave checks that a time is present and that no stored alarm
 * clashes, and may ask for notification permission. saveAndSchedule then reloads the list, cancels
 * the edited alarm's old broadcasts, schedules exact AlarmManager broadcasts to AlarmReceiver and
 * writes the list back. The fields hold the form state shared by every step, and initAlarmManager
 * must run before any scheduling or cancelling.
 */
package com.fentetec.activity

import android.Manifest
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TimePicker
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import app.alarm.AlarmHelper
import app.alarm.AppState
import app.databinding.MenuGridBinding
import app.dialog.ConfirmDialog
import app.dialog.ConfirmDialog.ConfirmDialogListener
import com.example.commoncodelibrary.utils.AppUtils
import com.example.commoncodelibrary.utils.SecurePreferences
import com.google.gson.Gson
import com.fentetec.R
import com.fentetec.pojo.AlarmPojo
import com.fentetec.pojo.AlarmTop
import com.fentetec.receiver.AlarmReceiver
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import kotlin.math.min
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements OnCheckedChangeListener only for the vibrate switch, which initAlarmManager
 * registers.
 */
class AlarmSetting : AppCompatActivity(), CompoundButton.OnCheckedChangeListener {

    /**
     * The alarm time is kept on a 24-hour clock, 0..23 here and 0..59 in minute. 9:00 is both the
     * starting value and the value restored after a rejected save.
     */
    private var hour = 9
    private var minute = 0
    /**
     * Replaced by the normalised text from the label dialog. An empty message stores "".
     */
    private var label: String? = ""
    private var alarmManager: AlarmManager? = null
    /**
     * Scratch slot for the most recently built broadcast PendingIntent. It is overwritten on every
     * schedule or cancel.
     */
    private var pendingIntent: PendingIntent? = null
    /**
     * Both save paths set this to true before scheduling, and new alarms start as true. In edit
     * mode a false value makes scheduleAlarms cancel instead of schedule.
     */
    private var alarmEnabled = false
    private var vibrateEnabled = false
    /**
     * Day indices 0 = Monday through 6 = Sunday, in the order the repeat dialog lists them. An
     * empty list means a one-time alarm. The field is null until onCreate's coroutine or loadAlarm
     * assigns it.
     */
    private var selectedRepeatDays: ArrayList<Int>? = null
    /**
     * Comma-joined short day names shown in the repeat row and saved as the alarm's repeat text.
     * It stays null when no days were applied.
     */
    private var repeatDaysText: StringBuilder? = null
    /**
     * Read from the "Update Alarm" extra in initAlarmManager. When true, the screen edits the
     * entry at alarmIndex instead of appending a new one.
     */
    private var updateMode = false
    /**
     * Position of the edited alarm in alarmTop's list, taken from the "extra_notify_id" extra,
     * with 0 as the default.
     */
    private var alarmIndex = 0
    /**
     * PendingIntent request codes of the alarm's scheduled broadcasts. Scheduling clears the list
     * and refills it, and loadAlarm sets it from the stored entry so the old broadcasts can be
     * cancelled.
     */
    private var notificationIds: MutableList<Int?>? = null
    private var alarmIntent: Intent? = null
    private var alarmTop: AlarmTop? = null
    /**
     * Set only by the time picker callback. It lets a new alarm pass validation, enables the
     * duplicate check, and lets saveAlarmState append the entry.
     */
    private var timeChanged = false
    /**
     * A null URI means "none" was picked.
     */
    private var ringtoneUri: Uri? = null
    private var ringtoneTitle: String? = null
    /**
     * Working flags for the repeat dialog, Monday at index 0. They are copied back to checkedItems
     * only on Apply.
     */
    private val repeatDayFlags = booleanArrayOf(false, false, false, false, false, false, false)
    /**
     * Seven persisted checkbox states, Monday first, kept in step with selectedRepeatDays when the
     * repeat dialog is applied.
     */
    private var checkedItems: BooleanArray? = null
    /**
     * Holds the snooze dialog's pending choice until Yes copies it into snoozeIndex.
     */
    private var tempSnoozeIndex = 0
    /**
     * Index into snoozeOptions. The default 1 selects the second entry, the 5-minute option.
     */
    private var snoozeIndex = 1
    private var confirmDialog: ConfirmDialog? = null
    /**
     * Only scheduleSingleAlarm writes it. The saved value therefore stays 0 unless a one-time
     * alarm was scheduled.
     */
    private var alarmTimeMillis = 0L
    /**
     * For a new alarm this is the stored counter plus one. For an edit it is the stored entry's
     * id.
     */
    private var alarmId = 0
    private var context: Context? = null
    /**
     * Five labels for 3, 5, 10, 15 and 30 minutes, built in onCreate before any view uses them.
     */
    private var snoozeOptions: Array<String?>? = null
    /**
     * Holds the "np_Denied" flag used by the permission result handling.
     */
    private var permissionPrefs: SecurePreferences? = null
    /**
     * Holds the "Alarm List" JSON and the "AUTO_INCREMENT_ALARM_ID" counter.
     */
    private var alarmPrefs: SecurePreferences? = null

    lateinit var binding: MenuGridBinding

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity is started. A cancelled picker leaves the current ringtone unchanged.
     */
    private val ringtonePickerLauncher =
        registerForActivityResult(StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                // From API 33 the class-typed overload is used. Older versions fall back to the
                // deprecated untyped call.
                val ringtoneUri = if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.data?.getParcelableExtra(
                        RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    it.data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                }
                this.ringtoneUri = ringtoneUri

                // A null picked URI is the picker's silent choice, so the row shows the "none"
                // text.
                if (ringtoneUri != null) {

                    ringtoneTitle = RingtoneManager.getRingtone(this, ringtoneUri)
                        .getTitle(this)
                    binding.ringtoneRow.valueText.text = ringtoneTitle

                } else {
                    ringtoneTitle = getString(R.string.none)
                    binding.ringtoneRow.valueText.text = getString(R.string.none)
                }
            }
        }

    /**
     * Creates the AlarmManager, the id list and the single AlarmReceiver intent that every
     * scheduling and cancelling method dereferences with !!. It also reads updateMode, which
     * onCreate tests right after this call. Binding the click listeners here means no dialog or
     * save can run before these objects exist.
     */
    private fun initAlarmManager() {
        alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        binding.vibrateRow.vibrateSwitch.setOnCheckedChangeListener(this)
        updateMode = intent.getBooleanExtra("Update Alarm", false)
        this.notificationIds = ArrayList()
        // One intent instance is reused for every PendingIntent. Its "Notification ID" extra is
        // overwritten just before each getBroadcast call.
        alarmIntent = Intent(
            this@AlarmSetting, AlarmReceiver::class.java
        )

        Calendar.getInstance().get(Calendar.DAY_OF_YEAR)

        bindClickListeners()
    }

    /**
     * The choice is held in tempSnoozeIndex, so only Yes changes snoozeIndex and the row text. No,
     * back or an outside tap keep the previous value.
     */
    private fun showSnoozeDialog() {
        tempSnoozeIndex = snoozeIndex

        val builder = AlertDialog.Builder(this@AlarmSetting, R.style.CustomAlertDialog)
        builder.setTitle(getString(R.string.snooze_time))

        builder.setSingleChoiceItems(
            snoozeOptions, snoozeIndex
        ) { dialog: DialogInterface?, which: Int -> tempSnoozeIndex = which }

        builder.setPositiveButton(
            R.string.yes
        ) { dialog: DialogInterface, which: Int ->
            binding.snoozeRow.selectedText.text = snoozeOptions!![tempSnoozeIndex]
            snoozeIndex = tempSnoozeIndex
            dialog.dismiss()
        }

        builder.setNegativeButton(
            R.string.no
        ) { dialog: DialogInterface, which: Int -> dialog.dismiss() }

        val dialog = builder.create()

        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * The dialog uses the dark device theme in night mode and the light theme otherwise. The
     * picker's clock format follows the system 24-hour setting.
     */
    private fun showTimePicker() {
        var sytle = android.R.style.Theme_DeviceDefault_Light_Dialog_Alert
        val is24 = DateFormat.is24HourFormat(this)

        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                sytle = android.R.style.Theme_DeviceDefault_Dialog_Alert

            }

            Configuration.UI_MODE_NIGHT_NO -> {
                sytle = android.R.style.Theme_DeviceDefault_Light_Dialog_Alert

            }

            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                sytle = android.R.style.Theme_DeviceDefault_Light_Dialog_Alert

            }
        }
        val mTimePicker =
            TimePickerDialog(this@AlarmSetting, sytle, { view: TimePicker?, hourOfDay: Int, minute: Int ->
                timeChanged = true
                hour = hourOfDay
                this.minute = minute

                // Today's date is combined with the picked time only so AppUtils.formatTime has a
                // timestamp to format. The formatted text is then uppercased.
                val calendar = Calendar.getInstance()
                calendar[Calendar.HOUR_OF_DAY] = hour
                calendar[Calendar.MINUTE] = this.minute
                calendar[Calendar.SECOND] = 0

                val formattedTime =
                    AppUtils.formatTime(
                        applicationContext,
                        calendar.timeInMillis
                    ).uppercase()

                binding.timeRow.valueText.text = formattedTime
            }, hour, minute, is24)

        // Empty text means no time has been shown yet, either on a new alarm or after a conflict
        // reset, so the picker opens at the current clock time instead of the 9:00 default.
        if (binding.timeRow.valueText.text.toString() == "") {
            mTimePicker.updateTime(
                Calendar.getInstance()[Calendar.HOUR_OF_DAY],
                Calendar.getInstance()[Calendar.MINUTE]
            )
        } else {
            mTimePicker.updateTime(hour, minute)
        }
        mTimePicker.show()
    }

    /**
     * Replaces the entry at alarmIndex in place, keeping its id, with the current form state. The
     * whole AlarmTop is then serialised and stored under "Alarm List". The local named
     * ringtoneTitle holds the repeat-day text, while this.ringtoneTitle is the ringtone name.
     * notificationIds and alarmTimeMillis must already be refreshed by scheduling, which
     * saveAndSchedule guarantees by calling this afterwards.
     */
    private fun saveAlarmToList() {
        val ringtoneTitle = if (repeatDaysText != null) {
            repeatDaysText.toString()
        } else
            ""
        alarmTop!!.alarmPojoList[alarmIndex] = AlarmPojo(
            alarmId,
            label,
            hour,
            minute,
            alarmEnabled,
            vibrateEnabled,
            ringtoneTitle,
            this.ringtoneTitle!!,
            notificationIds!!,
            ringtoneUri.toString(),
            checkedItems!!,
            selectedRepeatDays!!,
            snoozeIndex,
            alarmTimeMillis,
            1
        )

        val jsonText = Gson().toJson(alarmTop)

        // Save the JSON string to the SharedPreferences
        alarmPrefs?.putString("Alarm List", jsonText)
    }

    /**
     * Rebuilds a PendingIntent for each stored request code with the same receiver intent.
     * FLAG_UPDATE_CURRENT then returns the matching live one, because PendingIntent matching
     * ignores extras. Both the PendingIntent and the AlarmManager entry are cancelled so the old
     * time cannot fire after an edit.
     */
    private fun cancelExistingAlarms() {
        for (notificationId in notificationIds!!) {
            alarmIntent!!.putExtra("Notification ID", notificationId)

            pendingIntent = PendingIntent.getBroadcast(
                this@AlarmSetting,
                notificationId!!,
                alarmIntent!!,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            pendingIntent!!.cancel()
            alarmManager!!.cancel(pendingIntent!!)
        }
    }

    /**
     * Chooses repeating or single scheduling when the alarm is enabled. A new alarm schedules only
     * after a time was picked. An edit reschedules even with an unchanged time, because
     * cancelExistingAlarms has just removed the old broadcasts. A disabled edited alarm has its
     * stored broadcasts cancelled instead.
     */
    private fun scheduleAlarms() {
        if (alarmEnabled) {
            if (timeChanged) {
                if (!selectedRepeatDays!!.isEmpty()) {
                    scheduleRepeatingAlarms()
                } else {
                    scheduleSingleAlarm()
                }
            } else {
                if (updateMode) {
                    if (!selectedRepeatDays!!.isEmpty()) {
                        scheduleRepeatingAlarms()
                    } else {
                        scheduleSingleAlarm()
                    }
                }
            }
        } else if (updateMode) {
            cancelAlarms()
        }
    }

    /**
     * Checks a new alarm against every stored one. Two one-time alarms match when the stored time
     * equals the new calendar millis. Two repeating alarms with the same number of days match
     * through matchesRepeatDays. A one-time alarm never matches a repeating one. The calendar is
     * moved forward in place at most once, because after the shift it is in the future.
     */
    private fun isDuplicateAlarm(existingAlarms: List<AlarmPojo?>?, newAlarm: Calendar): Boolean {
        for (existingAlarm in existingAlarms!!) {
            if (selectedRepeatDays!!.isEmpty() && existingAlarm!!.selectedRepeatList.isEmpty()) {
                // Both are one-time alarms
                if (newAlarm.timeInMillis < System.currentTimeMillis()) {
                    // Move to next day if the time has already passed today
                    newAlarm.add(Calendar.DAY_OF_YEAR, 1)
                }
                // Equality can hold because both this calendar and scheduleSingleAlarm use second
                // 1 and millisecond 1. For example, 07:30 today, rolled to tomorrow if already
                // past, equals a stored one-time 07:30 scheduled the same way.
                if (existingAlarm.time == newAlarm.timeInMillis) {
                    return true
                }
            } else if (selectedRepeatDays!!.size == existingAlarm!!.selectedRepeatList.size) {
                // Both are repeating alarms, check day of week and recurrence pattern
                if (matchesRepeatDays(existingAlarm)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Used in edit mode. It compares the edited time against every other stored alarm, using the
     * same rules as matchesAlarm. The entry at alarmIndex compares equal to itself and is skipped.
     * A null or empty list gives false.
     */
    private fun hasConflictingAlarm(existingAlarms: List<AlarmPojo?>?, newAlarm: Calendar): Boolean {
        val currentAlarmToEdit = if (alarmTop != null)
            alarmTop!!.alarmPojoList?.get(alarmIndex)
        else
            null

        if (existingAlarms != null && !existingAlarms.isEmpty()) {
            for (existingAlarm in existingAlarms) {
                if (existingAlarm == currentAlarmToEdit) {
                    continue  // Skip the alarm we are updating
                }
                if (matchesAlarm(newAlarm, existingAlarm)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns true when every selected day is in the stored alarm's list and the hour and minute
     * are equal. Seconds are ignored. Callers first require equal list sizes, so with no duplicate
     * days this means the same day set. For example, [0, 4] at 7:30 matches a stored [4, 0] at
     * 7:30.
     */
    private fun matchesRepeatDays(existingAlarm: AlarmPojo?): Boolean {
        for (day in selectedRepeatDays!!) {
            if (!existingAlarm!!.selectedRepeatList.contains(day)) {
                return false
            }
        }
        return ((existingAlarm!!.hour == hour
                && existingAlarm.minute == this.minute))
    }

    // Method to cancel the alarms
    private fun cancelAlarms() {
        val alarm = alarmTop!!.alarmPojoList[alarmIndex]
        val notificationIds = alarm.notificationIdList
        if (!notificationIds.isEmpty()) {
            for (id in notificationIds) {
                pendingIntent = PendingIntent.getBroadcast(
                    this, id!!, alarmIntent!!, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                alarmManager!!.cancel(pendingIntent!!)
            }
        }
    }

    /**
     * Copies the stored entry at alarmIndex into the form fields. Any exception, such as an index
     * outside the list or a missing alarm URI, closes the screen through the back dispatcher,
     * which runs backCallback.
     */
    private fun loadAlarm() {
        try {
            val alarm = alarmTop!!.alarmPojoList[alarmIndex]

            alarmId = alarm.getId()
            alarmEnabled = alarm.isAlarmEnabled
            vibrateEnabled = alarm.isVibrateEnabled
            hour = alarm.hour
            minute = alarm.minute
            label = alarm.getLabel()
            checkedItems = alarm.checkedItems
            notificationIds = alarm.notificationIdList
            ringtoneUri = alarm.alarmUri!!.toUri()
            ringtoneTitle = getRingtoneName(this.ringtoneUri)
            selectedRepeatDays = alarm.selectedRepeatList
            snoozeIndex = alarm.snoozeIndex
            val repeatDaysText = alarm.repeatDays
            // Seven selected days show the "every day" text. Otherwise non-empty stored text is
            // shown. With no days, repeatDaysText stays null and the row shows nothing.
            if (alarm.selectedRepeatList.size == 7) {
                this.repeatDaysText = StringBuilder(getString(R.string.every_day))
            } else if (repeatDaysText != null && !repeatDaysText.isEmpty()) {
                this.repeatDaysText = StringBuilder(repeatDaysText)
            }
        } catch (e: Exception) {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Also stores the system default alarm sound URI in ringtoneUri, so a new alarm is saved with
     * that sound even if the picker is never opened.
     */
    private fun getDefaultRingtoneTitle(): String {
        ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(
            this, RingtoneManager.TYPE_ALARM
        )

        val ringtone = RingtoneManager.getRingtone(this, ringtoneUri)
        return ringtone.getTitle(this)
    }

    /**
     * Edits a working copy. repeatDayFlags is refilled from checkedItems each time the dialog
     * opens, and tempSelectedDays copies selectedRepeatDays. Only Apply writes both back, so
     * cancelling leaves the saved selection untouched. The which index is the weekday position, 0
     * for Monday through 6 for Sunday.
     */
    private fun showRepeatDialog() {
        val weekdays = arrayOf(
            getString(R.string.monday), getString(R.string.tuesday), getString(R.string.wednesday),
            getString(R.string.thursday), getString(R.string.friday), getString(R.string.saturday),
            getString(R.string.sunday)
        )

        System.arraycopy(
            checkedItems!!, 0, repeatDayFlags, 0, checkedItems!!.size
        )

        val builder = AlertDialog.Builder(this@AlarmSetting, R.style.CustomAlertDialog)
        builder.setTitle(getString(R.string.select_repeat_days))

        val tempSelectedDays: ArrayList<Int> = ArrayList(selectedRepeatDays!!)

        builder.setMultiChoiceItems(
            weekdays as Array<CharSequence>, repeatDayFlags
        ) { dialog: DialogInterface?, which: Int, isChecked: Boolean ->
            if (isChecked) {
                // The contains checks keep the list free of duplicates, which the later indexOf
                // comparison and the size tests rely on.
                if (!tempSelectedDays.contains(which)) {
                    tempSelectedDays.add(which)
                }
            } else {
                if (tempSelectedDays.contains(which)) {
                    // Boxing with Integer.valueOf makes the call remove the value, not the element
                    // at that position.
                    tempSelectedDays.remove(Integer.valueOf(which))
                }
            }
        }.setPositiveButton(
            getString(R.string.apply)
        ) { dialog: DialogInterface, which: Int ->
            repeatDaysText = StringBuilder()
            // Sorting gives Monday-first order. Each name is cut to three characters and joined
            // with ", ". For example, Monday and Friday give "Mon, Fri".
            tempSelectedDays.sort()

            for (i in tempSelectedDays) {
                repeatDaysText!!.append(
                    weekdays[i].trim().substring(0, min(weekdays[i].length.toDouble(), 3.0).toInt())
                )
                // Because each day appears once, indexOf identifies the last element, which gets
                // no trailing separator.
                if (tempSelectedDays.indexOf(i) != tempSelectedDays.size - 1) {
                    repeatDaysText!!.append(", ")
                }
            }

            // With all seven days the row shows the "every day" text, but repeatDaysText still
            // holds the seven short names, and those are what get saved.
            if (tempSelectedDays.size == 7) {
                binding.repeatRow.valueText.text = getString(R.string.every_day)
            } else {
                binding.repeatRow.valueText.text = repeatDaysText
            }

            System.arraycopy(
                repeatDayFlags,
                0,
                checkedItems!!,
                0,
                repeatDayFlags.size
            )

            selectedRepeatDays = tempSelectedDays
        }.setNegativeButton(
            R.string.no
        ) { dialog: DialogInterface, which: Int -> dialog.dismiss() }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Returns the ringtone's display title, or the "none" text for a null URI, meaning silent.
     */
    private fun getRingtoneName(ringtoneUri: Uri?): String? {
        return if (ringtoneUri != null) {
            RingtoneManager.getRingtone(this, ringtoneUri).getTitle(this)
        } else {
            getString(R.string.none)
        }
    }

    /**
     * Builds today's date at the chosen hour and minute, with second 1 and millisecond 1 to match
     * how scheduleSingleAlarm stores times. An edit is checked with hasConflictingAlarm, which
     * skips its own entry. A new alarm is checked with isDuplicateAlarm only once a time was
     * picked. A null AlarmTop or empty list never conflicts.
     */
    private fun hasTimeConflict(): Boolean {
        if (alarmTop != null) {
            if (!alarmTop!!.alarmPojoList!!.isEmpty()) {
                val existingAlarms = alarmTop!!.alarmPojoList
                val newAlarm = Calendar.getInstance()

                newAlarm[Calendar.HOUR_OF_DAY] = hour
                newAlarm[Calendar.MINUTE] = minute
                newAlarm[Calendar.SECOND] = 1

                newAlarm[Calendar.MILLISECOND] = 1

                if (updateMode) {
                    if (hasConflictingAlarm(existingAlarms, newAlarm)) {
                        return true
                    }
                }
                // In edit mode hasConflictingAlarm has checked, skipping the edited entry
                if (timeChanged && !updateMode) {
                    if (existingAlarms != null && !existingAlarms.isEmpty()) {
                        if (isDuplicateAlarm(existingAlarms, newAlarm)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Applies the same one-time and repeating rules as isDuplicateAlarm to a single stored alarm.
     * The shared calendar may be moved to tomorrow on the first one-time comparison.
     */
    private fun matchesAlarm(newAlarm: Calendar, existingAlarm: AlarmPojo?): Boolean {
        if (selectedRepeatDays!!.isEmpty() && existingAlarm!!.selectedRepeatList.isEmpty()) {
            // Both are one-time alarms
            if (newAlarm.timeInMillis < System.currentTimeMillis()) {
                // Move to next day if the time has already passed today
                newAlarm.add(Calendar.DAY_OF_YEAR, 1)
            }
            return existingAlarm.time == newAlarm.timeInMillis
        } else if (selectedRepeatDays!!.size == existingAlarm!!.selectedRepeatList.size) {
            // Both are repeating alarms, check day of week and recurrence pattern
            return matchesRepeatDays(existingAlarm)
        }
        return false

    }

    /**
     * Runs the save on the lifecycle scope with AppState's main dispatcher. The list is reloaded
     * from preferences so the write is based on the latest stored copy. The order matters: old
     * broadcasts are cancelled first, then scheduling refills notificationIds and alarmTimeMillis,
     * and only then is the entry saved so it records the new request codes and time. Finally, back
     * navigation leaves the screen through backCallback.
     */
    private fun saveAndSchedule() {
        try {

            synchronized(this@AlarmSetting) {

                lifecycleScope.launch(AppState.instance.mainDispatcher()) {

                    // Set on the shared intent before any PendingIntent is built, so every
                    // scheduled broadcast carries the vibrate choice.
                    alarmIntent!!.putExtra("isVibrate", vibrateEnabled)

                    val json = alarmPrefs!!.getString("Alarm List", null)
                    alarmTop = Gson().fromJson(json, AlarmTop::class.java)

                    if (this@AlarmSetting.updateMode) {
                        cancelExistingAlarms()
                    }
                    scheduleAlarms()

                    if (this@AlarmSetting.updateMode) {
                        saveAlarmToList()
                    } else {
                        saveAlarmState()
                    }

                    withContext(AppState.instance.mainDispatcher()) {
                        onBackPressedDispatcher.onBackPressed()
                    }

                }

            }
        } catch (e: Exception) {
            val error = e.localizedMessage
            "e: $error"
        }
    }

    /**
     * Save path for API levels below Q, with no notification permission step. On a conflict it
     * shows a toast, and after 2 seconds it restores 9:00, clears timeChanged and empties the time
     * text. A retry then fails validation until a new time is picked.
     */
    private fun trySaveAlarm() {
        binding.errorText.visibility = GONE
        alarmEnabled = true

        if (hasTimeConflict()) {
            Toast.makeText(
                this@AlarmSetting, getString(
                    R.string.alarm_already_scheduled,
                    binding.timeRow.valueText.text.toString()
                ), Toast.LENGTH_LONG
            ).show()

            Handler(Looper.getMainLooper()).postDelayed({
                hour = 9
                minute = 0
                timeChanged = false
                binding.timeRow.valueText.text = ""
            }, 2000)
        } else {
            saveAndSchedule()
        }
    }

    private fun validateAndSave() {
        // A picked time always passes. An edit passes while the time row still shows text.
        // Anything else, such as a new alarm with no time chosen, shows the empty-time error and
        // stops.
        if (timeChanged) {
        } else if (updateMode && !(binding.timeRow.valueText.text == "")) {
        } else {
            binding.errorText.text = getString(R.string.alarm_cannot_be_empty)
            binding.errorText.visibility = VISIBLE

            return
        }
        if (SDK_INT >= Build.VERSION_CODES.Q) {
            binding.errorText.visibility = GONE
            alarmEnabled = true
            if (hasTimeConflict()) {
                Toast.makeText(
                    this@AlarmSetting, getString(
                        R.string.alarm_already_scheduled,
                        binding.timeRow.valueText.text.toString()
                    ), Toast.LENGTH_LONG
                ).show()

                Handler(Looper.getMainLooper()).postDelayed({
                    hour = 9
                    minute = 0
                    timeChanged = false
                    binding.timeRow.valueText.text = ""
                }, 2000)
            } else {
                // From API 33 posting notifications needs a runtime grant. Without it the
                // permission is requested, and onRequestPermissionsResult calls saveAndSchedule
                // when a grant arrives with request code 18.
                if (SDK_INT >= TIRAMISU) {
                    if (AlarmHelper.hasNotificationPermission(this)) {
                        saveAndSchedule()
                    } else {
                        AlarmHelper.requestNotificationPermission(this)
                    }
                } else {
                    saveAndSchedule()
                }
            }
        } else {
            trySaveAlarm()
        }
    }

    /**
     * Stores the new id as the counter before anything else, so the next new alarm takes the
     * following id. For example, a counter of 4 gives this alarm 5 and then stores 5. The entry is
     * appended, or a fresh AlarmTop is created when none was stored, only when a time was picked.
     * The JSON is written only in that case.
     */
    private fun saveAlarmState() {
        alarmPrefs?.putInt(
            "AUTO_INCREMENT_ALARM_ID", alarmId
        )

        val repeatDays = if (repeatDaysText != null) {
            repeatDaysText.toString()
        } else
            ""

        if (timeChanged) {
            if (alarmTop != null) {
                if (alarmTop!!.alarmPojoList != null) {
                    alarmTop!!.alarmPojoList.add(
                        AlarmPojo(
                            alarmId,
                            label,
                            hour,
                            minute,
                            alarmEnabled,
                            binding.vibrateRow.vibrateSwitch.isChecked,
                            repeatDays,
                            ringtoneTitle!!,
                            notificationIds!!,
                            ringtoneUri.toString(),
                            checkedItems!!,
                            selectedRepeatDays!!,
                            snoozeIndex,
                            alarmTimeMillis, 1
                        )
                    )
                }

            } else {
                alarmTop = AlarmTop()

                val alarmPojoArrayList: MutableList<AlarmPojo> = ArrayList<AlarmPojo>()
                alarmPojoArrayList.add(
                    AlarmPojo(
                        alarmId,
                        label,
                        hour,
                        minute,
                        alarmEnabled,
                        vibrateEnabled,
                        repeatDays,
                        ringtoneTitle!!,
                        notificationIds!!,
                        ringtoneUri.toString(),
                        checkedItems!!,
                        selectedRepeatDays!!,
                        snoozeIndex,
                        alarmTimeMillis, 1
                    )
                )

                alarmTop?.setAlarmPojoList(alarmPojoArrayList)
            }
            val jsonText = Gson().toJson(alarmTop)

            // Save the JSON string to the SharedPreferences
            alarmPrefs?.putString("Alarm List", jsonText)
        }
    }

    /**
     * Used only in edit mode, after loadAlarm, to show the loaded values. It needs snoozeOptions,
     * which onCreate builds earlier, and a null repeatDaysText leaves the repeat row empty.
     */
    private fun populateViews() {
        binding.vibrateRow.vibrateSwitch.isChecked = vibrateEnabled
        binding.labelText.text = label

        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        calendar[Calendar.SECOND] = 0

        val formattedTime = AppUtils.formatTime(
                this,
                calendar.timeInMillis
            ).uppercase()
        binding.timeRow.valueText.text = formattedTime

        binding.repeatRow.valueText.text = repeatDaysText
        binding.ringtoneRow.valueText.text = ringtoneTitle
        binding.snoozeRow.selectedText.text = snoozeOptions!![snoozeIndex]
    }

    /**
     * Schedules one exact RTC_WAKEUP broadcast that can fire while the device idles. For example,
     * at 10:00 a 9:00 alarm becomes tomorrow 09:00:01.001. The request code is the current
     * millisecond count truncated to an Int, and the list is cleared first so it holds only this
     * code.
     */
    private fun scheduleSingleAlarm() {
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = this.minute

        calendar[Calendar.SECOND] = 1

        calendar[Calendar.MILLISECOND] = 1

        notificationIds!!.clear()
        val notificationId = System.currentTimeMillis().toInt()

        if (calendar.timeInMillis < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }

        alarmIntent!!.putExtra("Notification ID", notificationId)
        pendingIntent = PendingIntent.getBroadcast(
            this@AlarmSetting,
            notificationId,
            alarmIntent!!,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        notificationIds!!.add(notificationId)
        alarmManager!!.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent!!
        )

        // Saved with the entry, this is the value isDuplicateAlarm and matchesAlarm later compare
        // against.
        alarmTimeMillis = calendar.timeInMillis

    }

    /**
     * Each row opens its own editor. Save goes through validateAndSave, and the back button goes
     * through backCallback.
     */
    private fun bindClickListeners() {
        binding.labelRow.setOnClickListener {
            showConfirmDialog()
        }
        binding.timeRow.rowLayout.setOnClickListener {
            binding.errorText.visibility = GONE
            showTimePicker()
        }

        binding.repeatRow.rowLayout.setOnClickListener { this.showRepeatDialog() }

        binding.ringtoneRow.rowLayout.setOnClickListener {
            val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
                putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM)
                putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.select_ringtone))
                putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, ringtoneUri)
            }
            ringtonePickerLauncher.launch(intent)
        }

        binding.snoozeRow.rowLayout.setOnClickListener { this.showSnoozeDialog() }

        binding.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.saveButton.setOnClickListener { this.validateAndSave() }

        // Tapping the row flips the switch, which fires onCheckedChanged and updates
        // vibrateEnabled.
        binding.vibrateRow.vibrateLayout.setOnClickListener {
            binding.vibrateRow.vibrateSwitch.isChecked =
                !binding.vibrateRow.vibrateSwitch.isChecked
        }
    }

    /**
     * Schedules one exact one-shot broadcast per selected day. Each uses today's calendar at the
     * chosen time and is passed with the day index to AlarmHelper.nextDayOfWeekMillis, and the
     * returned time is used. notificationIds is rebuilt with one request code per day, in the
     * order of selectedRepeatDays. alarmTimeMillis is not written here.
     */
    private fun scheduleRepeatingAlarms() {
        val selectedDays = selectedRepeatDays
        notificationIds!!.clear()
        val size = selectedDays!!.size
        for (i in 0..<size) {
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = this.hour
            calendar[Calendar.MINUTE] = this.minute

            calendar[Calendar.SECOND] = 1

            calendar[Calendar.MILLISECOND] = 1

            // Offset by the loop index so each day gets its own request code
            val notificationId = System.currentTimeMillis().toInt() + i

            alarmIntent!!.putExtra("Notification ID", notificationId)
            pendingIntent = PendingIntent.getBroadcast(
                this@AlarmSetting,
                notificationId,
                alarmIntent!!,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            notificationIds!!.add(notificationId)
            val alarmTime = AlarmHelper.nextDayOfWeekMillis(selectedDays[i], calendar.timeInMillis)
            alarmManager!!.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent!!
            )
        }
    }

    /**
     * Opens a text dialog prefilled with the current label. Yes normalises the text: whitespace
     * runs become single spaces, the ends are trimmed, and the first character is uppercased in
     * the default locale. For example, "  wake\n  up " becomes "Wake up". Empty input stores an
     * empty label.
     */
    private fun showConfirmDialog() {

        val dialogLabel = getString(R.string.title_dislaimer)
        val description = this.label
        val dialogYTitle = getString(R.string.yes)
        val dialogNtitle = getString(R.string.no)
        this.confirmDialog =
            ConfirmDialog(this@AlarmSetting, dialogLabel, description, dialogYTitle, dialogNtitle,
                object : ConfirmDialogListener {
                    override fun onYesClick() {

                        synchronized(this) {
                            lifecycleScope.launch(AppState.instance.mainDispatcher()) {

                                if (!confirmDialog!!.getMessage().isEmpty()) {
                                    label = confirmDialog!!.getMessage()
                                        .replace("\\s+".toRegex(), " ")
                                        .replace("\n".toRegex(), " ").trim { it <= ' ' }
                                    if (!label!!.isEmpty())
                                        label = label!![0].toString().uppercase(Locale.getDefault()) + label!!.subSequence(
                                            1, label!!.length
                                        )
                                } else label = ""

                                withContext(AppState.instance.mainDispatcher()) {
                                    binding.labelText.text = label
                                    confirmDialog!!.dismiss()
                                }

                            }
                        }
                    }

                    override fun onNoClick() {
                        confirmDialog!!.dismiss()
                    }
                }
            )
        this.confirmDialog!!.setTitle(getString(R.string.dialog_enter_group_name))
        this.confirmDialog!!.show()
        val window = this.confirmDialog!!.window
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Only the vibrate switch is registered, and the id check ignores any other button.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, b: Boolean) {
        if (compoundButton.id == R.id.vibrateSwitch) vibrateEnabled = b
    }

    /**
     * Every exit from the screen comes here, whether from the back key, the back button, a
     * finished save or a failed loadAlarm. It calls Alarm.reset, starts the Alarm activity without
     * animation and removes this task.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Alarm.reset()

            val intent = Intent(this@AlarmSetting, Alarm::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)
            finishAndRemoveTask()
        }
    }

    /**
     * Setup runs inside a coroutine. The stored list, alarm index and snooze labels are read
     * first, then initAlarmManager, then either the loaded alarm or new-alarm defaults. Click
     * listeners are bound only in that last stage, so no editor can run against unset fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MenuGridBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // The static reference is cleared in onDestroy, so getInstance returns null once the
        // screen is gone.
        AlarmSetting.activeInstance = this

        permissionPrefs = SecurePreferences(
            this@AlarmSetting, "NewSeniorSafetyPhoneSecured2", "SeniorSafetyPhone"
        )
        alarmPrefs =  SecurePreferences(this@AlarmSetting, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone")
        onBackPressedDispatcher.addCallback(this, backCallback)

        context = this@AlarmSetting


        lifecycleScope.launch(AppState.instance.mainDispatcher()) {

            val json = alarmPrefs!!.getString("Alarm List", null)
            alarmTop = Gson().fromJson(json, AlarmTop::class.java)

            alarmIndex = intent.getIntExtra("extra_notify_id", 0)
            snoozeOptions = arrayOf(
                3.toString() + " " + this@AlarmSetting.getString(R.string.minute), 5.toString() + " " + getString(
                    R.string.minute
                ), 10.toString() + " " + getString(R.string.minute), 15.toString() + " " + getString(
                    R.string.minute
                ), 30.toString() + " " + getString(R.string.minute)
            )


            withContext(AppState.instance.mainDispatcher()) {

                initAlarmManager()
                if (updateMode) {
                    loadAlarm()
                    populateViews()
                } else {
                    alarmEnabled = true
                    // The next id is the stored counter plus one. saveAlarmState persists it only
                    // when this alarm is saved.
                    alarmId = alarmPrefs!!.getInt("AUTO_INCREMENT_ALARM_ID", 0)

                    alarmId++
                    selectedRepeatDays = ArrayList<Int>()
                    // Initialize checkedItems array with false values
                    checkedItems = booleanArrayOf(false, false, false, false, false, false, false)
                    // A new alarm shows the default alarm sound through the ringtone_label format,
                    // while the picker later shows the raw title.
                    ringtoneTitle =
                        java.lang.String.format(getString(R.string.ringtone_label), getDefaultRingtoneTitle())
                    binding.ringtoneRow.valueText.text = ringtoneTitle
                    binding.snoozeRow.selectedText.text = snoozeOptions!![snoozeIndex]
                }

            }


        }

    }

    override fun onDestroy() {
        super.onDestroy()
        AlarmSetting.isInForeground = false
        AlarmSetting.activeInstance = null
    }

    // Handle permission request results
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Notification permission request
        if (requestCode == 18) {
            // An empty result array occurs when the request was interrupted, and it is treated as
            // a denial.
            if ((!grantResults.isEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                saveAndSchedule()
            } else {
                // Check if the permission was permanently denied

                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.POST_NOTIFICATIONS
                    )
                ) {

                    // The rationale flag is true after an ordinary denial, so the flag records
                    // that the user has refused at least once.
                    permissionPrefs?.putBoolean(
                            "np_Denied",
                            true
                        )


                    AlarmHelper.showInfoDialog(
                        this@AlarmSetting, getString(R.string.notifica_dis)
                    )
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.POST_NOTIFICATIONS
                    )
                ) {
                    // With no rationale, the stored flag tells apart a permanent refusal after an
                    // earlier denial from a case with no prior denial. Only the first shows the
                    // other dialog.
                    if (permissionPrefs!!.getBoolean("np_Denied", false)
                    ) {
                        AlarmHelper.showOtherDialog(
                            this@AlarmSetting, getString(R.string.notifica_dis)
                        )
                    }
                }
            }
        }
    }

    /**
     * Holds the activity reference that onCreate sets and onDestroy clears.
     */
    companion object {
        private var activeInstance: AlarmSetting? = null
        private var isInForeground = false

        fun getInstance(): AlarmSetting? {
            return activeInstance
        }
    }
}
