/*
 * Shows the device's contacts as RecyclerView rows built from a cursor of contact ids, resolving
 * each row's name, numbers and photo through AlarmHelper as the row binds.
 * FavouriteContactFragment.contactPickerOpen chooses between two modes, read once at construction
 * and again at each bind. In picker mode rows get checkboxes that fill selectedContactIds, up to 9
 * ids, and finishWithSelectedContacts saves or returns them. Otherwise a tap selects one contact
 * and number, either returned to the caller or opened in ContactNumbersFragment. Filtering runs
 * from getFilter through runQueryOnBackgroundThread to queryContacts, and onFilterComplete swaps
 * in the new cursor.
 */
package com.fentetec.adapter

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.Filter
import android.widget.FilterQueryProvider
import android.widget.Filterable
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.alarm.AlarmHelper
import app.alarm.AppState

import com.example.commoncodelibrary.utils.SecurePreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fentetec.R
import com.fentetec.activity.Contacts
import com.fentetec.fragment.ContactListFragment
import com.fentetec.fragment.ContactNumbersFragment
import com.fentetec.fragment.FavouriteContactFragment
import com.fentetec.pojo.ContactSuggestionPojo
import com.fentetec.utilities.NonScrollListView
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import filter.ContactFilter

/**
 * requestedView is compared with the simplePhone string to decide whether a tap opens the number
 * picker or selects at once; contactListFragment receives the add-button and empty-view toggles.
 */
