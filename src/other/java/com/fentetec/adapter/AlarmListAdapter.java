/*
 * Shows the stored alarms in a RecyclerView and lets the user switch each one on or off, open it
 * for editing, or select several for deletion. Binding a row formats its time, its repeat days or
 * a today/tomorrow hint, and its colours from the alarm's on/off state. The row's switch schedules
 * or cancels AlarmManager broadcasts to AlarmReceiver. In selection mode a checkbox replaces the
 * switch, and a map of alarm id to position collects the rows that deleteAlarm cancels and
 * removes. Every change updates the shared list in place and rewrites it as JSON under the "Alarm
 * List" preference.
 */
package com.fentetec.adapter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fentetec.CustomView.CustomSharePreference;
import com.fentetec.R;
import com.fentetec.activity.Alarm;
import com.fentetec.activity.AlarmSetting;
import com.fentetec.activity.AlarmTriggered;
import com.fentetec.pojo.AlarmPojo;
import com.fentetec.pojo.AlarmTop;
import com.fentetec.receiver.AlarmReceiver;
import com.fentetec.utilities.Constants;
import com.fentetec.utilities.GlobalMethods;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * The hosting activity must be an Alarm, because the selection checkbox casts it to report the
 * selection state.
 */
public class AlarmListAdapter extends RecyclerView.Adapter<AlarmListAdapter.MyViewHolder> {
    private static final String TAG = "AlarmListAdapter";
    /**
     * The caller's list itself, not a copy, so toggling, scheduling and deleting change the
     * caller's data directly.
     */
    private final List<AlarmPojo> listOfAlarm;
    private final Activity activity;
    private final Gson gson;
    /**
     * One Intent is reused for every PendingIntent, and its extras are overwritten before each
     * getBroadcast. Android matches PendingIntents by request code and intent identity, ignoring
     * extras, so cancelling with this Intent hits any alarm whose request code is stored.
     */
    private final Intent intentAlarmReciever;
    private final AlarmManager alarmManager;
    /**
     * Maps the id of each selected alarm to its adapter position at selection time. deleteAlarm
     * removes rows by these positions, so they must still match the list when it runs.
     */
    private HashMap<Integer, Integer> map;
    /**
     * Sentinel passed to closeAlarmScreenAndNotification in place of an alarm id, meaning "check
     * whether the running alarm is among the selected ones".
     */
    final int DELETE_ALARM_WHILE_ALARM_IS_IN_RUNNING = 100;
    private boolean isCheckedAll;
    public static boolean isDeleteIconClicked = false;
    /**
     * True in selection mode: each row shows a checkbox instead of the switch and does not open
     * the editor on tap.
     */
    private boolean isCheckBoxVisible;


    public AlarmListAdapter(List<AlarmPojo> listOfAlarm, Activity activity, boolean isCheckBoxVisible) {
        this.listOfAlarm = listOfAlarm;
        this.activity = activity;
        this.isCheckBoxVisible = isCheckBoxVisible;
        gson = new Gson();
        intentAlarmReciever = new Intent(activity, AlarmReceiver.class);
        alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        map = new HashMap<>();
    }

    /**
     * Rebinds every row so the switch/checkbox swap and the click listeners follow the new mode.
     */
    public void setCheckBoxVisible(boolean checkBoxVisible) {
        this.isCheckBoxVisible = checkBoxVisible;
        notifyDataSetChanged();
    }

    /**
     * Selecting all puts every alarm's id with its index into the map, for example ids 7, 9, 12
     * give {7=0, 9=1, 12=2}. Deselecting empties the map. The rebind makes each checkbox reflect
     * the map.
     */
    public void selectAll(boolean isCheckAll) {
        this.isCheckedAll = isCheckAll;
        if (isCheckAll) {
            for (int i = 0; i < listOfAlarm.size(); i++) {
                map.put(listOfAlarm.get(i).getId(), i);
                Log.d(TAG, "selectAll: " + map);
            }
        } else {
            map.clear();
        }
        notifyDataSetChanged();
    }


