/*
 * Shows the device's contacts in a searchable list. A cursor loader queries the contacts provider
 * and hands the cursor to a ContactListCursorAdapter. onCreateView inflates the binding and builds
 * the adapter, and onViewCreated wires up the list, the search box and the add/save button. The
 * loader starts only when READ_CONTACTS is granted. Typing filters the adapter's current rows, and
 * clearing the query reloads the full cursor. The search card shows only when the loaded cursor
 * has rows.
 */
package com.fentetec.fragment

import android.Manifest
import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentetec.R
import com.fentetec.adapter.ContactListCursorAdapter
import com.fentetec.databinding.FragmentListOfContactsBinding
import com.fentetec.utilities.Constants
import com.fentetec.utilities.GlobalMethods
import com.fentetec.utilities.SimpleDividerItemDecoration
import java.util.Objects

/**
 * The fragment is its own query listener and loader callbacks, so setOnQueryTextListener and
 * restartLoader both receive this.
 */
class ContactList : Fragment(), SearchView.OnQueryTextListener, LoaderManager.LoaderCallbacks<Cursor> {

    lateinit var binding: FragmentListOfContactsBinding

    /**
     * Created in init during onCreateView, so every later adapter!! assumes onCreateView has
     * already run.
     */
    private var adapter: ContactListCursorAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentListOfContactsBinding.inflate(layoutInflater, container, false)

