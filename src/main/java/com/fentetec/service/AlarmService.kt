/*
 * Runs as a foreground service for two kinds of start. A close-apps run shows a plain
 * notification, opens HomeScreen in a cleared task when the saved switch is on, then stops. A ring
 * looks the alarm up by notification id in the saved JSON list and posts an ongoing alarm
 * notification with a full-screen screen and action buttons. It then records the ring in
 * AlarmReceiver's shared fields and starts sound and vibration. Each path calls startForeground
 * before any early stop.
 */
package com.fentetec.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.alarm.AlarmHelper
import app.alarm.AppState
import com.fentetec.R
import com.fentetec.activity.AlarmTriggered
import com.fentetec.activity.HomeScreen
import com.fentetec.pojo.AlarmPojo
import com.fentetec.pojo.AlarmTop
import com.fentetec.receiver.AlarmReceiver
import com.fentetec.receiver.NotificationButton
import com.google.gson.Gson
import java.util.Locale

/**
 * Rings an alarm that AlarmReceiver hands on: a foreground notification with a full-screen
 * AlarmTriggered, Snooze and Dismiss buttons, the alarm's sound and vibration. With
 * "is_close_apps" it runs the daily close-apps job instead (returns to the home screen when the
 * user has turned it on).
 */
class AlarmService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel has to exist before either startForeground call posts to it.
        createChannel(manager)

        if (intent?.getBooleanExtra("is_close_apps", false) == true) {
            startForeground(CLOSE_APPS_NOTIFICATION_ID, baseNotification().build())
            if (AlarmHelper.appPrefs(this).getBoolean("is_close_apps_enabled", false)) {
                startActivity(
                    Intent(this, HomeScreen::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
            }
            stopSelf(startId)
            return START_NOT_STICKY
        }

        // A missing intent or extra falls back to 0, which the rest of the method treats as no
        // alarm.
        val notificationId = intent?.getIntExtra("Notification ID", 0) ?: 0
        val isVibrate = intent?.getBooleanExtra("isVibrate", false) ?: false
        val alarm = findAlarm(notificationId)

        // A foreground service must show its notification even when there is nothing to ring.
        startForeground(
            if (notificationId != 0) notificationId else CLOSE_APPS_NOTIFICATION_ID,
            buildAlarmNotification(alarm, notificationId, isVibrate)
        )
        // Stops without touching sound or shared state when the id is 0 or matches no saved alarm.
        if (notificationId == 0 || alarm == null) {
            stopSelf(startId)
            return START_NOT_STICKY
        }

        // buildAlarmNotification ran before these fields change, so its check compares this alarm
        // with the one recorded by the previous ring.
        AlarmReceiver.alarmQueue.add(notificationId)
        AlarmReceiver.flag = true
        AlarmReceiver.requestCode = notificationId
        AppState.setAlarmActive(true)

        // Stops any earlier sound and vibration before starting this alarm's own.
        AlarmHelper.stopAlarmSound()
        AlarmHelper.stopVibration()
        // A null alarmUri reaches playAlarmSound as a null Uri.
        AlarmHelper.playAlarmSound(alarm.alarmUri?.let { Uri.parse(it) }, this)
        AlarmHelper.startVibration(isVibrate, this)
        return START_NOT_STICKY
    }

    private fun findAlarm(notificationId: Int): AlarmPojo? {
        if (notificationId == 0) return null
        val alarmTop = Gson().fromJson(
            AlarmHelper.appPrefs(this).getString("Alarm List", null), AlarmTop::class.java
        ) ?: return null
        // The first alarm whose id list contains the notification id wins; a missing saved list, a
        // null alarmPojoList or no match gives null.
        return alarmTop.alarmPojoList?.firstOrNull { it.notificationIdList.contains(notificationId) }
    }

    private fun createChannel(manager: NotificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID, getString(R.string.alarm_channel_name), NotificationManager.IMPORTANCE_HIGH
            )
            // The service plays the alarm's own sound.
            channel.setSound(null, null)
            manager.createNotificationChannel(channel)
        }
    }

    private fun baseNotification(): NotificationCompat.Builder =
        NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.notification)
            .setContentTitle(getString(R.string.app_name))

    private fun buildAlarmNotification(alarm: AlarmPojo?, notificationId: Int, isVibrate: Boolean): Notification {
        val builder = baseNotification()
        // Without an alarm, the bare title-only notification still lets startForeground proceed.
        if (alarm == null) return builder.build()

        val screen = Intent(this, AlarmTriggered::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("Notification ID", notificationId)
            .putExtra("isVibrate", isVibrate)
        val fullScreen = PendingIntent.getActivity(
            this, notificationId, screen,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Both PendingIntents open AlarmTriggered and differ only in extras, which do not tell
        // them apart, so a distinct request code is needed; with the same code FLAG_UPDATE_CURRENT
        // would overwrite the full-screen intent's extras. For example, alarm 12 uses 12 for the
        // full-screen screen and 13 for a tap.
        val view = PendingIntent.getActivity(
            this, notificationId + 1, Intent(screen).putExtra("isFromViewButton", true),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Pads hours and minutes to two digits, so 7 and 5 give 07:05.
        val time = String.format(Locale.getDefault(), "%02d:%02d", alarm.hour, alarm.minute)
        builder.setContentTitle(if (alarm.label.isNullOrEmpty()) getString(R.string.app_name) else alarm.label)
            .setContentText(time)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setOngoing(true)
            .setFullScreenIntent(fullScreen, true)
            .setContentIntent(view)
            .addAction(0, getString(R.string.alarm_snooze), buttonIntent("action_snooze", notificationId, isVibrate))
            .addAction(0, getString(R.string.alarm_dismiss), buttonIntent("action_dismiss", notificationId, isVibrate))
        // Another alarm's screen is still open: this button closes it and turns this alarm off.
        if (AlarmReceiver.flag && AlarmReceiver.requestCode != notificationId) {
            builder.addAction(0, getString(R.string.alarm_replace), buttonIntent("action_replace", notificationId, isVibrate))
        }
        return builder.build()
    }

    private fun buttonIntent(action: String, notificationId: Int, isVibrate: Boolean): PendingIntent {
        val intent = Intent(this, NotificationButton::class.java)
            .setAction(action)
            .putExtra("Notification ID", notificationId)
            .putExtra("isVibrate", isVibrate)
        // All buttons of one alarm share request code notificationId yet remain separate
        // PendingIntents because their actions differ.
        return PendingIntent.getBroadcast(
            this, notificationId, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    companion object {
        const val CHANNEL_ID = "AlarmService"
        private const val CLOSE_APPS_NOTIFICATION_ID = 4456
    }
}
