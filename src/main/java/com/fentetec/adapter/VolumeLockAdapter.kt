/*
 * Shows one row per audio stream, each with a volume seek bar and a lock checkbox, and turns user
 * input into volume changes and lock changes. Each bind reloads the locked-stream map from
 * encrypted preferences to set the checkbox and whether the seek bar is enabled. Releasing a seek
 * bar writes the volume through AudioManager and records it in the row's pojo. A checkbox click
 * first checks notification permission on Android 13 and later, then Do Not Disturb and silent
 * mode, and only then adds or removes a lock through the service on a background coroutine. Icon
 * choice runs in the background and the image is set on the main dispatcher.
 */
package com.fentetec.adapter

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.alarm.AlarmHelper
import app.alarm.AppState
import com.example.commoncodelibrary.utils.SecurePreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fentetec.R
import com.fentetec.fragment.VolumeLockFragment
import com.fentetec.pojo.VolumeLockPojo
import com.fentetec.service.VolumeLockService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VolumeLockAdapter (private val context : Activity,private var volumeLockPojos: List<VolumeLockPojo>,private var service: VolumeLockService?,) : RecyclerView.Adapter<VolumeLockAdapter.ViewHolder>() {

    /**
     * Maps a stream id to its locked volume. It starts empty and is replaced as a whole only when
     * stored JSON is present, so a blank store keeps the previous contents.
     */
    private var lockedStreams: HashMap<Int, Int> = HashMap()
    private val audioManager: AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Set by onProgressChanged from its fromUser argument and cleared in onStopTrackingTouch, so
     * only a drag that ends in a user change applies a volume.
     */
    private var isUserAdjusting = false


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.rowTitle)
        val iconView: ImageView = itemView.findViewById(R.id.rowIcon)
        val checkBox: CheckBox = itemView.findViewById(R.id.rowCheckbox)
        val seekBar: SeekBar = itemView.findViewById(R.id.seekVolume)
    }


    /**
     * Synchronized on the adapter. It reads storage again on every call, including once per bound
     * row, and returns the adapter's own map rather than a snapshot.
     */
    @Synchronized
    fun getLockedStreams(): HashMap<Int, Int> {
        loadPreferences()
        return lockedStreams
    }

    fun isUserAdjusting(): Boolean {
        return isUserAdjusting
    }
    fun setUserAdjusting(isUserAdjusting: Boolean) {
        this.isUserAdjusting = isUserAdjusting
    }


    private fun loadPreferences() {
        val securedPreferences = SecurePreferences(
            context,
            "NewVolumeLockedSharedPreferencesSecured",
            "SeniorSafetyPhone"
        )

        // The empty default makes a missing key fall through the blank check below and leave
        // lockedStreams as it was.
        val json = securedPreferences.getString("locks_key", "")

        if (!json.isNullOrBlank()) {
            // The TypeToken keeps the generic key and value types, so Gson turns the JSON's string
            // keys into Int stream ids.
            val type = object : TypeToken<HashMap<Int, Int>>() {}.type
            lockedStreams = Gson().fromJson(json, type)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val properties = volumeLockPojos[position]

        // Clears any listener left by a recycled row before the checked state is set from storage.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = getLockedStreams().containsKey(properties.stream)
        // A locked stream's volume cannot be dragged until it is unlocked.
        holder.seekBar.isEnabled = !holder.checkBox.isChecked

        // Initialize Views
        holder.titleView.text = properties.title
        holder.iconView.setImageResource(properties.drawableId)


        holder.seekBar.setOnSeekBarChangeListener(null) // Avoid residual listener triggers
        holder.seekBar.max = properties.maxStreamVolume
        holder.seekBar.progress = properties.currentStreamVolume

        updateVolumeIcon(position, holder, properties.currentStreamVolume)

        holder.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                // A later programmatic progress change resets this to false, which cancels a
                // pending apply.
                setUserAdjusting(fromUser)

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                try {
                    if (isUserAdjusting()) {
                        setUserAdjusting(false)
                        var progress = seekBar.progress

                        // The rows at positions 0 and 4 never go to zero. For example, a drag to 0
                        // is raised to 1, both on the bar and in the value that is applied.
                        if (position == 0 || position == 4){
                            if (progress == 0){
                                progress = 1
                                seekBar.progress = progress
                            }
                        }

                        // Flags of 0 change the volume without showing the system volume panel or
                        // playing a sound.
                        audioManager.setStreamVolume(properties.stream, progress, 0)
                        // Stores the applied level so the catch block can restore it, and so a
                        // later lock uses this volume.
                        properties.currentStreamVolume = seekBar.progress
                    }
                }catch (e : Exception){
                    // A volume that could not be applied puts the seek bar back at the last applied value
                    seekBar.progress = properties.currentStreamVolume
                }
                // Runs whether the change was applied, skipped or rolled back, so the icon always
                // matches the bar.
                updateVolumeIcon(position, holder, seekBar.progress)
            }

        })

        // Checkbox click toggles the lock
        bindClickListener(holder, properties, position)
    }

    private fun bindClickListener(
        holder : ViewHolder,
        properties: VolumeLockPojo,
        position: Int
    ) {
        holder.checkBox.setOnClickListener {

            // On Android 13 and later without permission, the row position is handed to
            // VolumeLockFragment before the permission request, and no lock change is made.
            if (hasDndAccess()) {
                handleToggle(holder, properties)
            } else {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    VolumeLockFragment.setRequestCode (position)
                    AlarmHelper.requestNotificationPermission(context)
                }
            }
        }
    }

    private fun hasDndAccess(): Boolean {
        // Below Android 13 this is always true, so the toggle goes straight on.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || AlarmHelper.hasNotificationPermission(context)
    }

    /**
     * Applies the row's current checkbox state as a lock change, using the pojo at the given
     * position.
     */
    fun toggleItem(holder : ViewHolder, position: Int){

        handleToggle(holder, volumeLockPojos[position])
    }

    private fun handleToggle(holder : ViewHolder, properties: VolumeLockPojo) {

        // A nonzero zen_mode means Do Not Disturb is active. The click has already flipped the
        // checkbox, so it is flipped back and dialog 1 is shown.
        if (Settings.Global.getInt(context.contentResolver, "zen_mode", 0) != 0) {
            // DND is not OFF. Block the flow.
            holder.checkBox.isChecked = !holder.checkBox.isChecked
            AlarmHelper.showRingerDialog(context, 1)

        } else if(AlarmHelper.isSilentMode(context)){
            // In silent mode the click is undone the same way, but dialog 2 is shown.
            holder.checkBox.isChecked = !holder.checkBox.isChecked
            AlarmHelper.showRingerDialog(context, 2)

        } else{
            applyLockState(holder, properties)
        }

    }

    private fun applyLockState(holder : ViewHolder, properties: VolumeLockPojo) {
        // The checkbox already shows the state after the click. Checked means lock the stream at
        // the volume last recorded in its pojo.
        if (holder.checkBox.isChecked) {

            // Each call starts a new scope that nothing cancels. The seek bar below changes at
            // once without waiting for it, and if service is null nothing is stored.
            CoroutineScope(AppState.backgroundDispatcher()).launch {
                service?.let {
                    it.putLock(
                        properties.stream,
                        properties.currentStreamVolume
                    )
                    AlarmHelper.updateVolumeLock(service)
                }
            }

            holder.seekBar.isEnabled = false

        } else {
            CoroutineScope(AppState.backgroundDispatcher()).launch {
                service?.let {
                    it.removeLock(properties.stream)
                    AlarmHelper.updateVolumeLock(service)
                }
            }
            holder.seekBar.isEnabled = true
        }
    }

    /**
     * The icon depends on the row position and on whether the volume is zero. Positions outside 0
     * to 5 leave the icon unchanged.
     */
    private fun updateVolumeIcon(position : Int, holder: ViewHolder, progress: Int) {
        CoroutineScope(AppState.backgroundDispatcher()).launch {
            if (progress == 0){
                when (position){
                    0 -> updateIcon(holder, R.drawable.baseline_volume_off_24)
                    1 -> updateIcon(holder, R.drawable.oui_ic_ringer_silent)
                    2 -> updateIcon(holder, R.drawable.oui_ic_visibility_off)
                    3 -> updateIcon(holder, R.drawable.oui_ic_music)
                    4 -> updateIcon(holder, R.drawable.baseline_alarm_24)
                    5 -> updateIcon(holder, R.drawable.rounded_incoming_call_24)
                }
            } else{
                when (position){
                    0 -> updateIcon(holder, R.drawable.baseline_volume_up_24)
                    1 -> updateIcon(
                        holder,
                        if (audioManager.ringerMode != 0)
                            R.drawable.oui_ic_ringer
                        else
                            R.drawable.oui_ic_ringer_silent
                    )
                    2 -> updateIcon(holder, R.drawable.rounded_present_to_all_24)
                    3 -> updateIcon(holder, R.drawable.oui_ic_music_2)
                    4 -> updateIcon(holder, R.drawable.baseline_add_alert_24)
                    5 -> updateIcon(holder, R.drawable.rounded_ring_volume_24)
                }
            }
        }

    }

    private fun updateIcon (holder: ViewHolder, icon : Int)
    {
        // The icon is chosen on a background dispatcher, so the view change is posted back to the
        // main dispatcher.
        CoroutineScope(AppState.mainDispatcher()).launch {
            holder.iconView.setImageResource(icon)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_volume_lock, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = volumeLockPojos.size

}
