/*
 * Deserializes contactsData with gson into the given type; null input gives null.
 */
package com.fentetec.activity

import java.lang.reflect.Type

fun HomeScreen.ContactsJsonParser(contactsData: String?, type: Type): Any? {
    return gson!!.fromJson(contactsData, type)
}
