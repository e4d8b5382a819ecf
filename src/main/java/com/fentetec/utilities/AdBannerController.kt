/*
 * Manages one banner slot that prefers a network-loaded AdView and falls back to a locally chosen
 * image when that ad fails. updateVisibility is the entry point: it hides the slot for ad-free
 * users, and otherwise shows the AdView and requests an ad. A load failure calls startRotation,
 * which hides the AdView, shows a random image, and schedules another load attempt 55 seconds
 * later. A successful load hides the image and cancels that pending attempt. adLoaded, the handler
 * and the runnable are shared by these paths, and image taps share one 2-second throttle.
 */
package com.fentetec.utilities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.LinearLayout
import app.alarm.AlarmHelper
import app.alarm.AppState
import com.example.commoncodelibrary.utils.AdCatalog
import com.example.commoncodelibrary.utils.AdImageView
import com.example.commoncodelibrary.utils.NetworkChecker
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.fentetec.R
import com.fentetec.activity.UpgradeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.security.SecureRandom

class AdBannerController(
    private val context: Context?,
    private val adView: AdView?,
    private val adImageView: AdImageView?,
    private val bannerLayout: LinearLayout?
) {
    /**
     * handler and refreshRunnable are only created in startRotation, so they stay null until the
     * first load failure; the safe calls on handler skip the cancel until then.
     */
    private var handler: Handler? = null
    private var refreshRunnable: Runnable? = null
    /**
     * Holds the elapsedRealtime, in ms, of the last accepted tap.
     */
    private var lastRefreshTime: Long = 0
    /**
     * While true, loadBanner requests nothing.
     */
    private var adLoaded = false
    private val networkMonitor = NetworkChecker(context)

    private val androidAds = AdCatalog.buildAdList(0, listOf(3, 0, 2))

    private val promoItems = AdCatalog.getBannerItems()

    companion object

    /**
     * Returns true when the tap must be dropped. Example: taps at 10,000 and 11,500 ms are 1,500
     * ms apart, so the second is dropped and the stored time stays 10,000. A tap at 12,100 ms
     * passes and becomes the new stored time.
     */
    private fun checkThrottle(): Boolean {
        if (SystemClock.elapsedRealtime() - lastRefreshTime < 2000) {
            return true // Aktion verwerfen
        }
        lastRefreshTime =  SystemClock.elapsedRealtime()
        return false
    }
    /**
     * Any exception from parsing or starting the activity is caught, so a tap with no matching app
     * does nothing.
     */
    private fun openWebLink(context: Context, url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        } catch (e: Exception) {
            val msg = e.message
        }
    }

    fun updateVisibility() {
        // The banner is shown only while the user is not ad-free.
        val adFree = AlarmHelper.isAdFree(context)
        if (adFree) {
            bannerLayout!!.visibility = View.GONE
        } else {
            bannerLayout!!.visibility = View.VISIBLE
            // Hiding the image before loading clears any fallback image left from an earlier
            // failure.
            adImageView!!.visibility = View.GONE
            adView!!.visibility = View.VISIBLE
            loadBanner(bannerLayout)
        }
    }

    fun hideBanner() {
        bannerLayout!!.visibility = View.GONE
    }

    /**
     * Clearing adLoaded lets the next updateVisibility request a fresh ad.
     */
    fun stopRotation() {
        adLoaded = false
        handler?.removeCallbacks(refreshRunnable!!)
    }

    private fun loadBanner(bannerLayout: LinearLayout?) {
        // Versuche die AdView zu laden
        try {
            // Skipping when adLoaded is set keeps repeated updateVisibility calls from reloading
            // an ad that is already shown.
            if (!adLoaded ) {
                adView!!.loadAd( MyApplication.createAdRequest())
                // The listener is replaced on every load attempt, so only the latest one reacts.
                adView!!.adListener = object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        adLoaded = false
                        startRotation(bannerLayout)
                    }
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        adLoaded = true
                        adView!!.visibility = View.VISIBLE
                        adImageView!!.visibility = View.GONE
                        // Cancels the pending retry so the loaded ad is not requested again after
                        // 55 seconds.
                        handler?.removeCallbacks(refreshRunnable!!)
                    }
                }
            }
        } catch (e: Exception) {
            val msg = e.message
        }
    }

    /**
     * Picks a random entry off the main thread, then switches to the main dispatcher for all view
     * changes. Id 0 marks the upgrade as shown and opens UpgradeActivity; any other id opens its
     * marketUri.
     */
    private fun showAndroidAd() {
        CoroutineScope(AppState.backgroundContext()).launch {
            // nextInt needs a non-empty list and yields 0 until size.
            val index = SecureRandom().nextInt(androidAds.size)
            val item = androidAds[index]
            withContext(AppState.mainDispatcher()) {
                adImageView!!.visibility = View.VISIBLE
                adImageView!!.setImageResource(item.iconResId)
                adImageView!!.setOnClickListener {
                    if (!checkThrottle()) {
                        if (item.id == 0) {
                            AppState.setUpgradeShown(true)
                            val intent = Intent(context, UpgradeActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                            context?.startActivity(intent)
                        } else {
                            try {
                                val intent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(item.marketUri)
                                )
                                context!!.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                val msg = e.message
                            }
                        }
                    }
                }
            }
        }
    }

    private fun startRotation(bannerLayout: LinearLayout?) {
        adView!!.pause()
        adView!!.visibility = View.INVISIBLE

        // With a network transport, the fallback is reported to MyApplication and an androidAds
        // entry is shown. Without one, a promo item is shown.
        if (networkMonitor.hasNetworkTransport()){
            MyApplication.onBannerFallback()
            showAndroidAd()
        } else {
            showPromoAd()
        }

        // Requires the calling thread to have a Looper; the retry later runs loadBanner on that
        // same thread.
        handler = Handler(Looper.myLooper()!!)
        refreshRunnable = Runnable {
            loadBanner(bannerLayout)
        }
        handler!!.postDelayed(refreshRunnable!!, 55000) // 55 Sekunden
    }

    /**
     * Same flow as showAndroidAd over promoItems; ids 1 to 3 each open a link from string
     * resources, and other ids do nothing on tap.
     */
    private fun showPromoAd() {
        CoroutineScope(AppState.backgroundContext()).launch {
            val index = SecureRandom().nextInt(promoItems.size)
            withContext(AppState.mainDispatcher()) {
                val item = promoItems[index]
                adImageView!!.visibility = View.VISIBLE
                adImageView!!.setImageResource(item.iconResId)
                adImageView!!.setOnClickListener {
                    if (!checkThrottle()) {
                        when (item.id) {
                            1 -> openWebLink(context!!, context.getString(R.string.smp_link))
                            2 -> openWebLink(context!!, context.getString(R.string.afm_link))
                            3 -> openWebLink(context!!, context.getString(R.string.msrp_link))
                        }
                    }
                }
            }
        }
    }
}
