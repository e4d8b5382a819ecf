/*
 * Robolectric tests for favourite contacts: picked in Settings through the Contacts picker, saved
 * under favouriteContactList, and shown on Home in saved order. openFavourites must run first,
 * because it sets the settings controller that openPicker and finishPicker use. The picker
 * activity is built by hand from the intent that Settings started, and its result is passed back
 * to Settings through receiveResult. Saving is checked after pausing and stopping Settings, by
 * reading the JSON array from the store and by the names the Home grid lists.
 */
package com.fentetec

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.provider.ContactsContract
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.commoncodelibrary.utils.SecurePreferences
import com.fentetec.activity.Contacts
import com.fentetec.activity.HomeScreen
import com.fentetec.activity.SettingsActivity
import com.fentetec.adapter.ContactListCursorAdapter
import com.fentetec.adapter.FavouriteContactAdapter
import com.fentetec.fragment.ContactListFragment
import com.fentetec.fragment.FavouriteContactFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Job 9: favourite contacts chosen in Settings, saved, and shown on Home in their order. */
@RunWith(RobolectricTestRunner::class)
class FavouriteContactTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var provider: FakeContactsProvider
    private lateinit var settings: ActivityController<SettingsActivity>

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS)
        provider = Robolectric.setupContentProvider(FakeContactsProvider::class.java, ContactsContract.AUTHORITY)
        // Registers Picasso's provider under the authority formed from the package name, for code
        // that loads images through Picasso.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, app.packageName + ".com.squareup.picasso")
    }


    /**
     * The store that the tests seed before opening screens and read after Settings stops.
     */
    private fun store() = SecurePreferences(app, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone")

    private fun laidOut(rv: RecyclerView): RecyclerView = rv.apply { measure(0, 0); layout(0, 0, 1000, 5000) }

    /** Home -> Settings -> the favourites row. */
    private fun openFavourites(): FavouriteContactFragment {
        val home = AppStart.startHome()
        // Clearing the intents Home started at launch makes the next intent the one the Settings
        // click starts.
        shadowOf(home).clearNextStartedActivities()
        home.findViewById<View>(R.id.settingsButton).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, intent.component?.className)
        settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup()
        AppStart.settle()
        val rv = laidOut(settings.get().findViewById(R.id.main_activity_frag_holder) as? RecyclerView
            ?: findList(settings.get().findViewById(R.id.main_activity_frag_holder)))
        val title = app.getString(R.string.favourite_contact)
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text_title)?.text?.toString() == title }.performClick()
        AppStart.settle()
        return settings.get().supportFragmentManager.findFragmentById(R.id.main_activity_frag_holder) as FavouriteContactFragment
    }

    private fun findList(v: View): RecyclerView =
        if (v is RecyclerView) v else (0 until (v as android.view.ViewGroup).childCount).firstNotNullOf { i -> runCatching { findList(v.getChildAt(i)) }.getOrNull() }

    /** The fragment's add button -> the Contacts picker, started for a result. */
    private fun openPicker(fav: FavouriteContactFragment): Pair<Intent, ContactListFragment> {
        fav.binding.buttonAction.performClick()
        AppStart.settle()
        val intent = shadowOf(settings.get()).nextStartedActivity
        val picker = Robolectric.buildActivity(Contacts::class.java, intent).setup().get()
        AppStart.settle()
        return intent to picker.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as ContactListFragment
    }

    /**
     * A click toggles the check box, so naming a pre-checked row unchecks it.
     */
    private fun check(list: ContactListFragment, vararg names: String) {
        val rv = laidOut(list.binding.listItems)
        for (i in 0 until rv.adapter!!.itemCount) {
            val h = rv.findViewHolderForAdapterPosition(i) as ContactListCursorAdapter.ContactViewHolder
            if (h.nameView.text.toString() in names) h.checkBox.performClick()
        }
    }

    /** The picker's button hands the choice back to the fragment. */
    private fun finishPicker(intent: Intent, list: ContactListFragment) {
        list.binding.buttonAction.performClick()
        AppStart.settle()
        val picker = shadowOf(list.requireActivity())
        // Results are not routed between activities built separately, so the picker's code and
        // intent are handed to Settings here.
        shadowOf(settings.get()).receiveResult(intent, picker.resultCode, picker.resultIntent)
        AppStart.settle()
    }

    private fun homeNames(): List<String?> =
        (AppStart.startHome() as HomeScreen).contactsGridAdapter!!.currentList.map { it.name }

    @Test
    fun pickTwoInSettingsThenHomeShowsThem() {
        val bob = provider.seed("Bob", "2025550111")
        val ann = provider.seed("Ann Lee", "2025550100")
        val (intent, list) = openPicker(openFavourites())
        check(list, "Ann Lee", "Bob")
        finishPicker(intent, list)
        // The saved order is bob, ann, the seeding order, not the list's alphabetical order.
        assertEquals(listOf(bob, ann), FavouriteContactFragment.selectedContacts)
        // Pausing and stopping Settings writes the selection to the store.
        settings.pause().stop()
        assertEquals("[\"$bob\",\"$ann\"]", store().getString("favouriteContactList", null))
        assertEquals(listOf("Bob", "Ann Lee"), homeNames())
    }

    @Test
    fun pickerPreChecksTheSavedAndDropsTheUnpicked() {
        val bob = provider.seed("Bob", "2025550111"); val ann = provider.seed("Ann Lee", "2025550100")
        AppStart.startHome()
        store().putString("favouriteContactList", "[\"$bob\",\"$ann\"]")
        val (intent, list) = openPicker(openFavourites())
        val rv = laidOut(list.binding.listItems)
        val checked = (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it) as ContactListCursorAdapter.ContactViewHolder }
            .filter { it.checkBox.isChecked }.map { it.nameView.text.toString() }
        assertEquals(setOf("Bob", "Ann Lee"), checked.toSet())
        // Unchecking the pre-checked entry drops it, so only the other id is saved.
        check(list, "Bob")
        finishPicker(intent, list)
        settings.pause().stop()
        assertEquals("[\"$ann\"]", store().getString("favouriteContactList", null))
    }

    @Test
    fun pickerRefusesATenthContact() {
        // Numbers end in 11 to 20, one per contact.
        val ids = (1..10).map { provider.seed("C$it", "20255501${10 + it}") }
        val fav = openFavourites()
        val (intent, list) = openPicker(fav)
        check(list, *Array(10) { "C${it + 1}" })
        // Checking a tenth contact shows textTitle, the picker returns nine ids, and the add
        // button is hidden at nine.
        assertEquals(View.VISIBLE, list.binding.textTitle.visibility)
        finishPicker(intent, list)
        assertEquals(9, FavouriteContactFragment.selectedContacts.size)
        assertEquals(true, ids.containsAll(FavouriteContactFragment.selectedContacts))
        assertEquals(View.GONE, fav.binding.buttonAction.visibility)
    }

    @Test
    fun removeTakesTheTappedRowAndReorderIsSaved() {
        // Two contacts share a name, so removal must go by row, not name: tapping row 2 removes a2
        // and keeps a.
        val a = provider.seed("Ann", "2025550100"); val b = provider.seed("Bob", "2025550111"); val a2 = provider.seed("Ann", "2025550122"); val c = provider.seed("Cid", "2025550133")
        AppStart.startHome()
        store().putString("favouriteContactList", "[\"$a\",\"$b\",\"$a2\",\"$c\"]")
        val fav = openFavourites()
        val rv = laidOut(fav.binding.listItems)
        (rv.findViewHolderForAdapterPosition(2) as FavouriteContactAdapter.FavouriteContactViewHolder).iconView.performClick()
        AppStart.settle()
        assertEquals("[\"$a\",\"$b\",\"$c\"]", store().getString("favouriteContactList", null))

        // a long press on the first row starts its drag; dragged below the third row, it lands there
        laidOut(rv)
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        val x = row.width / 2f; val y0 = row.top + row.height / 2f; val t = SystemClock.uptimeMillis()
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0))
        // Idling past the long-press timeout starts the drag. Twenty-five moves of a tenth of a
        // row, each followed by a relayout, carry the row 2.5 rows down, past the third row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200L))
        for (step in 1..25) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y0 + row.height * step / 10f, 0))
            laidOut(rv)
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y0 + row.height * 2.5f, 0))
        AppStart.settle()
        settings.pause().stop()
        assertEquals("[\"$b\",\"$c\",\"$a\"]", store().getString("favouriteContactList", null))
        assertEquals(listOf("Bob", "Cid", "Ann"), homeNames())
    }
}
