/*
 * Robolectric tests for the Dialer that Home's Dialer button starts: keypad entry, contact
 * suggestions, calls, the CALL_PHONE request flow, and numbers passed in by other screens. The
 * fixture seeds two contacts but grants no call permission, so each test grants or denies
 * CALL_PHONE itself. The type and call helpers click keys and then settle. The intents started by
 * the Dialer are read back from its shadow and checked for action and data.
 */
package com.fentetec

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.ContactsContract
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.alarm.AppState
import com.fentetec.activity.Contacts
import com.fentetec.activity.Dialer
import com.fentetec.activity.HomeScreen
import com.fentetec.fragment.ContactEditFragment
import com.fentetec.pojo.ContactSuggestionPojo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Job 5: the Dialer opened from Home's Dialer button (contacts added with HomeStartTest's addContact). */
@RunWith(RobolectricTestRunner::class)
class DialerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun contacts() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        val p = Robolectric.setupContentProvider(FakeContactsProvider::class.java, ContactsContract.AUTHORITY)
        // One stored number contains a space, so the tests can show that a chosen suggestion fills
        // in the number without it.
        addContact(p, "Ann Lee", "0301 22", "0302")
        addContact(p, "Bob", "0401")
    }

    /** Home -> Dialer button -> the Dialer that intent starts. */
    private fun dialer(): Dialer {
        val home = AppStart.startHome()
        // As with every tap in these tests, the clock moves three seconds before the click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        home.findViewById<View>(R.id.dialerButton).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(Dialer::class.java.name, intent.component!!.className)
        return open(Dialer::class.java, intent)
    }

    /**
     * Unlike dialer(), this does not check which class the intent names.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get().also { AppStart.settle() }

    /**
     * Each key is clicked in order and settle runs once after all of them, so the suggestions
     * reflect the whole entry.
     */
    private fun Dialer.type(vararg keys: Int) {
        keys.forEach { findViewById<View>(it).performClick() }
        AppStart.settle()
    }

    /**
     * imageButtonOne is the call key. The helper returns the next started intent, or null if the
     * press started nothing.
     */
    private fun Dialer.call(): Intent? {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        binding.imageButtonOne.performClick()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun keypadSuggestionCallLogAndAddContact() {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        val d = dialer()
        d.type(R.id.button_0, R.id.button_3, R.id.button_0, R.id.button_1, R.id.button_9)
        // Clear drops the last digit: 0,3,0,1,9 gives 03019, then 0301.
        d.type(R.id.button_clear)
        assertEquals("0301", d.binding.etDialerNumber.text.toString())
        // one contact's number holds "0301": it is suggested in place
        assertEquals("Ann Lee", d.binding.labelTen.text.toString())
        assertTrue(d.binding.labelTen.isShown && d.findViewById<View>(R.id.button_call_log).isShown)
        // a tap on the suggestion fills in its number
        generateSequence(d.binding.labelTen as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        AppStart.settle()
        // The stored number 0301 22 is filled in with its space removed.
        assertEquals("030122", d.binding.etDialerNumber.text.toString())
        val call = d.call()!!
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:030122", call.dataString)

        d.findViewById<View>(R.id.button_call_log).performClick()
        assertEquals("content://call_log/calls", shadowOf(d).nextStartedActivity.dataString)

        d.findViewById<View>(R.id.button_insert_contact).performClick()
        val add = shadowOf(d).nextStartedActivity
        assertEquals(app.getString(R.string.add_contact_view), add.getStringExtra("Request View"))
        val contacts = open(Contacts::class.java, add)
        val editor = contacts.supportFragmentManager.findFragmentById(R.id.fragment_container_view)
        assertTrue(editor is ContactEditFragment)
        // The add button hands the dialed number to ContactEditFragment as the first entry of a
        // serialized list in its arguments.
        @Suppress("UNCHECKED_CAST")
        val numbers = editor!!.requireArguments().getSerializable("Contact Numbers and Category") as ArrayList<ContactSuggestionPojo>
        assertEquals("030122", numbers[0].contactNumber)
    }

    @Test
    fun hashEscapedAlsoAfterTheGrant() {
        val d = dialer()
        d.type(R.id.button_at, R.id.button_1, R.id.button_alpha)
        // button_at, button_1 and button_alpha typed *, 1 and #.
        assertEquals("*1#", d.binding.etDialerNumber.text.toString())
        assertNotEquals(Intent.ACTION_CALL, d.call()?.action)
        val asked = shadowOf(d).lastRequestedPermission
        // Without CALL_PHONE the call key requests the permission instead of calling. The request
        // code asserted here is the one the later tests pass back.
        assertEquals(17, asked.requestCode)
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        // Granting the permission places the pending call on its own, and # is percent-encoded in
        // the tel URI both then and on the next press.
        d.onRequestPermissionsResult(17, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("tel:*1%23", shadowOf(d).nextStartedActivity.dataString)
        assertEquals("tel:*1%23", d.call()!!.dataString)
    }

    @Test
    fun deniedCallShowsTheDialogsAndAnEmptyNumberDoesNotCall() {
        val d = dialer()
        d.type(R.id.button_5)
        // With a rationale to show, the first denial brings up one dialog. With none, a second
        // denial brings up a different dialog.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true)
        d.call()
        d.onRequestPermissionsResult(17, arrayOf(Manifest.permission.CALL_PHONE), intArrayOf(PackageManager.PERMISSION_DENIED))
        val first = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(first.isShowing)
        first.dismiss()
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, false)
        d.onRequestPermissionsResult(17, arrayOf(Manifest.permission.CALL_PHONE), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() !== first && ShadowAlertDialog.getLatestAlertDialog().isShowing)

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        // A long press on imageButtonTwo clears the whole entry; calling an empty number starts no
        // call and shows the invalid-number toast.
        d.binding.imageButtonTwo.performLongClick(); AppStart.settle()
        assertEquals("", d.binding.etDialerNumber.text.toString())
        assertNotEquals(Intent.ACTION_CALL, d.call()?.action)
        assertEquals(app.getString(R.string.specify_a_valid_number), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun plusMoreSuggestionsAndContactsButton() {
        val d = dialer()
        // A long press on rowOne is consumed and enters a plus sign.
        assertTrue(d.binding.rowOne.performLongClick())
        d.type(R.id.button_0)
        assertEquals("+0", d.binding.etDialerNumber.text.toString())
        d.binding.imageButtonTwo.performLongClick()
        d.type(R.id.button_0, R.id.button_3)
        // both of Ann's numbers and Bob's hold "03": "more" lists them, a choice fills the number
        assertEquals(View.VISIBLE, d.binding.layoutSix.visibility)
        d.binding.layoutSix.performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_contacts)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick(); AppStart.settle()
        assertEquals("0302", d.binding.etDialerNumber.text.toString())

        d.findViewById<View>(R.id.button_add_contact).performClick()
        val open = shadowOf(d).nextStartedActivity
        assertEquals(app.getString(R.string.contacts_view), open.getStringExtra("Request View"))
    }

    @Test
    fun numberFromAnotherScreen() {
        // Boolean and number extras under the AppState keys prefill the entry.
        val i = Intent(app, Dialer::class.java).putExtra(AppState.getPickExtraKey(), true)
            .putExtra(AppState.getNumberExtraKey(), "0401")
        assertEquals("0401", open(Dialer::class.java, i).binding.etDialerNumber.text.toString())
        // A tel: VIEW intent also prefills the entry, with the scheme stripped.
        val tel = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("tel:0555"), app, Dialer::class.java)
        val d = open(Dialer::class.java, tel)
        assertEquals("0555", d.binding.etDialerNumber.text.toString())
        // SOS (and Back) returns Home
        d.findViewById<View>(R.id.image_button_sos).performClick()
        assertEquals(HomeScreen::class.java.name, shadowOf(d).nextStartedActivity.component!!.className)
    }
}
