/*
 * After a reboot, it asks AlarmHelper to reschedule alarms and registers a daily wakeup broadcast
 * back to this receiver, marked "is_close_apps". Every other broadcast stops the volume service
 * and starts AlarmService in the foreground, with the broadcast's extras copied over. That
 * includes the daily broadcast and the snoozes from NotificationButton. The companion object holds
 * process-wide state, and NotificationButton resets part of it.
 */
package com.fentetec.receiver

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Vibrator
import androidx.core.content.ContextCompat
import app.alarm.AlarmHelper
import com.example.commoncodelibrary.utils.SecurePreferences
import com.fentetec.service.AlarmService
import java.util.Calendar
import java.util.LinkedList
import java.util.Queue

public class AlarmReceiver : BroadcastReceiver() {

    /**
     * Static because Android creates a new receiver instance per broadcast; NotificationButton
     * sets flag false, requestCode 0 and empties alarmQueue.
     */
    companion object {
        var player: MediaPlayer? = null
        var vibrator: Vibrator?=null
        var requestCode = 0
        var flag = false
        var alarmQueue: Queue<Int> = LinkedList()
    }

    private var prefs: SecurePreferences? = null

    private fun scheduleCloseAppsAlarm(context: Context) {
        // If nothing is stored, the default is today at 03:00:00 local time, with milliseconds
        // left at their current value.
        val storedTimeInMillis = prefs!!.getLong("close_apps_time_in_millis", Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 3); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }.timeInMillis)
        
        // Move the stored time forward by whole days until it lies in the future
        var alarmTimeInMillis = storedTimeInMillis
        while (alarmTimeInMillis < System.currentTimeMillis()) {
            // Example: stored yesterday 03:00, now today 10:00; one step gives today 03:00, still
            // past, and a second gives tomorrow 03:00.
            alarmTimeInMillis += (24 * 60 * 60 * 1000).toLong()
        }
        
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = Intent(context, AlarmReceiver::class.java).apply {
            putExtra("is_close_apps", true)
        }
        
        // The fixed request code 123 and an identical intent make each call replace the earlier
        // repeating alarm rather than add another.
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            alarmTimeInMillis,
            (24 * 60 * 60 * 1000).toLong(),
            android.app.PendingIntent.getBroadcast(
                context,
                123,
                alarmIntent,
                android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE
            )
        )
    }

    override fun onReceive(context: Context, intent: Intent) {
        prefs = SecurePreferences(context, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone")
        
        if (Intent.ACTION_BOOT_COMPLETED == intent.action) {
            AlarmHelper.rescheduleAlarms(context)
            scheduleCloseAppsAlarm(context)
        } else {
            val bundle = intent.extras

            val s = Intent(context, AlarmService::class.java)
            if (bundle != null)
                s.putExtras(bundle)
            // AlarmService goes to the foreground at once, so it may be started from the
            // background; an error is printed and the broadcast ends normally.
            try {
                AlarmHelper.stopVolumeService(context)
                ContextCompat.startForegroundService(context.applicationContext, s)
            } catch (e: Exception) {
                println("e: ${e.localizedMessage}")
            }
        }
    }
}