        // Must follow the binding assignment, because init configures svContacts through the
        // binding.
        init()

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Without the permission no loader starts here; the same check guards the restart in
        // onQueryTextChange.
        if (GlobalMethods.hasPermission(lifecycleActivity, Manifest.permission.READ_CONTACTS)) {
            loaderManager.restartLoader(Companion.LOADER_SEARCH_RESULTS, null, this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val linearLayoutManager = LinearLayoutManager(lifecycleActivity)

        // The flag is shared static state and is reset right after being read, so the dialer label
        // applies to this display only.
        if (Constants.IS_CONTACT_LIST_CALLED_FROM_DIALER){
            binding.btnAddContacts.text = getString(R.string.add_contact)
            Constants.IS_CONTACT_LIST_CALLED_FROM_DIALER = false
        }

        binding.rvContacts.layoutManager = linearLayoutManager
        binding.rvContacts.addItemDecoration(SimpleDividerItemDecoration(ContextCompat.getDrawable(lifecycleActivity!!, R.drawable.line_divider)!!))
        binding.rvContacts.adapter = adapter

        // Keeps the search view from taking focus, so the keyboard does not open on its own.
        binding.svContacts.isFocusable = false
        binding.svContacts.setOnQueryTextListener(this)

        // The button label and its click action both branch on isForContactResult(): Save in
        // result mode, otherwise add a contact.
        if (FavouriteContactFragment.isForContactResult()) {
            binding.btnAddContacts.text = requireActivity().getString(R.string.save)
        } else {
            binding.btnAddContacts.text = requireActivity().getString(R.string.add_contact)
        }

        binding.btnAddContacts.setOnClickListener {
            if (FavouriteContactFragment.isForContactResult()) {
                adapter!!.contactList
            } else {
                val bundle = Bundle()
                // The new fragment gets the add-new-contact string under the "Request View" key as
                // its arguments.
                bundle.putString("Request View", getString(R.string.add_new_contact))
                val addEditOrDeleteContact = AddEditOrDeleteContact()
                addEditOrDeleteContact.arguments = bundle
                val fragmentTransaction = lifecycleActivity!!.supportFragmentManager.beginTransaction()
                fragmentTransaction
                        .setCustomAnimations(
                                R.anim.enter,
                                R.anim.exit,
                                R.anim.pop_enter,
                                R.anim.pop_exit
                        )
                // Replacing inside frag_contacts with a back-stack entry lets Back return to this
                // list, using the pop animations.
                fragmentTransaction.replace(R.id.frag_contacts, addEditOrDeleteContact).addToBackStack(null).commit()
            }
        }

        adapter!!.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()

        binding.svContacts.clearFocus()

        // The search card shows for any count above zero, as in onLoadFinished.
        if (adapter!!.itemCount > 0){
            binding.cvSearch.visibility = View.VISIBLE
        }
        else{
            binding.cvSearch.visibility = View.GONE
        }
    }

    private fun init() {

        // The fragment must be created with arguments; getString yields null if the key is absent,
        // and that null reaches the adapter.
        val requestScreen = arguments!!.getString("request choose single number")
        adapter = ContactListCursorAdapter(lifecycleActivity, requestScreen, this)

        binding.svContacts.isActivated = true
        binding.svContacts.queryHint = getString(R.string.search_your_contact)
        // Expanding the view shows the text field without a tap on the icon, and focus is then
        // cleared again.
        binding.svContacts.onActionViewExpanded()
        binding.svContacts.isIconified = false
        binding.svContacts.clearFocus()
    }

    override fun onQueryTextSubmit(s: String): Boolean {
        binding.svContacts.clearFocus()
        binding.svContacts.isFocusable = false
        // Returning false leaves the SearchView's default submit handling in place.
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        Log.d("TAG", "onQueryTextChange: $newText")
        Log.d("TAG", "onQueryTextChange: " + adapter!!.itemCount)
        // An empty query with the permission reloads everything; otherwise the adapter filters on
        // lowercased text, e.g. typing "An" filters with "an".
        if (TextUtils.isEmpty(newText) && GlobalMethods.hasPermission(lifecycleActivity, Manifest.permission.READ_CONTACTS)) {
            loaderManager.restartLoader(Companion.LOADER_SEARCH_RESULTS, null, this)
        } else adapter!!.filter.filter(newText.toLowerCase())
        return false
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // Only the search results loader is supported
        when (id) {
            Companion.LOADER_SEARCH_RESULTS -> {
            }
            else -> return null!!
        }
        val projection = arrayOf(
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.HAS_PHONE_NUMBER,
                ContactsContract.Contacts.TIMES_CONTACTED
        )

        // Sorting on the uppercased display name ignores case, so "alice" comes before "Bob".
        return CursorLoader(
                Objects.requireNonNull(lifecycleActivity)!!,
                Constants.CONTENT_URI,
                projection,
                ContactsContract.Data.HAS_PHONE_NUMBER + " AND " + ContactsContract.Data.HAS_PHONE_NUMBER,
                null,
                "UPPER (" + ContactsContract.Contacts.DISPLAY_NAME + ") ASC"
        )
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor) {
        when (loader.id) {
            Companion.LOADER_SEARCH_RESULTS -> {
                // The count is taken from the new cursor and decides the search card below.
                val count = data.count

                adapter!!.swapCursor(data)
                adapter!!.notifyDataSetChanged()

                if (count > 0){
                    binding.cvSearch.visibility = View.VISIBLE
                }
                else{
                    binding.cvSearch.visibility = View.GONE
                }
            }
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        when (loader.id) {
            Companion.LOADER_SEARCH_RESULTS -> {
                // On reset the adapter drops its cursor, so it stops reading from one the loader
                // is releasing.
                adapter!!.swapCursor(null)
                adapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the query goes through onQueryTextChange with empty text, which restarts the
        // loader when permitted.
        binding.svContacts.setQuery("", false)
        GlobalMethods.hideSoftKeyboard(lifecycleActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroying the loader releases its cursor, and onLoaderReset then detaches it from the
        // adapter.
        loaderManager.destroyLoader(Companion.LOADER_SEARCH_RESULTS)
    }

    /**
     * The adapter receives this fragment in its constructor, which gives it access to these two
     * toggles.
     */
    fun showMaxContactsError() {
        binding.tvMaxContactsError.visibility = View.VISIBLE
    }

    fun hideMaxContactsError() {
        binding.tvMaxContactsError.visibility = View.GONE
    }

    companion object {
        /**
         * The only loader id this fragment handles in its callbacks.
         */
        private const val LOADER_SEARCH_RESULTS = 1
    }
}
