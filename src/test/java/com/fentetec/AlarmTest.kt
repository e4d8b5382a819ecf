package com.fentetec

import android.Manifest
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Vibrator
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.alarm.AlarmHelper
import app.dialog.ConfirmDialog
import com.fentetec.activity.Alarm
import com.fentetec.activity.AlarmSetting
import com.fentetec.activity.AlarmTriggered
import com.fentetec.service.AlarmService
import com.fentetec.activity.SettingsActivity
import com.fentetec.pojo.AlarmTop
import com.fentetec.receiver.AlarmReceiver
import com.fentetec.receiver.NotificationButton
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.Calendar

/**
 * Job 10: Settings' alarm row -> Alarm -> add -> AlarmSetting -> saved, listed, scheduled; edit, switch, delete; save rules.
 * Job 11: the scheduled alarm rings (AlarmReceiver -> AlarmService -> AlarmTriggered); Stop, Snooze, Dismiss, reboot.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmTest {
    private val app = RuntimeEnvironment.getApplication()
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        (app.getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0)
        // A device's default alarm sound (a new alarm takes it)
        val sound = Uri.parse("content://media/internal/audio/media/7")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, sound), ShadowMediaPlayer.MediaInfo(60_000, 0))
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM, sound)
        // The phone is locked when the alarm rings (AlarmTriggered shows over the lock screen)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
    }

    /** Home -> Settings -> the alarm row: the Alarm screen the row starts. */
    private fun openAlarm(): Alarm {
        val home = AppStart.startHome()
        home.findViewById<View>(R.id.settingsButton).performClick()
        val s = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        AppStart.settle()
        val rv = s.findViewById<RecyclerView>(R.id.rv_settings).apply { measure(0, 0); layout(0, 0, 1080, 8000) }
        (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.text_title).text == s.getString(R.string.alarm) }.performClick()
        return build(shadowOf(s).nextStartedActivity)
    }

    private fun build(intent: android.content.Intent): Alarm =
        Robolectric.buildActivity(Alarm::class.java, intent).setup().get().also { AppStart.settle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** Alarm's add button -> AlarmSetting: time, label (null: left as is), repeat days (0 = Monday), Save. */
    private fun add(list: Alarm, hour: Int, minute: Int, label: String?, days: List<Int> = emptyList(), snooze: Int? = null): AlarmSetting {
        list.binding.primaryButton.performClick()
        val s = Robolectric.buildActivity(AlarmSetting::class.java, shadowOf(list).nextStartedActivity).setup().get()
        idle()
        s.binding.timeRow.rowLayout.performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(hour, minute) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        if (label != null) {
            s.binding.labelRow.performClick()
            val d = ShadowDialog.getLatestDialog() as ConfirmDialog
            val all = views(d.window!!.decorView)
            all.filterIsInstance<EditText>().single().setText(label)
            all.filterIsInstance<Button>().first { it.text == s.getString(R.string.yes) }.performClick()
            idle()
        }
        if (days.isNotEmpty()) {
            s.binding.repeatRow.rowLayout.performClick()
            val d = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            days.forEach { shadowOf(d).clickOnItem(it) }
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
        if (snooze != null) {
            s.binding.vibrateRow.vibrateLayout.performClick()
            s.binding.snoozeRow.rowLayout.performClick()
            val d = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            shadowOf(d).clickOnItem(snooze)
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
        s.binding.saveButton.performClick()
        idle()
        return s
    }

    /** Saves and goes back: the Alarm screen AlarmSetting starts. */
    private fun addAndReturn(list: Alarm, hour: Int, minute: Int, label: String?, days: List<Int> = emptyList(), snooze: Int? = null) =
        build(shadowOf(add(list, hour, minute, label, days, snooze)).nextStartedActivity)

    /** Taps a listed alarm -> AlarmSetting in edit mode: picks hour:minute, Save. */
    private fun editTime(list: Alarm, row: Int, hour: Int, minute: Int): AlarmSetting {
        rows(list)[row].findViewById<View>(R.id.linearAlarm).performClick()
        val e = Robolectric.buildActivity(AlarmSetting::class.java, shadowOf(list).nextStartedActivity).setup().get()
        idle()
        e.binding.timeRow.rowLayout.performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(hour, minute) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        e.binding.saveButton.performClick()
        idle()
        return e
    }

    private fun rows(a: Alarm): List<View> {
        val rv = a.binding.recyclerView.apply { measure(0, 0); layout(0, 0, 1080, 8000) }
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** The request code (= notification id): Robolectric's PendingIntent keeps the caller's Intent, whose extras change later. */
    private fun code(a: ShadowAlarmManager.ScheduledAlarm) = shadowOf(a.operation!!).requestCode

    private fun stored() = Gson().fromJson(AlarmHelper.appPrefs(app).getString("Alarm List", null), AlarmTop::class.java).alarmPojoList

    private fun scheduled(): List<ShadowAlarmManager.ScheduledAlarm> = alarms.scheduledAlarms.filter {
        shadowOf(it.operation!!).savedIntent.component?.className == AlarmReceiver::class.java.name
    }

    @Test
    fun addMondayAlarmListedAndScheduled() {
        val list = addAndReturn(openAlarm(), 7, 30, "take pills", listOf(0))
        val row = rows(list).single()
        assertEquals("Take pills", row.findViewById<TextView>(R.id.tvPojoLabel).text.toString())
        assertEquals("Mon", row.findViewById<TextView>(R.id.tvRepeatDays).text.toString())
        // The next Monday at 07:30 (second 1, ms 1), strictly ahead of now
        val expected = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 7); set(Calendar.MINUTE, 30); set(Calendar.SECOND, 1); set(Calendar.MILLISECOND, 1) }
        while (expected.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY || expected.timeInMillis <= System.currentTimeMillis()) expected.add(Calendar.DAY_OF_YEAR, 1)
        val alarm = scheduled().single()
        assertEquals(expected.timeInMillis, alarm.triggerAtTime)
        val fired = shadowOf(alarm.operation!!).savedIntent
        assertEquals(stored()[0].notificationIdList, listOf(fired.getIntExtra("Notification ID", 0)))
        assertTrue(fired.hasExtra("isVibrate"))
    }

    @Test
    fun switchOffCancelsAndDeleteOfTwoRemovesBoth() {
        var list = addAndReturn(openAlarm(), 6, 0, "one")
        list = addAndReturn(list, 8, 0, "two", listOf(2, 4))
        list = addAndReturn(list, 22, 0, "three")
        assertEquals(4, scheduled().size)
        // Tap the 06:00 alarm: AlarmSetting edits it; 06:45 replaces the old schedule, the label stays
        val old = stored().single { it.label == "One" }.notificationIdList
        val e = editTime(list, 0, 6, 45)
        assertEquals("One", e.binding.labelText.text.toString())
        list = build(shadowOf(e).nextStartedActivity)
        val one = stored().single { it.label == "One" }
        assertEquals(6 to 45, one.hour to one.minute)
        assertTrue(scheduled().none { code(it) in old })
        assertEquals(one.time, scheduled().single { code(it) == one.notificationIdList[0] }.triggerAtTime)
        assertEquals(4, scheduled().size)
        // Switch off the 06:45 alarm (sorted first): its PendingIntent is cancelled, the others stay
        rows(list)[0].findViewById<View>(R.id.tgAlarmOnOff).performClick()
        assertEquals(3, scheduled().size)
        assertEquals(0, stored().first { it.label == "One" }.isAlarmOn)
        // On again: scheduled again at its next 06:45:01.001 as Save does, off again
        rows(list)[0].findViewById<View>(R.id.tgAlarmOnOff).performClick()
        assertEquals(stored().single { it.label == "One" }.time, scheduled().single { code(it) == stored().single { it.label == "One" }.notificationIdList[0] }.triggerAtTime)
        assertEquals(1L, stored().single { it.label == "One" }.time % 1000)
        rows(list)[0].findViewById<View>(R.id.tgAlarmOnOff).performClick()
        assertEquals(3, scheduled().size)
        // The repeating 08:00 off and on: each day exact, allowed while idle, at 08:00:01.001
        rows(list)[1].findViewById<View>(R.id.tgAlarmOnOff).performClick()
        rows(list)[1].findViewById<View>(R.id.tgAlarmOnOff).performClick()
        val two = scheduled().filter { code(it) in stored().single { it.label == "Two" }.notificationIdList }
        assertEquals(2, two.size)
        two.forEach { assertTrue(it.allowWhileIdle && it.interval == 0L && it.triggerAtTime % 60_000 == 1_001L) }
        // Edit mode: select the 08:00 and 22:00 alarms, delete, confirm
        list.binding.secondaryButton.performClick()
        rows(list)[1].performClick(); rows(list)[2].performClick()
        list.binding.iconView.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDeleteAlarm).performClick()
        AppStart.settle()
        assertEquals(listOf("One"), stored().map { it.label })
        assertEquals(0, scheduled().size)
        assertEquals(1, rows(list).size)
    }

    @Test
    fun saveGuardsClashAndEmptyLabel() {
        var list = addAndReturn(openAlarm(), 9, 15, null)
        // The same one-shot time again: refused with a toast, nothing saved, nothing scheduled
        val s = add(list, 9, 15, "again")
        assertEquals(s.getString(R.string.alarm_already_scheduled, s.binding.timeRow.valueText.text), ShadowToast.getTextOfLatestToast())
        assertEquals(1, stored().size)
        assertEquals(1, scheduled().size)
        // Editing it and confirming its own time is no clash: saved, back to the list
        val e = editTime(list, 0, 9, 15)
        assertEquals(Alarm::class.java.name, shadowOf(e).nextStartedActivity.component!!.className)
        // The same repeat days and time clash too, whatever order the days were picked in
        list = addAndReturn(list, 10, 0, "", listOf(1, 3))
        add(list, 10, 0, null, listOf(3, 1))
        assertEquals(2, stored().size)
        // Save with no time picked: the error, nothing saved
        list.binding.primaryButton.performClick()
        val blank = Robolectric.buildActivity(AlarmSetting::class.java, shadowOf(list).nextStartedActivity).setup().get()
        idle()
        blank.binding.saveButton.performClick()
        assertEquals(View.VISIBLE, blank.binding.errorText.visibility)
        // Without the notification permission (SDK 33+): Save asks for it and saves once it is granted
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val p = add(list, 11, 0, null)
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(p).lastRequestedPermission.requestedPermissions[0])
        assertEquals(2, stored().size)
        p.onRequestPermissionsResult(18, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        assertEquals(3, stored().size)
        // No label given or an empty one: the code's default, "", and the row shows no label
        assertEquals(listOf("", "", ""), stored().map { it.label })
        rows(list).forEach { assertEquals(View.GONE, it.findViewById<View>(R.id.tvPojoLabel).visibility) }
    }

    private lateinit var screenController: ActivityController<AlarmTriggered>

    /** Job 11: AlarmManager fires -> AlarmReceiver -> AlarmService's notification -> its full-screen AlarmTriggered. */
    private fun ring(alarm: ShadowAlarmManager.ScheduledAlarm): Triple<Notification, AlarmTriggered, Int> {
        // A device's PendingIntent keeps the extras it was made with: its own id (Robolectric's shares the Intent)
        AlarmReceiver().onReceive(app, Intent(shadowOf(alarm.operation!!).savedIntent).putExtra("Notification ID", code(alarm)))
        // A fired alarm leaves the AlarmManager
        (app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(alarm.operation!!)
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component!!.className == AlarmService::class.java.name }
        Robolectric.buildService(AlarmService::class.java, started).create().startCommand(0, 1)
        val id = started.getIntExtra("Notification ID", 0)
        val n = notifications.getNotification(id)
        screenController = Robolectric.buildActivity(AlarmTriggered::class.java, shadowOf(n.fullScreenIntent).savedIntent).setup()
        val screen = screenController.get()
        AppStart.settle()
        return Triple(n, screen, id)
    }

    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private val playing get() = AlarmReceiver.player?.isPlaying == true

    @Test
    fun alarmRingsAndStopTurnsOneShotOff() {
        addAndReturn(openAlarm(), 7, 30, "pills", snooze = 2)
        val (n, screen) = ring(scheduled().single())
        assertEquals("Pills", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(listOf("Snooze", "Dismiss"), n.actions.map { it.title.toString() })
        assertEquals("Pills", screen.findViewById<TextView>(R.id.tv_label).text.toString())
        assertTrue(playing)
        assertTrue(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating)
        screen.findViewById<View>(R.id.stopButton).performClick()
        idle()
        assertTrue(screen.isFinishing)
        assertFalse(playing)
        assertFalse(stored().single().isAlarmEnabled)
        assertEquals(0, notifications.size())
    }

    @Test
    fun snoozeDismissAndReboot() {
        val list = addAndReturn(openAlarm(), 7, 30, "pills", snooze = 2)
        // Snooze on the screen: the same id again, 10 minutes from now, and "10 minutes" shown
        val (_, screen) = ring(scheduled().single())
        val before = System.currentTimeMillis()
        screen.findViewById<View>(R.id.snoozeButton).performClick()
        idle()
        assertFalse(playing)
        val snoozed = scheduled().single()
        assertTrue(snoozed.triggerAtTime - before in 600_000L..605_000L)
        assertTrue(screen.findViewById<TextView>(R.id.tv_alarm_message).text.contains("10 minutes"))
        assertTrue(stored().single().isAlarmEnabled)
        // The snoozed alarm rings again; the notification's Dismiss turns it off
        val (n, _) = ring(snoozed)
        NotificationButton().onReceive(app, shadowOf(n.actions[1].actionIntent).savedIntent)
        idle()
        assertFalse(playing)
        assertFalse(stored().single().isAlarmEnabled)
        // Reboot: the alarm manager has forgotten everything; BOOT_COMPLETED sets every switched-on alarm
        // again (a repeating one on each day, a one-shot due tomorrow at its time); a switched-off one stays off
        addAndReturn(list, 8, 0, "two", listOf(1, 3))
        addAndReturn(list, 0, 0, "tomorrow")
        val last = addAndReturn(list, 12, 0, "off", listOf(5))
        rows(last).first { it.findViewById<TextView>(R.id.tvPojoLabel).text == "Off" }.findViewById<View>(R.id.tgAlarmOnOff).performClick()
        val am = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarms.scheduledAlarms.forEach { am.cancel(it.operation!!) }
        AlarmReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        AppStart.settle()
        val on = stored().filter { it.label == "Two" || it.label == "Tomorrow" }
        assertEquals(on.flatMap { it.notificationIdList }.toSet() + 123, scheduled().map { code(it) }.toSet())
        val tomorrow = on.single { it.label == "Tomorrow" }
        assertTrue(tomorrow.isAlarmEnabled)
        assertEquals(tomorrow.time, scheduled().single { code(it) == tomorrow.notificationIdList[0] }.triggerAtTime)
        assertTrue(shadowOf(scheduled().single { code(it) == 123 }.operation!!).savedIntent.getBooleanExtra("is_close_apps", false))
    }

    @Test
    fun deletingAnotherAlarmLeavesTheRingingOneAndStopKeepsRepeat() {
        var list = addAndReturn(openAlarm(), 0, 0, "daily", listOf(0, 1, 2, 3, 4, 5, 6))
        list = addAndReturn(list, 21, 0, "other")
        val daily = stored().first { it.label == "Daily" }
        // Today's day of the seven (repeat index, 0 = Monday)
        val today = daily.notificationIdList[(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7]
        val (_, screen, id) = ring(scheduled().single { code(it) == today })
        // Delete "other" while "daily" rings: still ringing, screen still up
        list.binding.secondaryButton.performClick()
        rows(list)[1].performClick()
        list.binding.iconView.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDeleteAlarm).performClick()
        AppStart.settle()
        assertEquals(listOf("Daily"), stored().map { it.label })
        assertTrue(playing)
        assertFalse(screen.isFinishing)
        // Stop (it rang at 00:00 today): a repeating alarm stays on and its day is set again a week on
        screen.findViewById<View>(R.id.stopButton).performClick()
        idle()
        assertFalse(playing)
        assertTrue(stored().single().isAlarmEnabled)
        val again = scheduled().single { code(it) == id }
        val midnight = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 1); set(Calendar.MILLISECOND, 1) }
        assertEquals(midnight.timeInMillis + 7 * 86_400_000L, again.triggerAtTime)
        // It rings again and is deleted meanwhile: silenced, its screen closes; a late screen for it closes without a crash
        val (n2, again2) = ring(again)
        list.binding.secondaryButton.performClick()
        rows(list)[0].performClick()
        list.binding.iconView.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDeleteAlarm).performClick()
        AppStart.settle()
        assertFalse(playing)
        assertTrue(again2.isFinishing)
        val late = Robolectric.buildActivity(AlarmTriggered::class.java, shadowOf(n2.fullScreenIntent!!).savedIntent).setup().get()
        AppStart.settle()
        assertTrue(late.isFinishing)
    }

    @Test
    fun notificationSnoozeOutlivesTheScreen() {
        addAndReturn(openAlarm(), 7, 30, "pills")
        val (n, _, id) = ring(scheduled().single())
        NotificationButton().onReceive(app, shadowOf(n.actions[0].actionIntent).savedIntent)
        idle()
        assertFalse(AlarmReceiver.flag)
        // The screen closes after the snooze: the snooze stays set and the alarm on
        screenController.pause().stop()
        assertTrue(scheduled().any { code(it) == id })
        assertTrue(stored().single().isAlarmEnabled)
    }

    @Test
    fun stopOnAnotherDayRearmsOnTheAlarmsOwnDay() {
        // Yesterday's weekday (repeat index, 0 = Monday): it rang then and is stopped today
        val yesterday = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 4) % 7
        addAndReturn(openAlarm(), 23, 58, "late", listOf(yesterday))
        val (_, screen, id) = ring(scheduled().single())
        screen.findViewById<View>(R.id.stopButton).performClick()
        idle()
        val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 58); set(Calendar.SECOND, 1); set(Calendar.MILLISECOND, 1) }
        assertEquals(today.timeInMillis + 6 * 86_400_000L, scheduled().single { code(it) == id }.triggerAtTime)
    }

    @Test
    fun replaceFromAnotherAlarmStaysOffWhenTheFirstScreenCloses() {
        val list = addAndReturn(addAndReturn(openAlarm(), 7, 30, "a"), 8, 0, "b")
        val (a, b) = stored()
        ring(scheduled().single { code(it) == a.notificationIdList[0] })
        val first = screenController
        // B rings while A's screen is up: B's Replace turns B off, then A's screen closes
        val (n, _, _) = ring(scheduled().single { code(it) == b.notificationIdList[0] })
        NotificationButton().onReceive(app, shadowOf(n.actions.first { it.title == "Replace" }.actionIntent).savedIntent)
        idle()
        first.pause().stop()
        assertEquals(listOf(false, false), stored().map { it.isAlarmEnabled })
    }
}
