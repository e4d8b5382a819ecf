/*
 * Robolectric tests for Home's app tiles, which Home reads as a Gson list of AppsPojo under "data"
 * in SecurePreferences. The first test registers an activity answering MAIN/LAUNCHER for the notes
 * package and saves five tiles. It then starts Home and checks which labels stay and what each tap
 * starts. The second test saves an empty list and checks the add-apps prompt. Both install
 * FakeAndroidKeyStore before building SecurePreferences.
 */
package com.fentetec

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import app.alarm.AppState
import com.example.commoncodelibrary.utils.SecurePreferences
import com.fentetec.activity.HomeScreen
import com.fentetec.activity.SettingsActivity
import com.fentetec.pojo.AppsPojo
import com.fentetec.stubs.FakeAndroidKeyStore
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 1: the saved home tiles; each opens its app or the screen its label names. */
@RunWith(RobolectricTestRunner::class)
class HomeTilesTest {

    @Test
    fun savedTilesShowAndOpenWhatTheyName() {
        val app = RuntimeEnvironment.getApplication()
        FakeAndroidKeyStore.install()
        val notes = ComponentName("com.example.notes", "com.example.notes.Main")
        // Makes the notes activity answer a launcher query; com.gone.app gets no such entry.
        shadowOf(app.packageManager).addActivityIfNotPresent(notes)
        shadowOf(app.packageManager).addIntentFilterForActivity(notes, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        shadowOf(app).grantPermissions(Manifest.permission.QUERY_ALL_PACKAGES)
        val s = { id: Int -> app.getString(id) }
        val store = SecurePreferences(app, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone")
        // Two tiles carry the string "null" as their package. The taps below show they open
        // SettingsActivity and the messaging app, chosen by label.
        store.putString("data", Gson().toJson(listOf(
            AppsPojo(0, "Notes", "com.example.notes"), AppsPojo(0, "Gone", "com.gone.app"),
            AppsPojo(0, s(R.string.settings), "null"), AppsPojo(0, s(R.string.messages), "null"), AppsPojo(0, s(R.string.medicine), "com.medical_reminder"))))

        val home = AppStart.startHome() as HomeScreen
        // an uninstalled package drops out, on screen and in the saved list; the Messages tile stays Messages
        assertEquals(listOf("Notes", s(R.string.settings), s(R.string.messages), s(R.string.medicine)), gridLabels(home.binding.appsRecyclerView, R.id.tvAppLabel))
        assertFalse(store.getString("data", null)!!.contains("com.gone.app"))

        val tiles = home.binding.appsRecyclerView
        // Re-reads the labels so the grid is laid out and bound before child i is tapped.
        fun tap(i: Int) = gridLabels(tiles, R.id.tvAppLabel).also { tiles.getChildAt(i).performClick() }
        val started = shadowOf(home)
        while (started.nextStartedActivity != null) Unit
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past the Settings tile's double-tap guard
        tap(0)
        assertEquals(notes, started.nextStartedActivity.component)
        tap(1)
        assertEquals(SettingsActivity::class.java.name, started.nextStartedActivity.component!!.className)
        tap(2)
        assertTrue(started.nextStartedActivity.hasCategory(Intent.CATEGORY_APP_MESSAGING))
        tap(3)
        // The medicine package has no registered activity here, and its tap starts a market
        // details URI naming that package.
        assertEquals("market://details?id=com.medical_reminder", started.nextStartedActivity.dataString)
    }

    /** No tiles saved: the "add apps" prompt shows and opens Settings to choose them. */
    @Test
    fun emptyTileListShowsTheAddAppsPrompt() {
        val app = RuntimeEnvironment.getApplication()
        FakeAndroidKeyStore.install()
        // An empty JSON array, as opposed to no value at all.
        SecurePreferences(app, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone").putString("data", "[]")
        val home = AppStart.startHome() as HomeScreen
        assertEquals(View.VISIBLE, home.binding.noAppsLayout.visibility)
        assertEquals(View.GONE, home.binding.appsRecyclerView.visibility)
        while (shadowOf(home).nextStartedActivity != null) Unit
        home.binding.noAppsLayout.performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // The prompt's tap also sets AppState.isOpenAppSelection, which is left true after this
        // test.
        assertTrue(AppState.isOpenAppSelection)
    }
}
