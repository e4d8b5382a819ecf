/*
 * Covers adding, editing and deleting contacts through the editor. A FakeContactsProvider is
 * registered at the contacts authority, so every save lands in its tables. Each test reaches the
 * editor the way a user does: dialer opens Dialer from Home, newContact types a number and asks to
 * insert it, and openEditor walks from Dialer's contact list to the first contact's numbers and on
 * to the edit fragment. Each activity that gets started is built from the intent the previous
 * screen recorded, which next finds. saved turns the provider's rows back into one summary string
 * per raw contact, and most tests compare against that.
 */
package com.fentetec

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImage
import com.fentetec.activity.Contacts
import com.fentetec.activity.Dialer
import com.fentetec.adapter.ContactListAdapter
import com.fentetec.fragment.ContactEditFragment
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
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.io.FileOutputStream

/** Job 8: add, edit and delete a contact through the editor that Contacts opens. */
@RunWith(RobolectricTestRunner::class)
class ContactEditTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Kept so tests can seed contacts and query its db directly.
     */
    private lateinit var provider: FakeContactsProvider

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS)
        provider = Robolectric.setupContentProvider(FakeContactsProvider::class.java, ContactsContract.AUTHORITY)
        // Picasso's provider is set up too, under the authority made from the app's package name.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, app.packageName + ".com.squareup.picasso")
    }

    /** Saved contacts as "name: number/type, ..." (phone rows in row order), plus photo rows. */
    private fun saved(): List<String> {
        val out = ArrayList<String>()
        provider.db.rawQuery("SELECT _id FROM raw_contacts ORDER BY _id", null).use { r ->
            while (r.moveToNext()) {
                val id = r.getString(0)
                // The display name is looked up through provider.query on the Contacts URI with
                // the raw contact's _id, so these tests rely on the raw and aggregate ids being
                // equal.
                val name = provider.query(ContactsContract.Contacts.CONTENT_URI, null, "_id=?", arrayOf(id), null).use { it.moveToFirst(); it.getString(it.getColumnIndexOrThrow("display_name")) }
                // Only the digits of data1 are kept, so formatting does not matter; data2 is the
                // type, where 2 is Phone.TYPE_MOBILE.
                val phones = provider.db.rawQuery("SELECT data1, data2 FROM data WHERE raw_contact_id=? AND mimetype=? ORDER BY _id", arrayOf(id, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)).use { c ->
                    generateSequence { if (c.moveToNext()) "${c.getString(0).filter { ch -> ch.isDigit() }}/${c.getString(1)}" else null }.toList()
                }
                val photos = provider.db.rawQuery("SELECT COUNT(*) FROM data WHERE raw_contact_id=? AND mimetype=? AND data15 IS NOT NULL", arrayOf(id, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)).use { it.moveToFirst(); it.getInt(0) }
                out.add("$name: ${phones.joinToString()}" + if (photos > 0) " +photo" else "")
            }
        }
        return out
    }


    /** Takes the started activities until one of type T, and starts it with that very intent. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val shadow = shadowOf(from)
        while (true) {
            // Started intents of other types are popped and dropped; an AssertionError is thrown
            // when the queue empties without the wanted type.
            val intent = shadow.nextStartedActivity ?: throw AssertionError("${type.simpleName} not started")
            if (intent.component?.className == type.name) return Robolectric.buildActivity(type, intent).setup().get().also { AppStart.settle() }
        }
    }

    private fun digits(t: CharSequence) = t.filter { it.isDigit() }.toString()

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        AppStart.settle()
    }

    /**
     * The cast fails when another fragment fills the container, so calling editor also checks that
     * the edit fragment is showing.
     */
    private fun editor(contacts: Contacts) = contacts.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as ContactEditFragment

    private fun rows(contacts: Contacts): List<ContactListAdapter.ContactViewHolder> {
        val rv = contacts.findViewById<RecyclerView>(R.id.rv_contacts_list)
        // Laid out 3000 high so every row has a bound view holder; the cast would fail on a
        // position without one.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 3000)
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it) as ContactListAdapter.ContactViewHolder }
    }

    private fun dialer(): Dialer {
        val home = AppStart.startHome()
        // Clears what starting Home queued, so next finds the Dialer that this click starts.
        shadowOf(home).clearNextStartedActivities()
        click(home, R.id.dialerButton)
        return next(home, Dialer::class.java)
    }

    /** Home -> Dialer -> contacts list -> the contact's numbers -> edit. */
    private fun openEditor(): Contacts {
        val dialer = dialer()
        click(dialer, R.id.button_add_contact)
        val contacts = next(dialer, Contacts::class.java)
        val list = contacts.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as ContactListFragment
        list.binding.listItems.measure(0, 0); list.binding.listItems.layout(0, 0, 1000, 3000)
        // Clicks the first contact in the list, which in these tests is the single seeded one.
        list.binding.listItems.findViewHolderForAdapterPosition(0)!!.itemView.performClick(); AppStart.settle()
        val numbers = contacts.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as ContactNumbersFragment
        // buttonFollow on the numbers page switches the container to the edit fragment, which
        // editor then asserts.
        numbers.binding.buttonFollow.performClick(); AppStart.settle()
        editor(contacts)
        return contacts
    }

    /** Home -> Dialer -> type the number -> add contact. */
    private fun newContact(number: String): Pair<Dialer, Contacts> {
        val dialer = dialer()
        // Each character picks its key by resource name, so "202" clicks button_2, button_0 and
        // button_2 in turn.
        number.forEach { click(dialer, app.resources.getIdentifier("button_$it", "id", app.packageName)) }
        click(dialer, R.id.button_insert_contact)
        return dialer to next(dialer, Contacts::class.java)
    }

    @Test
    fun addFromDialerWithTwoNumbersAndPhoto() {
        val contacts = newContact("2025550100").second
        // The first row comes prefilled with the dialed number; digits are compared because the
        // field formats what it shows.
        assertEquals("2025550100", digits(rows(contacts)[0].phoneInput.text))
        assertTrue(!contacts.findViewById<View>(R.id.btn_delete).isShown) // nothing to delete yet

        // an empty name is refused with the code's error
        click(contacts, R.id.btn_save)
        assertEquals(View.VISIBLE, contacts.findViewById<TextView>(R.id.tvErrorMsgEnterName).visibility)
        assertEquals(app.getString(R.string.enter_name), contacts.findViewById<TextView>(R.id.tvErrorMsgEnterName).text.toString())
        assertEquals(emptyList<String>(), saved())

        contacts.findViewById<EditText>(R.id.edt_name).setText("Ann Lee")
        click(contacts, R.id.ib_add_contact)
        rows(contacts)[1].phoneInput.setText("2025550111")
        val png = File(app.cacheDir, "crop.png")
        // An 8 by 8 PNG in the cache dir serves as both the picked and the cropped image.
        FileOutputStream(png).use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // photo: the button asks for a permission the manifest declares, then picks an image and crops it
        click(contacts, R.id.btn_add_contact_image)
        val ask = shadowOf(contacts).lastRequestedPermission
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!.toList()
        assertTrue(declared.containsAll(ask.requestedPermissions.toList()))
        shadowOf(app).grantPermissions(*ask.requestedPermissions)
        // The grant results are an IntArray of zeros, and 0 is PackageManager.PERMISSION_GRANTED,
        // so every permission asked for reads as granted.
        contacts.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, IntArray(ask.requestedPermissions.size))
        AppStart.settle()
        val pick = shadowOf(contacts).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // The picked file comes back as the GET_CONTENT result, which makes the screen start the
        // crop step read next.
        shadowOf(contacts).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        AppStart.settle()
        val crop = shadowOf(contacts).nextStartedActivity
        // The crop result names the same file as both its original and its cropped URI, passed
        // back under CROP_IMAGE_EXTRA_RESULT.
        val cropped = CropImage.ActivityResult(Uri.fromFile(png), Uri.fromFile(png), null, floatArrayOf(), null, 0, null, 1)
        shadowOf(contacts).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, cropped))
        AppStart.settle()
        assertEquals(app.getString(R.string.change_image), contacts.findViewById<TextView>(R.id.btn_add_contact_image).text.toString())
        click(contacts, R.id.btn_save)

        // The dialed 2025550100 is saved as 12025550100: each number is stored with the US calling
        // code of its row.
        assertEquals(listOf("Ann Lee: 12025550100/2, 12025550111/2 +photo"), saved())
        // back in Dialer with the saved number, the new contact is suggested instead of "add"
        val dialer = next(contacts, Dialer::class.java)
        // labelTen shows the name of the contact matching the number still typed in Dialer.
        assertEquals("Ann Lee", dialer.binding.labelTen.text.toString())
        assertTrue(!dialer.findViewById<View>(R.id.button_insert_contact).isShown)
    }

    @Test
    fun editUpdatesRowsInPlaceAddsAndRemoves() {
        // Seeded numbers carry no calling code, yet after the save even the unchanged first row
        // reads 12025550100, while the deletion test's unsaved seed still reads 2025550100.
        provider.seed("Ann Lee", "2025550100", "2025550111")
        var contacts = openEditor()
        assertEquals(listOf("2025550100", "2025550111"), rows(contacts).map { digits(it.phoneInput.text) })
        rows(contacts)[1].phoneInput.setText("2025550122")
        click(contacts, R.id.ib_add_contact)
        rows(contacts)[2].phoneInput.setText("2025550133")
        assertEquals(View.INVISIBLE, contacts.findViewById<View>(R.id.ib_add_contact).visibility) // three rows at most
        click(contacts, R.id.btn_save)
        assertEquals(listOf("Ann Lee: 12025550100/2, 12025550122/2, 12025550133/2"), saved())
        // a two-word name is saved as given and family name
        assertEquals("Ann null Lee", provider.db.rawQuery("SELECT data2, data5, data3 FROM data WHERE mimetype=?", arrayOf(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE))
            .use { it.moveToFirst(); "${it.getString(0)} ${it.getString(1)} ${it.getString(2)}" })

        contacts = openEditor()
        // Removing the first row deletes its number on save, leaving the other two in their order.
        rows(contacts)[0].deleteButton.performClick(); AppStart.settle()
        click(contacts, R.id.btn_save)
        assertEquals(listOf("Ann Lee: 12025550122/2, 12025550133/2"), saved())
    }

    @Test
    fun deleteAsksThenRemoves() {
        provider.seed("Ann Lee", "2025550100")
        val contacts = openEditor()
        assertTrue(contacts.findViewById<View>(R.id.btn_delete).isShown)
        click(contacts, R.id.btn_delete)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        // Nothing is deleted while the dialog is open; only btn_yes removes the contact. The
        // seeded number, never saved through the editor, keeps its form without the 1.
        assertEquals(listOf("Ann Lee: 2025550100/2"), saved())
        dialog.findViewById<View>(R.id.btn_yes).performClick(); AppStart.settle()
        assertEquals(emptyList<String>(), saved())
        // it returns: to the list, or (opened to go back home) the screen closes
        assertTrue(contacts.isFinishing || contacts.supportFragmentManager.findFragmentById(R.id.fragment_container_view) !is ContactEditFragment)
    }

    @Test
    fun existingNumberThenExistingNameDialogs() {
        provider.seed("Ann Lee", "+1 202-555-0100") // saved with its country, as the editor saves numbers
        val contacts = newContact("2025550100").second
        contacts.findViewById<EditText>(R.id.edt_name).setText("Bob")
        click(contacts, R.id.btn_save)
        // The seeded digits, 12025550100, equal what the editor would save for the dialed
        // 2025550100, so saving as Bob brings up the number-exists dialog naming Ann Lee; btnOk
        // closes it and nothing new is written.
        val exists = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(exists.findViewById<TextView>(R.id.tvContactNumberExist).text.contains("Ann Lee"))
        exists.findViewById<View>(R.id.btnOk).performClick()
        assertEquals(listOf("Ann Lee: 12025550100/2"), saved())

        // the same name asks to merge; merging adds the new number to the saved contact
        rows(contacts)[0].phoneInput.setText("2025550199")
        // With a new number and the saved name, the merge dialog is offered instead;
        // tvMergeContact adds 12025550199 to Ann Lee rather than creating a second contact.
        contacts.findViewById<EditText>(R.id.edt_name).setText("Ann Lee")
        click(contacts, R.id.btn_save)
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.tvMergeContact).performClick()
        AppStart.settle()
        assertEquals(listOf("Ann Lee: 12025550100/2, 12025550199/2"), saved())
    }

    @Test
    fun phoneFieldFormatsAndFollowsTheCallingCode() {
        val contacts = newContact("2").second
        val row = rows(contacts)[0]
        // Starting from a dialed "2", the full number is set in one step and shown in US national
        // format.
        row.phoneInput.setText("2025550100"); AppStart.settle()
        assertEquals("(202) 555-0100", row.phoneInput.text.toString())
        assertEquals("US", row.countryDropdown.isoCode)
        click(contacts, R.id.ib_add_contact)
        val second = rows(contacts)[1]
        // Typing the +44 calling code switches the row's country to GB and the field drops the
        // code, leaving 7700900123; the save writes it back as 447700900123.
        second.phoneInput.setText("+44 7700 900123"); AppStart.settle()
        assertEquals("GB", second.countryDropdown.isoCode)
        assertEquals("7700900123", digits(second.phoneInput.text))
        // a third row: the rows are rebuilt and keep their countries; the new row is in the phone's own
        click(contacts, R.id.ib_add_contact)
        assertEquals(listOf("US", "GB", "US"), rows(contacts).map { it.countryDropdown.isoCode })
        rows(contacts)[2].phoneInput.setText("2025550111"); AppStart.settle()
        contacts.findViewById<EditText>(R.id.edt_name).setText("Ann Lee")
        click(contacts, R.id.btn_save)
        assertEquals(listOf("Ann Lee: 12025550100/2, 447700900123/2, 12025550111/2"), saved())
    }

    /** A picked country that shares its calling code with others stays picked while its number is typed. */
    @Test
    fun aPickedCountryKeepsItsSharedCallingCode() {
        val row = rows(newContact("2").second)[0]
        // The click opens the dropdown, and BL is then set directly, as if picked from it.
        row.countryDropdown.performClick(); row.countryDropdown.setFlagAndCountryCode("BL"); AppStart.settle()
        row.phoneInput.setText("+590 590 27 12 34"); AppStart.settle()
        assertEquals("BL", row.countryDropdown.isoCode)
    }

    @Test
    fun unchangedNumbersKeepTheirCountryAndTheNextContactStartsAtHome() {
        provider.seed("Ann Lee", "+45 33 12 00 00", "+47 912 34 567")
        val contacts = openEditor()
        // Numbers seeded with +45 and +47 are shown in national format without the code, and the
        // rows take DK and NO from them.
        assertEquals(listOf("33 12 00 00", "912 34 567"), rows(contacts).map { it.phoneInput.text.toString() })
        assertEquals(listOf("DK", "NO"), rows(contacts).map { it.countryDropdown.isoCode })
        click(contacts, R.id.btn_save)
        // Saved untouched, the numbers keep their own codes, 4533120000 and 4791234567, rather
        // than taking 1 in front.
        assertEquals(listOf("Ann Lee: 4533120000/2, 4791234567/2"), saved())

        // a new contact's row starts in the phone's own country, not the last one shown
        val added = newContact("2025550188").second
        // The row starts in US, the test device's country, even though the last row shown was NO.
        assertEquals("US", rows(added)[0].countryDropdown.isoCode)
        added.findViewById<EditText>(R.id.edt_name).setText("Bob")
        click(added, R.id.btn_save)
        assertEquals("Bob: 12025550188/2", saved()[1])
    }

    @Test
    fun aValidNumberTakesMoreDigits() {
        provider.seed("Cy", "+49 30 901")
        val contacts = openEditor()
        val row = rows(contacts)[0]
        assertEquals("DE", row.countryDropdown.isoCode)
        // a Berlin number is valid at several lengths: the field takes the digits typed after the first one
        "820".forEach { row.phoneInput.text.append(it.toString()); shadowOf(Looper.getMainLooper()).idle() }
        // Each digit is appended on its own with the main looper idled after it, as when typing;
        // the field keeps all three and shows the trunk 0 before 30901820, while the save stores
        // 4930901820 without that 0.
        assertEquals("030901820", digits(row.phoneInput.text))
        click(contacts, R.id.btn_save)
        assertEquals(listOf("Cy: 4930901820/2"), saved())
    }
}