    /**
     * The on/off control is also a CheckBox, so it is driven with setChecked and
     * OnCheckedChangeListener like the selection box.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView tvAlarmTime;
        final TextView tvAlarmRepeatDays;
        final TextView tvAlarmLabel;
        final ImageView ivDeleteIcon;
        final LinearLayout llAlarmDetails;
        final CheckBox selectionCheckBox, switchButton;
        final CardView cardView;


        MyViewHolder(View itemView) {
            super(itemView);
            tvAlarmTime = itemView.findViewById(R.id.tv_alarm_time);
            tvAlarmRepeatDays = itemView.findViewById(R.id.tv_alarm_repeat_days);
            tvAlarmLabel = itemView.findViewById(R.id.tv_alarm_label);
            ivDeleteIcon = itemView.findViewById(R.id.iv_delete_icon);
            llAlarmDetails = itemView.findViewById(R.id.ll_alarm_details);
            selectionCheckBox = itemView.findViewById(R.id.cb_delete);
            switchButton = itemView.findViewById(R.id.iv_onff_icon);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }

    @NonNull
    @Override
    public AlarmListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_list_of_alarm, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * The listeners set here capture this bind's position and the row's alarm values. Each rebind,
     * for example from notifyItemChanged, replaces them.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        AlarmPojo alarmPojo = listOfAlarm.get(position);
        int id = alarmPojo.getId();

        int hour = alarmPojo.getHour();
        int minute = alarmPojo.getMinute();
        boolean isAlarmEnabled = alarmPojo.isAlarmEnabled();
        String repeatDays = alarmPojo.getRepeatDays();
        boolean isVibreateChecked = alarmPojo.isVibrateEnabled();
        String lable = alarmPojo.getLabel();
        List<Integer> notificationIdList = alarmPojo.getNotificationIdList();
        List<Integer> repeat = alarmPojo.getSelectedRepeatList();
        int isAlermOn = alarmPojo.getIsAlarmOn();
        long timrInMillis = alarmPojo.getTimrInMillis();

        // The switch listener sets this vibrate value again before scheduling, so each alarm
        // takes its own row's value.
        intentAlarmReciever.putExtra("isVibrate", isVibreateChecked);
        // A recycled holder still carries the previous row's listener. Clearing it first stops the
        // setChecked calls below from scheduling or cancelling a different alarm.
        holder.switchButton.setOnCheckedChangeListener(null);

        if (repeatDays != null && !repeatDays.isEmpty()) {
            holder.tvAlarmRepeatDays.setVisibility(View.VISIBLE);
            // Seven selected days are shown with the single "everyday" string instead of a list.
            if (repeat.size() == 7) {
                holder.tvAlarmRepeatDays.setText(activity.getString(R.string.everyday));
            } else {
                // Each comma-separated day name is trimmed and cut to three characters. For
                // example, "Monday, Wednesday" splits into "Monday" and " Wednesday" and is shown
                // as "Mon, Wed".
                String[] splitDays = repeatDays.split(",");
                StringBuilder days = new StringBuilder();
                for (int i_day = 0; i_day < splitDays.length; i_day++) {
                    days.append(splitDays[i_day].trim().substring(0, Math.min(splitDays[i_day].length(), 3)));
                    if (i_day != splitDays.length - 1) {
                        days.append(", ");
                    }
                }
                holder.tvAlarmRepeatDays.setText(days);
            }
        } else if (isAlarmEnabled) {
            // Despite the name, the boundary is 23:59:00 today. Adding 86,400,000 ms gives
            // 23:59:00 tomorrow.
            Calendar todayAtMidnight = new GregorianCalendar();
            todayAtMidnight.set(Calendar.HOUR_OF_DAY, 23);
            todayAtMidnight.set(Calendar.MINUTE, 59);
            todayAtMidnight.set(Calendar.SECOND, 00);
            todayAtMidnight.set(Calendar.MILLISECOND, 00);
            long tomorrowMidnight = todayAtMidnight.getTimeInMillis() + (24 * 60 * 60 * 1000);

            // A trigger up to 23:59:00 today shows "today", one before 23:59:00 tomorrow shows
            // "tomorrow", and a later one hides the line.
            if (alarmPojo.getTime() <= todayAtMidnight.getTimeInMillis()) {
                holder.tvAlarmRepeatDays.setVisibility(View.VISIBLE);
                holder.tvAlarmRepeatDays.setText(activity.getString(R.string.today));
            } else if (alarmPojo.getTime() < tomorrowMidnight) {
                holder.tvAlarmRepeatDays.setVisibility(View.VISIBLE);
                holder.tvAlarmRepeatDays.setText(activity.getString(R.string.tomorrow));
            } else {
                holder.tvAlarmRepeatDays.setVisibility(View.GONE);
            }
        } else {
            holder.tvAlarmRepeatDays.setVisibility(View.GONE);
            // This unchecked state, like every setChecked in this method, is overridden by the
            // isAlarmOn check further down.
            holder.switchButton.setChecked(false);

        }

        if (lable != null) {
            holder.tvAlarmLabel.setVisibility(View.VISIBLE);
            holder.tvAlarmLabel.setText(lable);
        } else {
            holder.tvAlarmLabel.setVisibility(View.GONE);
        }
        String finalTime;
        // Used only for a disabled alarm before noon, so such rows show the padded hour without an
        // AM/PM suffix.
        String joinTime = GlobalMethods.pad(hour) + ":" + GlobalMethods.pad(minute);

        if (isAlarmEnabled) {
            holder.switchButton.setChecked(true);
            holder.ivDeleteIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_delete_activated));
            holder.tvAlarmTime.setTextColor(ContextCompat.getColor(activity, R.color.colorAlarmActivated));
            holder.tvAlarmRepeatDays.setTextColor(ContextCompat.getColor(activity, R.color.colorAlarmActivated));
            // 12-hour display: hour 12 stays 12 and hours 13–23 drop by 12. For example, 15:07
            // becomes "3:" plus the padded minute and GlobalMethods.getAMPM for hour 15.
            if (hour >= 12) {

                if (hour == 12) {
                    String joinFinalTime = hour + ":" + GlobalMethods.pad(minute) + " " + GlobalMethods.getAMPM(activity, hour);
                    holder.tvAlarmTime.setText(joinFinalTime);

                } else {

                    int i_hour = hour - 12;
                    String joinFinalTime = i_hour + ":" + GlobalMethods.pad(minute) + " " + GlobalMethods.getAMPM(activity, hour);
                    holder.tvAlarmTime.setText(joinFinalTime);
                }

            } else {
                String joinFinalTime = hour + ":" + GlobalMethods.pad(minute) + " " + GlobalMethods.getAMPM(activity, hour);
                holder.tvAlarmTime.setText(joinFinalTime);
            }
            // A value of 0 clears every paint flag, such as strike-through, that a recycled row
            // may still carry.
            holder.tvAlarmTime.setPaintFlags(0);
            holder.tvAlarmRepeatDays.setPaintFlags(0);

        } else {
            // Text colours for this branch are applied later by holderColors, based on isAlarmOn.
            holder.switchButton.setChecked(false);
            if (hour >= 12) {

                if (hour == 12) {
                    String joinFinalTime = hour + ":" + GlobalMethods.pad(minute) + " " + GlobalMethods.getAMPM(activity, hour);
                    holder.tvAlarmTime.setText(joinFinalTime);

                } else {
                    int i_hour = hour - 12;
                    String joinFinalTime = i_hour + ":" + GlobalMethods.pad(minute) + " " + GlobalMethods.getAMPM(activity, hour);
                    holder.tvAlarmTime.setText(joinFinalTime);

                }
            } else {
                finalTime = joinTime;
                holder.tvAlarmTime.setText(finalTime);
            }
        }

        // The map holds the id and position of every selected alarm;
        // each check change reports the selection count to the activity
        if (isCheckBoxVisible) {
            // After a rebind the checkbox follows this row's map entry.
            holder.selectionCheckBox.setOnCheckedChangeListener(null);
            holder.selectionCheckBox.setChecked(map.containsKey(id));
        }

        // Checking a box adds the alarm to the map and clearing it removes the alarm. The activity
        // then learns whether all rows are selected and how many are.
        if (isCheckBoxVisible) {

            holder.switchButton.setVisibility(View.GONE);
            holder.selectionCheckBox.setVisibility(View.VISIBLE);
            holder.selectionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        alarmPojo.setSelected(true);
                        map.put(id, position);
                        mapSize();

                    } else {
                        alarmPojo.setSelected(false);
                        map.remove(id);
                        mapSize();
                    }
                    ((Alarm) activity).setCheckBoxUnchecked(map.size() == getItemCount());
                    ((Alarm) activity).myData(map.size());

                }
            });


            // With no click listeners, tapping a row in selection mode does nothing. The editor
            // listener is only set again outside this mode.
            holder.llAlarmDetails.setOnClickListener(null);
            holder.cardView.setOnClickListener(null);
        } else {
            holder.switchButton.setVisibility(View.VISIBLE);
            holder.selectionCheckBox.setVisibility(View.GONE);
        }

        // The isAlarmOn flag has the final say on the switch and the text colour, whatever the
        // enabled branch set above. A one-shot alarm that is off also hides its day line.
        if (isAlermOn == 1) {
            holder.switchButton.setChecked(true);
            holderColors(holder, R.color.black);

        } else {
            holder.switchButton.setChecked(false);
            holderColors(holder, R.color.colorAlarmDeactivated);
            if (repeatDays == null || repeatDays.isEmpty()) {
                holder.tvAlarmRepeatDays.setVisibility(View.GONE);
            }
        }

        // Attached after all the setChecked calls above, so only the user's own toggles run this
        // code.
        holder.switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                alarmPojo.setIsAlarmOn(1);
                // Persisted before scheduling. The scheduling methods then persist again with the
                // new request codes.
                listOfAlarm.get(position).setIsAlarmOn(1);
                intentAlarmReciever.putExtra("isVibrate", isVibreateChecked);
                updateAlarmList();

                holder.tvAlarmRepeatDays.setVisibility(View.VISIBLE);
                if (repeatDays != null && !repeatDays.isEmpty()) {

                    setRepeatingAlarm(repeat, timrInMillis, position);

                } else {
                    // The alarm's own id list is passed in and is cleared and refilled inside, so
                    // the alarm keeps only the new request code.
                    setNonRepeatingAlarm(hour, minute, notificationIdList, position);
                }
                holderColors(holder, R.color.black);

                // Guarded so that an exception from requesting a rebind inside this callback, for
                // example during a layout pass, does not crash the toggle.
                try {
                    notifyItemChanged(position);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else {
                // Cancels every request code saved when the alarm was scheduled. A repeating alarm
                // has one per selected day.
                for (int i = 0; i < notificationIdList.size(); i++) {
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, notificationIdList.get(i), intentAlarmReciever, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    alarmManager.cancel(pendingIntent);
                }


                alarmPojo.setIsAlarmOn(0);
                listOfAlarm.get(position).setIsAlarmOn(0);
                updateAlarmList();

                if (repeatDays == null || repeatDays.isEmpty()) {
                    holder.tvAlarmRepeatDays.setVisibility(View.GONE);
                }

                holderColors(holder, R.color.colorAlarmDeactivated);

                // If this alarm is the one currently ringing, its screen and notification are
                // closed.
                closeAlarmScreenAndNotification(alarmPojo.getId());

            }

        });


        // The editor gets this row's position and the "Update Alarm" flag so it can edit the
        // existing entry.
        if (!isCheckBoxVisible) {

            holder.llAlarmDetails.setOnClickListener(v -> {
                Intent intent = new Intent(activity, AlarmSetting.class);
                intent.putExtra("extra_notify_id", position);
                intent.putExtra("Update Alarm", true);
                activity.startActivity(intent);
            });
        }


    }


    /**
     * Schedules one weekly repeating broadcast per selected day. The new request codes replace the
     * alarm's stored list and the whole list is saved.
     */
    private void setRepeatingAlarm(List<Integer> repeat, long timrInMillis, int position) {
        List<Integer> notificationIdList = new ArrayList<>();
        for (int i = 0; i < repeat.size(); i++) {
            // Casting to int keeps the low 32 bits of the clock, so the code can be negative; the
            // loop index keeps each day's code distinct. It serves as both the request code and the
            // "Notification ID" extra.
            int notificationId = (int) System.currentTimeMillis() + i;
            // GlobalMethods.getWeeklyAlarmTime gives the first trigger time for this selected day.
            long selectedTimeInMillis = GlobalMethods.getWeeklyAlarmTime(repeat.get(i), timrInMillis);

            intentAlarmReciever.putExtra("Notification ID", notificationId);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, notificationId, intentAlarmReciever, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // The interval is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, one week. Inexact
            // repeating lets the system shift when each delivery happens.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, selectedTimeInMillis, 7 * 24 * 60 * 60 * 1000L, pendingIntent);
            notificationIdList.add(notificationId);
        }
        AlarmPojo alarm = listOfAlarm.get(position);
        alarm.setNotificationIdList(notificationIdList);
        alarm.setIsAlarmOn(1);

        // Reads the stored AlarmTop and replaces only its alarm list, so its other stored fields
        // are written back unchanged.
        AlarmTop alarmTop = gson.fromJson(CustomSharePreference.getString(activity, "Alarm List", null), AlarmTop.class);
        alarmTop.setAlarmPojoList(listOfAlarm);
        String json = gson.toJson(alarmTop);
        CustomSharePreference.putString(activity, "Alarm List", json);
    }

