package com.fentetec

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fentetec.service.VolumeLockService
import com.fentetec.stubs.FakeAndroidKeyStore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's start under Robolectric (README: "Start the app"): resolves the launcher's HOME intent to the
 * app's activity, as a launcher does, starts it and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val screen = startHome()
        println("Started ${screen.javaClass.name}")
        printViews(screen.window.decorView)
    }

    companion object {
        /** Starts the activity that answers MAIN + HOME in this package and lets its first work run. */
        fun startHome(): Activity {
            FakeAndroidKeyStore.install()
            val context = RuntimeEnvironment.getApplication()
            // A phone has the Play Store, through which Home restores purchases
            shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
            // Robolectric binds no service by itself: hand HomeScreen the real VolumeLockService's binder
            shadowOf(context).setComponentNameAndServiceForBindService(
                ComponentName(context, VolumeLockService::class.java),
                Robolectric.buildService(VolumeLockService::class.java).create().get().onBind(null)
            )
            val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(context.packageName)
            val info = context.packageManager.resolveActivity(intent, 0)!!.activityInfo
            intent.setClassName(info.packageName, info.name)
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(info.name) as Class<Activity>
            val screen = Robolectric.buildActivity(type, intent).setup().get()
            settle()
            return screen
        }

        /** Lets the screen's background loads (Dispatchers.IO) finish and post their results to the main thread. */
        fun settle() {
            repeat(20) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
                Thread.sleep(25)
            }
        }

        fun printViews(view: View) {
            if (view.visibility != View.VISIBLE) return
            val name = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
            if (view is TextView && view.text.isNotBlank()) println("  ${name ?: view.javaClass.simpleName}: ${view.text.toString().replace("\n", " / ")}")
            else if (view.contentDescription != null) println("  ${name ?: view.javaClass.simpleName}: [${view.contentDescription}]")
            if (view is ViewGroup) for (i in 0 until view.childCount) printViews(view.getChildAt(i))
        }
    }
}
