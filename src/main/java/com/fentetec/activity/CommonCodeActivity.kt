/*
 * Shows one of four shared-library screens (about, feedback, more apps or share) inside a footer
 * layout with a banner ad, chosen by the integer extra "whichFragToOpen". onCreate creates the
 * banner controller before the first fragment is shown, because showFragment and onResume both
 * call it with !! to show the banner for About and Share and hide it for the other screens. The
 * back press and the close button both go through the same callback, which opens SettingsActivity
 * and removes this task. A static instance reference is set in onCreate and cleared in onDestroy.
 */
package com.fentetec.activity

import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.example.commoncodelibrary.fragment.AboutFragment
import com.example.commoncodelibrary.fragment.FeedbackFragment
import com.example.commoncodelibrary.fragment.MoreAppsFragment
import com.example.commoncodelibrary.fragment.ShareFragment
import com.example.commoncodelibrary.utils.SecurePreferences
import com.fentetec.R
import com.fentetec.utilities.AdBannerController
import app.databinding.AdFooterBinding
import app.alarm.AlarmHelper

class CommonCodeActivity : AppCompatActivity() {
    private var fragmentType = 0
    lateinit var binding : AdFooterBinding
    private var utilityHelper: AdBannerController? = null
    private var prefs: SecurePreferences? = null

    /**
     * Added to the dispatcher in onCreate. Instead of only popping this activity, it starts
     * SettingsActivity with no transition and then removes the whole task.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
                startActivity(
                    Intent(
                        this@CommonCodeActivity,
                        SettingsActivity::class.java
                    )
                        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                )
                finishAndRemoveTask()
        }
    }

    /**
     * Throws if the container holds no fragment, so callers rely on onCreate having committed one.
     */
    private fun getCurrentFragment(): Fragment  = supportFragmentManager.findFragmentById(R.id.fragment_container)!!
    /**
     * The else-if adds at most one label, so the join never inserts a separator. The one-year flag
     * wins over the lifetime flag, and with neither flag set the empty result becomes "Not
     * Subscribed".
     */
    private fun getSubscriptionStatus(): String {
        return buildList {
            if (prefs!!.getBoolean("is_ad_free_available_for_1_year", false)) {
                add("Annually")
            } else if (prefs!!.getBoolean("is_ad_free_service_available", false)) {
                add("Lifetime")
            }
        }.joinToString(" | ").ifEmpty { "Not Subscribed" }
    }

    /**
     * This banner rule must match the one in onResume, which applies it again after every pause.
     */
    private fun showFragment(fragment: Fragment) {
        if (fragment is ShareFragment || fragment is AboutFragment)
            utilityHelper!!.updateVisibility()
        else
        utilityHelper!!.hideBanner()

        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AdFooterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        instance = this

        prefs = SecurePreferences(this, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone")

        onBackPressedDispatcher.addCallback(this, backCallback)
        binding.closeButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // A missing extra defaults to 0, which opens the About screen.
        fragmentType = intent.getIntExtra("whichFragToOpen", 0)

        // The banner height comes from AlarmHelper.getLayoutColumns, and the existing params are
        // cast to RelativeLayout.LayoutParams before the height is set.
        binding.bannerLayout.layoutParams.run {
            this as RelativeLayout.LayoutParams
            height = AlarmHelper.getLayoutColumns(this@CommonCodeActivity)
        }

        // This must be created before any showFragment call below, because showFragment uses it
        // with !!.
        utilityHelper = AdBannerController(this,binding.bannerAd,binding.adImage,binding.bannerLayout)

        // Any value other than 0 to 3 causes a back press, which leaves for the settings screen.
        when (fragmentType) {
            // About
            0 -> {
                // The about text depends on whether AlarmHelper reports this app as the default
                // launcher, and the same suffix is added in both cases.
                val isDefaultDialer = AlarmHelper.isDefaultLauncher(this)
                binding.subtitleText.text = getString(R.string.about)
                val about = if (isDefaultDialer) getString(R.string.about_you_string)+" 5.4" else getString(R.string.about_not_you_string)+" 5.4"
                val appName = getString(R.string.senior_safety_phone)
                showFragment(AboutFragment.newInstance(appName, about, R.drawable.icon_android ))
            }

            // Feedback
            1 -> {
                binding.subtitleText.text = getString(R.string.feedback)
                // The subscription label is passed as the fourth argument to
                // FeedbackFragment.newInstance.
                val email = getSubscriptionStatus()
                val mailTo = getString(R.string.mailto)
                showFragment(FeedbackFragment.newInstance(49, "5.4", 322, email, mailTo))
            }

            // More apps
            2 -> {
                // Unlike the other cases, this one leaves the subtitle text unchanged.
                showFragment(MoreAppsFragment.newInstance("com.senior_safety_phone"))
            }

            // Share
            3 -> {
                binding.subtitleText.text = getString(R.string.share)
                showFragment(
                    ShareFragment.newInstance(
                        getString(R.string.senior_safety_phone),
                        getString(R.string.senior_safety_phone_url),
                        R.drawable.icon_android,
                        getString(R.string.senior_safety_phone),
                        getString(R.string.see_the_senior_safety_phone_in_google_play_store)
                    )
                )
            }

            else -> onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.bannerAd.destroy()
        instance = null
    }

    override fun onPause() {
        super.onPause()
        // The ad is paused and the controller's rotation is stopped here, and onResume resumes the
        // ad and reapplies visibility.
        binding.bannerAd.pause()
        utilityHelper?.stopRotation()
    }

    override fun onResume() {
        super.onResume()
        binding.bannerAd.resume()
        if (getCurrentFragment() is ShareFragment || getCurrentFragment() is AboutFragment)
            utilityHelper!!.updateVisibility()
        else
            utilityHelper!!.hideBanner()
    }

    companion object {
        /**
         * A static handle to the live activity. getActivity returns null before onCreate and after
         * onDestroy.
         */
        private var instance: CommonCodeActivity? = null
        fun getActivity() = instance
    }
}
