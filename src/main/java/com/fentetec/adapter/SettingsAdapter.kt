/*
 * Fills a RecyclerView with settings rows from a list of SettingsPojo objects and turns a tap on a
 * row into an action chosen by the row's title. onBindViewHolder hands each row to bindItem, which
 * sets the title, icon, arrow and accent styling, then installs a click listener through
 * bindItemClick. That listener compares the title case-insensitively against localized strings.
 * Depending on the match, it opens a fragment inside SettingsActivity, starts another activity, or
 * shows one of two dialogs. The reset dialog writes into the adapter's SecurePreferences store and
 * other shared state, then hands control to resetAndGoHome, which restarts the home screen in a
 * fresh task.
 */
package com.fentetec.adapter

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.alarm.AlarmHelper
import app.alarm.AppState
import com.example.commoncodelibrary.activities.TutorialActivity
import com.example.commoncodelibrary.utils.SecurePreferences
import com.fentetec.R
import com.fentetec.activity.Alarm
import com.fentetec.activity.CommonCodeActivity
import com.fentetec.activity.HomeScreen
import com.fentetec.activity.SettingsActivity
import com.fentetec.activity.UpgradeActivity
import com.fentetec.fragment.FavouriteContactFragment
import com.fentetec.fragment.LockHomeScreenLayout
import com.fentetec.fragment.VolumeLockFragment
import com.fentetec.pojo.SettingsPojo
import com.fentetec.service.VolumeLockService

/**
 * The list is read by index on every bind and click and is never changed here. The activity
 * supplies the context for inflation, strings, colours and navigation.
 */