class ContactListCursorAdapter(
    private val activity: Activity,
    private val requestedView: String,
    private val contactListFragment: ContactListFragment
) : CursorRecyclerAdapter(),
    Filterable,
    ContactFilter.Listener {

    companion object

    private val inflater: LayoutInflater = LayoutInflater.from(activity)
    /**
     * Replaced by the parent of the most recently created holder and used only as the inflation
     * parent of the number dialog; null until the first holder exists.
     */
    private var parentView: ViewGroup? = null

    /**
     * Read once from the launching intent, 0 when the extra is absent; selectContact checks it for
     * the value 3.
     */
    private val fromActivity: Int = activity.intent.getIntExtra("from_activity", 0)

    /**
     * Contact ids ticked in picker mode, filled by the init coroutine and the checkbox listeners;
     * being a set, the same id is never counted twice toward the limit of 9.
     */
    private var selectedContactIds = hashSetOf<String>()

    /**
     * Created on the first getFilter call and reused afterwards.
     */
    private var contactFilter: ContactFilter? = null

    private val queryProvider = FilterQueryProvider { constraint: CharSequence ->
        queryContacts(constraint)
    }
    /**
     * Both placeholders get the constraint wrapped in wildcards, so "an" becomes "%an%" and
     * matches display names or numbers containing it. Rows are sorted by display name ignoring
     * case, reduced by distinctContacts, and the query cursor is closed by use afterwards. A null
     * query result gives null.
     */
    private fun queryContacts(constraint: CharSequence): Cursor? {
        val projection = arrayOf(CommonDataKinds.Phone.CONTACT_ID)
        val selection = "${CommonDataKinds.Phone.DISPLAY_NAME} like ? OR " +
                "${CommonDataKinds.Phone.NUMBER} like ? AND ${CommonDataKinds.Phone.HAS_PHONE_NUMBER}>0"
        val selectionArgs = arrayOf("%$constraint%", "%$constraint%")

        return activity.contentResolver.query(
            CommonDataKinds.Phone.CONTENT_URI,
            projection, selection, selectionArgs, CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE NOCASE ASC "
        )?.use { ContactListFragment.distinctContacts(it) }
    }

    /**
     * Only in picker mode: saved favourite ids are read off the main thread and merged into the
     * selection on the main context. When nothing is saved the list is null and the selection
     * stays as it is.
     */
    init {
        val isContactPickerOpen = FavouriteContactFragment.contactPickerOpen
        if(isContactPickerOpen) {
            CoroutineScope(AppState.defaultContext()).launch {
                val favContacts = getFavContactsInList().await()
                // Rows bound before the saved ids arrived show them checked now.
                withContext(AppState.mainContext()) {
                    favContacts?.let { selectedContactIds.addAll(it) }
                    notifyDataSetChanged()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val view = inflater.inflate(R.layout.contact_list_item, parent, false)
        // Each new holder overwrites parentView, so the dialog inflates against the latest parent.
        parentView = parent
        return ContactViewHolder(view)
    }

    override fun bindCursorRow(viewHolder: RecyclerView.ViewHolder?, cursor: Cursor?, position: Int) {
        // bindContact returns early when either the holder or the cursor is null.
        bindContact(viewHolder as ContactViewHolder?, cursor, position)
    }
    class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.name_view)
        val checkBox: CheckBox = itemView.findViewById(R.id.checkbox)
        val numberList: NonScrollListView = itemView.findViewById(R.id.number_list)

        val initialsView: TextView = itemView.findViewById(R.id.initials_view)

        val photoView: CircleImageView = itemView.findViewById(R.id.photo_view)
    }

    /**
     * Called by ContactFilter when a filter pass ends; the resulting cursor, possibly null, is
     * handed to swapCursor.
     */
    override fun onFilterComplete(cursor: Cursor?) {
        swapCursor(cursor)
    }

    /**
     * Runs on the default context and switches to the main context for anything touching the
     * activity.
     */
    fun finishWithSelectedContacts() {
        CoroutineScope(AppState.defaultContext()).launch {
            val contactIds = Gson().toJson(selectedContactIds)
            // Opened from Home's add-favourite prompt, which waits for no result: the picks are
            // saved as FavouriteContactFragment keeps them (saved ids in their order, then the new
            // ones) and Home shows them.
            if (AppState.isAddFavouriteMode) {
                // Worked example: saved [a, b, c] and selected {c, a, d} give intersect [a, c]
                // plus d, stored as [a, c, d]; b is dropped because it is no longer ticked. The
                // order of new ids follows the hash set.
                SecurePreferences(activity, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone").putString("favouriteContactList",
                    Gson().toJson(getFavContactsInList().await().orEmpty().intersect(selectedContactIds) + selectedContactIds))
                return@launch withContext(AppState.mainContext()) { (activity as Contacts).openHomeScreen() }
            }
            // Otherwise the ids go back as the JSON array built above under "Contact Id", and the
            // activity finishes and leaves the task.
            withContext(AppState.mainContext()) {
                val intent = Intent()
                intent.putExtra("Contact Id", contactIds)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finishAndRemoveTask()
            }
        }

    }
    override fun convertToString(cursor: Cursor?): CharSequence {
        return cursor?.toString() ?: ""
    }

    override fun runQueryOnBackgroundThread(constraint: CharSequence?): Cursor? {
        return queryProvider.runQuery(constraint)
    }

    /**
     * Supplies the one ContactFilter for this adapter, with the adapter as its listener.
     */
    override fun getFilter(): Filter {
        if (contactFilter == null) {
            contactFilter = ContactFilter(this)
        }
        return contactFilter!!
    }

    /**
     * Each call starts its own coroutine on the default context; the Deferred yields the stored
     * JSON list of ids, or null when the key has no value.
     */
    private fun getFavContactsInList(): Deferred<ArrayList<String>?> = CoroutineScope(AppState.defaultContext()).async {
        val jsonFavList = SecurePreferences(activity, "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone")
            .getString("favouriteContactList", null)
        val type = object : TypeToken<List<String>>() {}.type
        Gson().fromJson<ArrayList<String>>(jsonFavList, type)
    }

    /**
     * Steps per row: id from the cursor, name and non-null numbers from AlarmHelper, checkbox only
     * in picker mode, number list, then photo or initials, then click listeners.
     */
    protected fun bindContact(holder: ContactViewHolder?, cursor: Cursor?, position: Int) {
        holder ?: return
        cursor ?: return
        val contactId = cursor.getString(cursor.getColumnIndexOrThrow(CommonDataKinds.Phone.CONTACT_ID))
        val contactName = AlarmHelper.getContactName(activity, contactId)
        val numbers = ArrayList(AlarmHelper.getContactNumbers(activity, contactId).filterNotNull())

        holder.nameView.text = contactName
        val isContactPickerOpen = FavouriteContactFragment.contactPickerOpen

        if(isContactPickerOpen) {
            bindCheckBox(holder, contactId)
        }

        // A new adapter over this row's numbers is attached on every bind.
        holder.numberList.adapter = ContactCallAdapter(activity, R.layout.simple_text_layout, numbers, 1)

        val strPhotoUri = AlarmHelper.getContactPhotoUri(activity, contactId)

        // The stream is opened only to check that the photo can be read; the image itself is
        // loaded by Picasso from the URI string.
        var inputStream = try {
            if(strPhotoUri != null) {
                val uri = Uri.parse(strPhotoUri)
                activity.contentResolver.openInputStream(uri)
            } else {
                null
            }
        } catch (e: FileNotFoundException) {
            // No readable photo: fall back to the initials
            null
        }

        if (inputStream != null) {
            // The stream is non-null only when strPhotoUri was non-null, so the assertion holds.
            loadPhoto(holder, strPhotoUri!!, inputStream)
        } else {
            // Splits on runs of spaces, so "Mary  Ann Lee" gives ["Mary", "Ann", "Lee"] and initials
            // "MA". An empty name gives an empty array and no initials are set.
            val initialsSubList = contactName.trim().split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }
            showInitials(holder, initialsSubList.toTypedArray())
        }
        bindRowListeners(holder, contactId, numbers, isContactPickerOpen)
    }

    /**
     * Number-list taps and whole-row taps get separate handlers; both toggle the checkbox in
     * picker mode.
     */
    private fun bindRowListeners(
        holder: ContactViewHolder,
        contactId: String,
        numbers: ArrayList<ContactSuggestionPojo>,
        isContactPickerOpen: Boolean
    ) {
        holder.numberList.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            if(!isContactPickerOpen) {
                if (requestedView == activity.resources.getString(R.string.simplePhone)) {
                    showNumberPicker(contactId, numbers)
                } else {
                    // A tapped number selects that entry by its position, while a row tap uses the
                    // first number.
                    selectContact(contactId, numbers[position].getContactNumber())
                }
            } else {
                holder.checkBox.isChecked = !holder.checkBox.isChecked
            }
        }

        holder.itemView.setOnClickListener { onRowClick(holder, contactId, numbers, isContactPickerOpen) }
    }

    private fun onRowClick(
        holder: ContactViewHolder,
        contactId: String,
        numbers: ArrayList<ContactSuggestionPojo>,
        isContactPickerOpen: Boolean?
    ) {
        // Comparing with false means only an explicit false takes the selection path; true or null
        // toggles the checkbox.
        if(isContactPickerOpen == false) {
            if (requestedView == activity.resources.getString(R.string.simplePhone)) {
                showNumberPicker(contactId, numbers)
            } else {
                try {
                    selectContact(
                        contactId,
                        if (numbers.isNotEmpty()) numbers[0].getContactNumber() else null
                    )
                } catch (e: Exception) {
                    // A failed selection leaves the list as it is
                }
            }
        } else {
            holder.checkBox.isChecked = !holder.checkBox.isChecked
        }
    }

    private fun bindCheckBox(holder: ContactViewHolder, contactId: String) {
        // The add button's state is refreshed from the current selection on every bind, not only
        // on checkbox changes.
        if(selectedContactIds.isNotEmpty()) {
            contactListFragment.enableAddButton()
        } else {
            contactListFragment.disableAddButton()
        }
        holder.checkBox.visibility = View.VISIBLE
        // The old listener is removed first because holders are recycled; setting isChecked below
        // would otherwise fire the previous contact's listener and add or remove that contact's
        // id.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = selectedContactIds.contains(contactId)

        holder.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked) {
                // At most 9 contacts can be selected
                if(selectedContactIds.size < 9) {
                    selectedContactIds.add(contactId)
                    contactListFragment.hideEmptyView()
                } else {
                    contactListFragment.showEmptyView()
                    buttonView.isChecked = false
                }
            } else {
                selectedContactIds.remove(contactId)
                contactListFragment.hideEmptyView()
            }

            if(selectedContactIds.isNotEmpty()) {
                contactListFragment.enableAddButton()
            } else {
                contactListFragment.disableAddButton()
            }
        }
    }

    /**
     * Shows the initials view and hides the photo. One word gives its first letter ("lee" gives
     * "L"), two or more give the first letters of the first two, uppercased with Locale.ROOT.
     */
    private fun showInitials(holder: ContactViewHolder, initialsSubList: Array<String>) {
        holder.initialsView.visibility = View.VISIBLE
        holder.photoView.visibility = View.GONE
        if(initialsSubList.isNotEmpty()) {
            if(initialsSubList.size < 2) {
                holder.initialsView.text = initialsSubList[0].substring(0, 1).uppercase(Locale.ROOT)
            } else {
                val initials = initialsSubList[0].substring(0, 1).uppercase(Locale.ROOT) + initialsSubList[1].substring(0, 1).uppercase(Locale.ROOT)
                holder.initialsView.text = initials
            }
        }
    }

    private fun loadPhoto(holder: ContactViewHolder, strPhotoUri: String, inputStream: InputStream) {
        holder.photoView.visibility = View.VISIBLE
        holder.initialsView.visibility = View.GONE
        try {
            // Both memory and network caching are skipped, so a changed contact photo is fetched
            // again at each bind.
            Picasso.get().load(strPhotoUri)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(holder.photoView)
            // The check stream from bindContact is closed here, after the Picasso request is
            // queued.
            inputStream.close()
        } catch (e: IOException) {
            // Closing the photo stream failed; the photo is still shown
        }
    }

    /**
     * With no numbers a toast is shown, with one it is selected directly, and with two or more the
     * dialog lets the user choose.
     */
    private fun showNumberPicker(contactId: String, numbers: ArrayList<ContactSuggestionPojo>) {
        if(numbers.isEmpty()) {
            AlarmHelper.showToast(activity, activity.getString(R.string.containsNoNumbers))
        } else {
            if(numbers.size == 1) {
                selectContact(contactId, numbers[0].getContactNumber())
            } else {
                showContactPicker(contactId, numbers)
            }
        }
    }

    private fun showContactPicker(contactId: String, numbers: ArrayList<ContactSuggestionPojo>) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.contact_number_picker, parentView, false)

        val closeButton = view.findViewById<ImageButton>(R.id.close_button)
        val dialogButton = view.findViewById<Button>(R.id.dialog_button)

        val numbersList = view.findViewById<ListView>(R.id.number_list)
        val numberAdapter = ContactSuggestionAdapter2(activity, R.layout.suggestion_item, numbers)
        numbersList.adapter = numberAdapter
        dialogButton.text = activity.getString(R.string.confirmLabel)
        dialogButton.background = ContextCompat.getDrawable(activity, R.drawable.ic_checked)

        // Tapping a number closes the dialog before selecting it; the close button only dismisses.
        numbersList.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            dialog.dismiss()
            selectContact(contactId, numbers[position].getContactNumber())
        }

        closeButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setContentView(view)
        dialog.show()
    }

    private fun selectContact(contactId: String, contactNumber: String?) {
        // Opened as a picker: hand the choice back to the caller
        if (fromActivity == 3) {
            val intent = Intent()
            intent.putExtra("Contact Id", contactId)
            intent.putExtra("choose single number", contactNumber)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finishAndRemoveTask()
        } else {
            // Otherwise ContactNumbersFragment opens with the contact id and replaces the list in
            // fragment_container_view. The transaction is added to the back stack so Back returns
            // to the list. The picker-open flag in AppState is set before the commit.
            val args = Bundle()
            args.putString("Contact Id", contactId)
            val contactNumbersFragment: Fragment = ContactNumbersFragment()
            contactNumbersFragment.arguments = args
            val transaction =
                (activity as FragmentActivity).supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(
                R.anim.slide_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.slide_out
            )
            AppState.setPickerOpen(true)
            transaction.replace(R.id.fragment_container_view, contactNumbersFragment)
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }
}
