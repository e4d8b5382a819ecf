/*
 * Each button broadcast first reads the notification id and vibrate flag, asks AlarmHelper to
 * cancel notifications and empties AlarmReceiver's queue. It then loads the alarm list JSON from
 * secure preferences and matches the alarm whose notificationIdList holds that id. Snooze stops
 * sound and vibration, turns the alarm's snoozeIndex into a delay and schedules an exact wakeup
 * broadcast to AlarmReceiver with the same extras; the delay also goes to a handler that shows a
 * toast. Dismiss and replace pass the matched alarm, the list and the id to
 * AlarmHelper.updateAlarmAfterTrigger. The fields are per-broadcast state filled in onReceive, so
 * context must be set before any helper runs.
 */
package com.fentetec.receiver

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.alarm.AlarmHelper
import app.alarm.AppState
import com.example.commoncodelibrary.utils.SecurePreferences
import com.google.gson.Gson
import com.fentetec.R
import com.fentetec.activity.AlarmTriggered
import com.fentetec.pojo.AlarmPojo
import com.fentetec.pojo.AlarmTop
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import java.util.Calendar
import java.util.MissingFormatArgumentException

/**
 * This class handles button clicks on notifications. The buttons are snooze, dismiss and replace.
 */
public class NotificationButton : BroadcastReceiver() {