    /**
     * Schedules a single exact broadcast at the next occurrence of hour:minute, at second 1. The
     * milliseconds are left as taken from the current time.
     */
    private void setNonRepeatingAlarm(int hour, int minute, List<Integer> notificationIdList, int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 1);


        notificationIdList.clear();
        int notificationId = (int) System.currentTimeMillis();

        // A time already past today moves to tomorrow. For example, at 14:30 an alarm for 09:00
        // fires tomorrow at 09:00:01.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        intentAlarmReciever.putExtra("Notification ID", notificationId);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, notificationId, intentAlarmReciever, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notificationIdList.add(notificationId);
        // setExact is used from API 19 onward, where plain set may be delayed for batching.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
        AlarmPojo alarm = listOfAlarm.get(position);
        alarm.setTimrInMillis(calendar.getTimeInMillis());
        // The trigger time is stored in both fields. onBindViewHolder reads getTime for its
        // today/tomorrow hint.
        alarm.setTime(calendar.getTimeInMillis());
        alarm.setAlarmEnabled(true);
        alarm.setIsAlarmOn(1);

        AlarmTop alarmTop = gson.fromJson(CustomSharePreference.getString(activity, "Alarm List", null), AlarmTop.class);
        alarmTop.setAlarmPojoList(listOfAlarm);
        String json = gson.toJson(alarmTop);
        CustomSharePreference.putString(activity, "Alarm List", json);
    }


    /**
     * Despite the parameter name, this applies whatever colour resource it is given to the
     * repeat-days, label and time text.
     */
    private void holderColors(MyViewHolder holder, int colorAlarmDeactivated) {
        holder.tvAlarmRepeatDays.setTextColor(activity.getResources().getColor(colorAlarmDeactivated));
        holder.tvAlarmLabel.setTextColor(activity.getResources().getColor(colorAlarmDeactivated));
        holder.tvAlarmTime.setTextColor(activity.getResources().getColor(colorAlarmDeactivated));
    }

    @Override
    public int getItemCount() {
        return listOfAlarm.size();
    }


    /**
     * The number of rows currently selected.
     */
    public int mapSize() {
        return map.size();
    }

    /**
     * When every row is selected, all stored request codes are cancelled and the list is emptied.
     * Otherwise only the selected rows are cancelled and removed.
     */
    public void deleteAlarm() {
        int toatlItems = this.listOfAlarm.size();
        if (map.size() == toatlItems) {
            for (AlarmPojo alarm : this.listOfAlarm) {
                List<Integer> ids = alarm.getNotificationIdList();
                if (ids == null) {
                    continue;
                }
                for (int notificationId : ids) {
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, notificationId, intentAlarmReciever, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    alarmManager.cancel(pendingIntent);
                }
            }
            this.listOfAlarm.clear();
            this.listOfAlarm.removeAll(listOfAlarm);
        } else {
            List<Integer> values = new ArrayList<Integer>(map.values());
            // Positions are removed from highest to lowest so earlier removals do not shift later
            // ones. With {1, 3} selected, removing 3 and then 1 deletes the right rows, while
            // removing 1 first would make index 3 point to the former fifth row.
            Collections.sort(values, Collections.reverseOrder());
            Log.d(TAG, "deleteAlarm: " + values);
            for (int i : values) {
                List<Integer> notificationIdList = this.listOfAlarm.get(i).getNotificationIdList();
                if (notificationIdList.size() == 1) {
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, notificationIdList.get(0), intentAlarmReciever, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    alarmManager.cancel(pendingIntent);
                } else {
                    for (int j = 0; j < notificationIdList.size(); j++) {
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, notificationIdList.get(j), intentAlarmReciever, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        alarmManager.cancel(pendingIntent);
                    }


                }
                // Emptying the removed alarm's id list also empties it for any other reference to
                // this object.
                notificationIdList.clear();
                this.listOfAlarm.remove(i);

            }
        }

        // Close the ringing alarm screen if the running alarm was among the deleted ones
        if (Constants.isAlarmRunning) {
            // Must run before the map is cleared below, since the sentinel makes the close check
            // look up the running alarm in the map.
            closeAlarmScreenAndNotification(DELETE_ALARM_WHILE_ALARM_IS_IN_RUNNING);
        }
        updateAlarmList();
        notifyDataSetChanged();
        map.clear();
    }

    private void closeAlarmScreenAndNotification(int alarmId) {
        // The id of the alarm that is ringing, read from the "alarm_id" preference with 0 as the
        // default.
        int alarmRunningId = CustomSharePreference.getInt(activity, "alarm_id", 0);

        // For the sentinel, the running alarm counts only if it was selected for deletion. Any
        // other argument must equal the running id.
        if (alarmId == DELETE_ALARM_WHILE_ALARM_IS_IN_RUNNING) {
            if (map.containsKey(alarmRunningId)) {
                if (Constants.isAlarmRunning) {
                    Log.d(TAG, "deleteAlarm: I'm On");
                    NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        // Removes the ringing notification by the id saved in "notification_id",
                        // then finishes the ringing screen and clears the global running flag.
                        notificationManager.cancel(CustomSharePreference.getInt(activity, "notification_id", 0));
                    }
                    AlarmTriggered.getInstance().finish();
                    Constants.isAlarmRunning = false;
                }
            }
        } else {
            if (alarmId == alarmRunningId) {
                if (Constants.isAlarmRunning) {
                    Log.d(TAG, "deleteAlarm: I'm On");
                    NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        notificationManager.cancel(CustomSharePreference.getInt(activity, "notification_id", 0));
                    }
                    AlarmTriggered.getInstance().finish();
                    Constants.isAlarmRunning = false;
                }
            } else {
                Log.d(TAG, "closeAlarmScreenAndNotification: not a valid id");
            }
        }
    }

    /**
     * Same read-replace-write as the scheduling methods: the stored AlarmTop is loaded, its alarm
     * list is set to the current list, and it is saved back as JSON.
     */
    private void updateAlarmList() {
        AlarmTop alarmTop = gson.fromJson(CustomSharePreference.getString(activity, "Alarm List", null), AlarmTop.class);
        alarmTop.setAlarmPojoList(listOfAlarm);
        String json = gson.toJson(alarmTop);
        CustomSharePreference.putString(activity, "Alarm List", json);
    }

}
