/*
 * Robolectric tests that drive the contact screens through the app's own activities, with a
 * FakeContactsProvider registered under the contacts authority as the data source. The fixture
 * seeds three contacts and grants the contact and call permissions. Helpers open an activity from
 * the intent that a tap produced, read the fragment in the Contacts container, and lay out a
 * RecyclerView so that its holders exist. Each tap or open is followed by AppStart.settle so that
 * posted work runs before the asserts, and the intents recorded by the shadow show where each
 * action led.
 */
package com.fentetec

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.provider.ContactsContract
import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import app.alarm.AppState
import com.fentetec.activity.Contacts
import com.fentetec.activity.Dialer
import com.fentetec.activity.HomeScreen
import com.fentetec.adapter.ContactListCursorAdapter
import com.fentetec.fragment.ContactListFragment
import com.fentetec.fragment.ContactNumbersFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Jobs 6 and 7: the contact list (search, pick) and a contact's numbers (call, message). */
@RunWith(RobolectricTestRunner::class)
class ContactsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Ids returned by addContact in seeding order, so ids[0] is the first seeded contact and
     * ids[2] the third.
     */
    private lateinit var ids: List<Long>

    @Before
    fun contacts() {
        com.fentetec.stubs.FakeAndroidKeyStore.install()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        // All three permissions start granted; the denial test revokes CALL_PHONE itself.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.CALL_PHONE)
        val p = Robolectric.setupContentProvider(FakeContactsProvider::class.java, ContactsContract.AUTHORITY)
        // A lower-case name checks that sorting ignores case, one name holds two spaces, and one
        // contact has two numbers for the chooser and the second-number call.
        ids = listOf(addContact(p, "Zed", "0501"), addContact(p, "Ann  Lee", "0301", "0302"), addContact(p, "bob", "0401"))
    }

    /**
     * The class check fails here, rather than later, when a tap started the wrong screen; setup()
     * takes the activity through create, start and resume.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T {
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { AppStart.settle() }
    }

    /**
     * Every tap moves the fake clock three seconds first. It returns the next intent the activity
     * started, or null if the click started nothing.
     */
    private fun Activity.tap(id: Int): Intent {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        findViewById<View>(id).performClick()
        return shadowOf(this).nextStartedActivity
    }

    /**
     * Holds either the list fragment or one contact's numbers fragment, depending on the screen.
     */
    private val Contacts.shown get() = supportFragmentManager.findFragmentById(R.id.fragment_container_view)

    /** The list laid out: one holder per row. */
    private fun ContactListFragment.rows(): List<RecyclerView.ViewHolder> {
        val rv = binding.listItems
        // A RecyclerView makes no holders until it is laid out. A 5000-pixel height fits all three
        // rows, and a row left off-screen would make the non-null assertion below throw.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 5000)
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!! }
    }

    private fun RecyclerView.ViewHolder.name() = (this as ContactListCursorAdapter.ContactViewHolder).nameView.text.toString()

    @Test
    fun listedOnceSortedSearchedAndOpened() {
        val dialer = open(Dialer::class.java, AppStart.startHome().tap(R.id.dialerButton))
        val contacts = open(Contacts::class.java, dialer.tap(R.id.button_add_contact))
        val list = contacts.shown as ContactListFragment
        // Case is ignored in sorting, so the lower-case name falls between the other two, and the
        // double space is kept as stored.
        assertEquals(listOf("Ann  Lee", "bob", "Zed"), list.rows().map { it.name() })
        // The double space still yields two initials, one for each word.
        assertEquals("AL", (list.rows()[0] as ContactListCursorAdapter.ContactViewHolder).initialsView.text.toString())

        // Search also ignores case: the upper-case query leaves one row.
        list.binding.searchView.setQuery("ZE", false); AppStart.settle()
        assertEquals(listOf("Zed"), list.rows().map { it.name() })
        // An empty query restores all rows, so position 1 is again the second name in sort order.
        list.binding.searchView.setQuery("", false); AppStart.settle()
        list.rows()[1].itemView.performClick(); AppStart.settle()
        val numbers = contacts.shown as ContactNumbersFragment
        assertEquals("bob", numbers.binding.textFollowers.text.toString())

        // Back: the numbers -> the list -> the Dialer that opened it
        contacts.onBackPressedDispatcher.onBackPressed(); AppStart.settle()
        // The first Back pops the numbers fragment; the second leaves the list by starting the
        // Dialer that opened it.
        assertTrue(contacts.shown is ContactListFragment)
        contacts.onBackPressedDispatcher.onBackPressed()
        assertEquals(Dialer::class.java.name, shadowOf(contacts).nextStartedActivity.component!!.className)
    }

    @Test
    fun favouriteNumbersCallAndMessage() {
        val smsApp = ComponentName("sms.app", "sms.app.Main")
        // An activity with an ACTION_VIEW filter for the sms scheme gives the message intent
        // something to resolve to.
        shadowOf(app.packageManager).addActivityIfNotPresent(smsApp)
        shadowOf(app.packageManager).addIntentFilterForActivity(smsApp, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("sms") })
        val home = AppStart.startHome() as HomeScreen
        val grid = home.binding.contactsRecyclerView
        grid.measure(0, 0); grid.layout(0, 0, 1000, 3000)
        AppStart.settle()
        // with no favourites saved, Home shows the recent contacts: tap "Ann  Lee"
        val ann = (0 until grid.adapter!!.itemCount).map { grid.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { v -> views(v).any { it is android.widget.TextView && it.text.toString() == "Ann  Lee" } }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        ann.performClick()
        val contacts = open(Contacts::class.java, shadowOf(home).nextStartedActivity)
        val f = contacts.shown as ContactNumbersFragment
        assertEquals("AL", f.binding.textName.text.toString())
        val rows = f.binding.listPosts
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        assertEquals(2, rows.adapter!!.itemCount)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.container).performClick()
        AppStart.settle()
        val call = shadowOf(contacts).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:0302", call.dataString)

        // message: two numbers -> the chooser -> the second -> sms:
        f.binding.layoutHeader.performClick()
        val chooser = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.listSuggestions)
        chooser.performItemClick(null, 1, 1)
        assertEquals("sms:0302", shadowOf(contacts).nextStartedActivity.dataString)

        contacts.onBackPressedDispatcher.onBackPressed()
        assertEquals(HomeScreen::class.java.name, shadowOf(contacts).nextStartedActivity.component!!.className)
    }

    @Test
    fun deniedCallFromANumberShowsTheDialog() {
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true)
        // These extras open the third seeded contact's numbers directly, skipping the list.
        val i = Intent(app, Contacts::class.java).putExtra("Request View", "request contact view").putExtra("Contact Id", "${ids[2]}")
        val contacts = open(Contacts::class.java, i)
        val f = contacts.shown as ContactNumbersFragment
        f.binding.layoutFooter.performClick()
        val asked = shadowOf(contacts).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CALL_PHONE), asked.requestedPermissions.toList())
        // Robolectric does not answer permission requests, so the denial is delivered by hand with
        // the activity's own request code.
        contacts.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        AppStart.settle()
        assertEquals(true, org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()?.isShowing)
        assertEquals(null, shadowOf(contacts).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CALL })
    }

    @Test
    fun pickerReturnsTheCheckedIds() {
        // Shared static flag: the finally block resets it even when an assertion fails, so it
        // cannot leak into later tests.
        AppState.isContactPickerOpen = true
        try {
            val i = Intent(app, Contacts::class.java).putExtra("Request View", app.getString(R.string.favourite_contact))
            val contacts = open(Contacts::class.java, i)
            val list = contacts.shown as ContactListFragment
            val rows = list.rows() as List<ContactListCursorAdapter.ContactViewHolder>
            assertEquals(false, list.binding.buttonAction.isEnabled)
            rows.filter { it.name() != "Ann  Lee" }.forEach { it.checkBox.performClick() }
            list.binding.buttonAction.performClick(); AppStart.settle()
            assertEquals(Activity.RESULT_OK, shadowOf(contacts).resultCode)
            // The picked ids come back as a JSON array string and are compared as a set, so their
            // order is not checked.
            val back = shadowOf(contacts).resultIntent.getStringExtra("Contact Id")!!
            assertEquals(setOf(ids[0], ids[2]).map { "$it" }.toSet(), org.json.JSONArray(back).let { a -> (0 until a.length()).map { a.getString(it) }.toSet() })
        } finally {
            AppState.isContactPickerOpen = false
        }
    }

    /**
     * Depth-first flattening, with each parent listed before its children.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
