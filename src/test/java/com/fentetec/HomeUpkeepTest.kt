package com.fentetec

import android.Manifest
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import android.widget.TextView
import androidx.security.crypto.EncryptedSharedPreferences
import app.alarm.AppState
import com.fentetec.activity.HomeScreen
import com.fentetec.pojo.AppsPojo
import com.fentetec.stubs.FakeAndroidKeyStore
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs 17 and 18: the default-launcher prompt on Home, and the start-up preference migration. */
@RunWith(RobolectricTestRunner::class)
class HomeUpkeepTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
    }

    private fun launcherPrompt(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull {
        it.isShowing && it.findViewById<TextView>(R.id.tvMsg)?.text == app.getString(R.string.please_set_as_default_launcher)
    }

    /** With the manifest's version, the prompt is asked on the first starts of the version, not at every start. */
    @Test
    fun launcherPromptIsNotAskedAtEveryStart() {
        anotherHomeIsDefault()
        repeat(2) {
            AppStart.startHome()
            assertTrue(launcherPrompt() != null)
            ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        }
        AppStart.startHome()
        assertNull(launcherPrompt())
    }

    @Test
    fun firstLaunchAsksToBecomeTheDefaultLauncher() {
        anotherHomeIsDefault()
        val home = AppStart.startHome() as HomeScreen
        val prompt = launcherPrompt()!!
        while (shadowOf(home).nextStartedActivity != null) Unit
        prompt.findViewById<TextView>(R.id.btnOk).performClick()
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(home).nextStartedActivity.action)
    }

    /** While this app is the default home, no prompt; once another app takes over, the next start asks. */
    @Test
    fun promptFollowsWhoIsTheDefaultLauncher() {
        AppStart.startHome()
        assertNull(launcherPrompt())
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        anotherHomeIsDefault()
        AppStart.startHome()
        assertTrue(launcherPrompt() != null)
    }

    /** Plain preferences of an older version move into the encrypted store that Home reads. */
    @Test
    fun oldPlainPreferencesAreMigrated() {
        val old = app.getSharedPreferences("SeniorSafetyPhone", Context.MODE_PRIVATE)
        old.edit().putString("data", Gson().toJson(listOf(AppsPojo(0, app.getString(R.string.medicine), "com.medical_reminder")))).commit()
        val home = AppStart.startHome() as HomeScreen
        assertEquals(listOf(app.getString(R.string.medicine), app.getString(R.string.messages)), gridLabels(home.binding.appsRecyclerView, R.id.tvAppLabel))
        assertTrue(old.all.isEmpty())
    }

    /** An older encrypted store flagged "for_version_5_3" = false takes the encrypted migration path. */
    @Test
    fun oldEncryptedPreferencesAreMigrated() {
        fun oldStore(name: String) = EncryptedSharedPreferences.create(name, AppState.masterKeyAlias, app,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
        oldStore("SeniorSafetyPhoneSecured2").edit().putBoolean("for_version_5_3", false).commit()
        oldStore("SeniorSafetyPhoneSecured").edit().putString("data", Gson().toJson(listOf(AppsPojo(0, app.getString(R.string.vision_enhancer), "com.vision_enhancer")))).commit()
        val home = AppStart.startHome() as HomeScreen
        assertEquals(listOf(app.getString(R.string.vision_enhancer), app.getString(R.string.messages)), gridLabels(home.binding.appsRecyclerView, R.id.tvAppLabel))
        assertTrue(oldStore("SeniorSafetyPhoneSecured").all.isEmpty())
    }

    companion object {
        /** The system's home chooser, which answers HOME while no default home is chosen. */
        val chooser = ComponentName("android", "com.android.internal.app.ResolverActivity")

        /** No default home chosen: the system's chooser answers HOME, as on a device. */
        fun anotherHomeIsDefault() {
            val pm = RuntimeEnvironment.getApplication().packageManager
            shadowOf(pm).addActivityIfNotPresent(chooser)
            shadowOf(pm).addIntentFilterForActivity(chooser, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_HOME); addCategory(Intent.CATEGORY_DEFAULT); priority = 1000 })
        }
    }
}
