/*
 * Drives the launcher's app list and its home-tile picker through Robolectric. Two fake launchable
 * packages are installed before each test. The home-app choice is kept as a JSON array of AppsPojo
 * under the "data" key of the store. Tests start Home, click a button, and build the next screen
 * from the exact intent Home recorded, so the extras Home sends reach that screen. The helpers
 * layOut, texts and row make RecyclerViews bind their rows, then read labels or find a row's item
 * view; saved reads back the package names that the screens wrote.
 */
package com.fentetec

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.commoncodelibrary.utils.SecurePreferences
import com.fentetec.activity.AppList
import com.fentetec.activity.HomeScreen
import com.fentetec.activity.SettingsActivity
import com.fentetec.pojo.AppsPojo
import com.fentetec.stubs.FakeAndroidKeyStore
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPackageManager

/** Jobs 3 and 4: the app drawer (Home's Apps button) and choosing the home-screen apps (LockHomeScreenLayout). */
@RunWith(RobolectricTestRunner::class)
class AppsDrawerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use builds a new SecurePreferences with the same two name strings; tests
     * seed it before a screen starts and read it again after the screen pauses or finishes.
     */
    private val store get() = SecurePreferences(app, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone")

    @Before
    fun installApps() {
        FakeAndroidKeyStore.install()
        // Zebra is installed before Apple, so the Apple-then-Zebra order the list is checked for
        // cannot come from install order alone.
        install("com.ex.zebra", "Zebra")
        install("com.ex.apple", "Apple")
        // an install-time permission, granted on a device when the manifest declares it
        shadowOf(app).grantPermissions(Manifest.permission.QUERY_ALL_PACKAGES)
    }

    /**
     * Registers the package with its label and a launcher activity named "<pkg>.Main" under a
     * MAIN/LAUNCHER filter, so a query for launchable apps finds it and launching Zebra starts
     * "com.ex.zebra.Main".
     */
    private fun install(pkg: String, label: String) {
        val info = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = info })
        val main = ComponentName(pkg, "$pkg.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        shadowOf(app.packageManager).addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /** Lays out every list under root tall enough for all its rows. */
    private fun layOut(root: View) {
        // measure(0, 0) passes UNSPECIFIED specs, and the 1080 by 8000 layout leaves room for
        // every row to be bound; the recursion that follows also reaches lists nested inside rows.
        if (root is RecyclerView) { root.measure(0, 0); root.layout(0, 0, 1080, 8000) }
        if (root is ViewGroup) for (i in 0 until root.childCount) layOut(root.getChildAt(i))
    }

    /**
     * Lays the tree out first, then collects depth-first, so labels come back in the order their
     * rows sit in the list.
     */
    private fun texts(root: View, id: Int): List<String> = layOut(root).let { textsIn(root, id) }

    /**
     * Only VISIBLE TextViews with the id count, so a label set to GONE or INVISIBLE is left out.
     */
    private fun textsIn(root: View, id: Int): List<String> =
        if (root.id == id && root is TextView && root.visibility == View.VISIBLE) listOf(root.text.toString())
        else if (root is ViewGroup) (0 until root.childCount).flatMap { textsIn(root.getChildAt(it), id) } else emptyList()

    /**
     * Returns the item view of the row holding a TextView whose text equals text exactly, since
     * that is the view a row's click listener sits on; it fails with "no row" when nothing
     * matches, and the text must sit inside a RecyclerView for the upward walk to stop.
     */
    private fun row(root: View, text: String): View {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) } else null
        layOut(root)
        var v = find(root) ?: error("no row '$text'")
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /**
     * Keeps only the two installed test labels, so any other entries the list shows do not change
     * the result.
     */
    private fun Activity.apps() = texts(findViewById(R.id.rv_apps), R.id.tv_app_name).filter { it in listOf("Apple", "Zebra") }
    private fun Activity.search(text: String) { findViewById<EditText>(R.id.search).setText(text); AppStart.settle() }
    /**
     * Package names in stored order, as Gson reads the "data" array back.
     */
    private fun saved() = Gson().fromJson(store.getString("data", null), Array<AppsPojo>::class.java).map { it.packageName }

    @Test
    fun appsButtonListsSearchesLaunchesAndUninstalls() {
        // Both apps start as saved home apps, so the uninstall at the end can check that the
        // removed one is also dropped from the store.
        store.putString("data", Gson().toJson(listOf(AppsPojo(0, "Zebra", "com.ex.zebra"), AppsPojo(0, "Apple", "com.ex.apple"))))
        val home = AppStart.startHome()
        (home as HomeScreen).binding.appsButton.performClick()
        // Built from the intent Home started rather than from a new one, so AppList gets the
        // extras Home put in it.
        val screen = Robolectric.buildActivity(AppList::class.java, shadowOf(home).nextStartedActivity).setup()
        val list = screen.get()
        AppStart.settle()
        assertEquals(listOf("Apple", "Zebra"), list.apps())
        // back from another app: the list shows again
        screen.pause().stop().restart().start().resume(); AppStart.settle()
        assertEquals(listOf("Apple", "Zebra"), list.apps())
        // "zeB" matches Zebra with case ignored; Apple has no "zeb" in it.
        list.search("zeB")
        assertEquals(listOf("Zebra"), list.apps())
        list.search("")
        assertEquals(listOf("Apple", "Zebra"), list.apps())

        row(list.findViewById(R.id.rv_apps), "Zebra").performClick()
        assertEquals("com.ex.zebra.Main", shadowOf(list).nextStartedActivity.component!!.className)

        // The delete button inside the row asks for an uninstall with ACTION_DELETE on a
        // "package:" URI and waits for a result.
        row(list.findViewById(R.id.rv_apps), "Zebra").findViewById<View>(R.id.btn_delete_app).performClick()
        val uninstall = shadowOf(list).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_DELETE, uninstall.action)
        assertEquals("package:com.ex.zebra", uninstall.dataString)
        // The package is removed before the result is delivered, because no uninstaller runs here;
        // the list must then re-read the installed apps to show only Apple and keep only
        // com.ex.apple.
        shadowOf(app.packageManager).deletePackage("com.ex.zebra")
        shadowOf(list).receiveResult(uninstall, Activity.RESULT_OK, null)
        AppStart.settle()
        assertEquals(listOf("Apple"), list.apps())
        assertEquals(listOf("com.ex.apple"), saved())
    }

    @Test
    fun appsButtonShowsTheSearchBox() {
        val home = AppStart.startHome() as HomeScreen
        home.binding.appsButton.performClick()
        val list = Robolectric.buildActivity(AppList::class.java, shadowOf(home).nextStartedActivity).setup().get()
        AppStart.settle()
        val search = list.findViewById<EditText>(R.id.search)
        // The box must be shown and also have a nonzero width, so a box laid out with no room
        // fails.
        assertTrue(search.isShown && search.width > 0)
    }

    @Test
    fun homeLayoutRowPicksAppsThatHomeShowsAsTiles() {
        val home = AppStart.startHome()
        (home as HomeScreen).binding.settingsButton.performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        AppStart.settle()
        // Opens the home-layout screen through its Settings row, found by its title string.
        row(settings.get().window.decorView, settings.get().getString(R.string.lock_homescreen_layout)).performClick()
        AppStart.settle()
        settings.get().findViewById<View>(R.id.addApps).performClick()
        // The add button starts AppList for a result, and the picker is built from that same
        // request so its result can be routed back.
        val request = shadowOf(settings.get()).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(AppList::class.java, request).setup().get()
        AppStart.settle()
        val rows = picker.findViewById<View>(R.id.rv_apps)
        // the built-in entry carries the name of Home's Settings tile, and so shows as already chosen
        assertTrue(row(rows, picker.getString(R.string.settings)).findViewById<CheckBox>(R.id.checkbox_select_app).isChecked)
        // Rows are toggled by clicking the item view; Zebra is picked before Apple, and that click
        // order is the order the layout list is checked for later.
        row(rows, "Zebra").performClick()
        row(rows, "Apple").performClick()
        AppStart.settle()
        picker.findViewById<View>(R.id.btn_add_contacts1).performClick()
        AppStart.settle()
        // btn_add_contacts1 confirms the choice and finishes the picker; its result code and data
        // are then handed to Settings by hand.
        assertTrue(picker.isFinishing)
        shadowOf(settings.get()).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        AppStart.settle()
        // takeLast(2) because the list also keeps the entries chosen before, such as the built-in
        // Settings one.
        assertEquals(listOf("Zebra", "Apple"), texts(settings.get().findViewById(R.id.rvList), R.id.tvAppLabel).takeLast(2))
        // The choice reaches the store only after the pause, which is why saved is read after it.
        settings.pause()
        AppStart.settle()
        assertEquals(listOf("com.ex.zebra", "com.ex.apple"), saved().takeLast(2))

        // A fresh Home reads the store again and must show both picked apps as tiles that launch
        // their main activities.
        val home2 = AppStart.startHome()
        val tiles = (home2 as HomeScreen).binding.appsRecyclerView
        assertTrue(texts(tiles, R.id.tvAppLabel).containsAll(listOf("Zebra", "Apple")))
        row(tiles, "Apple").performClick()
        assertEquals("com.ex.apple.Main", shadowOf(home2).nextStartedActivity.component!!.className)
    }

    @Test
    fun homeLayoutRowLeftWithoutAChangeKeepsTheTiles() {
        val home = AppStart.startHome() as HomeScreen
        // The labels and the stored JSON are captured before Settings opens, so both can be
        // compared after backing out with no change.
        val tiles = texts(home.binding.appsRecyclerView, R.id.tvAppLabel)
        val data = store.getString("data", null)
        home.binding.settingsButton.performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        AppStart.settle()
        row(settings.window.decorView, settings.getString(R.string.lock_homescreen_layout)).performClick()
        AppStart.settle()
        settings.onBackPressedDispatcher.onBackPressed()
        AppStart.settle()
        assertEquals(data, store.getString("data", null))
        assertEquals(tiles, texts((AppStart.startHome() as HomeScreen).binding.appsRecyclerView, R.id.tvAppLabel))
    }

    @Test
    fun firstSearchDoesNotBreakTheLoadAndEmptySearchShowsAll() {
        val intent = Intent(app, AppList::class.java).putExtra("hasExtra", false)
        // Robolectric's package-manager lock holds the package load (onCreate) back until the searches have started
        val pmLock = ShadowPackageManager::class.java.getDeclaredField("lock").apply { isAccessible = true }.get(null)!!
        // The activity is created and the search text set while the lock is held, and the 300 ms
        // sleep keeps it held after the search has begun; the lock is released only on leaving the
        // block.
        val list = synchronized(pmLock) {
            Robolectric.buildActivity(AppList::class.java, intent).setup().get().also {
                it.findViewById<EditText>(R.id.search).setText("apP")
                Thread.sleep(300)
            }
        }
        AppStart.settle()
        // "apP" matches Apple with case ignored and not Zebra, so the early search still filters
        // the list once it has loaded.
        assertEquals(listOf("Apple"), list.apps())
        list.search("")
        assertEquals(listOf("Apple", "Zebra"), list.apps())
    }

    @Test
    fun layoutDropsUninstalledAndSavesReorderAndRemove() {
        // com.ex.gone is saved but never installed, so the layout list shows only Apple and Zebra,
        // and the later save does not write it back.
        store.putString("data", Gson().toJson(listOf(AppsPojo(0, "Apple", "com.ex.apple"), AppsPojo(0, "Gone", "com.ex.gone"), AppsPojo(0, "Zebra", "com.ex.zebra"))))
        // The extra opens the home-layout screen directly, without going through its Settings row.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, Intent().putExtra("haveToCallLockHomeScreen", true)).setup()
        AppStart.settle()
        val rows = settings.get().findViewById<View>(R.id.rvList)
        assertEquals(listOf("Apple", "Zebra"), texts(rows, R.id.tvAppLabel))
        // ivDown moves Apple one place down, past Zebra; ivRemove then takes Zebra out, and after
        // the pause only com.ex.apple is stored.
        row(rows, "Apple").findViewById<View>(R.id.ivDown).performClick()
        AppStart.settle()
        assertEquals(listOf("Zebra", "Apple"), texts(rows, R.id.tvAppLabel))
        row(rows, "Zebra").findViewById<View>(R.id.ivRemove).performClick()
        AppStart.settle()
        settings.pause()
        AppStart.settle()
        assertEquals(listOf("com.ex.apple"), saved())
    }

    @Test
    fun noAppsPromptOpensTheAppListInSelectionMode() {
        // An empty array leaves Home with no tiles, so its no-apps prompt is shown and can be
        // clicked.
        store.putString("data", "[]")
        val home = AppStart.startHome()
        (home as HomeScreen).binding.noAppsLayout.performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        AppStart.settle()
        // Settings, opened by the prompt, itself starts AppList for a result; in that picker each
        // row shows its checkbox and hides its delete button.
        val picker = Robolectric.buildActivity(AppList::class.java, shadowOf(settings).nextStartedActivityForResult.intent).setup().get()
        AppStart.settle()
        val apple = row(picker.findViewById(R.id.rv_apps), "Apple")
        assertEquals(View.VISIBLE, apple.findViewById<CheckBox>(R.id.checkbox_select_app).visibility)
        assertFalse(apple.findViewById<View>(R.id.btn_delete_app).isShown)
    }
}
