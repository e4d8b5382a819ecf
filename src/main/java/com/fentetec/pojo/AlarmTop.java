/*
 * A Serializable wrapper around a list of alarms; the list stays null until setAlarmPojoList
 * stores it by reference.
 */
package com.fentetec.pojo;

import java.io.Serializable;
import java.util.List;

public final class AlarmTop implements Serializable {
    private List<AlarmPojo> alarmPojoList;

    public final List<AlarmPojo> getAlarmPojoList() {
        return this.alarmPojoList;
    }

    public final void setAlarmPojoList(List<AlarmPojo> alarmPojoList) {
        this.alarmPojoList = alarmPojoList;
    }
}
