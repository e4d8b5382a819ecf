/*
 * Extends the shared contact form with writes to the system Contacts provider and with the photo
 * crop flow. A new contact is built as one batch: a raw contact insert, then name, phone and photo
 * data rows that refer back to that insert by its index in the batch. Edits of an existing contact
 * pass through contactBatchCoroutine, which replaces phone rows and then hands the list to
 * invokeBuildPhotoOperations to add the photo row and apply the batch. A crop result goes from
 * onCropResult into cropResultCoroutine, which shows the image, decodes it off the main thread
 * into photoBitmap and keeps its URI only if decoding worked. Several properties alias fields of
 * the base class, so writing them here changes the state the base form reads.
 */
package com.fentetec.fragment

import app.alarm.AlarmHelper
import app.alarm.AppState
import android.app.Activity
import android.content.ContentProviderOperation
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.example.commoncodelibrary.dialogs.PermissionClickListener
import com.fentetec.pojo.ContactSuggestionPojo
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The add / edit / delete screen that Contacts opens. Its form, save, delete, merge and photo
 * logic is AddEditOrDeleteContact's; this class adds the crop hand-off Contacts calls and the name
 * watcher, and maps its own names onto that logic.
 */
class ContactEditFragment : AddEditOrDeleteContact() {

    /**
     * Click handler for a permission dialog whose positive button asks for contacts write access;
     * the negative button does nothing.
     */
    private inner class FirstDialogListener : PermissionClickListener {
        override fun onPositiveClick() {
            requestContactsPermission()
        }
        override fun onNegativeClick() {
        }
    }

    /**
     * Click handler for a permission dialog whose positive button asks for the image permission;
     * the negative button does nothing.
     */
    private inner class SecondDialogListener : PermissionClickListener {
        override fun onPositiveClick() {
            requestStoragePermission()
        }
        override fun onNegativeClick() {
        }
    }

