package com.fentetec.fragment

import app.alarm.AlarmHelper
import app.alarm.AppState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.fentetec.R
import com.fentetec.adapter.SettingsAdapter
import com.fentetec.pojo.SettingsPojo
import com.fentetec.utilities.AdBannerController
import com.fentetec.utilities.LinearLayoutWrapper
import app.databinding.AdBannerBinding

/**
 * SettingsListFragment shows a list of settings for the app, like default launcher, overlay permission, and other features.
 */
class SettingsListFragment : Fragment() {

    // UI elements and variables
    private var binding: AdBannerBinding? = null
    /**
     * onCreateView hands this same list object to the adapter; loadSettings clears and refills it
     * in place instead of creating a new list.
     */
    private var settingsPojos: MutableList<SettingsPojo>? = null
    private var adapter: SettingsAdapter? = null
    private var adBannerController: AdBannerController? = null

    /**
     * Refresh the settings list and UI.
     */
    private fun rebuildSettings() {
        loadSettings()
    }

    /**
     * Gets the binding for the fragment, making sure it's not null.
     */
    private fun requireBinding(): AdBannerBinding {
        // Non-null from onCreateView onward; this class never sets it back to null.
        return binding!!
    }

    /**
     * Fill the settings list and refresh the UI.
     */
    private fun loadSettings() {
        // Clearing first lets onViewCreated and onResume both call this without duplicating rows.
        settingsPojos!!.clear()
        // Default launcher setting
        val isDefault = AlarmHelper.isDefaultLauncher(requireActivity())
        // This row is always at index 0; onResume compares its title to detect a change in
        // launcher status.
        settingsPojos!!.add(
            SettingsPojo(
                getString(if (isDefault) R.string.already_left_home_launcher else R.string.make_default_launcher),
                if (isDefault) R.drawable.ic_home_checked else R.drawable.ic_home_launcher,
                isDefault
            )
        )

        // Android settings
        settingsPojos!!.add(
            SettingsPojo(
                getString(R.string.android_settings),
                R.drawable.ic_overlay_permission,
                false
            )
        )

        // Upgrade
        settingsPojos!!.add(
            SettingsPojo(
                getString(R.string.upgrade),
                R.drawable.ic_security,
                false
            )
        )

        // More apps page
        settingsPojos!!.add(
            SettingsPojo(
                getString(R.string.pp_support),
                R.drawable.ic_change_pin,
                false
            )
        )

        // Home screen apps
        settingsPojos!!.add(
            SettingsPojo(
                getString(R.string.lock_homescreen_layout),
                R.drawable.ic_hidden_apps,
                false
            )
        )

        // Reset options
        settingsPojos!!.add(
            SettingsPojo(
                getString(R.string.reset_options),
                R.drawable.recycle_bin,
                false
            )
        )

        // Volume lock and the rows that follow
        settingsPojos!!.add(
            SettingsPojo(
                resources.getString(R.string.volume_lock),
                R.drawable.ic_volume_ring,
                false
            )
        )
        settingsPojos!!.add(
            SettingsPojo(
                getString(R.string.eula),
                R.drawable.location_on,
                false
            )
        )
        settingsPojos!!.add(
            SettingsPojo(
                getString(R.string.favourite_contact),
                R.drawable.contacts,
                false
            )
        )
        settingsPojos!!.add(
            SettingsPojo(
                getString(R.string.help),
                R.drawable.ic_baseline_message_24,
                false
            )
        )
        settingsPojos!!.add(
            SettingsPojo(
                getString(R.string.tutorial_video),
                R.drawable.rounded_present_to_all_24,
                false
            )
        )

        // Other settings
        settingsPojos!!.add(
            SettingsPojo(
                getString(R.string.display_the_alarm),
                R.drawable.ic_change_wallpaper,
                false
            )
        )
        settingsPojos!!.add(
            SettingsPojo(
                getString(R.string.attribution),
                R.drawable.ic_change_background_color,
                false
            )
        )
        settingsPojos!!.add(
            SettingsPojo(
                getString(R.string.alarm),
                R.drawable.ic_timer,
                false
            )
        )

        // Set up the RecyclerView
        requireBinding().listItems.layoutManager = LinearLayoutWrapper(requireContext())
        // The adapter is reattached after each rebuild so the RecyclerView shows the refilled
        // list.
        requireBinding().listItems.animation = null
        requireBinding().listItems.itemAnimator = null
        requireBinding().listItems.adapter = adapter
    }

    /**
     * Inflates the fragment layout and sets up the adapter and ad banner.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AdBannerBinding.inflate(layoutInflater, container, false)
        settingsPojos = ArrayList<SettingsPojo>()
        // The cast always succeeds because settingsPojos was just created as an ArrayList.
        adapter = SettingsAdapter(requireActivity(), settingsPojos as ArrayList<SettingsPojo>)

        // Set the height of the layout row
        (requireBinding().layoutRow.layoutParams as RelativeLayout.LayoutParams).height =
            AlarmHelper.getLayoutColumns(requireActivity())

        // Set up the ad banner controller
        adBannerController = AdBannerController(
            context,
            requireBinding().adView,
            requireBinding().imageBanner,
            requireBinding().layoutRow
        )
        adBannerController!!.updateVisibility()
        return requireBinding().root
    }

    /**
     * Cleans up the ad view when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        requireBinding().adView.destroy()
    }

    /**
     * Pauses the ad view and saves the list state when the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        requireBinding().adView.pause()
        // Scroll state is kept in AppState rather than in the fragment, so onResume can restore it
        // even for a new instance.
        AppState.saveListState(requireBinding().listItems.layoutManager?.onSaveInstanceState())
        if (adBannerController != null) adBannerController!!.stopRotation()
    }

    /**
     * Resumes the ad view and updates the UI . This also restores the list state if available.
     */
    override fun onResume() {
        super.onResume()
        requireBinding().adView.resume()
        // PREVENT_WHEN_EMPTY holds back restoring layout state until the adapter has items, so the
        // saved scroll position is not applied to an empty list.
        adapter?.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        if (adBannerController != null) adBannerController!!.updateVisibility()

        // Rebuild the list if the default launcher state has changed
        run {
            // && binds tighter than ||: this rebuilds when the first row's title no longer matches
            // whether the app is currently the default launcher. Index 0 exists because
            // onViewCreated has already filled the list.
            if (!AlarmHelper.isDefaultLauncher(requireActivity()) &&
                settingsPojos!![0].title == getString(R.string.already_left_home_launcher) ||
                (AlarmHelper.isDefaultLauncher(requireActivity()) &&
                        settingsPojos!![0].title == getString(R.string.make_default_launcher))
            ) {
                rebuildSettings()
            }
        }


        // Restores the list state if it was saved previously.
        // Restored after any rebuild above, so the position applies to the current rows.
        if (AppState.listState != null) {
            requireBinding().listItems.layoutManager?.onRestoreInstanceState(AppState.listState)
        }
    }

    /**
     * Sets up the settings when the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs before onResume, so the list is filled before onResume reads
        // settingsPojos[0] and [1].
        loadSettings()
    }
}
