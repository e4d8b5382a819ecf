/*
 * Runs the full-screen alarm. It reads the stored alarm list as JSON from secure preferences on a
 * background dispatcher and hands it to the main thread through LiveData. There it picks the alarm
 * whose notification ids contain the one passed in the launch intent, shows its label and starts
 * the alarm's sound and vibration. Pressing stop, or leaving the screen without snoozing, records
 * the trigger through AlarmHelper against a freshly re-read list. Snooze schedules an exact
 * broadcast to AlarmReceiver and posts a handler message that shows the snooze length and then
 * finishes. Both paths reset AlarmReceiver's shared static flag and request code, and the
 * companion's instance lets other code stop sound and drop pending messages.
 */
package com.fentetec.activity

import android.app.AlarmManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.example.commoncodelibrary.utils.SecurePreferences
import com.google.gson.Gson
import com.fentetec.R
import com.fentetec.pojo.AlarmPojo
import com.fentetec.pojo.AlarmTop
import com.fentetec.receiver.AlarmReceiver
import app.databinding.ClockHeaderBinding
import app.alarm.AlarmHelper
import app.alarm.AppState
import java.util.Calendar
import java.util.MissingFormatArgumentException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class AlarmTriggered : AppCompatActivity(), View.OnClickListener {

    /* --------------------------------------------------------------------- */
    /* Properties / helpers                                                  */
    /* --------------------------------------------------------------------- */

    lateinit var binding: ClockHeaderBinding
    /**
     * Created in onCreate before observeAlarmTop runs, because loadAlarmTopAsync dereferences it
     * with !!.
     */
    private var prefs: SecurePreferences? = null

    /**
     * Set in initAlarmManager, which showAlarm calls. scheduleSnooze uses it with !!, so snoozing
     * assumes the alarm was shown first.
     */
    private var alarmManager: AlarmManager? = null
    private lateinit var alarmIntent: Intent

    private var isVibrate = false
    /**
     * Comes from the launch intent. Zero makes onAlarmTopLoaded dismiss and finish. Otherwise it
     * is the key for the alarm lookup and the request code of the snooze broadcast.
     */
    private var notificationId = 0
    private var alarmId = 0
    /**
     * Holds the what value of the last handled snooze message, which is the snooze length in
     * seconds; cancelPendingMessages removes messages with this what.
     */
    private var requestCode = 0
    /**
     * Cleared after the first successful load so notifications are cancelled only once per launch.
     */
    private var isFromViewButton = false

    private var alarmTop: AlarmTop? = null
    private var alarmPojoList: List<AlarmPojo>? = null
    private var currentAlarm: AlarmPojo? = null

    /**
     * Set by the snooze button before snooze runs, so the onStop that follows finish skips
     * updateAlarmAfterTrigger.
     */
    var snoozed = false
    private var dismissed = false
    /**
     * Only used below API 28; onDestroy re-enables it.
     */
    private var keyguardLock: KeyguardManager.KeyguardLock? = null

    /**
     * Carries the parsed list from the background coroutine to the main thread; the observer runs
     * only while this activity's lifecycle is active.
     */
    private val alarmTopLiveData = MutableLiveData<AlarmTop?>()

    /* --------------------------------------------------------------------- */
    /* Handler for snooze message                                            */
    /* --------------------------------------------------------------------- */

    private val handler = object : Handler(Looper.myLooper()!!) {
        // msg.what is the snooze length in seconds, for example 600 gives 10 minutes for the
        // plural text. The worker thread is joined before runOnUiThread reads message, so the text
        // is assigned first.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            // The text and requestCode are only updated while AppState reports an alarm as
            // triggered; the animation stop and delayed finish happen either way.
            if (AppState.isAlarmTriggered()) {
                try {
                    var message = ""
                    val thread = Thread {
                        // Integer division, so 299 seconds reads as 4 minutes.
                        val second: Int = secondsToMinutes(msg.what)
                        val resources = resources
                        val text = resources.getQuantityString(
                            R.plurals.number_of_minutes, second, second
                        )
                        // getQuantityString has already substituted the count; formatting again
                        // with no arguments throws MissingFormatArgumentException if a specifier
                        // remains, which the catch below absorbs.
                        message = String.format(text)
                    }
                    thread.start()
                    thread.join()
                    runOnUiThread {
                        binding.messageText.text = message
                        binding.messageText.visibility = View.VISIBLE
                    }
                } catch (ex: MissingFormatArgumentException) {
                    // the snooze message is optional; carry on without it
                }
                requestCode = msg.what
            }

            // The handler is a field and can run at any time, so the lateinit binding is checked
            // first.
            if (this@AlarmTriggered::binding.isInitialized) {
                binding.logoView.clearAnimation()
            }

            // Gives the user two seconds to read the snooze message before the screen closes.
            Handler(Looper.getMainLooper()).postDelayed({ finish() }, 2_000)
        }
    }

    /* --------------------------------------------------------------------- */
    /* Lifecycle                                                             */
    /* --------------------------------------------------------------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ClockHeaderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = SecurePreferences(
            this, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone"
        )

        // Back leaves the whole task instead of returning to whatever was beneath the alarm
        // screen.
        onBackPressedDispatcher.addCallback(this, backPressCallback)

        // Published for the companion's cancelActiveMessages; onDestroy clears it.
        instance = this

        /* Observe alarm info loaded from background task */
        alarmTopLiveData.observe(this) { onAlarmTopLoaded(it) }

        // scheduleSnooze puts the same "Notification ID" and "isVibrate" extras on its broadcast
        // intent.
        isVibrate = intent.getBooleanExtra("isVibrate", false)
        notificationId = intent.getIntExtra("Notification ID", 0)
        isFromViewButton = intent.getBooleanExtra("isFromViewButton", false)

        /* JSON parsing off the main thread */
        observeAlarmTop()
    }

    /**
     * On the first resume alarmTop is still null because loading is asynchronous, so nothing plays
     * until showAlarm calls this again. Sound and vibration are stopped before restarting so
     * repeated resumes don't layer them.
     */
    override fun onResume() {
        super.onResume()
        if (alarmTop != null) {
            unlockDeviceAndDismissKeyguard()
            hideSystemUI()

            AlarmHelper.stopVibration()
            AlarmHelper.stopAlarmSound()
            AlarmHelper.playAlarmSound(Uri.parse(currentAlarm!!.alarmUri), this)
            AlarmHelper.startVibration(isVibrate, this)

            binding.messageText.visibility = View.GONE
        }
    }

    /**
     * Any exit from the visible screen counts as a dismissal unless snooze was chosen.
     */
    override fun onStop() {
        super.onStop()
        dismissed = true
        cancelNotification()
        binding.logoView.clearAnimation()

        if (!snoozed) {
            // If loading never finished, alarmPojoList is null and the lookup yields null, which
            // is then passed on as is.
            if (currentAlarm == null) currentAlarm = findAlarmByNotificationId()
            // Passes the list as stored now rather than the copy read at launch; this blocks the
            // main thread on the background parse.
            AlarmHelper.updateAlarmAfterTrigger(this, currentAlarm, storedAlarmTop(), notificationId)
        }

        // Reset so AlarmReceiver no longer treats an alarm as in progress.
        AlarmReceiver.flag = false
        AlarmReceiver.requestCode = 0

        AlarmHelper.stopVibration()
        AlarmHelper.stopAlarmSound()
        AlarmHelper.stopVolumeService(this)
        // Finishing here keeps a stopped alarm from resuming and ringing again when the user
        // returns.
        finish()
    }

    override fun onDestroy() {
        keyguardLock?.reenableKeyguard()
        keyguardLock = null
        // A newer alarm screen may already have replaced instance; only clear it if it still
        // points here.
        if (instance === this) instance = null
        super.onDestroy()
    }

    /* ---------- Back-press callback ------------------------------------------ */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishAndRemoveTask()
        }
    }

    /* --------------------------------------------------------------------- */
    /* UI setup / visuals                                                   */
    /* --------------------------------------------------------------------- */

    private fun initAlarmManager() {
        // Also starts the logo animation, which onStop, the stop button and the handler clear.
        alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        alarmIntent = Intent(this, AlarmReceiver::class.java)
        binding.logoView.animation = AnimationUtils.loadAnimation(this, R.anim.progress_anim)
    }

    private fun showAlarm() {
        initAlarmManager()
        // Safe to dereference here because onAlarmTopLoaded assigns alarmTop before calling this.
        alarmPojoList = alarmTop!!.alarmPojoList
        currentAlarm = findAlarmByNotificationId()
        // The alarm may have been deleted since it was scheduled: nothing to ring for.
        if (currentAlarm == null) { dismissNotification(); finish(); return }
        if (currentAlarm != null) binding.dateText.text = currentAlarm?.label
        AppState.setAlarmShowing(true)
        // The real onResume has already run with alarmTop null, so it is called directly to start
        // the sound and unlock the screen.
        onResume()
    }

    /* --------------------------------------------------------------------- */
    /* Screen helpers                                                       */
    /* --------------------------------------------------------------------- */

    private fun unlockDeviceAndDismissKeyguard() {
        // API 28 and later use the activity methods; older versions disable the keyguard and set
        // window flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val km = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
            km.requestDismissKeyguard(this, null)
        } else {
            val km = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
            // Reused across resumes so repeated calls don't create further locks.
            if (keyguardLock == null) {
                keyguardLock = km.newKeyguardLock("keyguard").also { it.disableKeyguard() }
            }
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
        // Applied on both paths so the screen stays on while the alarm rings.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
        )
    }

    private fun cancelNotification() {
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        AlarmHelper.cancelNotifications(notificationManager)
    }

    private fun secondsToMinutes(seconds: Int): Int = seconds / 60

    /**
     * Returns the first alarm in list order whose ids contain notificationId; for id 7 and alarms
     * with ids {3} and {7, 8}, the second one. A null or empty list gives null. A match also
     * stores its id under "alarm_id".
     */
    private fun findAlarmByNotificationId(): AlarmPojo? {
        alarmPojoList?.let {
            it.forEach { alarm ->
                if (alarm.notificationIdList.isNotEmpty() &&
                    alarm.notificationIdList.contains(notificationId)) {
                    alarmId = alarm.id
                    prefs?.putInt("alarm_id", alarmId)
                    return alarm
                }
            }
        }
        return null
    }

    /* --------------------------------------------------------------------- */
    /* Background JSON to POJO                                               */
    /* --------------------------------------------------------------------- */

    private fun loadAlarmTopAsync() = CoroutineScope(AppState.backgroundDispatcher()).async {
        // Each call creates a new scope that is not tied to the lifecycle. A missing "Alarm List"
        // entry makes Gson return null.
        Gson().fromJson(
            prefs!!.getString("Alarm List", null),
            AlarmTop::class.java
        )
    }

    /** The list as stored now: it may have changed since this screen read it. */
    private fun storedAlarmTop(): AlarmTop? = runBlocking { loadAlarmTopAsync().await() }

    /* --------------------------------------------------------------------- */
    /* Utils                                                                */
    /* --------------------------------------------------------------------- */

    private fun getSnoozeSeconds(): Int = currentAlarm?.let {
        // Maps the stored index to seconds: index 2 gives 600. Any other index, or no current
        // alarm, gives 300.
        when (it.snoozeIndex) {
            0 -> 3 * 60
            1 -> 5 * 60
            2 -> 10 * 60
            3 -> 15 * 60
            4 -> 30 * 60
            else -> 5 * 60
        }
    } ?: 5 * 60

    private fun hideSystemUI() {
        // Re-hides both bars whenever insets are applied, so bars swiped into view disappear
        // again.
        val controller = WindowCompat.getInsetsController(window, window.decorView) ?: return
        controller.setSystemBarsBehavior(
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        )
        window.decorView.setOnApplyWindowInsetsListener { v, insets ->
            controller.hide(WindowInsetsCompat.Type.statusBars())
            controller.hide(WindowInsetsCompat.Type.navigationBars())
            v.onApplyWindowInsets(insets)
        }
    }

    /* --------------------------------------------------------------------- */
    /* AlarmTop off-main-thread                                          */
    /* --------------------------------------------------------------------- */

    private fun observeAlarmTop() {
        // postValue is needed because this coroutine runs off the main thread; lifecycleScope
        // cancels it if the activity is destroyed first.
        lifecycleScope.launch(AppState.backgroundDispatcher()) {
            alarmTopLiveData.postValue(loadAlarmTopAsync().await())
        }
    }

    private fun onAlarmTopLoaded(top: AlarmTop?) {
        // A null result, meaning no stored list, leaves the screen as it is.
        if (top != null) {
            alarmTop = top

            if (isFromViewButton) {
                isFromViewButton = false
                val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                AlarmHelper.cancelNotifications(nm)
            }

            // A zero id or an empty alarm list means there is nothing to ring for. A stored top
            // with a null list throws here.
            if (notificationId != 0 && alarmTop != null && alarmTop!!.alarmPojoList!!.isNotEmpty()) {
                AppState.setAlarmShowing(true)
                prefs?.putInt("notification_id", notificationId)
                showAlarm()
            } else {
                dismissNotification()
                finish()
            }
        }
    }

    /* --------------------------------------------------------------------- */
    /* Alarm actions                                                        */
    /* --------------------------------------------------------------------- */

    private fun dismissNotification() = cancelNotification()

    private fun scheduleSnooze(seconds: Int) {
        // Wall-clock target: 300 seconds from 07:00:00 is 07:05:00, delivered by RTC_WAKEUP even
        // in idle.
        val c = Calendar.getInstance().apply {
            add(Calendar.SECOND, seconds)
        }
        val intent = Intent(this, AlarmReceiver::class.java).apply {
            putExtra("Notification ID", notificationId)
            putExtra("isVibrate", isVibrate)
        }
        // Keyed by notificationId with FLAG_UPDATE_CURRENT, so snoozing the same alarm again
        // replaces the earlier pending broadcast.
        val pending = PendingIntent.getBroadcast(
            this,
            notificationId,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        alarmManager!!.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            c.timeInMillis,
            pending
        )
    }

    /* --------------------------------------------------------------------- */
    /* Snooze / dismiss actions                                             */
    /* --------------------------------------------------------------------- */

    private fun snooze() {
        // Clears AlarmReceiver's queue and flags so the receiver starts fresh when the snooze
        // broadcast arrives.
        AlarmHelper.stopVibration()
        AlarmHelper.stopAlarmSound()
        AlarmReceiver.alarmQueue.clear()
        AlarmReceiver.flag = false
        AlarmReceiver.requestCode = 0

        val secs = getSnoozeSeconds()
        dismissNotification()
        scheduleSnooze(secs)
        // The message's what is the snooze length; the handler shows it as minutes and finishes
        // after two seconds.
        handler.obtainMessage(secs).sendToTarget()
    }

    /* --------------------------------------------------------------------- */
    /* External helpers                                                     */
    /* --------------------------------------------------------------------- */

    fun cancelPendingMessages() {
        AlarmHelper.stopVibration()
        AlarmHelper.stopAlarmSound()
        // Only messages whose what equals requestCode are removed.
        handler.removeMessages(requestCode)
    }

    /* --------------------------------------------------------------------- */
    /* Click listeners                                                      */
    /* --------------------------------------------------------------------- */

    override fun onClick(v: View) {
        when (v.id) {
            // Same teardown as onStop's non-snooze path, plus clearing the receiver queue, done
            // immediately instead of waiting for the screen to stop.
            R.id.stopButton -> {
                AlarmHelper.stopVibration()
                AlarmHelper.stopAlarmSound()
                AlarmReceiver.flag = false
                AlarmReceiver.alarmQueue.clear()
                AlarmReceiver.requestCode = 0
                dismissed = true
                cancelNotification()
                binding.logoView.clearAnimation()
                if (currentAlarm == null) currentAlarm = findAlarmByNotificationId()
                AlarmHelper.updateAlarmAfterTrigger(this, currentAlarm, storedAlarmTop(), notificationId)
                finish()
            }
            R.id.snoozeButton -> {
                // Must be set before snooze so that onStop, which follows the delayed finish, does
                // not record a completed trigger.
                snoozed = true
                snooze()
            }
        }
    }

    /* --------------------------------------------------------------------- */
    /* Companion                                                            */
    /* --------------------------------------------------------------------- */

    companion object {
        var instance: AlarmTriggered? = null
            private set

        /**
         * Returns the instance after stopping its sound and messages, or null if there is none or
         * the call throws.
         */
        fun cancelActiveMessages() = try {
            instance?.cancelPendingMessages()
            instance
        } catch (e: Exception) { null }
    }
}
