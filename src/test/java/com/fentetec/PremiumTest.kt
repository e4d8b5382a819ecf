/*
 * Robolectric tests for the subscription. BillingStandIn is reset at the start of each test and
 * then given a purchase-flow response. Results are read from the SecurePreferences keys
 * "last_restore_purchase_date", "is_ad_free_available_for_1_year" and
 * "is_ad_free_service_available", and from Home's headerLayout visibility. The second test runs in
 * order: buy, restart Home, backdate the last restore, restart Home, cancel, then lose the
 * network; each step relies on the state the one before left. settingsRow and open come from
 * CommonPagesTest's companion.
 */
package com.fentetec

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingStandIn
import com.example.commoncodelibrary.utils.SecurePreferences
import com.fentetec.CommonPagesTest.Companion.open
import com.fentetec.CommonPagesTest.Companion.settingsRow
import com.fentetec.activity.HomeScreen
import com.fentetec.activity.UpgradeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

/** Job 16: the subscription bought on the upgrade screen removes Home's banner; restore, cancel and no network. */
@RunWith(RobolectricTestRunner::class)
class PremiumTest {

    /** The start's phone has the Play Store: the day's restore asks the billing store, which holds no purchase. */
    @Test
    fun startRestoresFromTheStoreAndStaysUnpaid() {
        // Reset so purchases or responses set by other tests do not carry over.
        BillingStandIn.reset()
        val app = RuntimeEnvironment.getApplication()
        val home = AppStart.startHome() as HomeScreen
        val prefs = SecurePreferences(app, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone")
        // Starting Home stores today's date as the last restore, in LocalDate.toString's ISO form.
        assertEquals(LocalDate.now().toString(), prefs.getString("last_restore_purchase_date", ""))
        // No cancel dialog may be showing after the start.
        assertTrue(ShadowDialog.getShownDialogs().none { it.findViewById<TextView>(R.id.textView3)?.text == app.getString(R.string.you_have_canceled_the_purchase) })
        assertFalse(prefs.getBoolean("is_ad_free_available_for_1_year", false) || prefs.getBoolean("is_ad_free_service_available", false))
        // Unpaid, so the banner stays visible.
        assertEquals(View.VISIBLE, home.binding.headerLayout.visibility)
    }

    @Test
    fun purchaseRemovesTheBannerAndRestoreClearsALapsedSubscription() {
        BillingStandIn.reset()
        val app = RuntimeEnvironment.getApplication()
        val home = AppStart.startHome() as HomeScreen
        assertEquals(View.VISIBLE, home.binding.headerLayout.visibility)

        // The intent the Settings upgrade row starts; both trips to UpgradeActivity reuse it.
        val upgradeIntent = settingsRow(home, R.string.upgrade)
        // Set before the click, so the purchase flow answers OK.
        BillingStandIn.setPurchaseFlowResponse(BillingClient.BillingResponseCode.OK)
        val upgrade = open(UpgradeActivity::class.java, upgradeIntent)
        upgrade.binding.actionButton.performClick()
        AppStart.settle()
        // Exactly one purchase exists, and it is acknowledged.
        assertTrue(BillingStandIn.getPurchases().single().isAcknowledged)
        val prefs = SecurePreferences(app, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone")
        assertTrue(prefs.getBoolean("is_ad_free_available_for_1_year", false))
        assertTrue(upgrade.isFinishing)
        // A new Home built after the purchase hides the banner.
        assertEquals(View.GONE, (AppStart.startHome() as HomeScreen).binding.headerLayout.visibility)

        // The next day's restore (the last one was yesterday) finds the subscription gone
        BillingStandIn.clearPurchases()
        // Set to yesterday, in the same ISO form the app wrote at start, so the next start's
        // restore is checked.
        prefs.putString("last_restore_purchase_date", LocalDate.now().minusDays(1).toString())
        AppStart.startHome()
        assertFalse(prefs.getBoolean("is_ad_free_available_for_1_year", false))

        // A cancelled flow must show the you_have_canceled_the_purchase text in the latest
        // dialog's textView3.
        BillingStandIn.setPurchaseFlowResponse(BillingClient.BillingResponseCode.USER_CANCELED)
        val again = open(UpgradeActivity::class.java, upgradeIntent)
        again.binding.actionButton.performClick()
        AppStart.settle()
        assertEquals(app.getString(R.string.you_have_canceled_the_purchase),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textView3).text.toString())

        // A null active network makes the next click show connection_error as the latest dialog's
        // title.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        again.binding.actionButton.performClick()
        assertEquals(app.getString(R.string.connection_error),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvTitle).text.toString())
    }
}
