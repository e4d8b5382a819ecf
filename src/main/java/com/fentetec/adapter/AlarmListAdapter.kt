/*
 * Binds alarm records to RecyclerView rows and turns each row's switch into scheduling or
 * cancelling AlarmManager broadcasts, keeping the JSON list under "Alarm List" in the secure
 * preferences in step after each change. onBindViewHolder fills a row from its AlarmPojo, clears
 * the recycled listeners, sets the visible state and then attaches a switch listener that leads to
 * onAlarmToggled, which schedules one exact alarm, or one per selected weekday, or cancels the
 * stored request codes. In selection mode a checkbox replaces the switch, and checked alarm ids
 * collect in a companion-level map from id to position that deleteAlarms reads, sorts and finally
 * clears. Every save reads the stored AlarmTop, replaces its list with this adapter's list and
 * writes it back, blocking the calling thread until done.
 */
package com.fentetec.adapter

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.commoncodelibrary.utils.AppUtils
import com.example.commoncodelibrary.utils.SecurePreferences
import com.google.gson.Gson
import com.fentetec.R
import com.fentetec.activity.Alarm
import com.fentetec.activity.AlarmSetting
import com.fentetec.activity.AlarmTriggered
import com.fentetec.pojo.AlarmPojo
import com.fentetec.pojo.AlarmTop
import com.fentetec.receiver.AlarmReceiver
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.alarm.AlarmHelper
import app.alarm.AppState

/**
 * Keeps the list it is given rather than a copy; the activity must be an Alarm, because
 * onSelectionChanged casts it to one to update the selection title.
 */
