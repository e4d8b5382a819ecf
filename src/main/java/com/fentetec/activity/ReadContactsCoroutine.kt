/*
 * Builds one favourite entry per cursor row from its contact id, with name and photo looked up
 * through AlarmHelper; a null cursor gives an empty list.
 */
package com.fentetec.activity

import android.database.Cursor
import android.provider.ContactsContract
import app.alarm.AlarmHelper
import com.fentetec.pojo.FavContactHomeScreenPojo
import kotlinx.coroutines.CoroutineScope

class ReadContactsCoroutine(
    private val cursor: Cursor?,
    private val screen: HomeScreen,
) {
    suspend fun runInScope(scope: CoroutineScope): MutableList<FavContactHomeScreenPojo> {
        val result = mutableListOf<FavContactHomeScreenPojo>()
        cursor?.let {
            // Reads from the cursor's current position onward and leaves it open; a missing _ID
            // column makes getColumnIndexOrThrow throw.
            while (it.moveToNext()) {
                val contactId = it.getString(it.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
                val displayName = AlarmHelper.getContactName(screen, contactId!!)
                val photoUri = AlarmHelper.getContactPhotoUri(screen, contactId)
                result.add(FavContactHomeScreenPojo(contactId, displayName, photoUri))
            }
        }
        return result
    }
}
