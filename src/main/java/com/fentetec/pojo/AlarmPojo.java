/*
 * A Serializable record of one alarm: time of day, label, repeat days, ringtone and its URI,
 * vibrate flag, snooze index and the notification ids tied to the alarm. Settings fixed at
 * construction are final; only the id, label, on and enabled state, selection, notification ids
 * and the two time values can change later. The constructor rejects null for the label, ringtone,
 * notification list, URI, checked array and repeat list, but accepts a null repeatDays. The lists
 * and the array are stored and returned by reference, so changing them through a getter changes
 * the alarm.
 */
package com.fentetec.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AlarmPojo implements Serializable {
    private boolean isAlarmEnabled;
    /**
     * An int kept apart from the boolean isAlarmEnabled; each has its own getter and setter.
     */
    private int isAlarmOn;
    /**
     * Not set by the constructor, so it is false until setSelected is called.
     */
    private boolean isSelected;
    private final boolean isVibrateEnabled;
    private long time;
    /**
     * Not set by the constructor, so it is 0 until setTimrInMillis is called. It is independent of
     * time, which the constructor does set.
     */
    private long timrInMillis;
    private int id;
    private String label;
    private final int hour;
    private final int minute;
    private final String repeatDays;
    private final String ringtone;
    /**
     * For serialization to succeed, the list passed in must have a serializable runtime type; the
     * List type alone does not guarantee that.
     */
    private List<Integer> notificationIdList;
    private final String alarmUri;
    /**
     * Held by reference: getCheckedItems returns this same array, so writes through it change the
     * stored alarm.
     */
    private final boolean[] checkedItems;
    private final ArrayList<Integer> selectedRepeatList;
    private final int snoozeIndex;

    /**
     * Parameter order differs from field order, with time and isAlarmOn coming last. timrInMillis
     * and isSelected are not parameters.
     */
    public AlarmPojo(int id, String label, int hour, int minute, boolean isAlarmEnabled, boolean isVibrateEnabled, String repeatDays, String ringtone, List<Integer> notificationIdList, String alarmUri, boolean[] checkedItems, ArrayList<Integer> selectedRepeatList, int snoozeIndex, long time, int isAlarmOn) {
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(ringtone, "ringtone");
        Intrinsics.checkNotNullParameter(notificationIdList, "notificationIdList");
        Intrinsics.checkNotNullParameter(alarmUri, "alarmUri");
        Intrinsics.checkNotNullParameter(checkedItems, "checkedItems");
        Intrinsics.checkNotNullParameter(selectedRepeatList, "selectedRepeatList");
        this.id = id;
        this.label = label;
        this.hour = hour;
        this.minute = minute;
        this.isAlarmEnabled = isAlarmEnabled;
        this.isVibrateEnabled = isVibrateEnabled;
        this.repeatDays = repeatDays;
        this.ringtone = ringtone;
        this.notificationIdList = notificationIdList;
        this.alarmUri = alarmUri;
        this.checkedItems = checkedItems;
        this.selectedRepeatList = selectedRepeatList;
        this.snoozeIndex = snoozeIndex;
        this.time = time;
        this.isAlarmOn = isAlarmOn;
    }

    public final String getAlarmUri() {
        return this.alarmUri;
    }

    public final boolean[] getCheckedItems() {
        return this.checkedItems;
    }

    public final int getHour() {
        return this.hour;
    }

    public final int getId() {
        return this.id;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getMinute() {
        return this.minute;
    }

    public final List<Integer> getNotificationIdList() {
        return this.notificationIdList;
    }

    public final String getRepeatDays() {
        return this.repeatDays;
    }

    public final String getRingtone() {
        return this.ringtone;
    }

    public final ArrayList<Integer> getSelectedRepeatList() {
        return this.selectedRepeatList;
    }

    public final int getSnoozeIndex() {
        return this.snoozeIndex;
    }

    public final long getTime() {
        return this.time;
    }

    public final long getTimrInMillis() {
        return this.timrInMillis;
    }

    public final boolean isAlarmEnabled() {
        return this.isAlarmEnabled;
    }

    public final int isAlarmOn() {
        return this.isAlarmOn;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final boolean isVibrateEnabled() {
        return this.isVibrateEnabled;
    }

    public final void setAlarmEnabled(boolean isAlarmEnabled) {
        this.isAlarmEnabled = isAlarmEnabled;
    }

    public final void setAlarmOn(int isAlarmOn) {
        this.isAlarmOn = isAlarmOn;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setLabel(String label) {
        Intrinsics.checkNotNullParameter(label, "<set-?>");
        this.label = label;
    }

    public final void setNotificationIdList(List<Integer> notificationIdList) {
        Intrinsics.checkNotNullParameter(notificationIdList, "<set-?>");
        this.notificationIdList = notificationIdList;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final void setTimrInMillis(long timrInMillis) {
        this.timrInMillis = timrInMillis;
    }
}
