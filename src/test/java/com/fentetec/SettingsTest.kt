/*
 * Robolectric tests for SettingsActivity as reached from Home's Settings button: the list's rows,
 * the volume lock page and the reset dialog. openSettings keeps the ActivityController in
 * controller, so a test can later pause, stop and restart the same activity. shown, list, titles
 * and tap find the fragment in main_activity_frag_holder, lay out its RecyclerView and click a row
 * by its title. The volume tests act on the AudioManager, on NotificationManager's shadow, on
 * VolumeLockService.sharedLocks and on AlarmHelper's preferences.
 */
package com.fentetec

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.alarm.AlarmHelper
import com.example.commoncodelibrary.activities.TutorialActivity
import com.example.commoncodelibrary.fragment.AboutFragment
import com.example.commoncodelibrary.fragment.FeedbackFragment
import com.example.commoncodelibrary.fragment.MoreAppsFragment
import com.example.commoncodelibrary.fragment.ShareFragment
import com.fentetec.activity.Alarm
import com.fentetec.activity.CommonCodeActivity
import com.fentetec.activity.HomeScreen
import com.fentetec.activity.SettingsActivity
import com.fentetec.activity.UpgradeActivity
import com.fentetec.fragment.FavouriteContactFragment
import com.fentetec.fragment.LockHomeScreenLayout
import com.fentetec.fragment.SettingsListFragment
import com.fentetec.fragment.VolumeLockFragment
import com.fentetec.service.VolumeLockService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Job 13 (and 17's Settings row): Home's Settings button, each row; job 12: the volume lock and its rules. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read fetches the service anew.
     */
    private val audio get() = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** Home -> Settings button -> the SettingsActivity it starts, built with that intent. */
    private fun openSettings(): SettingsActivity {
        val home = AppStart.startHome()
        home.findViewById<View>(R.id.settingsButton).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, intent.component!!.className)
        // Stored for tests that drive the lifecycle later; reading controller before openSettings
        // runs throws, as it is lateinit.
        controller = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup()
        return controller.get().also { AppStart.settle() }
    }
    private lateinit var controller: ActivityController<SettingsActivity>

    /**
     * The fragment currently in main_activity_frag_holder, or null.
     */
    private fun shown(a: AppCompatActivity) = a.supportFragmentManager.findFragmentById(R.id.main_activity_frag_holder)

    private fun list(a: AppCompatActivity): RecyclerView {
        val rv = shown(a)!!.requireView().findViewById<RecyclerView>(R.id.rv_settings)
        // measure(0, 0) is unspecified in both directions; the 1080 by 8000 layout gives every row
        // a holder.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 8000)
        return rv
    }

    /**
     * Text of text_title at every adapter position; a position without a holder fails on !!.
     */
    private fun titles(a: AppCompatActivity) = list(a).let { rv ->
        (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.text_title).text.toString() }
    }

    /**
     * Finds the row whose title equals the string resource, failing with that text if it is
     * absent, then clicks it and settles.
     */
    private fun tap(a: AppCompatActivity, title: Int) {
        val i = titles(a).indexOf(a.getString(title))
        assertTrue("row ${a.getString(title)}", i >= 0)
        list(a).findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        AppStart.settle()
    }

    /**
     * The same layout step for rv_volume_lock on the volume lock page; row is an adapter position.
     */
    private fun volumeRow(a: AppCompatActivity, row: Int): View {
        val rv = shown(a)!!.requireView().findViewById<RecyclerView>(R.id.rv_volume_lock)
        rv.measure(0, 0); rv.layout(0, 0, 1080, 8000)
        return rv.findViewHolderForAdapterPosition(row)!!.itemView
    }

    @Test
    fun everyRowOpensWhatItNames() {
        val s = openSettings()
        assertTrue(shown(s) is SettingsListFragment)
        // Each of these rows replaces the list with its fragment, and back must restore the list
        // before the next row is tried.
        val fragments = mapOf(R.string.volume_lock to VolumeLockFragment::class.java,
            R.string.lock_homescreen_layout to LockHomeScreenLayout::class.java,
            R.string.favourite_contact to FavouriteContactFragment::class.java)
        for ((title, type) in fragments) {
            tap(s, title)
            assertEquals(type, shown(s)!!.javaClass)
            s.onBackPressedDispatcher.onBackPressed(); AppStart.settle()
            assertTrue(shown(s) is SettingsListFragment)
        }
        // Taps a row and returns the intent it started; !! fails the test when none was started.
        val started = { title: Int -> tap(s, title); shadowOf(s).nextStartedActivity!! }
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, started(R.string.display_the_alarm).action)
        assertEquals(Settings.ACTION_SETTINGS, started(R.string.android_settings).action)
        assertEquals(Alarm::class.java.name, started(R.string.alarm).component!!.className)
        assertEquals(UpgradeActivity::class.java.name, started(R.string.upgrade).component!!.className)
        started(R.string.tutorial_video).let {
            assertEquals(TutorialActivity::class.java.name, it.component!!.className)
            // The tutorial row passes a VIDEO_ID that ends in .mp4.
            assertTrue(it.getStringExtra("VIDEO_ID")!!.endsWith(".mp4"))
        }
        // The four CommonCodeActivity rows: the page shown is the one the row's title names
        val pages = mapOf(R.string.eula to AboutFragment::class.java, R.string.help to FeedbackFragment::class.java,
            R.string.pp_support to MoreAppsFragment::class.java, R.string.attribution to ShareFragment::class.java)
        for ((title, type) in pages) {
            // Each intent, built into a CommonCodeActivity, must show the fragment matching that
            // row's title in fragment_container.
            val page = Robolectric.buildActivity(CommonCodeActivity::class.java, started(title)).setup().get()
            assertEquals(type, page.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.javaClass)
        }
        tap(s, R.string.reset_options)
        // The reset dialog is identified by its cbHome view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.cbHome))
        ShadowDialog.getLatestDialog().dismiss()
        // Row 0: the default-launcher flow (this app answers HOME here, so it offers to leave it, asking first)
        assertEquals(s.getString(R.string.already_left_home_launcher), titles(s)[0])
        tap(s, R.string.already_left_home_launcher)
        // Leaving the launcher role first asks confirm_reset; OK then opens the home settings.
        assertEquals(s.getString(R.string.confirm_reset), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txt_msg).text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnOk).performClick()
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(s).nextStartedActivity.action)
        // Back from the list goes Home
        s.onBackPressedDispatcher.onBackPressed()
        // Back from the list must start Home.
        assertEquals(HomeScreen::class.java.name, shadowOf(s).nextStartedActivity.component!!.className)
    }

    /** Another app is the default home: row 0 offers to make this app the default and opens the home chooser; back from there with this app chosen, Settings is rebuilt. */
    @Test
    fun firstRowMakesTheAppTheDefaultHome() {
        // Registers the chooser as a HOME handler, so row 0 reads make_default_launcher.
        HomeUpkeepTest.anotherHomeIsDefault()
        val s = openSettings()
        assertEquals(s.getString(R.string.make_default_launcher), titles(s)[0])
        tap(s, R.string.make_default_launcher)
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(s).nextStartedActivity.action)
        // Pauses and stops as when the home settings open, then removes the chooser so this app
        // answers HOME again. After restart the controller must hold a new activity whose row 0
        // reads already_left_home_launcher.
        controller.pause().stop()
        shadowOf(s.packageManager).removeActivity(HomeUpkeepTest.chooser)
        controller.restart().resume(); AppStart.settle()
        assertTrue(controller.get() !== s)
        assertEquals(s.getString(R.string.already_left_home_launcher), titles(controller.get())[0])
    }

    @Test
    fun volumeLockHoldsMediaAtFive() {
        // Media volume is set to 5 before the page opens; that is the level the lock must keep.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        val s = openSettings()
        tap(s, R.string.volume_lock)
        // SDK 33+ without the notification permission: the request (code 18), then the tapped row is locked
        volumeRow(s, 3).findViewById<CheckBox>(R.id.rowCheckbox).performClick()
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(s).lastRequestedPermission.requestedPermissions[0])
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The grant is handed in with request code 18, after which the tapped row's lock is
        // applied.
        s.onRequestPermissionsResult(18, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_GRANTED))
        AppStart.settle()
        // sharedLocks maps a stream to its locked level. The lock is also saved under locks_key,
        // and notification 4455 is on the VolumeLockService channel.
        assertEquals(mapOf(AudioManager.STREAM_MUSIC to 5), VolumeLockService.sharedLocks)
        assertTrue(AlarmHelper.volumeLockPrefs(app).getString("locks_key", "")!!.contains("5"))
        assertEquals("VolumeLockService", notifications.getNotification(4455)!!.channelId)
        // A change of the media volume is set back
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0)
        // Sends the volume change by its action string; after settle the media level is 5 again.
        app.sendBroadcast(Intent("android.media.VOLUME_CHANGED_ACTION"))
        AppStart.settle()
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertTrue(volumeRow(s, 3).findViewById<CheckBox>(R.id.rowCheckbox).isChecked)
        // Unlock
        volumeRow(s, 3).findViewById<CheckBox>(R.id.rowCheckbox).performClick()
        AppStart.settle()
        assertTrue(VolumeLockService.sharedLocks.isEmpty())
        assertNull(notifications.getNotification(4455))
    }

    @Test
    fun volumeLockRules() {
        // Granted up front, so no permission request stands between a click and its result.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val s = openSettings()
        tap(s, R.string.volume_lock)
        // Call (row 0) dragged to 0 is set to 1
        val bar = volumeRow(s, 0).findViewById<SeekBar>(R.id.seekVolume)
        // Drives the listener by hand as a user drag: progress 0 from the user, then stop
        // tracking. The call stream ends at 1, not 0.
        val listener = shadowOf(bar).onSeekBarChangeListener
        bar.progress = 0
        listener.onProgressChanged(bar, 0, true)
        listener.onStopTrackingTouch(bar)
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL))
        // Do-not-disturb, then a silent ringer: the ringer dialog instead of a lock
        for ((refuse, title) in listOf({ Settings.Global.putInt(app.contentResolver, "zen_mode", 1) } to R.string.alloww_do_not_disturb_access,
                { Settings.Global.putInt(app.contentResolver, "zen_mode", 0); audio.ringerMode = AudioManager.RINGER_MODE_SILENT } to R.string.allow_vibrate_mode)) {
            // Each pair first sets a condition: zen_mode 1, then zen_mode 0 with a silent ringer.
            // Ticking media then leaves the box unchecked with no lock, and shows the dialog title
            // for that condition.
            refuse()
            val box = volumeRow(s, 3).findViewById<CheckBox>(R.id.rowCheckbox)
            box.performClick(); AppStart.settle()
            assertFalse(box.isChecked)
            assertTrue(VolumeLockService.sharedLocks.isEmpty())
            assertEquals(s.getString(title), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvTitle).text.toString())
        }
    }

    @Test
    fun resetOptionsClearOnlyWhatIsChecked() {
        val s = openSettings()
        // appPrefs holds data, favouriteContactList and Alarm List; the lock is held both in
        // sharedLocks and under locks_key.
        val prefs = AlarmHelper.appPrefs(app)
        prefs.putString("data", "[]"); prefs.putString("favouriteContactList", "[\"1\"]"); prefs.putString("Alarm List", "{}")
        VolumeLockService.sharedLocks[AudioManager.STREAM_MUSIC] = 5
        AlarmHelper.volumeLockPrefs(app).putString("locks_key", "{\"3\":5}")
        tap(s, R.string.reset_options)
        val dialog = ShadowDialog.getLatestDialog()
        val reset = dialog.findViewById<View>(R.id.btnOk)
        // Reset stays disabled until an item is checked.
        assertFalse(reset.isEnabled)
        // Favourites are checked through their label tvFavContacts, volume through its check box
        // cbVolumeSettings.
        dialog.findViewById<View>(R.id.tvFavContacts).performClick()
        dialog.findViewById<CheckBox>(R.id.cbVolumeSettings).performClick()
        assertTrue(reset.isEnabled)
        reset.performClick(); AppStart.settle()
        // Only the two checked items are cleared: the favourites key is removed, locks_key is
        // emptied and the in-memory lock is dropped. data and Alarm List keep their values.
        assertNull(prefs.getString("favouriteContactList", null))
        assertEquals("", AlarmHelper.volumeLockPrefs(app).getString("locks_key", ""))
        assertTrue(VolumeLockService.sharedLocks.isEmpty())
        assertEquals("[]", prefs.getString("data", null))
        assertEquals("{}", prefs.getString("Alarm List", null))
        // After the reset, Settings starts Home.
        assertEquals(HomeScreen::class.java.name, shadowOf(s).nextStartedActivity.component!!.className)
    }
}
