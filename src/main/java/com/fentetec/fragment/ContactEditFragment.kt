package com.fentetec.fragment

import app.alarm.AlarmHelper
import app.alarm.AppState
import android.content.ContentProviderOperation
import android.graphics.Bitmap
import android.net.Uri
import android.provider.ContactsContract
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.canhub.cropper.CropImageView
import com.example.commoncodelibrary.dialogs.PermissionClickListener
import com.fentetec.pojo.ContactSuggestionPojo
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class ContactEditFragment : Fragment() {

    private inner class FirstDialogListener : PermissionClickListener {
        override fun onPositiveClick() {
            requestContactsPermission()
        }
        override fun onNegativeClick() {
        }
    }

    private inner class SecondDialogListener : PermissionClickListener {
        override fun onPositiveClick() {
            requestStoragePermission()
        }
        override fun onNegativeClick() {
        }
    }

    private var photoBitmap: Bitmap? = null
    private var contactId: String? = null
    private var photoUri: String? = null
    var selectedNumber: String? = null
    private var savedName: String? = null
    /**
     * Builds one batch that creates a raw contact with no account (both account columns null),
     * then adds its name, numbers and photo. Every data row points back to index rawContactIndex
     * (0), so the raw-contact insert must stay first. The provider puts the new id in its place
     * when the batch is applied.
     */
    private val contactSaveCoroutine = { name: String, numberList: ArrayList<ContactSuggestionPojo> ->
        val ops = ArrayList<ContentProviderOperation>()
        val rawContactIndex = ops.size
        var operation: ContentProviderOperation.Builder? = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
            .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
            .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
        ops.add(operation!!.build())

        operation = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactIndex)
            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
            .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name)
        ops.add(operation!!.build())

        numberList.indices.forEach { n ->
            val number = numberList[n].contactNumber
            // Blank numbers add no row. selectedNumber ends up holding the last non-blank number
            // in list order.
            if (!AlarmHelper.instance.isBlank(number)) {
                selectedNumber = number
                operation = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactIndex)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number)
                    .withValue(
                        ContactsContract.CommonDataKinds.Phone.TYPE,
                        suggestions!![n].category
                    )
                ops.add(operation!!.build())
            }
        }

        // === Handle Photo ===
        val stream = ByteArrayOutputStream()
        photoBitmap?.let { bitmap ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream)

            // IS_SUPER_PRIMARY set to 1 makes this photo the default for the joined contact. A
            // photo row is added only when a bitmap has been decoded. JPEG quality 60 keeps the
            // stored image small.
            val photoOperation = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContactIndex)
                .withValue(ContactsContract.Data.IS_SUPER_PRIMARY, 1)
                .withValue(
                    ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
                )
                .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, stream.toByteArray())
                .build()
            ops.add(photoOperation)

            try {
                stream.flush()
            } catch (e: IOException) {
                Log.d("TAG", "e: ${e.localizedMessage}")
            }
        }
        operation!!.withYieldAllowed(true)
        invokeApplyContactOperations(ops)
    }
    /**
     * Writes phone rows for an existing contact. rawContactId is used directly rather than as a
     * back reference, because the raw contact already exists.
     */
    private val contactBatchCoroutine = { contactInfoList: ArrayList<ContactSuggestionPojo>?, rawContactId: Int, ops: ArrayList<ContentProviderOperation> ->
        contactInfoList!!.indices.forEach { n ->
            val phoneNumber = contactInfoList[n].contactNumber
            if (!AlarmHelper.instance.isBlank(phoneNumber)) {
                // The entry at index 0 overwrites every phone row of contactId. Later entries are
                // inserted as new rows. If the entry at index 0 is blank, no update is issued and
                // the old numbers stay.
                val phoneOperation = if (n == 0) {
                    ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                        .withSelection(
                            ContactsContract.Data.CONTACT_ID + "=? AND " +
                                    ContactsContract.Data.MIMETYPE + "=?",
                            arrayOf(
                                contactId,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                            )
                        )
                } else {
                    ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                        .withValue(
                            ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                        )
                }
                // Both branches share this builder, so number and type are set the same way for
                // updates and inserts.
                phoneOperation
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, contactInfoList[n].category)
                ops.add(phoneOperation.build())
            }
        }
        invokeBuildPhotoOperations(ops, rawContactId)
    }
    /**
     * Results are appended to suggestions, so earlier entries stay. contactId is kept as a string
     * because it is used as a selection argument.
     */
    private val loadContactsCoroutine = { name: String ->
        val list: List<ContactSuggestionPojo> =
            AlarmHelper.instance.searchContactsByName(name, requireContext())

        contactId = AlarmHelper.instance.findContactIdByName(name, requireContext()).toString()
        suggestions!!.addAll(list)
        invokeSaveSuggestionsToContacts(name, suggestions)
    }
    /**
     * Both caches are skipped so that a new image written at the same URI is shown instead of a
     * cached copy.
     */
    private val loadPhotoCoroutine = { uri: Uri ->
            Picasso.get()
                .load(uri)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(binding.contactImage)
    }
    /**
     * The image is shown on the main dispatcher first, then decoded in activityScope.
     */
    private val cropResultCoroutine: suspend (CoroutineScope, CropImageView.c_2) -> Unit = { activityScope, result ->
        val imageUri = result.g()

        withContext(AppState.mainDispatcher()) {
            Picasso.get()
                .load(imageUri)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(binding.contactImage)
        }
        AppState.setImageSelected(true)

        try {
            // A null URI leaves photoBitmap null.
            photoBitmap = imageUri?.let {
                activityScope.async {
                    decodeBitmap(hostActivity!!, imageUri)
                }.await()
            }

            // photoUri is recorded only when decoding produced a bitmap, so the saved URI always
            // has a matching photo.
            withContext(AppState.mainDispatcher()) {
                if (photoBitmap != null)
                    photoUri = imageUri.toString()
                invokeUpdateButtonLabel()
            }

        } catch (io: IOException) {
            // The message is built but not logged
            "e: ${io.localizedMessage}"
        }
    }
    private val activityCoroutine = { activityScope: CoroutineScope, uri: Uri? ->
        val bitmap = decodeBitmap(hostActivity!!, uri)
            bitmap
    }
    private val refreshContactsCoroutine = { name: String ->
        val list: List<ContactSuggestionPojo> = AlarmHelper.instance.searchContactsByName(
            name,
            requireContext()
        )
        if (name != savedName && list.isNotEmpty()) {
                invokeShowNameDialog()
        } else {
            binding.loadingView.visibility = View.GONE
            invokeSaveSuggestionsToContacts(name, suggestions)
        }
    }
    private val reloadContactsCoroutine = { name: String ->
        val list: List<ContactSuggestionPojo> =
            AlarmHelper.instance.searchContactsByName(name, requireContext())
        if (list.isNotEmpty()) {
                // An existing match is handled as an edit. With no match, a new contact is
                // created.
                invokeHandleSave()
        } else {
            binding.loadingView.visibility = View.GONE
            invokeSaveNewContact(name, suggestions)
        }
    }
}