    /**
     * Context for this receiver.
     */
    private lateinit var context: Context
    /**
     * Notification ID of triggered alarm.
     */
    private var notificationId = 0
    /**
     * Copied into the snooze intent so the rescheduled alarm keeps the same vibrate setting.
     */
    private var vibrate = false
    /**
     * Set by findAlarmForNotification and also saved under "alarm_id".
     */
    private var alarmId = 0
    private var alarm: AlarmPojo? = null
    private var snoozed = false
    private var dismissed = false
    private var alarmManager: AlarmManager? = null
    private var snoozeMinutes = 0
    /**
     * Filled from alarmTop only when refreshAlarmData returns true; while it is null,
     * findAlarmForNotification finds nothing.
     */
    private var alarmPojoList: List<AlarmPojo>? = null
    /**
     * Parsed from the "Alarm List" preference; Gson yields null when that entry is missing.
     */
    private var alarmTop: AlarmTop? = null
    private var prefs: SecurePreferences? = null
    /**
     * Handler on the looper of the creating thread, used to show the snooze toast message.
     */
    private val handler: Handler = object : Handler(Looper.myLooper()!!) {
        // msg.what is the delay in seconds; it is cut to whole minutes and used both to pick the
        // plural form and as its format argument, e.g. 600 seconds gives 10.
        private fun showSnoozeText(
            notificationButton: NotificationButton,
            msg: Message,
        ): String {
            return String.format(
                notificationButton.context.resources.getQuantityString(
                    R.plurals.snoozeText,
                    notificationButton.toMinutes(
                        msg.what
                    ),
                    notificationButton.toMinutes(
                        msg.what
                    )
                )
            )
        }

        // Handles each message posted by snooze(); while AppState.isReady is false, nothing beyond
        // the base handling happens.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (AppState.isReady) {
                try {
                    println("handleMessage: " + msg.what)
                    var string1 = ""
                    // The text is built on a separate thread, and join() blocks this thread until
                    // it ends, so string1 is set before the toast is shown.
                    val t = Thread {
                        string1 = showSnoozeText(
                            this@NotificationButton, msg
                        )
                    }

                    t.start()
                    t.join()
                    AlarmHelper.showToast(
                        context, string1
                    )

                } catch (e: MissingFormatArgumentException) {
                    println("handleMessage: " + e.localizedMessage)
                }
                setSnoozeMinutes(msg.what)
            }

        }
    }

    /**
     * A zero id means the intent carried none, so AlarmHelper cancels notifications in bulk
     * instead of one by id.
     */
    private fun cancelNotification() {
        val manager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (notificationId != 0)
            manager.cancel(notificationId)
        else {
            AlarmHelper.cancelNotifications(manager)
        }
    }

    /**
     * Integer division truncates: 90 gives 1, 59 gives 0.
     */
    private fun toMinutes(i: Int): Int {
        return (i / 60)
    }

    /**
     * The first alarm whose notificationIdList contains notificationId wins, and as a side effect
     * alarmId is set and stored. Returns null when the list is null or nothing matches.
     */
    private fun findAlarmForNotification(): AlarmPojo? {
        if (alarmPojoList != null) {
            for (alarmPojo in alarmPojoList!!) {
                if (alarmPojo.notificationIdList.isNotEmpty() && alarmPojo.notificationIdList.contains(notificationId)) {

                    alarmId = alarmPojo.id
                    prefs?.putInt("alarm_id", alarmId)
                    return alarmPojo
                }
            }
        }
        return null
    }

    /**
     * Maps snoozeIndex 0 to 4 to 3, 5, 10, 15 and 30 minutes in seconds; any other index, or no
     * matched alarm, gives 300. Example: index 2 gives 600.
     */
    private fun snoozeDelaySeconds(): Int =
        alarm?.let {
            when  (it.snoozeIndex) {
                0 -> 3 * 60   // 3 min
                1 -> 5 * 60   // 5 min
                2 -> 10 * 60  // 10 min
                3 -> 15 * 60  // 15 min
                4 -> 30 * 60  // 30 min
                else -> 5 * 60
            }
        } ?: 5 * 60 // default 5 minutes


    /**
     * Blocks the calling thread on AppState.ioContext() until the JSON is read. Returns true only
     * when notificationId is non-zero and the stored list parses with at least one alarm; then it
     * marks the alarm active and saves "notification_id". Every false path cancels notifications.
     */
    private fun refreshAlarmData(): Boolean {
        return runBlocking(AppState.ioContext()) {
            alarmTop = async {
                return@async Gson().fromJson(
                            prefs!!.getString("Alarm List", null),
                            AlarmTop::class.java
                        )
            }.await()
            if (notificationId!=0){
                if (alarmTop!=null) {
                    val count: Int = alarmTop!!.alarmPojoList!!.size
                    if (count>0)
                    {
                        AppState.setAlarmActive(true)
                        prefs?.putInt("notification_id", notificationId)
                        return@runBlocking true
                    }else{
                        dismissNotification()
                        cancelNotification()
                        return@runBlocking false
                    }
                }else{
                    dismissNotification()
                    cancelNotification()
                    return@runBlocking false
                }
            }else{
                dismissNotification()
                cancelNotification()
                return@runBlocking false
            }


        }
    }

    private fun dismissNotification() {
        cancelNotification()
    }

    /**
     * Using notificationId as the request code gives each notification its own PendingIntent, so
     * snoozing the same one again replaces the pending snooze. The extras use the keys onReceive
     * reads. Example: a delay of 300 at 07:00:00 fires at 07:05:00, even in idle mode.
     */
    private fun scheduleSnooze(delay: Int) {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.SECOND, delay)
        val intent = Intent(context, AlarmReceiver::class.java)
        intent.putExtra("Notification ID", notificationId)
        intent.putExtra("isVibrate", vibrate)
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager!!.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent
        )
    }

    /**
     * The delay is read while alarm is still set, then posted as msg.what so the handler can show
     * the snooze toast.
     */
    private fun snooze() {
        AlarmHelper.stopVolumeService(context)
        val delay = snoozeDelaySeconds()
        dismissNotification()
        scheduleSnooze(delay)
        val msg = handler.obtainMessage(delay)
        msg.sendToTarget()
    }

    /**
     * context and intent are assumed non-null. The shared setup below runs for every action, even
     * a null or unknown one, before the when picks a branch.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        this.context = context!!
        prefs = SecurePreferences(context, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone")
        notificationId = intent!!.getIntExtra("Notification ID", 0)
        vibrate = intent.getBooleanExtra("isVibrate", false)
        alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val manager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        AlarmHelper.cancelNotifications(manager)
        AlarmReceiver.alarmQueue.clear()
        val fromDb = refreshAlarmData()
        // On false, alarm stays null and alarmTop may still hold an empty list; both are passed on
        // to updateAlarmAfterTrigger.
        if (fromDb){
            val alarmTopi = alarmTop!!
            alarmPojoList = alarmTopi.alarmPojoList
            alarm = findAlarmForNotification()
            AppState.setAlarmActive(true)
        }
        val action = intent.action
        if (action != null) {
            when (action) {
                "action_snooze" -> {
                    AlarmHelper.stopAlarmSound()
                    AlarmHelper.stopVibration()
                    snoozed = true
                    // The open alarm screen must not count its closing as a dismissal
                    AlarmTriggered.instance?.snoozed = true
                    AlarmReceiver.flag = false
                    AlarmReceiver.requestCode = 0
                    snooze()

                }
                "action_dismiss" -> {
                    AlarmHelper.stopAlarmSound()
                    AlarmHelper.stopVibration()
                    dismissed = true
                    AlarmReceiver.flag = false
                    AlarmReceiver.requestCode = 0
                    AlarmHelper.stopVolumeService(context)
                    dismissNotification()
                    if (alarm == null) {
                        alarm = findAlarmForNotification()
                    }

                    AlarmHelper
                        .updateAlarmAfterTrigger(context, alarm, alarmTop, notificationId)
                    cancelNotification()
                }
                "action_replace" -> {
                    // Closes the alarm screen first; unlike dismiss, this branch does not itself
                    // stop sound, vibration or the volume service.
                    val activity = AlarmTriggered.instance
                    activity?.finish()
                    AlarmReceiver.flag = false
                    AlarmReceiver.requestCode = 0
                    dismissed = true
                    dismissNotification()
                    if (alarm == null) {
                        alarm = findAlarmForNotification()
                    }

                    AlarmHelper
                        .updateAlarmAfterTrigger(context, alarm, alarmTop, notificationId)
                    cancelNotification()
                }
            }
        }
    }

    fun setSnoozeMinutes(snoozeMinutes: Int) {
        this.snoozeMinutes = snoozeMinutes
    }
}
