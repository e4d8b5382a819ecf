/*
 * Turns a space-separated name into an update of the contact's structured-name data row. It then
 * passes that update, the raw contact id and the caller's operation list to SavePhotoOperations.
 */
package com.fentetec.fragment

import android.content.ContentProviderOperation
import android.provider.ContactsContract

internal fun ContactEditFragment.UpdateNameTask(name: String, operations: ArrayList<ContentProviderOperation>) {
    // dropLastWhile removes the empty pieces that a trailing space leaves behind.
    val nameParts = name.split(" ".toRegex()).dropLastWhile { it.isEmpty() }
    val nameRawContactId = GetRawContactId(this@UpdateNameTask, contactId)
    val firstName = nameParts.getOrNull(0)
    // For example, "Ann Marie Lee" gives Ann, Marie and Lee. "Ann Lee" gives Ann, no middle name
    // and Lee.
    val middleName = if (nameParts.size > 2) nameParts.getOrNull(1) else null
    val lastName = if (nameParts.size > 2) nameParts.getOrNull(2) else nameParts.getOrNull(1)
    val editOperations = ArrayList<ContentProviderOperation>()
    // Only rows of this contact that have the structured-name MIME type are updated.
    val builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
        .withSelection("contact_id=? AND mimetype=?", arrayOf(contactId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE))
    // A name with more than three parts is stored whole as DISPLAY_NAME and is not split.
    if (nameParts.size > 3) builder.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name) else {
        builder.withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, firstName)
        builder.withValue(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, middleName)
        builder.withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, lastName)
    }
    editOperations.add(builder.build())
    SavePhotoOperations(this@UpdateNameTask, editOperations, nameRawContactId, operations)
}
