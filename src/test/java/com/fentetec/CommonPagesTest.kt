/*
 * Checks the pages that Settings rows open, and the tutorial video screen, reaching each one by
 * the path a user takes. settingsRow clicks Home's Settings button, builds Settings from the
 * intent Home recorded, clicks the titled row and returns the intent that row starts. open then
 * asserts that the intent names the expected activity class and starts it. The feedback test
 * points the page at a local FeedbackServer through a system property and reads the JSON bodies it
 * received. The tutorial test turns the shadow network off and back on.
 */
package com.fentetec

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.commoncodelibrary.activities.TutorialActivity
import com.fentetec.activity.CommonCodeActivity
import com.fentetec.activity.SettingsActivity
import com.fentetec.stubs.FeedbackServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Jobs 14 and 15: the pages that Settings rows open in CommonCodeActivity, and the tutorial video. */
@RunWith(RobolectricTestRunner::class)
class CommonPagesTest {

    @Test
    fun aboutShowsNameAndVersion() {
        val page = open(CommonCodeActivity::class.java, settingsRow(AppStart.startHome(), R.string.eula))
        assertTrue(texts(page).contains(page.getString(R.string.senior_safety_phone)))
        // The version text is about_you_string followed by " 5.4", matched as one exact string
        // among all TextView texts in the window.
        assertTrue(texts(page).contains(page.getString(R.string.about_you_string) + " 5.4"))
    }

    @Test
    fun shareSendsTheAppText() {
        val page = open(CommonCodeActivity::class.java, settingsRow(AppStart.startHome(), R.string.attribution))
        page.findViewById<View>(R.id.shareButton).performClick()
        val chooser = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real share intent in EXTRA_INTENT, so the ACTION_SEND and its text
        // are read from there.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(page.getString(R.string.see_the_senior_safety_phone_in_google_play_store), send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun moreAppsRowOpensItsStorePage() {
        val page = open(CommonCodeActivity::class.java, settingsRow(AppStart.startHome(), R.string.pp_support))
        val list = page.findViewById<RecyclerView>(R.id.rvMoreapps)
        // Laid out so the list creates child views; getChildAt(0) would be null otherwise.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        assertTrue(list.adapter!!.itemCount > 0)
        list.getChildAt(0).findViewById<View>(R.id.btn).performClick()
        val store = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.startsWith("market://details?id="))
    }

    @Test
    fun feedbackIsPostedToTheServerButNotWithoutCommentOrWithABadEmail() {
        val server = FeedbackServer().start()
        // Set before the page opens; the finally block stops the server even when an assertion
        // fails.
        System.setProperty("feedback.baseUrl", server.baseUrl)
        try {
            val page = open(CommonCodeActivity::class.java, settingsRow(AppStart.startHome(), R.string.help))
            val comment = page.findViewById<EditText>(R.id.etFeedback)
            // With an empty comment the field gets an error and no request reaches the server.
            page.findViewById<View>(R.id.btnSendFeedback).performClick()
            AppStart.settle()
            assertNotNull(comment.error)
            assertEquals(0, server.received.size)

            comment.setText("Big buttons help")
            page.findViewById<CheckBox>(R.id.cbEmailRequired).isChecked = true
            // "ann.example" has no "@", so with the email box checked the send is refused and the
            // error line shows.
            page.findViewById<EditText>(R.id.etEmailID).setText("ann.example")
            page.findViewById<View>(R.id.btnSendFeedback).performClick()
            AppStart.settle()
            assertEquals(View.VISIBLE, page.findViewById<View>(R.id.txtEmailIdError).visibility)
            assertEquals(0, server.received.size)

            page.findViewById<EditText>(R.id.etEmailID).setText("ann@mail.example")
            page.findViewById<View>(R.id.btnSendFeedback).performClick()
            // Settles up to 40 times and stops as soon as a toast appears, since the post finishes
            // after the click returns.
            for (i in 0 until 40) { if (ShadowToast.getTextOfLatestToast() != null) break; AppStart.settle() }
            // single() also checks that exactly one request arrived, so the two refused sends
            // posted nothing.
            val json = JSONObject(server.received.single())
            assertEquals("Big buttons help", json.getString("comment"))
            assertEquals(49, json.getInt("appId"))
            assertEquals("Not Subscribed", json.getString("subStatus"))
            assertEquals("ann@mail.example", json.getString("emailAddress"))
            assertEquals(page.getString(R.string.lib_feedback_sent), ShadowToast.getTextOfLatestToast())
        } finally {
            server.stop()
        }
    }

    @Test
    fun tutorialPlaysTheVideoOnlineAndAsksForNetworkOffline() {
        val intent = settingsRow(AppStart.startHome(), R.string.tutorial_video)
        val online = open(TutorialActivity::class.java, intent)
        // The player's current item must be the VIDEO_ID extra that the Settings row put in the
        // intent.
        assertEquals(intent.getStringExtra("VIDEO_ID"), online.binding.playerView.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        // left before its player is built: none is built after the pause
        val left = Robolectric.buildActivity(TutorialActivity::class.java, intent).create().start().resume().pause()
        AppStart.settle()
        assertNull(left.get().binding.playerView.player)

        val cm = online.getSystemService(ConnectivityManager::class.java)
        // Kept so the same network info can be restored later; setting it to null makes the device
        // look offline.
        val network = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        val offline = open(TutorialActivity::class.java, intent)
        // Waits up to 40 settle rounds for the error line to become visible.
        for (i in 0 until 40) { if (offline.binding.errorMessage.visibility == View.VISIBLE) break; AppStart.settle() }
        assertEquals(offline.getString(R.string.please_turn_on_network), offline.binding.errorMessage.text.toString())

        // The network comes back: the receiver restarts the screen with the same video
        shadowOf(cm).setActiveNetworkInfo(network)
        offline.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        AppStart.settle()
        assertEquals(intent.getStringExtra("VIDEO_ID"), shadowOf(offline).nextStartedActivity.getStringExtra("VIDEO_ID"))
        assertTrue(offline.isFinishing)
    }

    companion object {
        /** [home] -> Settings button -> the Settings row titled [title]: the intent that row starts. */
        fun settingsRow(home: Activity, title: Int): Intent {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
            // Drains the intents Home has already started, so the intent read after the click is
            // the one this click started.
            while (shadowOf(home).nextStartedActivity != null) Unit
            home.findViewById<View>(R.id.settingsButton).performClick()
            val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            AppStart.settle()
            // The first RecyclerView found depth-first in the Settings window is taken as the row
            // list and laid out tall enough to bind its rows.
            val rows = views(settings.window.decorView).filterIsInstance<RecyclerView>().first()
            rows.measure(0, 0); rows.layout(0, 0, 1000, 5000)
            // The row is the ancestor of the matching title whose parent is the list itself, since
            // the click listener sits on the row's item view; first throws if no TextView carries
            // the title.
            views(rows).filterIsInstance<TextView>().first { it.text == settings.getString(title) }.let { row ->
                generateSequence(row as View) { it.parent as? View }.first { it.parent === rows }.performClick()
            }
            return shadowOf(settings).nextStartedActivity
        }

        fun <T : Activity> open(type: Class<T>, intent: Intent): T {
            // Fails at once if the row's intent targets another class, and the !! fails if the
            // intent carries no component.
            assertEquals(type.name, intent.component!!.className)
            return Robolectric.buildActivity(type, intent).setup().get().also { AppStart.settle() }
        }

        /**
         * Lists v and all its descendants depth-first, each parent before its children.
         */
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

        private fun texts(a: Activity) = views(a.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
    }
}