class AlarmListAdapter(
    listOfAlarm: MutableList<AlarmPojo>,
    private val activity: Activity,
    private val sharedPrefs: SecurePreferences
) : RecyclerView.Adapter<AlarmListAdapter.AlarmViewHolder>() {

    /**
     * Changed in place by toggles, deletions and updateAlarm; outside code can read it but only
     * this class can reassign it.
     */
    var alarms: MutableList<AlarmPojo> = listOfAlarm
        private set
    private val gson = Gson()
    /**
     * One Intent is shared by every schedule and cancel; the schedule methods overwrite its
     * "Notification ID" and "isVibrate" extras, so it holds the last values written. Cancelling
     * still matches, because PendingIntent matching compares the request code and the intent's
     * target, not its extras.
     */
    private val alarmIntent = Intent(activity, AlarmReceiver::class.java)
    private val alarmManager =
        activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager


    /**
     * Checkbox state given to each row bound while isSelectionMode is true.
     */
    private var selectAllChecked = false
    /**
     * Read only in onBindViewHolder, so a change shows only on rows bound after it.
     */
    var isSelectionMode = false

    companion object
    {
        // Living in the companion, this map is shared by every adapter instance. Positions are
        // those at the time of checking and are not updated when rows move.
        private val mSelectedAlarms: HashMap<Int,Int> = HashMap() //selected alarm ids mapped to their list positions
        // Hands out the live map, so callers see and change the same selection.
        fun getSelectedAlarms(): HashMap<Int, Int> {
            return mSelectedAlarms
        }
    }

    /**
     * Dismisses the ringing notification and the AlarmTriggered screen, but only when AppState
     * reports a ringing alarm and the alarm stored under "alarm_id" is the one being switched off
     * or deleted.
     */
    private fun cancelAlarmNotification(alarmId:Int)
    {
        val pref_alarmId = sharedPrefs.getInt("alarm_id",0)
        // deleteAlarms passes 100; on that path the test is whether the stored ringing id is among
        // the selected ids, so it must run before the selection map is cleared.
        if (alarmId == 100)
        {
            if (mSelectedAlarms.containsKey(pref_alarmId))
            {
                if (AppState.isAlarmRinging()) {
                    val notificationManager =
                        activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.cancel(
                        sharedPrefs.getInt("notification_id" ,0)
                    )
                    // The ?. skips finish when no AlarmTriggered screen is open.
                    AlarmTriggered.instance?.finish()
                    AppState.setAlarmRinging(false)
                }
            }
        }
        else
        {
            if (alarmId == pref_alarmId) {
                if (AppState.isAlarmRinging()) {
                    val notificationManager =
                        activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.cancel(
                        sharedPrefs.getInt("notification_id" ,0)
                    )
                    AlarmTriggered.instance?.finish()
                    AppState.setAlarmRinging(false)
                }
            }
        }

    }

    /**
     * Colours the time, label and repeat text alike but changes the typeface of the time only;
     * callers pass black and bold for on, light grey and default for off.
     */
    private fun applyHolderStyle(holder: AlarmViewHolder, colorRes: Int, typeface: Typeface) {
        val context = activity
        holder.timeView.setTextColor(ContextCompat.getColor(context, colorRes))
        holder.labelView.setTextColor(ContextCompat.getColor(context, colorRes))
        holder.repeatView.setTextColor(ContextCompat.getColor(context, colorRes))
        holder.timeView.typeface = typeface
    }

    /**
     * Passes the row position, not the alarm id, as "extra_notify_id", together with the "Update
     * Alarm" flag.
     */
    private fun openAlarmSettings(position: Int, view: View)
    {
        val alarmIntent = Intent(activity, AlarmSetting::class.java)
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        alarmIntent.putExtra("extra_notify_id",position)
        alarmIntent.putExtra("Update Alarm",true)
        activity.startActivity(alarmIntent)
    }

    /**
     * Hour, minute and repeat string are read once here, so the listener acts on the values and
     * the position from this bind until the row is bound again.
     */
    private fun bindToggleListener(
    holder: AlarmViewHolder,
    position: Int,
    alarmPojo: AlarmPojo,
    notificationIdList: MutableList<Int>,
    selectedRepeatList: List<Int>
    ) {
        val repeatingDays = alarmPojo.getRepeatDays()
        val alarmHour = alarmPojo.getHour()
        val alarmMinute = alarmPojo.getMinute()

        // Attached after onBindViewHolder has set isChecked, so those assignments from code do not
        // fire it.
        holder.alarmSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onAlarmToggled(
                alarmPojo, position,
                repeatingDays, selectedRepeatList,
                alarmHour, alarmMinute,
                notificationIdList, holder, buttonView, isChecked
            )
        }
    }

    /**
     * Turning on marks the alarm on, saves, then chooses the path by the repeat string: non-empty
     * schedules one alarm per selected weekday, empty schedules one exact alarm. Turning off
     * cancels every stored request code, marks it off, saves, greys the row and stops a ringing
     * notification for this alarm.
     */
    private fun onAlarmToggled(
        alarmPojo: AlarmPojo,
        position: Int,
        repeatingDays: String?,
        selectRepeatedList: List<Int>,
        alarmHour: Int,
        alarmMinute: Int,
        notificationIdList: MutableList<Int>,
        holder: AlarmViewHolder,
        buttonView: CompoundButton,
        isChecked: Boolean) {
        if (isChecked) {
            alarmPojo.setAlarmOn(1)
            alarms[position].setAlarmOn(1)
            // Saved here and again inside the schedule methods, after they have added the fire
            // time or request codes.
            saveAlarmList()

            if (!repeatingDays.isNullOrEmpty()) {
                scheduleRepeatingAlarms(selectRepeatedList, position)
            }
            else {
                scheduleExactAlarm(alarmHour, alarmMinute, notificationIdList, position)

            }
            applyHolderStyle(holder, R.color.Black, Typeface.DEFAULT_BOLD)

            try {
                // Rebinding detaches the listener and redraws the row from isAlarmOn, which is now
                // 1.
                notifyItemChanged(position)
            } catch (e: Exception) {
                "e: ${e.localizedMessage}"
            }

        } else {
            // Builds a PendingIntent for each stored request code on the shared intent, so
            // AlarmManager.cancel finds the alarm set earlier with that code.
            for (i in notificationIdList.indices) {
                val pendingIntent = PendingIntent.getBroadcast(
                    activity,
                    notificationIdList[i],
                    alarmIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or
                            PendingIntent.FLAG_IMMUTABLE
                )

                alarmManager.cancel(pendingIntent)
            }

            alarmPojo.setAlarmOn(0)
            alarms[position].setAlarmOn(0)

            saveAlarmList()

            applyHolderStyle(holder, R.color.light_grey, Typeface.DEFAULT)

            cancelAlarmNotification(alarmPojo.getId())

        }
    }

    /**
     * Schedules a single alarm at the next occurrence of hour:minute and stores its request code,
     * fire time and on state in the list.
     */
    private fun scheduleExactAlarm(
        alarmHour: Int,
        alarmMinute: Int,
        notificationIdList: MutableList<Int>,
        position: Int
    ) {
        val alarmCalendar = Calendar.getInstance()
        alarmCalendar.set(Calendar.HOUR_OF_DAY, alarmHour)
        alarmCalendar.set(Calendar.MINUTE, alarmMinute)
        // Second and millisecond are set to 1, as Save does. If that moment has passed today, the
        // alarm moves to tomorrow: at 14:30, an alarm set for 09:15 fires tomorrow at 09:15:01.001.
        alarmCalendar.set(Calendar.SECOND, 1)
        alarmCalendar.set(Calendar.MILLISECOND, 1)

        // The list from the bind is emptied and then holds only the new code, so this row's off
        // branch cancels exactly this alarm.
        notificationIdList.clear()
        // toInt keeps only the low 32 bits of the clock, so the code can be negative.
        val notificationId = System.currentTimeMillis().toInt()

        if (alarmCalendar.timeInMillis < System.currentTimeMillis()) {
            alarmCalendar.add(Calendar.DAY_OF_YEAR, 1)
        }

        alarmIntent.putExtra("Notification ID",notificationId)
        // Vibration is read from the list entry at this position, not from the captured values.
        alarmIntent.putExtra("isVibrate", alarms[position].isVibrateEnabled())

        val pendingIntent = PendingIntent.getBroadcast(
            activity,
            notificationId,
            alarmIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE
        )

        notificationIdList.add(notificationId)
        // RTC_WAKEUP counts wall-clock time and wakes the device; the exact, allow-while-idle call
        // also fires in idle mode.
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            alarmCalendar.timeInMillis,
            pendingIntent
        )

        // The fire time goes to timrInMillis, which the row shows, and to time, which
        // showOneTimeDate compares for Today or Tomorrow.
        alarms[position].apply {
            setTimrInMillis( alarmCalendar.timeInMillis )
            setTime(alarmCalendar.timeInMillis)
            setAlarmOn(1)
            setAlarmEnabled(true)
        }

        // Relies on an AlarmTop already stored under "Alarm List"; only its list is replaced, its
        // other fields keep their stored values.
        runBlocking(AppState.backgroundDispatcher()) {
            val alarmPojoTop = async {
                gson.fromJson(sharedPrefs.getString("Alarm List", null), AlarmTop::class.java)
            }.await()

            alarmPojoTop.alarmPojoList = alarms
            val json = gson.toJson(alarmPojoTop)
            sharedPrefs.putString("Alarm List", json)
        }
    }


    /**
     * Takes the selected weekday numbers, not the repeat string. With a base code of 5000 and
     * three days, the codes are 5000, 5001 and 5002. An empty list schedules nothing, but the
     * alarm is still saved as on with an empty code list.
     */
    private fun scheduleRepeatingAlarms(repeatingDays: List<Int>, position: Int)
    {
        val repeatNotificationIdList = ArrayList<Int>()
        // Today at the alarm's time, second 1 and millisecond 1, as Save schedules it
        val alarmTime = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, alarms[position].getHour()); set(Calendar.MINUTE, alarms[position].getMinute())
            set(Calendar.SECOND, 1); set(Calendar.MILLISECOND, 1)
        }
        // Set once, before the loop, for every day's broadcast.
        alarmIntent.putExtra("isVibrate", alarms[position].isVibrateEnabled())
        // One broadcast per selected weekday, and all the request codes are saved so they can be
        // cancelled later.
        for (i in repeatingDays.indices)
        {
            // offset by the index so each day gets its own request code
            val notificationId = System.currentTimeMillis().toInt() + i
            // The weekday number and today's alarm time go to AlarmHelper, and its result is used
            // unchanged as the trigger time.
            val nextAlarmInMillis = AlarmHelper.nextDayOfWeekMillis(repeatingDays[i],alarmTime.timeInMillis)
            alarmIntent.putExtra("Notification ID",notificationId)

            val pendingIntent = PendingIntent.getBroadcast(
                activity, notificationId, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // Exact and allowed while idle; the day is set again a week on after it rings.
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                nextAlarmInMillis,
                pendingIntent
            )

            repeatNotificationIdList.add(notificationId)

        }

        // The new code list replaces the old one, and unlike the exact path the fire time and
        // enabled flag are left unchanged.
        alarms[position].apply {
            setNotificationIdList(repeatNotificationIdList)
            setAlarmOn(1)
        }

        runBlocking(AppState.backgroundDispatcher()) {
            val alarmPojoTop = async {
                gson.fromJson(sharedPrefs.getString("Alarm List", null), AlarmTop::class.java)
            }.await()

            alarmPojoTop.alarmPojoList = alarms
            val json = gson.toJson(alarmPojoTop)
            sharedPrefs.putString("Alarm List", json)
        }

    }

    /**
     * Shows the enabled look: switch checked, alarm-on icon, activated colour on time and repeat
     * text, time formatted and upper-cased. Setting paintFlags to 0 clears every flag on both
     * views.
     */
    private fun showAlarmOnState(holder: AlarmViewHolder, timeInMillis: Long)
    {
        holder.alarmSwitch.isChecked = true //show alarm toggle is on
        holder.iconView.setImageDrawable(ContextCompat.getDrawable(activity,R.drawable.ic_alarm_on))
        holder.timeView.setTextColor(ContextCompat.getColor(activity,R.color.colorAlarmActivated))
        holder.repeatView.setTextColor(ContextCompat.getColor(activity,R.color.colorAlarmActivated))
        holder.timeView.text = AppUtils.formatTime(activity, timeInMillis).uppercase(Locale.ROOT)
        holder.timeView.paintFlags = 0
        holder.repeatView.paintFlags = 0
    }

    /**
     * Seven selected days show as everyday. Otherwise each comma-separated name is trimmed and cut
     * to three letters on a background coroutine, and the text is set on the main dispatcher:
     * "Monday, Wednesday" becomes "Mon, Wed".
     */
    private fun showRepeatDays(holder: AlarmViewHolder, selectedRepeatList: List<Int>, repeatingDays: String)
    {
        if (selectedRepeatList.size == 7)
            holder.repeatView.text =  activity.getString(R.string.everyday) //all seven days are selected
        else
        {
            synchronized(this) {

                CoroutineScope(AppState.backgroundDispatcher()).launch {
                    try {
                        // dropLastWhile removes a trailing empty piece, so "Monday," gives only
                        // "Mon".
                        val items = repeatingDays.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                        val labelBuilder = StringBuilder()
                        for (i in items.indices) {
                            val label = items[i].trim { it <= ' ' }.substring(
                                0,
                                Math.min(
                                    items[i].length,
                                    3
                                )
                            )
                            labelBuilder.append(label)

                            if (i != items.size - 1) {
                                labelBuilder.append(", ")
                            }

                        }

                        withContext(AppState.mainDispatcher()) {
                            holder.repeatView.text = labelBuilder
                        }

                    }catch (e: NullPointerException)
                    {
                        "e: ${e.localizedMessage}"
                    }
                }

            }
        }
    }

    /**
     * Compares the alarm's time with today at 23:59:00.000: at or before it shows Today; before
     * that moment plus one day shows Tomorrow; later times leave the repeat text as it was.
     * Example: an alarm tomorrow at 09:15 is after the first mark and before the second, so
     * Tomorrow.
     */
    private fun showOneTimeDate(holder: AlarmViewHolder, alarmPojo: AlarmPojo)
    {
        val calendarObject = GregorianCalendar()

        calendarObject[Calendar.HOUR_OF_DAY] = 23
        calendarObject[Calendar.MINUTE] = 59
        calendarObject[Calendar.SECOND] = 0
        calendarObject[Calendar.MILLISECOND] = 0

        val alarmTimeCheckDay =
            calendarObject.timeInMillis + 86400000L // one day
        if (alarmPojo.getTime() <=
            calendarObject.timeInMillis
        )  //Check If alarm time is today
            holder.repeatView.text = activity.getString(R.string.today)

        else {
            if (alarmPojo.getTime() <
                alarmTimeCheckDay
            ) //Check if alarm time is tomorrow
                holder.repeatView.text = activity.getString(R.string.tomorrow)
        }

        // Later steps in onBindViewHolder set the switch again from the alarm's flags.
        holder.alarmSwitch.isChecked = false

    }

    /**
     * Hides the switch, shows the checkbox and turns a tap on the row into a checkbox flip. The
     * checkbox listener is attached before the pre-check, so an already selected id runs
     * onSelectionChanged again, which writes the same entry.
     */
    private fun bindSelectionMode(holder: AlarmViewHolder, position:Int, alarmPojo: AlarmPojo, alarmId: Int)
    {
        holder.alarmSwitch.visibility = View.GONE
        holder.checkBox.visibility = View.VISIBLE

        holder.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onSelectionChanged(alarmPojo, alarmId, position, buttonView, isChecked)
        }

        if (mSelectedAlarms.containsKey(alarmId)) {
            holder.checkBox.isChecked = true
        }

        holder.itemView.setOnClickListener {
            toggleSelection(holder, it)
        }

        // Keeps a tap from reaching the container, so settings do not open while selecting.
        holder.itemContainer.isClickable = false
    }

    /**
     * Keeps the pojo's selected flag and the shared map in step; checking an id twice overwrites
     * its entry, so the title count stays correct.
     */
    private fun onSelectionChanged(alarmPojo: AlarmPojo, id: Int, position: Int, buttonView: CompoundButton, checked: Boolean)
    {
        if (checked)
        {
            alarmPojo.setSelected(true)
            mSelectedAlarms[id] = position //add item to selected list
            selectedCount
        }
        else
        {
            alarmPojo.setSelected(false)
            mSelectedAlarms.remove(id) //remove item from selected list
            selectedCount
        }

        (activity as Alarm).updateSelectionTitle(mSelectedAlarms.size)
    }

    /**
     * Only flips the checkbox; its listener does the bookkeeping.
     */
    private fun toggleSelection(holder: AlarmViewHolder, view: View)
    {
        holder.checkBox.isChecked = !holder.checkBox.isChecked
    }

    /**
     * Blocks the caller until the whole list is written; it relies on an AlarmTop already stored
     * under "Alarm List".
     */
    private fun saveAlarmList() {
        runBlocking(AppState.backgroundDispatcher()) {
            val alarmPojoTop = async {
                gson.fromJson(sharedPrefs.getString("Alarm List", null), AlarmTop::class.java)
            }.await()

            alarmPojoTop.alarmPojoList = alarms
            val json = gson.toJson(alarmPojoTop)
            sharedPrefs.putString("Alarm List", json)
        }
    }

    /**
     * Cancels the alarms and notifications of each selected row, removes the rows, stops a ringing
     * alarm among them, saves the shortened list and clears the selection.
     */
    fun deleteAlarms()
    {
        try {
            val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val positionArray = ArrayList(mSelectedAlarms.values)
            // With positions 1 and 4, removing 4 first leaves index 1 unchanged; the other order
            // would shift what was 5 into index 4.
            positionArray.sortDescending() // Sort to ensure you delete from the end of the list

            for (i in positionArray) {
                val selectedPosition = i

                val notificationIdList = alarms[selectedPosition].getNotificationIdList()
                for (j in notificationIdList.indices)
                {
                    val pendingIntent = PendingIntent.getBroadcast(
                        activity, notificationIdList[j], alarmIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )

                    // Each code is used both as a notification id and as the alarm's request code.
                    notificationManager.cancel(notificationIdList[j])
                    alarmManager.cancel(pendingIntent)
                }

                notificationIdList.clear()
                alarms.removeAt(selectedPosition)
                notifyItemRemoved(selectedPosition)

            }

            // Runs while the map still holds the selection, because cancelAlarmNotification(100)
            // reads it.
            if (AppState.isAlarmRinging()) {
                cancelAlarmNotification(100)
            }

            // Only the ringing alarm's own deletion silences it.
            if (mSelectedAlarms.containsKey(sharedPrefs.getInt("alarm_id", 0))) {
                AlarmHelper.stopAlarmSound()
                AlarmHelper.stopVibration()
            }

            // Saved after all removals, so the stored list drops every deleted alarm at once.
            saveAlarmList()

            // Cleared last, because the two checks above read the selection.
            mSelectedAlarms.clear()

        }catch (e: Exception)
        {
            "deleteAlarm: ${e.localizedMessage}"
        }
    }

    val selectedCount: Int
        get() = mSelectedAlarms.size



    /**
     * Looks up the row's views once per inflated row, so binding does no view lookups.
     */
    class AlarmViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeView: TextView = itemView.findViewById(R.id.tvTime)
        val repeatView: TextView = itemView.findViewById(R.id.tvRepeatDays)
        val labelView: TextView = itemView.findViewById(R.id.tvPojoLabel)
        val iconView: ImageView = itemView.findViewById(R.id.ivAlarmClockOff)
        val alarmSwitch: SwitchCompat = itemView.findViewById(R.id.tgAlarmOnOff)
        val itemContainer: LinearLayout = itemView.findViewById(R.id.linearAlarm)
        val checkBox: CheckBox = itemView.findViewById(R.id.cbAlarmDelete)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmViewHolder {
        // Inflated with the parent for layout parameters, but not attached; RecyclerView attaches
        // it.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.alarm_list_item, parent, false)
        return AlarmViewHolder(view)
    }

    /**
     * The order matters: listeners are cleared first, state is set while no listener can fire, and
     * listeners are attached last. isAlarmEnabled picks the icon and time text, while isAlarmOn
     * runs afterwards and decides the switch and text colours.
     */
    override fun onBindViewHolder(holder: AlarmViewHolder, position: Int) {
        val alarmPojo = alarms[position]
        val alarmId = alarmPojo.getId()
        val alarmOn = alarmPojo.isAlarmEnabled()
        val repeatingDays = alarmPojo.getRepeatDays()
        val alarmLabel = alarmPojo.getLabel()
        val notificationIdList = alarmPojo.getNotificationIdList()
        val selectedRepeatList = alarmPojo.getSelectedRepeatList()
        val alarmOnToggle = alarmPojo.isAlarmOn()
        val timrInMillis = alarmPojo.getTimrInMillis()
        // A recycled holder still carries the listeners of the row it showed before.
        holder.alarmSwitch.setOnCheckedChangeListener(null)
        // Cleared as well, so the isChecked assignments below do not change the selection map.
        holder.checkBox.setOnCheckedChangeListener(null)

        //If repeat days are set, show them, otherwise show today or tomorrow
        if (!repeatingDays.isNullOrEmpty())
        {
            showRepeatDays(holder, selectedRepeatList, repeatingDays)
        }
        else
        {
            showOneTimeDate(holder, alarmPojo)
        }

        //If alarm label is not empty
        if (alarmLabel.trim() != "")
        {
            holder.labelView.visibility = View.VISIBLE
            holder.labelView.text = alarmLabel //Set label to show
        }
        else
        {
            holder.labelView.visibility = View.GONE
        }

        //Show the alarm as enabled or disabled
        if (alarmOn)
            showAlarmOnState(holder, timrInMillis)
        else
        {
            // Only the switch and time text change here; the colours come from the isAlarmOn check
            // below.
            holder.alarmSwitch.isChecked = false
            holder.timeView.text = AppUtils.formatTime(activity, timrInMillis).uppercase(Locale.ROOT)
        }

        //Check or uncheck item based on selectAllChecked boolean
        if (isSelectionMode)
        {
            // Set before the checkbox listener is attached, so it changes the box but not the
            // selection map.
            holder.checkBox.isChecked = selectAllChecked
        }

        //If selectionMode is true
        if (isSelectionMode) {
            bindSelectionMode(holder, position, alarmPojo, alarmId)
        }

        // Runs last, so this flag wins over the switch state set by showOneTimeDate,
        // showAlarmOnState and the enabled check.
        if (alarmOnToggle == 1) {
            holder.alarmSwitch.isChecked = true
            applyHolderStyle(holder, R.color.Black, Typeface.DEFAULT_BOLD)
        } else {
            holder.alarmSwitch.isChecked = false
            applyHolderStyle(holder, R.color.light_grey, Typeface.DEFAULT)
        }

        //Register Toggle
        bindToggleListener(
            holder, position, alarmPojo,
            notificationIdList, selectedRepeatList
        )

        /**
         * If selectionMode is false and user clicks the item, it will show the setting, if not nothing happens
         */
        if (!isSelectionMode) {
            // A recycled holder may have had clicks turned off by bindSelectionMode, so they are
            // turned on again.
            holder.itemContainer.isClickable = true

            holder.itemContainer.setOnClickListener { view ->
                openAlarmSettings(position, view)
            }
        }

    }

    /**
     * Replaces the entry in memory and redraws its row only; nothing is saved or scheduled here.
     */
    fun updateAlarm(alarmPojo: AlarmPojo, position: Int) {
        alarms[position] = alarmPojo
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = alarms.size
}