    /**
     * Alias of the base class's bitmap. The save paths compress whatever is here into the photo
     * row, so null means no photo row is written.
     */
    var photoBitmap: Bitmap?
        get() = bitmap
        set(value) { bitmap = value }
    /**
     * Alias of contactIdValue; contactBatchCoroutine uses it as the CONTACT_ID in its delete
     * selection.
     */
    var contactId: String?
        get() = contactIdValue
        set(value) { contactIdValue = value }
    /**
     * Alias of contactImage, written only when a cropped image decodes to a bitmap.
     */
    private var photoUri: String?
        get() = contactImage
        set(value) { contactImage = value }
    /**
     * Alias of contactNumber; a new-contact save leaves it holding the last non-blank number of
     * the list.
     */
    var selectedNumber: String?
        get() = contactNumber
        set(value) { contactNumber = value }
    /**
     * A null assignment is stored as an empty string in oldContactName.
     */
    private var savedName: String?
        get() = oldContactName
        set(value) { oldContactName = value ?: "" }
    /** The number rows of the form. */
    val suggestions: ArrayList<ContactSuggestionPojo>?
        get() = contactList
    /**
     * Null while the fragment is not attached to an activity.
     */
    val hostActivity: Activity?
        get() = activity
    /** Cursor position kept by InputWatcher while it rewrites the name. */
    var selectedIndex = 0
    /**
     * Builds a whole new contact as one batch. rawContactIndex is 0, the index of the raw contact
     * insert, so each data row takes its RAW_CONTACT_ID through withValueBackReference from that
     * insert's result. Account type and name are null. Example: a name with two non-blank numbers
     * gives four operations (raw contact, name, two phones), and a photo adds a fifth.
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
            // Blank numbers are skipped, but n still indexes the full list, so TYPE is read from
            // the row at the same position n.
            if (!AlarmHelper.isNullOrEmpty(number)) {
                // Overwritten on every pass, so only the last non-blank number remains.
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

            // The photo is stored as JPEG at quality 60, and IS_SUPER_PRIMARY set to 1 makes this
            // row the primary photo of the contact.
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
     * Adds the phone edits for a raw contact whose id is already known, so rows use withValue
     * rather than a back reference. ops may already hold other edits; the photo row and the apply
     * step happen in invokeBuildPhotoOperations.
     */
    private val contactBatchCoroutine = { contactInfoList: ArrayList<ContactSuggestionPojo>?, rawContactId: Int, ops: ArrayList<ContentProviderOperation> ->
        contactInfoList!!.indices.forEach { n ->
            val phoneNumber = contactInfoList[n].contactNumber
            if (!AlarmHelper.isNullOrEmpty(phoneNumber)) {
                // The entry at index 0 replaces every phone row of contactId: those rows are
                // deleted and it is inserted. Later entries are inserted as new rows. If the entry
                // at index 0 is blank, no delete is issued and the old numbers stay.
                val phoneOperation = if (n == 0) {
                    // The delete is added before the insert for index 0, so within the batch the
                    // old numbers are removed before any new number is written.
                    ops.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                        .withSelection(
                            ContactsContract.Data.CONTACT_ID + "=? AND " +
                                    ContactsContract.Data.MIMETYPE + "=?",
                            arrayOf(
                                contactId,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                            )
                        )
                        .build())
                    ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                        .withValue(
                            ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                        )
                } else {
                    ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                        .withValue(
                            ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                        )
                }
                // Number and TYPE are set on whichever builder was chosen above.
                phoneOperation
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, contactInfoList[n].category)
                ops.add(phoneOperation.build())
            }
        }
        invokeBuildPhotoOperations(ops, rawContactId)
    }
    /**
     * Adds every contact that matches the name to the form rows, records the contact id found for
     * that name, then saves the existing contact with those rows. Both lookups use requireContext,
     * which throws while the fragment is detached.
     */
    private val loadContactsCoroutine = { name: String ->
        val list: List<ContactSuggestionPojo> =
            AlarmHelper.searchContactsByName(name, requireContext())

        contactId = AlarmHelper.findContactIdByName(name, requireContext()).toString()
        suggestions!!.addAll(list)
        invokeSaveSuggestionsToContacts(name, suggestions)
    }
    /**
     * Skipping the memory and network caches makes a new image at a reused URI load fresh instead
     * of showing a stale copy.
     */
    private val loadPhotoCoroutine = { uri: Uri ->
            Picasso.get()
                .load(uri)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(binding.imageIcon)
    }
    /**
     * Runs on the main dispatcher when launched from onCropResult. activityScope runs on the
     * background dispatcher and is used only for the blocking decode, whose result is awaited
     * before the state update.
     */
    private val cropResultCoroutine: suspend (CoroutineScope, CropImageView.CropResult) -> Unit = { activityScope, result ->
        val imageUri = result.uriContent

        withContext(AppState.mainDispatcher()) {
            Picasso.get()
                .load(imageUri)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(binding.imageIcon)
        }
        AppState.setImageSelected(true)

        try {
            // A null uriContent leaves photoBitmap null, and no decode happens.
            photoBitmap = imageUri?.let {
                activityScope.async {
                    decodeBitmap(hostActivity!!, imageUri)
                }.await()
            }

            withContext(AppState.mainDispatcher()) {
                // photoUri follows photoBitmap, so a URI is recorded only when decoding returned a
                // bitmap.
                if (photoBitmap != null)
                    photoUri = imageUri.toString()
                invokeUpdateButtonLabel()
            }

        } catch (io: IOException) {
            // The image could not be decoded, so no photo is kept for saving.
            Log.d("TAG", "e: ${io.localizedMessage}")
            // The preview shown above and the selected flag are reset as well, so the form matches
            // the missing photo.
            photoBitmap = null
            AppState.setImageSelected(false)
            withContext(AppState.mainDispatcher()) {
                binding.imageIcon.setImageDrawable(null)
                invokeUpdateButtonLabel()
            }
        }
    }
    /**
     * Decodes on the caller's thread and returns null for a null uri.
     */
    private val activityCoroutine = { activityScope: CoroutineScope, uri: Uri? ->
        val bitmap = decodeBitmap(hostActivity!!, uri)
            bitmap
    }
    /**
     * If the typed name differs from savedName and the provider already holds a contact with that
     * name, the name-exists dialog is shown; otherwise the spinner is hidden and the existing
     * contact is saved. Example: renaming to a name that matches one stored contact shows the
     * dialog, while keeping the same name saves directly.
     */
    private val refreshContactsCoroutine = { name: String ->
        val list: List<ContactSuggestionPojo> = AlarmHelper.searchContactsByName(
            name,
            requireContext()
        )
        if (name != savedName && list.isNotEmpty()) {
                invokeShowNameDialog()
        } else {
            binding.progressBar.visibility = View.GONE
            invokeSaveSuggestionsToContacts(name, suggestions)
        }
    }
    /**
     * Any match for the name opens the merge dialog; with no match the spinner is hidden and a new
     * contact is created from the form rows.
     */
    private val reloadContactsCoroutine = { name: String ->
        val list: List<ContactSuggestionPojo> =
            AlarmHelper.searchContactsByName(name, requireContext())
        if (list.isNotEmpty()) {
                invokeHandleSave()
        } else {
            binding.progressBar.visibility = View.GONE
            invokeSaveNewContact(name, suggestions)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached after the name is filled in, so only the user's typing counts as a change.
        binding.inputText.addTextChangedListener(InputWatcher(this))
    }

    /** Contacts hands the picked photo here; the crop comes back through onCropResult. */
    fun startImageCrop(uri: Uri) {
        // Requests a square 1:1 crop with guidelines, resized so the output fits inside 670 by 670
        // pixels.
        PostCropRequestTask(
            uri, CropImageOptions(
                guidelines = CropImageView.Guidelines.ON,
                fixAspectRatio = true,
                aspectRatioX = 1,
                aspectRatioY = 1,
                outputRequestWidth = 670,
                outputRequestHeight = 670,
                outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_INSIDE
            )
        )
    }

    fun onCropResult(result: CropImageView.CropResult) {
        // lifecycleScope cancels this launch when the fragment's lifecycle ends; the decode runs
        // in a separately created scope on the background dispatcher.
        lifecycleScope.launch(AppState.mainDispatcher()) {
            cropResultCoroutine(CoroutineScope(AppState.backgroundDispatcher()), result)
        }
    }

    fun requestContactsPermission() = askWriteContactPermission()

    /**
     * REQUEST_CAMERA is the request code that the permission result callback receives for this
     * request.
     */
    fun requestStoragePermission() = requestPermissions(arrayOf(IMAGE_PERMISSION), REQUEST_CAMERA)

    /**
     * MediaStore.Images.Media.getBitmap reads the whole image through the content resolver and can
     * throw IOException, which cropResultCoroutine catches.
     */
    fun decodeBitmap(activity: Activity, uri: Uri?): Bitmap? =
        uri?.let { MediaStore.Images.Media.getBitmap(activity.contentResolver, it) }

    private fun invokeApplyContactOperations(ops: ArrayList<ContentProviderOperation>) {
        // All operations go to the Contacts authority in a single applyBatch call. Back references
        // resolve only within one batch, which is why each save builds a single list. Exceptions
        // from applyBatch are not caught here and reach the caller.
        requireActivity().contentResolver.applyBatch(ContactsContract.AUTHORITY, ops)
    }

    /** Adds the photo row of an existing raw contact, then applies the batch. */
    internal fun invokeBuildPhotoOperations(ops: ArrayList<ContentProviderOperation>, rawContactId: Int) {
        // With no photoBitmap no row is added, but the batch is still applied, so phone edits are
        // saved either way.
        photoBitmap?.let { bitmap ->
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream)
            ops.add(
                ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawContactId)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, stream.toByteArray())
                    .build()
            )
        }
        invokeApplyContactOperations(ops)
    }

    private fun invokeSaveSuggestionsToContacts(name: String, list: ArrayList<ContactSuggestionPojo>?) =
        saveExistingContact(name, list)

    private fun invokeSaveNewContact(name: String, list: ArrayList<ContactSuggestionPojo>?) =
        saveNewContact(name, list)

    private fun invokeUpdateButtonLabel() = setChooseImageButtonText()

    private fun invokeShowNameDialog() = showContactNameAlreadyExist()

    private fun invokeHandleSave() = showMergeContactDialog()
}