class SettingsAdapter(
    private val activity: Activity,
    private val settingsPojos: List<SettingsPojo>
) : RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder>() {

    /**
     * Opened once per adapter. The reset dialog clears the home, favourite-contact and alarm
     * entries through this store.
     */
    private var preferences: SecurePreferences

    init {
        preferences = SecurePreferences(activity, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone")
    }

    /**
     * Calls AlarmHelper.setDefaultHome with false and is reached from both the
     * make-default-launcher row and the yes button of the confirm dialog. A SecurityException is
     * logged with its stack trace and shown as a toast, so the tap does not crash the activity.
     */
    private fun disableSecureMode() {
        try {
            AlarmHelper.setDefaultHome(activity, false)
        } catch (e: SecurityException) {
            Log.e("SettingsAdapter", "e: " + e.localizedMessage, e)
            // localizedMessage can be null, so toString supplies the toast text in that case.
            AlarmHelper.showToast(activity, e.localizedMessage ?: e.toString())
        }
    }

    /**
     * Builds a dialog with four checkboxes, one per settings group, and a reset button that stays
     * disabled until at least one box is ticked. Confirming clears only the ticked groups and then
     * leaves settings for the home screen.
     */
    private fun showResetOptionsDialog() {
        val factory = androidx.appcompat.app.AlertDialog.Builder(activity)
        val dialogView: View = android.view.View.inflate(activity, R.layout.save_confirmation, null)
        factory.setView(dialogView)
        val dialog = factory.create()
        // Colour 0 is fully transparent ARGB, so only the inflated layout's own background shows
        // instead of the default dialog frame.
        dialog.window!!.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(0))

        val btnRest = dialogView.findViewById<Button>(R.id.btnOk)
        // Starts disabled because no box is ticked when the dialog opens.
        btnRest.isEnabled = false
        val btnClear = dialogView.findViewById<Button>(R.id.btnClear)
        val cbHome = dialogView.findViewById<CheckBox>(R.id.cbHome)
        val tvHome = dialogView.findViewById<TextView>(R.id.tvHome)
        val cbFavContacts = dialogView.findViewById<CheckBox>(R.id.cbFavContacts)
        val tvFavContacts = dialogView.findViewById<TextView>(R.id.tvFavContacts)
        val cbVolumeSettings = dialogView.findViewById<CheckBox>(R.id.cbVolumeSettings)
        val tvVolume = dialogView.findViewById<TextView>(R.id.tvVolume)
        val cbAlarmSettings = dialogView.findViewById<CheckBox>(R.id.cbAlarmSettings)
        val tvAlarm = dialogView.findViewById<TextView>(R.id.tvAlarm)
        // Each label toggles its checkbox, and that change fires the checkbox's listener below.
        // Tapping a label therefore updates the reset button the same way as tapping the box
        // itself.
        tvHome.setOnClickListener {
            cbHome.isChecked = !cbHome.isChecked
        }
        tvFavContacts.setOnClickListener { cbFavContacts.isChecked = !cbFavContacts.isChecked }
        tvVolume.setOnClickListener { cbVolumeSettings.isChecked = !cbVolumeSettings.isChecked }
        tvAlarm.setOnClickListener { cbAlarmSettings.isChecked = !cbAlarmSettings.isChecked }
        // Every checkbox listener recomputes the OR of all four boxes rather than using its own
        // isChecked alone. Example: tick home and volume, then untick volume; the result is still
        // true because home is ticked, so the button stays enabled. Untick home too and it becomes
        // false.
        cbVolumeSettings.setOnCheckedChangeListener { buttonView, isChecked ->
            btnRest.isEnabled = cbAlarmSettings.isChecked || cbFavContacts.isChecked || cbHome.isChecked || cbVolumeSettings.isChecked
        }
        cbAlarmSettings.setOnCheckedChangeListener { buttonView, isChecked ->
            btnRest.isEnabled = cbVolumeSettings.isChecked || cbFavContacts.isChecked || cbHome.isChecked || cbAlarmSettings.isChecked
        }
        cbFavContacts.setOnCheckedChangeListener { buttonView, isChecked ->
            btnRest.isEnabled = cbVolumeSettings.isChecked || cbFavContacts.isChecked || cbHome.isChecked || cbAlarmSettings.isChecked
        }
        cbHome.setOnCheckedChangeListener { buttonView, isChecked ->
            btnRest.isEnabled = cbVolumeSettings.isChecked || cbFavContacts.isChecked || cbHome.isChecked || cbAlarmSettings.isChecked
        }
        btnRest.setOnClickListener {
            if (cbHome.isChecked) {
                // The home entry stored under "data" is cleared by writing null.
                preferences.putString("data", null)
            }
            if (cbFavContacts.isChecked) {
                preferences.putString("favouriteContactList", null)
            }
            if (cbVolumeSettings.isChecked) {
                // Clears the in-memory lock set first, then the stored copy in its own secure
                // store, so both are emptied together.
                VolumeLockService.sharedLocks.clear()
                val spLock = SecurePreferences(
                    activity,
                    "NewVolumeLockedSharedPreferencesSecured",
                    "SeniorSafetyPhone"
                )
                // After the stored locks key is overwritten, the notification with this id is
                // cancelled through NotificationManager.
                spLock.putString("locks_key", "")
                (activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
                    4455
                )
            }
            if (cbAlarmSettings.isChecked) {
                // Running alarms are stopped first, then the saved alarm list is set to null and
                // the close-apps time to 0.
                AlarmHelper.stopAllAlarms(activity)
                preferences.putString("Alarm List", null)
                preferences.putLong("close_apps_time_in_millis", 0)
            }
            // The dialog is dismissed before resetAndGoHome starts the home screen and finishes
            // the alarm activities.
            dialog.dismiss()
            resetAndGoHome()
        }
        btnClear.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Inflates against the parent so the row's layout params are resolved. attachToRoot is false
     * because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_settings, parent, false)
        return SettingsViewHolder(view)
    }

    override fun onBindViewHolder(holder: SettingsViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun getItemCount(): Int {
        return settingsPojos.size
    }

    /**
     * Runs on every bind, including for recycled holders, so each view property it touches must be
     * set on both paths. The final if/else sets the accent styling for the leave-home-launcher row
     * again and restores the default colours and arrow for every other row.
     */
    fun bindItem(holder: SettingsViewHolder, position: Int) {
        holder.titleText.text = settingsPojos[position].title
        holder.iconImage.setImageDrawable(
            ContextCompat.getDrawable(
                activity,
                settingsPojos[position].icon
            )
        )
        if (settingsPojos[position].title.equals(
                activity.getString(R.string.already_left_home_launcher),
                ignoreCase = true
            )
        ) {
            holder.cardView.setBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    R.color.colorAccent
                )
            )
            holder.titleText.setTextColor(ContextCompat.getColor(activity, R.color.white))
            holder.arrowImage.setImageDrawable(
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.ic_arrow_white
                )
            )
        }
        // GONE hides the arrow without keeping its space. VISIBLE in the else resets a recycled
        // holder that last hid it.
        if (settingsPojos[position].isHideicon) {
            holder.arrowImage.visibility = View.GONE
        } else {
            holder.arrowImage.visibility = View.VISIBLE
        }
        // Each bind replaces the previous listener. The listener reads the item position when
        // clicked, not at bind time.
        bindItemClick(holder)
        // Holders are recycled, so both branches must set colours and the arrow. Without the else,
        // a row last bound as the leave-this-launcher item would keep the accent style when
        // rebound to another title.
        if (settingsPojos[position].title.equals(
                activity.getString(R.string.already_left_home_launcher),
                ignoreCase = true
            )
        ) {
            holder.cardView.setBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    R.color.colorAccent
                )
            )
            holder.titleText.setTextColor(ContextCompat.getColor(activity, R.color.white))
            holder.arrowImage.setImageDrawable(
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.ic_arrow_white
                )
            )
        } else {
            holder.cardView.setBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    R.color.cardBackground
                )
            )
            holder.titleText.setTextColor(ContextCompat.getColor(activity, R.color.textColor))
            holder.arrowImage.setImageDrawable(
                ContextCompat.getDrawable(
                    activity,
                    R.drawable.ic_arrow
                )
            )
        }
    }

    /**
     * Looks up the four row views once per holder, so binding only has to set their values.
     */
    inner class SettingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText: TextView
        val iconImage: ImageView
        val arrowImage: ImageView
        val cardView: CardView
        init {
            titleText = itemView.findViewById(R.id.text_title)
            iconImage = itemView.findViewById(R.id.img_icon)
            arrowImage = itemView.findViewById(R.id.img_arrow)
            cardView = itemView.findViewById(R.id.card_view)
        }
    }

    /**
     * Reads holder.adapterPosition inside the listener, so a tap acts on the item the holder shows
     * at that moment, even after the list has shifted. The when takes the first branch whose
     * localized string matches without regard to case. A title that matches none of them does
     * nothing.
     */
    private fun bindItemClick(holder: SettingsViewHolder) {
        holder.itemView.setOnClickListener {
            val text = settingsPojos[holder.adapterPosition].title
            when {
                text.equals(activity.getString(R.string.volume_lock), ignoreCase = true) -> {
                    openFragment(VolumeLockFragment())
                }
                text.equals(activity.getString(R.string.lock_homescreen_layout), ignoreCase = true) -> {
                    openFragment(LockHomeScreenLayout())
                }
                text.equals(activity.getString(R.string.display_the_alarm), ignoreCase = true) -> {
                    activity.startActivity(Intent(Settings.ACTION_DISPLAY_SETTINGS))
                }
                text.equals(activity.getString(R.string.favourite_contact), ignoreCase = true) -> {
                    openFragment(FavouriteContactFragment())
                }
                text.equals(activity.getString(R.string.alarm), ignoreCase = true) -> {
                    // Both calls run before startActivity, so the Alarm activity is created after
                    // the flag is cleared and Alarm.reset has run.
                    AppState.setAlarmFlag(false)
                    Alarm.reset()
                    activity.startActivity(
                        Intent(activity, Alarm::class.java).addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                        ).addFlags(
                            Intent.FLAG_ACTIVITY_NO_ANIMATION
                        )
                    )
                }
                text.equals(activity.getString(R.string.attribution), ignoreCase = true) -> {
                    openCommonFragment(3)
                }
                text.equals(activity.getString(R.string.pp_support), ignoreCase = true) -> {
                    openCommonFragment(2)
                }
                text.equals(activity.getString(R.string.eula), ignoreCase = true) -> {
                    openCommonFragment(0)
                }
                text.equals(activity.getString(R.string.upgrade), ignoreCase = true) -> {
                    // Clears the upgrade flag in AppState before UpgradeActivity is opened.
                    AppState.setUpgradeFlag(false)
                    activity.startActivity(
                        Intent(activity, UpgradeActivity::class.java).addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
                    )
                }
                text.equals(activity.getString(R.string.tutorial_video), ignoreCase = true) -> {
                    // The video address is built from a fixed prefix, the localized
                    // tutorial_full_hd string and an .mp4 suffix, then passed as the VIDEO_ID
                    // extra. Example: if that string were "intro", the extra would end in
                    // "intro.mp4".
                    activity.startActivity(
                        Intent(
                            activity,
                            TutorialActivity::class.java
                        ).putExtra(
                            "VIDEO_ID",
                            "https://www.tutorials.example/tutorials/SSP/" + activity.getString(
                                R.string.tutorial_full_hd
                            ) + ".mp4"
                        )
                    )
                }
                text.equals(activity.getString(R.string.android_settings), ignoreCase = true) -> {
                    activity.startActivity(Intent(Settings.ACTION_SETTINGS))
                }
                // This row goes through a confirmation dialog first, while the
                // make_default_launcher row below calls disableSecureMode at once.
                text.equals(activity.getString(R.string.already_left_home_launcher), ignoreCase = true) -> {
                    showConfirmDialog()
                }
                text.equals(activity.getString(R.string.make_default_launcher), ignoreCase = true) -> {
                    disableSecureMode()
                }
                text.equals(activity.getString(R.string.help), ignoreCase = true) -> {
                    openCommonFragment(1)
                }
                text.equals(activity.getString(R.string.reset_options), ignoreCase = true) -> {
                    showResetOptionsDialog()
                }
            }
        }
    }

    /**
     * Shows a yes/cancel dialog that can also be dismissed by touching outside it. Only the yes
     * button calls disableSecureMode before closing the dialog.
     */
    private fun showConfirmDialog() {
        val desireDialog: android.app.AlertDialog
        val builder = AlertDialog.Builder(activity)
        val view: View =
            LayoutInflater.from(activity).inflate(R.layout.layout_exit_desire_dialog, null, false)
        builder.setView(view)
        desireDialog = builder.create()
        desireDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        desireDialog.setCanceledOnTouchOutside(true)
        desireDialog.show()
        // Views are looked up after show(). This works because the layout was inflated and set on
        // the builder before create.
        val msg: TextView = view.findViewById(R.id.txt_msg)
        val btn_yes: Button = view.findViewById(R.id.btnOk)
        val btn_cancel: Button = view.findViewById(R.id.btnClear)
        msg.setText(R.string.confirm_reset)
        btn_yes.setOnClickListener { v: View? ->
            disableSecureMode()
            desireDialog.cancel()
        }
        btn_cancel.setOnClickListener { v: View? ->
            desireDialog.cancel()
        }
    }

    /**
     * Requires the adapter's activity to be a SettingsActivity; any other host throws
     * ClassCastException at the cast.
     */
    private fun openFragment(fragment: Fragment) {
        val transaction = (activity as SettingsActivity).getSupportFragmentManager().beginTransaction()
        // The arguments are enter, exit, pop-enter and pop-exit, so pressing Back plays the slide
        // in reverse.
        transaction.setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        )
        transaction.replace(R.id.main_activity_frag_holder, fragment)
        // Adding the transaction to the back stack lets Back remove the fragment and show the
        // settings list again.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * The value goes in the "whichFragToOpen" extra: CommonCodeActivity's page 0 About (eula row),
     * 1 Feedback (help row), 2 More apps (pp_support row) and 3 Share (attribution row).
     */
    private fun openCommonFragment(frag: Int) {
        // Starts CommonCodeActivity with FLAG_ACTIVITY_CLEAR_TASK and passes the page number as an
        // int extra.
        activity.startActivity(
            Intent(
                activity,
                CommonCodeActivity::class.java
            ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra(
                "whichFragToOpen", frag
            )
        )
    }

    /**
     * Called only after the reset dialog's work is done. Starts HomeScreen in a new, cleared task
     * without animation, so the settings screens are no longer on its back stack. It then asks
     * AlarmHelper to finish the alarm activities.
     */
    private fun resetAndGoHome() {
        AlarmHelper.showToast(activity, activity.getString(R.string.reset_done))
        val intent = Intent(activity, HomeScreen::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        activity.startActivity(intent)
        AlarmHelper.finishAlarmActivities()
    }

}
