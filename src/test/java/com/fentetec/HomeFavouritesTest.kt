/*
 * Robolectric tests for Home's favourite-contacts grid. Each test seeds FakeContactsProvider
 * through addContact, may save a JSON array of contact ids under "favouriteContactList" in
 * SecurePreferences, may grant the contacts permissions, then starts Home and reads the grid with
 * gridLabels. After a click, the test reads the next intent from the activity's shadow and, where
 * it must check a screen, builds that activity from the intent. promptPicker and tick drive the
 * favourites picker that Home's add-favourite prompt opens.
 */
package com.fentetec

import android.Manifest
import android.content.pm.PackageManager
import android.provider.ContactsContract
import android.view.View
import com.example.commoncodelibrary.utils.SecurePreferences
import com.fentetec.activity.Contacts
import com.fentetec.activity.HomeScreen
import com.fentetec.adapter.ContactListCursorAdapter
import com.fentetec.fragment.ContactListFragment
import com.fentetec.fragment.ContactNumbersFragment
import com.fentetec.stubs.FakeAndroidKeyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 1: the favourite contacts grid on Home. */
@RunWith(RobolectricTestRunner::class)
class HomeFavouritesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp before each test; addContact writes rows straight into its db.
     */
    private lateinit var contacts: FakeContactsProvider

    @Before
    fun setUp() {
        // Installed before any test body builds SecurePreferences through store().
        FakeAndroidKeyStore.install()
        // Registers the provider under ContactsContract.AUTHORITY, so the app's contacts queries
        // reach it.
        contacts = Robolectric.setupContentProvider(FakeContactsProvider::class.java, ContactsContract.AUTHORITY)
    }

    /**
     * Builds a new SecurePreferences over the same two names on every call. The test writes
     * favourites through one instance and reads Home's rewritten list through another, so both
     * calls must name the same store.
     */
    private fun store() = SecurePreferences(app, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone")

    /**
     * Grants both contacts permissions on the application's shadow; tests that skip it start Home
     * without them.
     */
    private fun grantContacts() = shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)

    /**
     * Labels of the favourite tiles in grid order, read from each row's tvFavContactName.
     */
    private fun names(home: HomeScreen) = gridLabels(home.binding.contactsRecyclerView, R.id.tvFavContactName)

    @Test
    fun savedFavouritesShowInOrderAndOpenTheContact() {
        // Three contacts are added, but only two are saved, in reverse order. This proves the grid
        // follows the saved list and not insertion order, and that the third contact never shows.
        val ann = addContact(contacts, "Ann Lee", "0301")
        val bob = addContact(contacts, "Bob", "0401")
        addContact(contacts, "Cid", "0501")
        // The saved value is a JSON array of ids as strings; with ids 1, 2 and 3 it is ["2","1"].
        store().putString("favouriteContactList", "[\"$bob\",\"$ann\"]")
        grantContacts()
        val home = AppStart.startHome() as HomeScreen
        // A non-zero height shows the grid was laid out at all before its labels are read.
        assertTrue(home.binding.contactsRecyclerView.height > 0)
        assertEquals(listOf("Bob", "Ann Lee"), names(home))
        // With two favourites, neither show-more nor the add-favourite prompt appears.
        assertEquals(View.GONE, home.binding.showMoreLayout.visibility)
        assertEquals(View.GONE, home.binding.addFavouriteLayout.visibility)

        // The first tile holds the first saved id. Tapping it must start Contacts with that id as
        // a string extra.
        home.binding.contactsRecyclerView.getChildAt(0).performClick()
        val open = shadowOf(home).nextStartedActivity
        assertEquals(Contacts::class.java.name, open.component!!.className)
        assertEquals("request contact view", open.getStringExtra("Request View"))
        assertEquals("$bob", open.getStringExtra("Contact Id"))
        // Builds Contacts from the started intent so the whole tap path is checked: the shown
        // fragment must be ContactNumbersFragment, titled with the tapped name.
        val contact = Robolectric.buildActivity(Contacts::class.java, open).setup().get()
        AppStart.settle()
        val numbers = contact.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as ContactNumbersFragment
        assertEquals("Bob", numbers.binding.textFollowers.text.toString())
    }

    /** A saved favourite whose contact is gone drops out of the grid and the saved list; more than fit -> show more. */
    @Test
    fun deletedFavouriteIsDroppedAndSaved() {
        // Adds four contacts named A to D with numbers 0A to 0D; ids keeps their provider ids in
        // that order.
        val ids = listOf("A", "B", "C", "D").map { addContact(contacts, it, "0$it") }
        // Puts id 99, which none of the four added contacts is expected to have, before the real
        // ids, e.g. ["99","1","2","3","4"].
        store().putString("favouriteContactList", "[\"99\",\"${ids.joinToString("\",\"")}\"]")
        grantContacts()
        val home = AppStart.startHome() as HomeScreen
        assertEquals(listOf("A", "B", "C", "D"), names(home))
        // Home must write the list back without 99, with the other ids kept in order.
        assertEquals("[\"${ids.joinToString("\",\"")}\"]", store().getString("favouriteContactList", null))
        // Four favourites is more than the collapsed grid shows, so show-more appears.
        assertEquals(View.VISIBLE, home.binding.showMoreLayout.visibility)
    }

    /** None saved: the most recently updated contacts that have a number; more than fit -> show more / show less. */
    @Test
    fun noneSavedShowsRecentContactsWithShowMore() {
        // Added in order A to D, each with a number, so the expected D, C, B, A order is newest
        // first.
        for (n in listOf("A", "B", "C", "D")) addContact(contacts, n, "0$n")
        // No number is passed, so addContact writes only a name row; this contact must not appear.
        addContact(contacts, "NoNumber")
        grantContacts()
        val home = AppStart.startHome() as HomeScreen
        // Collapsed height kept, to compare after show-more expands the grid.
        val collapsed = home.binding.contactsRecyclerView.height
        assertEquals(listOf("D", "C", "B", "A"), names(home))
        assertEquals(View.VISIBLE, home.binding.showMoreLayout.visibility)
        // The first tap expands the grid and changes the label to show_less; a second tap changes
        // it back to show_more.
        home.binding.showMoreLayout.performClick()
        AppStart.settle()
        assertTrue(home.binding.contactsRecyclerView.height > collapsed)
        assertEquals(home.getString(R.string.show_less), home.binding.showMoreText.text.toString())
        home.binding.showMoreLayout.performClick()
        assertEquals(home.getString(R.string.show_more), home.binding.showMoreText.text.toString())
    }

    /** Home's add-favourite prompt -> the favourites picker it opens. */
    private fun promptPicker(home: HomeScreen): ContactListFragment {
        // Drains the intents started so far, so the next read returns the one the prompt starts.
        while (shadowOf(home).nextStartedActivity != null) Unit
        home.binding.addFavouriteLayout.performClick()
        AppStart.settle()
        val picker = shadowOf(home).nextStartedActivity
        assertEquals(Contacts::class.java.name, picker.component!!.className)
        // Builds Contacts from that intent. Its container must hold ContactListFragment, or the
        // cast fails the test.
        val screen = Robolectric.buildActivity(Contacts::class.java, picker).setup().get()
        AppStart.settle()
        return screen.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as ContactListFragment
    }

    /**
     * Clicks the check box of each row whose name is in names. The list is first laid out at 1000
     * by 5000 so every row has a view holder; a missing holder would be null and fail the cast.
     */
    private fun tick(list: ContactListFragment, vararg names: String) {
        val rv = list.binding.listItems.apply { measure(0, 0); layout(0, 0, 1000, 5000) }
        for (i in 0 until rv.adapter!!.itemCount) {
            val row = rv.findViewHolderForAdapterPosition(i) as ContactListCursorAdapter.ContactViewHolder
            // Rows are clicked in adapter order, not in the order the names were passed.
            if (row.nameView.text.toString() in names) row.checkBox.performClick()
        }
    }

    /** No favourites and no permission: the prompt asks for the contacts permissions, then its picker's picks show on Home in their order. */
    @Test
    fun addFavouritePromptAsksPermissionThenPicksFavourites() {
        // No permissions are granted yet, so Home shows the add-favourite prompt and no show-more.
        val ann = addContact(contacts, "Ann Lee", "0301")
        addContact(contacts, "Bob", "0401")
        val cid = addContact(contacts, "Cid", "0501")
        val home = AppStart.startHome() as HomeScreen
        assertEquals(View.VISIBLE, home.binding.addFavouriteLayout.visibility)
        assertEquals(View.GONE, home.binding.showMoreLayout.visibility)
        home.binding.addFavouriteLayout.performClick()
        // Tapping the prompt must request both contacts permissions.
        val asked = shadowOf(home).lastRequestedPermission
        assertTrue(asked.requestedPermissions.toList().containsAll(listOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)))

        grantContacts()
        // Hands Home the grant by hand, with the request's own code and permissions all marked
        // granted. The prompt stays visible because no favourites are saved yet.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        AppStart.settle()
        assertEquals(View.VISIBLE, home.binding.addFavouriteLayout.visibility)
        val list = promptPicker(home)
        tick(list, "Cid", "Ann Lee")
        // The action button saves the ticked contacts and starts Home again.
        list.binding.buttonAction.performClick()
        AppStart.settle()
        val back = shadowOf(list.requireActivity()).nextStartedActivity
        assertEquals(HomeScreen::class.java.name, back.component!!.className)
        // The saved order matches the order in which tick clicked the rows, not the order the
        // names were passed to tick.
        assertEquals("[\"$ann\",\"$cid\"]", store().getString("favouriteContactList", null))
        // A new Home built from the returned intent reads the saved list. With favourites present,
        // the prompt hides.
        val again = Robolectric.buildActivity(HomeScreen::class.java, back).setup().get()
        AppStart.settle()
        assertEquals(listOf("Ann Lee", "Cid"), names(again))
        assertEquals(View.GONE, again.binding.addFavouriteLayout.visibility)
    }

    /** The prompt's picker takes 9 favourites: a 10th is refused with the limit message; Back returns Home. */
    @Test
    fun addFavouritePickerShowsTheLimitAtTheTenth() {
        // Ten contacts, C1 to C10, with numbers 01 to 010.
        for (n in 1..10) addContact(contacts, "C$n", "0$n")
        grantContacts()
        val list = promptPicker(AppStart.startHome() as HomeScreen)
        // Ticks all ten. The picker takes nine, so the tenth click puts max_favourite_contacts in
        // the title.
        tick(list, *Array(10) { "C${it + 1}" })
        assertEquals(View.VISIBLE, list.binding.textTitle.visibility)
        assertEquals(app.getString(R.string.max_favourite_contacts), list.binding.textTitle.text.toString())
        // Back on the picker must start Home.
        list.requireActivity().onBackPressedDispatcher.onBackPressed()
        assertEquals(HomeScreen::class.java.name, shadowOf(list.requireActivity()).nextStartedActivity.component!!.className)
    }
}
