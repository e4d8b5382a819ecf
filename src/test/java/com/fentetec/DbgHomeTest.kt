package com.fentetec
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import app.alarm.AlarmHelper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
@RunWith(RobolectricTestRunner::class)
class DbgHomeTest {
    @Test fun dbg() {
        val app = RuntimeEnvironment.getApplication()
        val pm = app.packageManager
        println("DBG0 default=${AlarmHelper.isDefaultLauncher(app)} ${pm.resolveActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)?.activityInfo?.name}")
        val other = ComponentName("com.other.home", "com.other.home.Launcher")
        shadowOf(pm).addActivityIfNotPresent(other)
        shadowOf(pm).addIntentFilterForActivity(other, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_HOME); addCategory(Intent.CATEGORY_DEFAULT) })
        println("DBG1 default=${AlarmHelper.isDefaultLauncher(app)} ${pm.resolveActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)?.activityInfo?.name}")
        val chooser = ComponentName("android", "com.android.internal.app.ResolverActivity")
        shadowOf(pm).addActivityIfNotPresent(chooser)
        shadowOf(pm).addIntentFilterForActivity(chooser, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_HOME); addCategory(Intent.CATEGORY_DEFAULT); priority = 1000 })
        println("DBG3 default=${AlarmHelper.isDefaultLauncher(app)} ${pm.resolveActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)?.activityInfo?.name}")
        println("DBG2 pref=${pm.resolveActivity(Intent("com.android.settings.PREFERRED_SETTINGS"), 0)} main=${pm.resolveActivity(Intent(Intent.ACTION_MAIN), 0)?.activityInfo?.name}")
    }
}
