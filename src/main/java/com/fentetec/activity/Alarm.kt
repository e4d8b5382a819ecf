/*
 * Shows the alarms stored as JSON under "Alarm List" in SecurePreferences, and lets the user add
 * an alarm or select several and delete them. onCreate builds the view, the prefs and Gson. Each
 * onResume then reparses the JSON away from the main dispatcher; back on it, populateAlarms
 * recomputes times, sorts, writes the list back and builds a fresh AlarmListAdapter. Selection
 * mode lives in two places: the companion's deleteMode flag, which lasts as long as the process,
 * and the adapter's isSelectionMode, with chosen items kept in AlarmListAdapter's shared
 * selected-alarms map. The saved-state methods carry both across recreation, and the back handler
 * leaves selection mode before it leaves the screen.
 */
package com.fentetec.activity

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.alarm.AlarmHelper
import app.alarm.AppState
import app.databinding.ToolbarRecyclerBinding
import com.example.commoncodelibrary.utils.SecurePreferences
import com.google.gson.Gson
import com.fentetec.R
import com.fentetec.adapter.AlarmListAdapter
import com.fentetec.pojo.AlarmPojo
import com.fentetec.pojo.AlarmTop
import com.fentetec.receiver.AlarmReceiver
import java.util.Calendar
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Alarm : AppCompatActivity() {

    companion object {
        /**
         * Process-wide flag shared by every instance of this screen; onResume reapplies selection
         * mode whenever it is true.
         */
        private var deleteMode = false
        /**
         * Set in onCreate and set to null in any instance's onDestroy.
         */
        private var activeInstance: Alarm? = null
        fun getActiveInstance(): Alarm? = activeInstance

        fun isDeleteMode(): Boolean = deleteMode

        fun setDeleteMode(value: Boolean) {
            deleteMode = value
        }

        /**
         * Clears both parts of selection state: the flag and the adapter's shared selection map.
         */
        fun reset() {
            deleteMode = false
            AlarmListAdapter.getSelectedAlarms().clear()
        }

        /**
         * Ascending by the time-of-day milliseconds that populateAlarms computes.
         */
        private fun compareByTime(alarm1: AlarmPojo, alarm2: AlarmPojo): Int =
            alarm1.timrInMillis.compareTo(alarm2.timrInMillis)

    }

    lateinit var binding: ToolbarRecyclerBinding
    private lateinit var gson: Gson
    private var prefs: SecurePreferences? = null
    var adapter: AlarmListAdapter? = null
        private set
    private var dialog: AlertDialog? = null
    /**
     * Constructed enabled, so it handles every back press while the activity is started.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            setDeleteMode(false)
            // containerLayout is GONE only after displayAlarmAdapter has shown selection mode, so
            // here back just leaves that mode: deleteMode is already false, and rerunning onResume
            // rebuilds the list with the normal header.
            if (binding.containerLayout.visibility == View.GONE) {
                onResume()
            } else {
                // Otherwise the screen is left for HomeScreen when AppState reports home setup as
                // done, clearing that flag first, or for SettingsActivity when it does not.
                if (AppState.isHomeSetupDone()) {
                    AppState.setHomeSetupDone(false)
                    startActivity(Intent(this@Alarm, HomeScreen::class.java).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION))
                } else {
                    startActivity(Intent(this@Alarm, SettingsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION))
                }
                finishAndRemoveTask()
            }
        }
    }


    private fun setupClickListeners() {
        gson = Gson()
        binding.iconView.setOnClickListener { onDeleteClicked(it) }
        binding.closeButton.setOnClickListener { onBackClicked(it) }
        binding.secondaryButton.setOnClickListener { onEditClicked(it) }
        binding.primaryButton.setOnClickListener { onAddAlarmClicked(it) }
    }

    /**
     * Requires a non-null alarmPojoList; an empty list only shows the empty-state title and hides
     * the edit button, leaving preferences untouched.
     */
    private fun populateAlarms(alarmTop: AlarmTop) {
        if (alarmTop.alarmPojoList!!.isEmpty()) {
            binding.titleText.visibility = View.VISIBLE
            binding.secondaryButton.visibility = View.GONE
        } else {
            binding.titleText.visibility = View.GONE
            binding.secondaryButton.visibility = View.VISIBLE
            // Each alarm gets today's date with its stored hour and minute, while seconds and
            // milliseconds keep the current values, so timrInMillis orders by time of day; for
            // example 07:30 sorts before 21:05 whatever order they were saved in.
            for (i in alarmTop.alarmPojoList!!.indices) {
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.HOUR_OF_DAY, alarmTop.alarmPojoList!![i].hour)
                calendar.set(Calendar.MINUTE, alarmTop.alarmPojoList!![i].minute)
                alarmTop.alarmPojoList!![i].timrInMillis = calendar.timeInMillis
            }
            alarmTop.alarmPojoList!!.sortWith { o1, o2 -> compareByTime(o1, o2) }
            // Writing the sorted list back keeps the stored order the same as the order shown.
            val alarmString = gson.toJson(alarmTop)
            prefs?.putString("Alarm List", alarmString)
        }
        // A new adapter is built on every call, so any earlier isSelectionMode is lost; that is
        // why onResume calls displayAlarmAdapter again when deleteMode is true.
        adapter = AlarmListAdapter(alarmTop.alarmPojoList!!, this, prefs!!)
    }

    /**
     * Needs an adapter from populateAlarms. Detaching and reattaching it with no item animator
     * makes every row rebind at once in selection mode, without animation.
     */
    private fun displayAlarmAdapter() {
        binding.subtitleText.text = getString(R.string.onSelect)
        adapter!!.isSelectionMode = true
        binding.recyclerView.adapter = null
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
        binding.containerLayout.visibility = View.GONE
        binding.iconView.visibility = View.VISIBLE
    }

    /**
     * With nothing selected this only shows a toast; otherwise it opens a confirm dialog whose
     * message is singular for one alarm and plural for two or more.
     */
    private fun onDeleteClicked(view: View) {
        val deleteNumber = adapter!!.selectedCount
        if (deleteNumber > 0) {
            val builder = AlertDialog.Builder(this)
            val dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_confirm_deletion, null, false)
            builder.setView(dialogView)
            dialog = builder.create()
            // The window exists only after create(); a transparent background lets the inflated
            // layout's own shape show.
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog!!.show()
            val tvDialogMessage = dialogView.findViewById<TextView>(R.id.tvDialogMessage)
            val btnDeleteAlarm = dialogView.findViewById<Button>(R.id.btnDeleteAlarm)
            val btnNevermind = dialogView.findViewById<Button>(R.id.btnNevermind)

            tvDialogMessage.text = if (deleteNumber < 2) getString(R.string.delete_alarm)
            else getString(R.string.delete_alarms)

            btnDeleteAlarm.setOnClickListener { onDeleteConfirmed(it) }
            btnNevermind.setOnClickListener { onDeleteCancelled(it) }
        } else AlarmHelper.showToast(this, getString(R.string.s_select_an_alarm))
    }

    private fun onDeleteConfirmed(view: View) {
        try {
            Alarm.setDeleteMode(false)
            // Only the first queued alarm's notification is cancelled and removed from the queue,
            // and only when the ringing alarm is among the deleted ones.
            val ringingSelected = AlarmListAdapter.getSelectedAlarms().containsKey(prefs!!.getInt("alarm_id", 0))
            // The shared selection map is keyed by alarm id and is checked against the id stored
            // under "alarm_id", which reads as 0 when that entry is missing.
            val alarmQueue = AlarmReceiver.alarmQueue
            if (alarmQueue.isNotEmpty() && ringingSelected) {
                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val alarmId = alarmQueue.first()
                notificationManager.cancel(alarmId)
                alarmQueue.remove()
            }
            // The ringing-alarm screen, if open, is closed only when its alarm is among the
            // deleted ones.
            if (ringingSelected) AlarmTriggered.instance?.finish()
            adapter!!.deleteAlarms()
        } catch (e: Exception) {
            "e: ${e.localizedMessage}"
        }.let {
            // Runs whether or not deletion threw, because the catch result is discarded: the list
            // reloads from preferences and the dialog closes.
            onResume()
            dialog!!.cancel()
        }
    }

    private fun onDeleteCancelled(view: View) {
        dialog!!.cancel()
    }

    private fun onBackClicked(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Turns the flag on before displayAlarmAdapter, so a later onResume keeps selection mode.
     */
    private fun onEditClicked(view: View) {
        Alarm.setDeleteMode(true)
        displayAlarmAdapter()
    }

    private fun onAddAlarmClicked(view: View) {
        openAlarmSetting()
    }

    /**
     * Opens AlarmSetting for a new alarm ("Update Alarm" false) and ends this screen's task.
     */
    private fun openAlarmSetting() {
        val intent = Intent(this, AlarmSetting::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("Update Alarm", false)
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        startActivity(intent)
        finishAndRemoveTask()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // prefs must exist before onResume reads "Alarm List"; the same store is handed to every
        // adapter.
        prefs = SecurePreferences(
            this,
            "NewSeniorSafetyPhoneSecured",
            "SeniorSafetyPhone"
        )
        onBackPressedDispatcher.addCallback(this, backCallback)
        activeInstance = this
        setupClickListeners()
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
    }

    override fun onDestroy() {
        super.onDestroy()
        activeInstance = null
    }

    override fun onPause() {
        super.onPause()
        // Dismissing on pause keeps the confirm dialog from outliving the visible screen.
        dialog?.dismiss()
    }

    /**
     * Restores the flag from "isDeleteCheckBoxVisible" and, only when it is true, clears the
     * shared map and refills it from the "map" bundle, whose keys are ids as strings; for example
     * key "12" with value 3 becomes entry 12 -> 3. onResume runs after this, so it sees the
     * restored flag.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setDeleteMode(savedInstanceState.getBoolean("isDeleteCheckBoxVisible"))
        if (Alarm.deleteMode) {
            val bundle = savedInstanceState.getBundle("map")
            AlarmListAdapter.getSelectedAlarms().clear()
            if (bundle != null) for (key in bundle.keySet()) {
                AlarmListAdapter.getSelectedAlarms()[key.toInt()] = bundle.getInt(key)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reading and parsing happen on the context from AppState.getAppContext(); Gson returns
        // null for a missing string, which leads to the empty-state branch. View changes run on
        // the main dispatcher.
        lifecycleScope.launch(AppState.getAppContext()) {
            val jsonAlarm = prefs!!.getString("Alarm List", null)
            val alarmTop = gson.fromJson(jsonAlarm, AlarmTop::class.java)
            withContext(AppState.getMainDispatcher()) {
                if (alarmTop != null) {
                    populateAlarms(alarmTop)
                } else {
                    setDeleteMode(false)
                    binding.titleText.visibility = View.VISIBLE
                    binding.secondaryButton.visibility = View.GONE
                }
                // When alarmTop is null, whatever adapter an earlier load left, possibly null, is
                // reattached.
                binding.recyclerView.adapter = adapter
                binding.containerLayout.visibility = View.VISIBLE
                binding.iconView.visibility = View.GONE
                binding.subtitleText.text = getString(R.string.set_your_multiple_alarms)
                // The normal header is set first so that selection mode can override it.
                if (deleteMode) displayAlarmAdapter()
            }
        }
    }

    /**
     * Mirrors onRestoreInstanceState, but takes the flag from the adapter's isSelectionMode rather
     * than the companion. Ids become string keys because Bundle keys are strings. With no adapter
     * yet, false is saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        adapter?.let {
            outState.putBoolean("isDeleteCheckBoxVisible", it.isSelectionMode)
            "onSaveInstanceState: ${AlarmListAdapter.getSelectedAlarms()}"
            if (it.isSelectionMode) {
                val bundle = Bundle()
                for ((key, value) in AlarmListAdapter.getSelectedAlarms()) {
                    bundle.putInt(key.toString(), value)
                }
                outState.putBundle("map", bundle)
            }
        } ?: outState.putBoolean("isDeleteCheckBoxVisible", false)
    }

    /**
     * 0 restores the prompt, 1 uses the singular word and 2 or more the plural; for example 3
     * gives "3 " followed by the alarms and on_select strings.
     */
    fun updateSelectionTitle(selectedCount: Int) {
        if (selectedCount == 0) binding.subtitleText.text = getString(R.string.onSelect)
        else if (selectedCount > 1) binding.subtitleText.text =
            "$selectedCount " + "${getString(R.string.alarms)} ${getString(R.string.on_select)}"
        else binding.subtitleText.text =
            "$selectedCount " + "${getString(R.string.alarm)} ${getString(R.string.on_select)}"
    }
}
