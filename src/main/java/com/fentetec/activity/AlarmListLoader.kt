/*
 * Parses the "Alarm List" JSON kept in securePrefs into an AlarmTop, or null if nothing is stored.
 */
package com.fentetec.activity

import com.fentetec.pojo.AlarmTop

fun HomeScreen.AlarmListLoader(): AlarmTop? {
    return gson!!.fromJson(
        securePrefs!!.getString("Alarm List", null),
        AlarmTop::class.java
    )
}
