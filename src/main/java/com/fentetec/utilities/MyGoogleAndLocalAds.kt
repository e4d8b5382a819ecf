/*
 * Shows an ad banner area unless the user has paid to remove ads, filling it first with a Google
 * Mobile Ads banner. When that banner fails to load, a randomly chosen local house banner replaces
 * it, and another network attempt is scheduled 55 seconds later. A successful load cancels any
 * pending attempt. The house banner for removing ads opens a Play Billing connection, fetches the
 * "adfree" product and launches the purchase flow. Results come back through onPurchasesUpdated,
 * which stores the ad-free flag and refreshes the display. onPauseMethod cancels the pending retry
 * and onDestoryMethod ends the billing connection.
 */
package com.fentetec.utilities

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.example.commoncodelibrary.utils.AdImageView
import com.example.commoncodelibrary.utils.ConnectionDetector
import com.example.commoncodelibrary.utils.SecurePreferences
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import app.alarm.AlarmHelper
import com.fentetec.R
import com.fentetec.pojo.AndroidAds
import com.fentetec.pojo.WindowsAds
import java.util.Random

/**
 * All four arguments must be non-null in practice: init dereferences context with !!, and the
 * display methods dereference each view the same way.
 */
class MyGoogleAndLocalAds(
    context: Context?,
    adView: AdView?,
    imgAds: AdImageView?,
    llAds: LinearLayout?
) : PurchasesUpdatedListener {
    private var adView: AdView? = null
    private var imgAds: AdImageView? = null
    private var context: Context? = null
    private var connectionDetector: ConnectionDetector? = null
    /**
     * Read once at construction and never refreshed, so the failure path asks connectionDetector
     * again when it chooses which house banner to show.
     */
    private var isInternetAvailable = false
    private var isGoogleAdLoaded = false
    private var billingClient: BillingClient? = null
    /**
     * Null until the asynchronous SKU query in getSKUDetails answers with a matching product.
     */
    private var skuAdFree: SkuDetails? = null
    /**
     * Property initializers run in declaration order, so this list is built before
     * AD_ID_PURCHASE_APP's initializer runs; that value is 0 either way.
     */
    private var androidAds = getAllAndroidAds()
    private var windowsAds = getAllWindowsAds()


    /**
     * Retry handle, created on the first failed load and replaced on each later failure; runnable
     * is always set together with it.
     */
    private var adHandler: android.os.Handler? = null
    private var runnable: Runnable? = null
    /**
     * Id that marks the house banner whose click starts a purchase rather than opening a store
     * page.
     */
    private var AD_ID_PURCHASE_APP = 0
    private var llAds: LinearLayout? = null



    init {
        this.adView = adView
        this.imgAds = imgAds
        this.context = context
        this.llAds = llAds
        connectionDetector = ConnectionDetector(context!!)
        isInternetAvailable = connectionDetector!!.isConnected()
    }

    /**
     * Also re-run after a purchase or a restore, so the banner area collapses as soon as the flag
     * is stored.
     */
    fun checkAddFreeAndDisplay() {
        if (AlarmHelper.isAdFree(context)) {
            llAds!!.visibility = View.GONE
        } else {
            llAds!!.visibility = View.VISIBLE
            // The house image stays hidden until a network load fails.
            imgAds!!.visibility = View.GONE
            adView!!.visibility = View.VISIBLE
            showAds(llAds)
        }
    }


    private fun showAds(llAds: LinearLayout?) {
        try {
            // The configuration applies to MobileAds globally, so it is set before loadAd sends
            // the request.
            val testDeviceIds = listOf("A668ACB635F71A3CB4B66598955F353F")
            val configuration: RequestConfiguration =
                RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
            val adRequest = AdRequest.Builder().build()
            MobileAds.setRequestConfiguration(configuration)
            adView!!.loadAd(adRequest)
            adView!!.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    Log.d("Ads ", "onAdLoaded: ")
                    adView!!.visibility = View.VISIBLE
                    imgAds!!.visibility = View.GONE
                    // Cancels the retry left by an earlier failure, so a banner that has loaded is
                    // not reloaded 55 seconds later.
                    if (adHandler != null)
                        adHandler!!.removeCallbacks(runnable!!)
                    isGoogleAdLoaded = true
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    isGoogleAdLoaded = false
                    // With the flag cleared just above, this branch runs on each failed load.
                    if (!isInternetAvailable || !isGoogleAdLoaded) {
                        adView!!.destroy()
                        adView!!.visibility = View.GONE
                        // Live connectivity picks the pool: connected shows a store-linked banner
                        // from androidAds, offline shows one from windowsAds.
                        if (connectionDetector!!.isConnected()) {
                            showAndroidAds()
                        } else {
                            showWindowsAds()
                        }

                        // Needs a looper on the calling thread; 55 * 1000 gives a retry after
                        // 55,000 ms.
                        adHandler = Handler(Looper.myLooper()!!)
                        runnable = Runnable { showAds(llAds) }
                        adHandler!!.postDelayed(runnable!!, 55 * 1000.toLong())
                    }
                }

            }
        } catch (e: Exception) {
            // Exceptions are only printed; the views keep whatever visibility they already had.
            e.printStackTrace()
        }

    }

    /**
     * The random index is drawn once and captured by the click listener, so a click acts on the
     * shown image. With 4 entries nextInt(4) yields 0 to 3; index 2 holds id 3 and opens
     * msrp_link.
     */
    private fun showWindowsAds() {
        if (windowsAds == null)
            windowsAds = getAllWindowsAds()
        val noWindowsAds = windowsAds!!.size
        val nextInt = Random().nextInt(noWindowsAds)
        imgAds!!.visibility = View.VISIBLE
        imgAds!!.setImageResource(windowsAds!![nextInt].bannerImageId)
        imgAds!!.setOnClickListener {
            // Ids outside 1 to 4 make the click do nothing.
            when (windowsAds!![nextInt].id) {
                1 -> {
                    openWebLink(context!!, context!!.getString(R.string.smp_link))
                }
                2 -> {
                    openWebLink(context!!, context!!.getString(R.string.afm_link))
                }
                3 -> {
                    openWebLink(context!!, context!!.getString(R.string.msrp_link))
                }
                4 -> {
                    openWebLink(context!!, context!!.getString(R.string.ttm_link))
                }
            }
        }
    }

    /**
     * Any failure to start the view intent, including no app to handle it, is swallowed silently.
     */
    fun openWebLink(context: Context, link: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (ignored: Exception) {
        }
    }

    private fun showAndroidAds() {
        if (androidAds == null)
            androidAds = getAllAndroidAds()
        imgAds!!.visibility = View.VISIBLE
        val noAndroidAds = androidAds!!.size
        val nextInt = Random().nextInt(noAndroidAds)
        val ads = androidAds!![nextInt]
        imgAds!!.setImageResource(ads.bannerImageId)
        imgAds!!.setOnClickListener {
            // Each click builds a new billing client, then waits 800 ms so the connection and SKU
            // query can finish; if the client is not ready by then, requestForPayment does
            // nothing.
            if (ads.id == AD_ID_PURCHASE_APP) {
                setBillingClient()
                Handler().postDelayed({ requestForPayment(skuAdFree) }, 800)
            } else {
                try {
                    // A missing store app raises ActivityNotFoundException, which is ignored.
                    context!!.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ads.marketUri)))
                } catch (exception: ActivityNotFoundException) {
                }
            }
        }
    }

    /**
     * Runs only on a connected client, and casts context to Activity, so the owner's context must
     * be an Activity.
     */
    private fun requestForPayment(skuDetails: SkuDetails?) {
        if (billingClient!!.isReady) {
            val billingFlowParams = BillingFlowParams
                .newBuilder()
                .setSkuDetails(skuDetails!!)
                .build()
            billingClient!!.launchBillingFlow(context as Activity, billingFlowParams)
        }
    }

    /**
     * Purchase results from the flow launched in requestForPayment arrive here, because
     * setBillingClient registers this object as the listener.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        val responseCode = billingResult.responseCode
        //      When every thing is perfect
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases)
                handlePurchase(purchase)
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
//         when product is already purchased
            checkAddFreeAndDisplay()
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
//         when user cancels the payment process
        } else {
//         when something went wrong
            AlarmHelper.showToast(
                context as Context,
                context!!.getString(R.string.something_went_wrong_please_try_again_later).toString()
            )
        }
    }

    /**
     * Only purchased, not yet acknowledged items count; a matching "adfree" SKU stores the flag as
     * true and refreshes the banner area.
     */
    private fun handlePurchase(purchase: Purchase) {
        val purchaseState = purchase.purchaseState
        if (purchaseState == Purchase.PurchaseState.PURCHASED) {
//         give user access to the content
            if (!purchase.isAcknowledged) {
                var purchasedSku = ""
                purchasedSku = purchase.sku
                when (purchasedSku) {
                    "adfree" -> {
                        SecurePreferences(context, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone").putBoolean(
                            "is_ad_free_service_available",
                            true
                        )
                        checkAddFreeAndDisplay()
                    }
                }
            }
        } else if (purchaseState == Purchase.PurchaseState.PENDING) {
//         user has not yet make payment
        } else if (purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {
//         transaction invalid 
        }
    }


    /**
     * On a successful setup it fetches the "adfree" details and restores earlier purchases; a
     * disconnect is ignored and not retried.
     */
    fun setBillingClient() {
        billingClient = BillingClient.newBuilder(context!!)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val responseCode: Int = billingResult.responseCode
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    val skuList = ArrayList<String>()
                    skuList.add("adfree")
                    getSKUDetails(skuList)
                    restorePurchaseHistory()
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    /**
     * Overwrites the stored flag from the first cached in-app purchase only: true when its SKU is
     * "adfree", false otherwise.
     */
    private fun restorePurchaseHistory() {
        try {
            val purchaseResult: Purchase.PurchasesResult =
                billingClient!!.queryPurchases(BillingClient.SkuType.INAPP)
            val b = if (purchaseResult.purchasesList!![0] != null)
                purchaseResult.purchasesList!![0].sku == "adfree"
            else
                false
            SecurePreferences(context, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone").putBoolean(
                "is_ad_free_service_available",
                b
            )
            checkAddFreeAndDisplay()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asynchronous; the response code is not checked, and the last "adfree" entry in the list
     * wins.
     */
    private fun getSKUDetails(SKU_CONSUMABLE: List<String>) {
        val skuDetailsParams = SkuDetailsParams.newBuilder()
        skuDetailsParams.setSkusList(SKU_CONSUMABLE).setType(BillingClient.SkuType.INAPP)
        billingClient!!.querySkuDetailsAsync(
            skuDetailsParams.build(),
            object : SkuDetailsResponseListener {
                override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?) {
                    if (skuDetailsList != null) {
                        for (details in skuDetailsList) {
                            if ("adfree" == details.sku) {
                                skuAdFree = details
                            }
                        }
                    }
                }
            })
    }

    /**
     * adHandler exists only after a failed load, so before that this does nothing.
     */
    fun onPauseMethod(){
        if (adHandler != null)
            adHandler!!.removeCallbacks(runnable!!)
    }

    fun onDestoryMethod(){
        if (billingClient != null){
            billingClient!!.endConnection()
        }
    }
    /**
     * Ids 1, 2 and 4 open marketUri from the third argument; bannerImageId comes from the drawable
     * argument.
     */
    private fun getAllAndroidAds(): ArrayList<AndroidAds> {
        val adsList = ArrayList<AndroidAds>()

        adsList.add(
            AndroidAds(
                1,
                "Call For Help",
                "market://details?id=com.call_for_help",
                "https://play.google.com/store/apps/details?id=com.call_for_help",
                R.drawable.ic_banner_call_for_help
            )
        )

        adsList.add(
            AndroidAds(
                2,
                "Medical Reminder",
                "market://details?id=com.medical_reminder",
                "https://play.google.com/store/apps/details?id=com.medical_reminder",
                R.drawable.ic_banner_medical_reminder
            )
        )

        adsList.add(
            AndroidAds(
                4,
                "Vision Enhancer",
                "market://details?id=com.vision_enhancer",
                "https://play.google.com/store/apps/details?id=com.vision_enhancer",
                R.drawable.ic_banner_vision_enhancer
            )
        )

        // URIs are empty because a click on this entry goes to billing instead.
        adsList.add(
            AndroidAds(
                AD_ID_PURCHASE_APP,
                "Remove Ads",
                "",
                "",
                R.drawable.ic_banner_premium
            )
        )
        return adsList
    }

    /**
     * Ids 1 to 4 match the branches of the click handler in showWindowsAds.
     */
    private fun getAllWindowsAds(): java.util.ArrayList<WindowsAds> {

        val adsList = ArrayList<WindowsAds>()
        adsList.add(WindowsAds(
            1,
            "SMP",
            "this",
            R.drawable.ic_banner_smp
        ))
        adsList.add(WindowsAds(
            2,
            "AFM",
            "this",
            R.drawable.ic_banner_afm
        ))
        adsList.add(WindowsAds(
            3,
            "MSRP",
            "this",
            R.drawable.ic_banner_msrp
        ))
        adsList.add(WindowsAds(4,
            "TTM",
            "this",
            R.drawable.ic_banner_ttm
        ))

        return adsList

    }

    /**
     * Hides only the container; a pending retry still runs.
     */
    fun hideAds() {
        llAds!!.visibility = View.GONE
    }
}
