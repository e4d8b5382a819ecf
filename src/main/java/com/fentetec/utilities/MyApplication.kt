package com.fentetec.utilities

import android.app.Application
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds

/**
 * The application: starts the Mobile Ads SDK once per process and builds the banner's ad requests.
 */
class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        MobileAds.initialize(this)
    }

    companion object {
        private var instance: MyApplication? = null

        @JvmStatic
        fun createAdRequest(): AdRequest = AdRequest.Builder().build()

        /**
         * Called when a banner could not load although a network is there: the SDK is started again
         * so that the next scheduled load can succeed.
         */
        @JvmStatic
        fun onBannerFallback() {
            instance?.let { MobileAds.initialize(it) }
        }
    }
}