/** Writes the photo to the app's cache and returns its file URI. */
internal fun SaveBitmapToCache(fragment: ContactEditFragment, bitmap: Bitmap, activity: Activity): Uri {
    // The fixed file name means each call overwrites the previously cached photo.
    val file = File(activity.cacheDir, "contact_photo.jpg")
    // use closes the stream even if compress throws; the JPEG quality here is 90.
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    // Returns a file scheme URI that points into the app's cache directory.
    return Uri.fromFile(file)
}

/**
 * Forwards to the fragment's decodeBitmap, which returns null only for a null uri.
 */
internal fun DecodeBitmap(fragment: ContactEditFragment, activity: Activity, uri: Uri): Bitmap? =
    fragment.decodeBitmap(activity, uri)

/**
 * Forwards to the base class's getRawContactId.
 */
internal fun GetRawContactId(fragment: ContactEditFragment, contactId: String?): Int =
    fragment.getRawContactId(contactId)

/**
 * Appends editOperations to operations first, so in the single applied batch the edits come before
 * the photo row.
 */
internal fun SavePhotoOperations(
    fragment: ContactEditFragment,
    editOperations: ArrayList<ContentProviderOperation>,
    rawContactId: Int,
    operations: ArrayList<ContentProviderOperation>
) {
    operations.addAll(editOperations)
    fragment.invokeBuildPhotoOperations(operations, rawContactId)
}
