/*
 * Keeps a list of favourite contact ids. It loads the stored JSON list on a background dispatcher,
 * shows it in a RecyclerView, lets the user add contacts through the Contacts activity once
 * contacts permission is granted, and writes the list back on stop. The list lives in the
 * companion object, so every instance of the fragment shares one list, which onCreateView resets.
 * The recycler view is built only when the load finishes, and the contactsLoaded flag stops onStop
 * from saving before then. Picker and permission results arrive through the two launchers and are
 * handled by companion functions that receive the fragment.
 */
package com.fentetec.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.alarm.AlarmHelper
import app.alarm.AppState
import app.databinding.ItemSearchBinding
import com.example.commoncodelibrary.dialogs.PermissionClickListener
import com.example.commoncodelibrary.dialogs.PermissionDialogs
import com.example.commoncodelibrary.utils.SecurePreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fentetec.R
import com.fentetec.activity.Contacts
import com.fentetec.adapter.ContactTouchCallback
import com.fentetec.adapter.FavouriteContactAdapter
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FavouriteContactFragment : Fragment() {

    /**
     * Set in onCreateView. The companion helpers reach it through the fragment, so using it before
     * the view is created throws.
     */
    lateinit var binding: ItemSearchBinding
    private var adapter: FavouriteContactAdapter? = null
    private var gson: Gson? = null
    private var permissionPrefs: SecurePreferences? = null
    private var contactPrefs: SecurePreferences? = null
    private var loadJob: Job? = null
    /**
     * Stays false until the stored list has been read. An onStop that comes first therefore does
     * not overwrite the saved list with the empty list that onCreateView starts from.
     */
    private var contactsLoaded = false
    /**
     * Registered as field initializers, so both launchers exist before the fragment is created, as
     * registerForActivityResult requires. Each one forwards its result, with this fragment, to a
     * companion handler.
     */
    private val contactPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleContactPickerResult(this, result)
        }
    /**
     * Receives one grant flag per requested permission.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            handlePermissionResult(this, permissions)
        }

    /**
     * Opens the Contacts activity only while the list holds nine or fewer ids and the fragment is
     * attached to an activity that is not finishing. It first clears the AppState pick, edit and
     * replace modes and the pending contact. It then marks the picker as open until
     * handleContactPickerResult clears the flag.
     */
    private fun openContactPicker() {
        if (
            selectedContacts.size <= 9 &&
            isAdded &&
            !requireActivity().isFinishing
        ) {
            AppState.setSingleContactPick(false)
            AppState.setEditContactMode(false)
            AppState.setReplaceContactMode(false)
            val contacts = Intent(activity, Contacts::class.java)
            AppState.setPendingContact(null)
            AppState.setReplaceContactMode(false)
            contacts.putExtra("from_activity", 12)
            contacts.putExtra("Request View", getString(R.string.favourite_contact))
            contactPickerOpen = true
            contactPickerLauncher.launch(contacts)
        }
    }
    /**
     * Runs only after the load finishes, so the adapter is built once the list is in place. The
     * adapter is detached while the layout manager and touch helper are attached, then set again
     * with item animations off.
     */
    private fun setupRecyclerView() {
        updateAddButtonVisibility()
        adapter = FavouriteContactAdapter( this@FavouriteContactFragment)
        binding.listItems.adapter = null
        binding.listItems.layoutManager = LinearLayoutManager(activity)
        ItemTouchHelper(ContactTouchCallback(adapter!!)).attachToRecyclerView(
            binding.listItems
        )
        binding.listItems.itemAnimator = null
        binding.listItems.adapter = adapter
    }


    /**
     * Checks only READ_CONTACTS, although launchPermissionRequest asks for three permissions.
     */
    private fun hasContactsPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
    }
    private fun setupAddButton() {
        binding.buttonAction.setOnClickListener { view ->
            onAddClick(this, view)
        }
    }

    private fun launchPermissionRequest() {
        permissionLauncher.launch(
            arrayOf(
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.GET_ACCOUNTS
            )
        )
    }

    /**
     * Hides the add button only at exactly nine ids: with 8 it shows, with 9 it hides.
     */
    fun updateAddButtonVisibility() {
        if (selectedContacts.size == 9) {
            binding.buttonAction.visibility = View.GONE
        } else {
            binding.buttonAction.visibility = View.VISIBLE
        }
    }

    /**
     * Posted to the UI thread, so callers on any thread may use it. requireActivity throws if the
     * fragment is detached.
     */
    fun setListVisibility(textVisibility: Int, listVisibility: Int) {
        requireActivity().runOnUiThread {
            applyVisibility(this, textVisibility, listVisibility)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = ItemSearchBinding.inflate(layoutInflater, container, false)
        // There are two stores: this one holds the cpdenied flag, and the next one holds the
        // favourite list.
        permissionPrefs = SecurePreferences(
            requireActivity(), "NewSeniorSafetyPhoneSecured2", "SeniorSafetyPhone"
        )
        contactPrefs = SecurePreferences(requireActivity(), "NewSeniorSafetyPhoneSecured", "SeniorSafetyPhone")
        gson = Gson()
        // Resets the shared list so that an earlier view's ids are not kept while the load runs.
        selectedContacts = ArrayList()
        contactsLoaded = false
        // The scope is not tied to the fragment lifecycle. Any earlier load is therefore cancelled
        // here, and onDestroyView cancels this one.
        loadJob?.cancel()
        loadJob = CoroutineScope(AppState.backgroundDispatcher()).launch {
            val type: Type =
                object : TypeToken<Collection<String?>?>() {}.type
            val contactsJson = contactPrefs!!.getString(
                "favouriteContactList", null
            )
            // Gson returns null when the JSON is null, meaning no list was ever saved. The else
            // branch below turns that into an empty list.
            val deserializedContacts: Collection<String>? = gson!!.fromJson(contactsJson, type)
            withContext(AppState.mainDispatcher()) {
                if (deserializedContacts != null) {
                    selectedContacts = ArrayList(deserializedContacts)
                    // The list is shown only when it has ids and READ_CONTACTS is granted.
                    // Otherwise the title text is shown instead.
                    if (selectedContacts.isNotEmpty()) {
                        if (AlarmHelper.hasPermission(
                                requireContext(),
                                Manifest.permission.READ_CONTACTS
                            )
                        ) {
                            setListVisibility(View.GONE, View.VISIBLE)
                        } else {
                            setListVisibility(View.VISIBLE, View.GONE)
                        }
                    } else {
                        setListVisibility(View.VISIBLE, View.GONE)
                    }
                } else {
                    // No visibility change is made here, so the layout keeps its inflated state.
                    selectedContacts = ArrayList()
                }
                // Once this is set, onStop saves the list.
                contactsLoaded = true
                setupRecyclerView()
            }
        }
        // Wired at once, before the load finishes.
        setupAddButton()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a pending load from touching binding after the view is gone.
        loadJob?.cancel()
    }

    override fun onStop() {
        super.onStop()
        // Saved on each stop once the stored list has loaded, as a JSON array of ids, for example
        // ["12","40"], which onCreateView reads back.
        if (contactsLoaded) {
            contactPrefs?.putString(
                "favouriteContactList", gson!!.toJson(selectedContacts)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the AppState favourites flag when the fragment itself is destroyed, not just its
        // view.
        AppState.setFavouritesOpen(false)
    }

    /**
     * Dialog callback: confirming requests the permissions again, and cancelling does nothing.
     */
    class PermissionDialogListener(
        private val fragment: FavouriteContactFragment,
    ) : PermissionClickListener {
        override fun onConfirm() {
            fragment.launchPermissionRequest()
        }

        override fun onCancel() = Unit
    }

    companion object {
        /** The picker flag lives in AppState; these names all read and write that one state. */
        @JvmField
        val sharedState = AppState
        var contactPickerOpen: Boolean
            get() = AppState.isContactPickerOpen
            set(value) { AppState.isContactPickerOpen = value }

        /**
         * Writes the same picker flag as contactPickerOpen.
         */
        fun setFavouriteMode(open: Boolean) {
            contactPickerOpen = open
        }

        /**
         * Held in the companion, so it is one list for all instances and outlives any single view.
         * onCreateView replaces it and onStop saves it.
         */
        var selectedContacts: MutableList<String> = ArrayList()

        /**
         * Only a RESULT_OK result is merged. Any result clears the picker flag, and it does so at
         * once, before the background merge finishes.
         */
        private fun handleContactPickerResult(fragment: FavouriteContactFragment, result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK) {
                fragment.loadJob?.cancel()
                fragment.loadJob = CoroutineScope(AppState.backgroundDispatcher()).launch {
                    // The extra holds a JSON list of ids. A result with no data intent throws
                    // here.
                    val selectedIds: List<String> = result.data!!
                        .getStringExtra("Contact Id")
                        .let { json ->
                            Gson().fromJson<List<String>>(json, object : TypeToken<List<String>>() {}.type)
                        }
                    // Number lookups run off the main thread. Ids whose lookup returns no numbers
                    // are not added.
                    val idsWithNumbers = selectedIds.filter { contactId ->
                        AlarmHelper.getContactNumbers(
                            fragment.requireContext(), contactId
                        ).isNotEmpty()
                    }
                    withContext(AppState.mainDispatcher()) {
                        // Add newly picked contacts that have numbers, then drop the ones no longer picked.
                        for (contactId in selectedIds) {
                            if (!selectedContacts.contains(contactId) &&
                                idsWithNumbers.contains(contactId)
                            ) {
                                selectedContacts.add(contactId)
                            }
                        }
                        // For stored [A, B] and picked [B, C], where C has a number, C is added to
                        // give [A, B, C], then A is removed to give [B, C]. An id that is already
                        // stored stays as long as it is picked, even if it has no numbers.
                        val iterator = selectedContacts.iterator()
                        while (iterator.hasNext()) {
                            if (!selectedIds.contains(iterator.next())) {
                                iterator.remove()
                            }
                        }
                        // An emptied list leaves the visibility as it was.
                        if (selectedContacts.isNotEmpty()) {
                            fragment.setListVisibility(View.GONE, View.VISIBLE)
                        }
                        fragment.updateAddButtonVisibility()
                        // The merge can add and drop rows, so every row is rebound.
                        fragment.adapter?.notifyDataSetChanged()
                    }
                }
            }
            contactPickerOpen = false
        }

        /**
         * Sets the title text and the list together. setListVisibility calls this on the UI
         * thread.
         */
        private fun applyVisibility(
            fragment: FavouriteContactFragment,
            textVisibility: Int,
            listVisibility: Int
        ) {
            fragment.binding.textTitle.visibility = textVisibility
            fragment.binding.listItems.visibility = listVisibility
        }

        /**
         * Opens the picker when READ_CONTACTS is granted and otherwise asks for the permissions.
         */
        private fun onAddClick(fragment: FavouriteContactFragment, view: View) {
            if (fragment.hasContactsPermission()) {
                fragment.openContactPicker()
            } else {
                fragment.launchPermissionRequest()
            }
        }

        private fun handlePermissionResult(
            fragment: FavouriteContactFragment,
            permissions: Map<String, Boolean>,
        ) {
            // Only the first permission result decides the outcome.
            for (isGranted in permissions.values) {
                // On a grant, opens the picker, which still applies its own size and lifecycle
                // checks.
                if (isGranted) {
                    fragment.openContactPicker()
                } else if (fragment.shouldShowRequestPermissionRationale(
                        Manifest.permission.READ_CONTACTS
                    )
                ) {
                    // Records a denial that came with a rationale, so that a later denial without
                    // rationale shows the settings dialog.
                    fragment.permissionPrefs?.putBoolean("cpdenied", true)
                    PermissionDialogs.showFirstDeniedDialog(
                        fragment.requireActivity(),
                        fragment.getString(R.string.use_your_safety_contact),
                        fragment.getString(R.string.permission_required_denied_quick_message),
                        null,
                        fragment.getString(R.string.permit),
                        PermissionDialogListener(fragment)
                    )
                } else if (!fragment.shouldShowRequestPermissionRationale(
                        Manifest.permission.READ_CONTACTS
                    ) && fragment.permissionPrefs!!.getBoolean("cpdenied", false)
                ) {
                    // This branch covers a denial without rationale after an earlier recorded
                    // denial, and it points the user to settings. A denial without rationale when
                    // no flag is stored shows nothing.
                    PermissionDialogs.showSecondDeniedDialog(
                        fragment.requireActivity(),
                        fragment.getString(R.string.allow_permissions_manually_title),
                        fragment.getString(R.string.allow_permissions_manually_description),
                        fragment.getString(R.string.settings_path_quick_access) +
                                fragment.getString(R.string.read_contacts),
                        fragment.getString(R.string.open_settings),
                        fragment.getString(R.string.cancel)
                    ) { }
                }
                break
            }
        }
    }
}
