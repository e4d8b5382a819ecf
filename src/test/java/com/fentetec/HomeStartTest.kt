/*
 * Shared helpers and Robolectric tests for Home's start. gridLabels reads the labels a
 * RecyclerView shows, and addContact writes contacts straight into FakeContactsProvider's tables;
 * the other Home tests in this package use both. The tests start Home, then check the clock text,
 * the tiles and the intents the buttons start. They drain earlier intents first, so each read sees
 * the one a click produced. One test moves the JVM-wide default time zone and restores it in
 * finally.
 */
package com.fentetec

import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fentetec.activity.AppList
import com.fentetec.activity.Dialer
import com.fentetec.activity.HomeScreen
import com.fentetec.activity.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone
import java.time.ZoneOffset
import java.time.ZonedDateTime

/** The labels (view [labelId]) of the rows a grid shows, laid out tall enough to hold them all. */
internal fun gridLabels(rv: RecyclerView, labelId: Int): List<String> {
    // Exact 1000 by 8000 specs make the grid tall enough for every row to be laid out as a child.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
    rv.layout(0, 0, 1000, 8000)
    AppStart.settle() // rows fill their texts from a coroutine
    // Measured and laid out again after settle, so the children reflect the texts that settle
    // filled in.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
    rv.layout(0, 0, 1000, 8000)
    // Only rows laid out as children count. A row without the label view fails with a null
    // pointer.
    return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(labelId).text.toString() }
}

/** A contact with a name and its numbers in the test contacts provider; returns its id. */
internal fun addContact(p: FakeContactsProvider, name: String, vararg numbers: String): Long {
    // One raw_contacts row with a null account_type; its _id becomes the contact's id.
    val raw = p.db.insert("raw_contacts", null, ContentValues().apply { putNull("account_type") })
    // Sets contact_id to the row's own id, so one raw contact is one contact.
    p.db.execSQL("UPDATE raw_contacts SET contact_id=_id WHERE _id=?", arrayOf(raw))
    // The name, stored as a data row of the structured-name mimetype.
    p.db.execSQL("INSERT INTO data(raw_contact_id, contact_id, mimetype, data1) VALUES(?, ?, 'vnd.android.cursor.item/name', ?)", arrayOf(raw, raw, name))
    // Each number is a phone data row with data2 set to 2, the mobile phone type. With no numbers
    // only the name row exists, which is how tests make a contact without a number.
    for (n in numbers) p.db.execSQL("INSERT INTO data(raw_contact_id, contact_id, mimetype, data1, data2) VALUES(?, ?, 'vnd.android.cursor.item/phone_v2', ?, 2)", arrayOf(raw, raw, n))
    return raw
}

@RunWith(RobolectricTestRunner::class)
class HomeStartTest {

    @Test
    fun homeStartsWithClockDateTilesAndButtons() {
        val home = AppStart.startHome() as HomeScreen
        val clock = home.binding.dateText.text.toString()
        // The clock starts with an hour and minutes, such as 9:05 or 21:05.
        assertTrue(clock, Regex("^\\d{1,2}:\\d{2}").containsMatchIn(clock))
        // The clock also holds today's date in the default locale, upper-cased with the root
        // locale: weekday, month and two-digit day.
        assertTrue(clock, clock.contains(SimpleDateFormat("EEEE, MMMM dd", Locale.getDefault()).format(Date()).uppercase(Locale.ROOT)))
        // With nothing saved, the tiles are these five, in this order.
        assertEquals(
            listOf(R.string.call_for_help, R.string.settings, R.string.medicine, R.string.vision_enhancer, R.string.messages).map { home.getString(it) },
            gridLabels(home.binding.appsRecyclerView, R.id.tvAppLabel)
        )
        val started = shadowOf(home)
        // Drains earlier intents so each click's intent is read next.
        while (started.nextStartedActivity != null) Unit
        home.binding.dateText.performClick()
        assertEquals(Settings.ACTION_DATE_SETTINGS, started.nextStartedActivity.action)
        home.binding.settingsButton.performClick()
        assertEquals(SettingsActivity::class.java.name, started.nextStartedActivity.component!!.className)
        home.binding.appsButton.performClick()
        assertEquals(AppList::class.java.name, started.nextStartedActivity.component!!.className)
        home.binding.dialerButton.performClick()
        assertEquals(Dialer::class.java.name, started.nextStartedActivity.component!!.className)
        // Back on Home must not finish it.
        home.onBackPressedDispatcher.onBackPressed()
        assertFalse(home.isFinishing)
    }

    /** In 24-hour mode the first hour of the day shows as 00, not 24. */
    @Test
    fun clockShowsTheHourAfterMidnightAsZero() {
        val zone = TimeZone.getDefault()
        val utc = ZonedDateTime.now(ZoneOffset.UTC)
        // A zone in which it is now about 00:30
        TimeZone.setDefault(SimpleTimeZone((30 - utc.hour * 60 - utc.minute) * 60_000, "half past midnight"))
        try {
            // Forces the 24-hour format through the system setting before Home starts.
            Settings.System.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.System.TIME_12_24, "24")
            val clock = (AppStart.startHome() as HomeScreen).binding.dateText.text.toString()
            assertTrue(clock, clock.startsWith("00:"))
        } finally {
            // Restores the JVM-wide default zone so later tests are not shifted.
            TimeZone.setDefault(zone)
        }
    }

    /** Job 2: Messages opens the messaging app; a device that can't send messages is told so. */
    @Test
    fun messagesButtonOpensTheMessagingApp() {
        val pm = RuntimeEnvironment.getApplication().packageManager
        // With telephony present, Messages must start ACTION_MAIN with the messaging category.
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        val home = AppStart.startHome() as HomeScreen
        while (shadowOf(home).nextStartedActivity != null) Unit
        home.binding.messagesButton.performClick()
        val sent = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, sent.action)
        assertTrue(sent.hasCategory(Intent.CATEGORY_APP_MESSAGING))

        // Without telephony no activity starts; a toast shows the calls message instead.
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false)
        home.binding.messagesButton.performClick()
        AppStart.settle()
        assertNull(shadowOf(home).nextStartedActivity)
        assertEquals(home.getString(R.string.Your_device_does_not_support_placing_calls), ShadowToast.getTextOfLatestToast())
    }
}
