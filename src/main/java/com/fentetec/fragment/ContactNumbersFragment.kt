/*
 * Shows one contact's profile (name, photo or initials, and its phone numbers) and lets the user
 * call or text one of those numbers. onCreateView reads the contact id from the arguments, loads
 * the name, numbers and photo through AlarmHelper, and wires the list adapter and click listeners.
 * Call and message taps go through showContactChooser, which acts at once for a single number or
 * opens a dialog listing them. Calls go through dialNumber, which stores pendingNumber and then
 * either starts ACTION_CALL or launches the CALL_PHONE request, whose result comes back in
 * placeCallOrRequest. onResume opens the editor or navigates back when the contact has no numbers,
 * depending on AppState flags.
 */
package com.fentetec.fragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telecom.TelecomManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import app.R
import app.alarm.AlarmHelper
import app.alarm.AppState
import app.databinding.ProfileHeaderBinding
import app.listener.CallingListener

import com.example.commoncodelibrary.dialogs.PermissionClickListener
import com.example.commoncodelibrary.dialogs.PermissionDialogs
import com.example.commoncodelibrary.utils.SecurePreferences
import com.fentetec.adapter.ContactSuggestionAdapter
import com.fentetec.adapter.ContactSuggestionAdapter2
import com.fentetec.pojo.ContactSuggestionPojo
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

import java.io.Serializable
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The fragment passes itself to ContactSuggestionAdapter as the CallingListener; dialNumber is
 * that interface's override.
 */
class ContactNumbersFragment : Fragment(), CallingListener {
    private var contactId: String? = null
    private var dialog: Dialog? = null
    private var prefs: SecurePreferences? = null

    /**
     * Number from the latest dialNumber call, kept because the permission result arrives later in
     * placeCallOrRequest, which reads it with !!. It is written in onSaveInstanceState and read
     * back in onCreateView, so it survives recreation.
     */
    private var pendingNumber: String? = null

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started; the callback receives true when CALL_PHONE is granted.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            placeCallOrRequest(granted)
        }

    /**
     * Null until onCreateView, which always leaves it non-null (an empty list when there is no
     * contact id). The !! uses elsewhere depend on onCreateView having run first.
     */
    private var contacts: ArrayList<ContactSuggestionPojo>? = null
    lateinit var binding: ProfileHeaderBinding

    private fun requestCallPermission() {
        permissionLauncher.launch(android.Manifest.permission.CALL_PHONE)
    }

    /**
     * Builds an "sms:" URI, e.g. "sms:5551234". If no installed app resolves it, nothing happens
     * and no message is shown; the toast appears only on devices without telephony.
     */
    private fun openSmsApp(number: String) {
        if (requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            val smsIntent = Intent(Intent.ACTION_VIEW)
            smsIntent.data = Uri.parse("sms:$number")

            if (smsIntent.resolveActivity(requireContext().packageManager) != null) {
                startActivity(smsIntent)
            }
        } else {
            AlarmHelper.showToast(context, getString(R.string.error_dialing))
        }

    }

    /**
     * Sets "callpdenied" so that a later denial, once the system stops showing the rationale, is
     * treated as permanent by checkPhonePermission. Confirm asks for the permission again; cancel
     * does nothing.
     */
    private fun noPhoneCallPermission() {
        prefs?.putBoolean("callpdenied", true)

        PermissionDialogs.showFirstDeniedDialog(
            requireActivity(),
            getString(R.string.alert_call_phone_perm_title),
            getString(R.string.alert_call_phone_perm_message),
            null,
            getString(R.string.alert_request),
            object : PermissionClickListener {
                override fun onConfirm() {
                    requestCallPermission()
                }

                override fun onCancel() {
                }

            })
    }

    /**
     * Runs after CALL_PHONE was refused. With a rationale, the first-denied dialog is shown; with
     * no rationale but "callpdenied" already set, the system will no longer prompt, so the
     * settings dialog is shown instead. With no rationale and no flag, nothing is shown.
     */
    private fun checkPhonePermission() {
        if (shouldShowRequestPermissionRationale(android.Manifest.permission.CALL_PHONE)) {
            noPhoneCallPermission()
            return
        }

        if (!shouldShowRequestPermissionRationale(android.Manifest.permission.CALL_PHONE) && prefs!!.getBoolean("callpdenied", false)) {
            PermissionDialogs.showSecondDeniedDialog(
                requireActivity(),
                getString(R.string.alert_call_phone_disabled),
                getString(R.string.alert_call_phone_disabled_message),
                "${getString(R.string.alert_disabled_permission_warning_contacts)}${getString(R.string.alert_disabled_permission_warning_contacts_end)}",
                getString(R.string.alert_settings),
                getString(R.string.alert_cancel),
                { }
            )
        }
    }

    /**
     * Uses pendingNumber, which dialNumber sets before launching the request. Trimming removes
     * leading and trailing characters at or below a space, so " 555 123 " becomes "tel:555 123".
     */
    private fun placeCallOrRequest(granted: Boolean) {
        if (granted) {
            val raw = pendingNumber!!
            val number = raw.trim { it <= ' ' }
            val uri = Uri.parse("tel:$number")

            // Create the CALL intent
            val callIntent = Intent(Intent.ACTION_CALL, uri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            startActivity(callIntent)
        } else {
            checkPhonePermission()
        }
    }

    /**
     * Expects dialog to have been created by showContactChooser. The container only supplies
     * layout parameters for inflation (attachToRoot is false). The button text switches between
     * call and message, and a row tap hands the chosen position to onChooserItemClick.
     */
    private fun showChooserDialog(onCall: Boolean, container: ViewGroup?) {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.activity_add_affected_suggestion, container, false)

        val btnCancel: ImageView = dialogView.findViewById(R.id.deleteSuggestion)
        val deleteContact : Button = dialogView.findViewById(R.id.buttonDeleteSuggestion)
        val suggestionList: ListView = dialogView.findViewById(R.id.listSuggestions)
        val adapter = ContactSuggestionAdapter2(
            requireContext(),
            R.layout.single_last_name_text_view,
            contacts!!

        )

        suggestionList.adapter = adapter

        if (onCall) {
            deleteContact.text = requireContext().getString(R.string.call_contact)
        } else {
            deleteContact.text = requireContext().getString(R.string.msg_contact)
        }

        deleteContact.background = ContextCompat.getDrawable(requireContext(), R.drawable.button_green);

        suggestionList.setOnItemClickListener { parent, view, position, id ->
            onChooserItemClick(onCall, parent, view, position, id)
        }

        btnCancel.setOnClickListener { view ->
            onChooserCancel(view)
        }

        dialog!!.setContentView(dialogView)
        dialog!!.show()
    }

    /**
     * Dismisses before acting. The position indexes contacts directly, which works because the
     * same list backs ContactSuggestionAdapter2.
     */
    private fun onChooserItemClick(onCall: Boolean,parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        dialog!!.dismiss()
        if (onCall) {
            dialNumber(contacts!![position].contactNumber!!)
        } else {
            openSmsApp(contacts!![position].contactNumber!!)
        }
    }

    private fun onChooserCancel(view: View?) {
        dialog!!.dismiss()
    }

    /**
     * Zero numbers show a toast, exactly one is used directly without a dialog, and two or more
     * open the chooser.
     */
    private fun showContactChooser(onCall: Boolean, container: ViewGroup?) {
        if (contacts!!.isEmpty()) {
            AlarmHelper.showToast(
                activity,
                getString(R.string.alert_contact_no_numbers)
            )
        } else if (contacts!!.size == 1) {
            if (onCall) {
                dialNumber(contacts!![0].contactNumber!!)
            } else {
                openSmsApp(contacts!![0].contactNumber!!)
            }
        } else {
            // A new Dialog replaces the previous reference on each tap; onDestroyView cancels only
            // the most recent one.
            dialog = Dialog(requireContext())
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            showChooserDialog(onCall, container)
        }
    }

    /**
     * The views are switched to initials immediately, while the text is computed on the background
     * dispatcher and set later on the main dispatcher. For "ada lovelace" the text becomes "AL";
     * for "  cher " it becomes "C". A null or empty name returns early, leaving textName visible
     * with its existing text.
     */
    private fun loadInitials(contactName: String?) {
        // Show Initials instead
        CoroutineScope(AppState.getBackgroundDispatcher()).launch {
            if (contactName.isNullOrEmpty()) return@launch

            // Split the name into words
            val words = async {
                // Splits on runs of spaces after trimming, so "Ada  Lovelace" gives "AL" and "Ada"
                // gives "A". Only the first two words are used.
                contactName.trim()
                    .split("\\s+".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            }.await()

            // Only do UI prep on Main
            withContext(AppState.getMainDispatcher()) {
                // A name made only of whitespace trims to "", which splits to [""]; dropLastWhile
                // removes it, so the array is empty here and no text is set.
                if (words.isEmpty()) return@withContext
                if (words.size < 2) {
                    binding.textName.text = words[0].substring(0, 1).uppercase(Locale.ROOT)
                } else {
                    val whole =
                        words[0].substring(0, 1).uppercase(Locale.ROOT) + words[1].substring(0, 1)
                            .uppercase(Locale.ROOT)
                    binding.textName.text = whole
                }
            }
        }
        // These run on the calling thread before the coroutine finishes, so the initials view
        // becomes visible before its text is filled in.
        binding.textName.visibility = View.VISIBLE
        binding.imageAvatar.visibility = View.GONE
    }

    /**
     * Compares the system's default dialer package with this app's package. Any exception yields
     * true, leaving hasCallPermission to decide in dialNumber.
     */
    private fun isDefaultDialer(): Boolean {
        return try {
            val tm = requireContext().getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            tm.defaultDialerPackage == requireContext().packageName
        } catch (e: Exception) {
            true
        }
    }

    private fun hasCallPermission(): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CALL_PHONE) ==
                PackageManager.PERMISSION_GRANTED

    /**
     * Clears the contact cache and records the edit request in AppState, then replaces the
     * container with ContactEditFragment. It passes the id, the request view and the number list,
     * an ArrayList and therefore Serializable. The back stack entry returns here. Throws if
     * contactId is null.
     */
    private fun openContactDetails(view: View?) {
        AppState.getContactCache().clear()
        AppState.setEditRequested(true)
        AppState.setEditedContactId(contactId!!)

        val bundle = Bundle().apply {
            putString("Contact Id", contactId)
            putString("Request View", getString(R.string.edit_contact))
            putSerializable("Contact Numbers and Category", contacts as Serializable)
        }

        val homeFragment = ContactEditFragment().apply { arguments = bundle }

        val fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(
            R.anim.right_to_left,
            R.anim.right_to_left_fragment_in,
            R.anim.left_to_right,
            R.anim.left_to_right_fragment_in
        )

        fragmentTransaction.replace(R.id.fragment_container_view, homeFragment)
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    private fun onCallClick(container: ViewGroup?, view: View?) {
        showContactChooser(true, container)
    }

    private fun onSmsClick(container: ViewGroup?, view: View?) {
        showContactChooser(false, container)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProfileHeaderBinding.inflateDefault(layoutInflater, container, false)
        // Falls back to the current field value when nothing was saved.
        pendingNumber = savedInstanceState?.getString("pendingNumber") ?: pendingNumber
        // Holds the "callpdenied" flag used by the permission dialogs.
        prefs = SecurePreferences(requireActivity(), "NewSeniorSafetyPhoneSecured2", "SeniorSafetyPhone")
        AppState.getContactCache().clear()

        contactId = requireArguments().getString("Contact Id")
        var contactName: String? = null
        if (contactId != null) {
            contactName = AlarmHelper.getContactName(requireActivity(), contactId!!)
        }

        if (contactId != null) {
            // Drops null entries and copies into an ArrayList, which can later be put in a Bundle
            // as Serializable.
            contacts = ArrayList(AlarmHelper.getContactNumbers(requireContext(), contactId!!).filterNotNull())
            binding.textFollowers.text = contactName
        }

        // contactId!! throws when there is no id; that, like any failure to read the photo URI, is
        // caught and shows initials instead.
        try {
            val uriString = AlarmHelper.getContactPhotoUri(requireActivity(), contactId!!)

            if (uriString.isNullOrEmpty()) {
                loadInitials(contactName)
            } else {
                binding.imageAvatar.visibility = View.VISIBLE
                binding.textName.visibility = View.GONE

                // load with Picasso on the main thread
                Picasso.get()
                    .load(uriString) // from the String we just fetched
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(binding.imageAvatar)
            }
        } catch (e: java.lang.Exception) {
            loadInitials(contactName)
        }

        // The elvis branch stores an empty list in contacts, so code after onCreateView can rely
        // on it being non-null.
        binding.listPosts.adapter = ContactSuggestionAdapter(
            requireActivity(),
            this,
            contacts ?: ArrayList<ContactSuggestionPojo>().also { contacts = it }
        )

        binding.listPosts.layoutManager = LinearLayoutManager(requireContext())
        binding.buttonFollow.setOnClickListener { view -> openContactDetails(view) }
        // The footer starts the call flow and the header starts the message flow; container is
        // captured for inflating the chooser dialog.
        binding.layoutFooter.setOnClickListener { view -> onCallClick(container, view) }
        binding.layoutHeader.setOnClickListener { view -> onSmsClick(container, view) }

        return binding.root
    }

    /**
     * Stores the number first so placeCallOrRequest can use it once the permission result returns.
     * The call starts directly only when the app is the default dialer and holds CALL_PHONE.
     * Otherwise the permission is requested, and when it is already granted the launcher reports
     * granted without a prompt, so placeCallOrRequest still places the call.
     */
    override fun dialNumber(number: String) {


        pendingNumber = number

        if (requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            if (isDefaultDialer() && hasCallPermission()) {
                // Place the call
                val raw = number
                val trimmed = raw.trim { it <= ' ' }
                val telUri = Uri.parse("tel:$trimmed")
                val callIntent = Intent(Intent.ACTION_CALL, telUri).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                startActivity(callIntent)
            } else {
                requestCallPermission()
            }
        } else {
            AlarmHelper.showToast(context, getString(R.string.error_dialing))
        }
    }

    /**
     * Cancels a chooser dialog still showing so it does not outlive the fragment's view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.cancel()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("pendingNumber", pendingNumber)
    }

    /**
     * When the contact has no numbers, shouldOpenEditor selects between opening
     * ContactEditFragment with "isContactIdWithoutNumber" set and marking the contact as left
     * empty before going back.
     */
    override fun onResume() {
        super.onResume()
        AppState.setContactDetailsResumed(true)

        try {
            if (contacts!!.isEmpty() && AppState.shouldOpenEditor()) {
                val bundle = Bundle()
                bundle.putString("Contact Id", contactId)
                bundle.putString("Request View", getString(R.string.edit_contact))
                bundle.putBoolean("isContactIdWithoutNumber", true)
                bundle.putSerializable("Contact Numbers and Category", contacts as Serializable)
                val homeFragment = ContactEditFragment().apply {
                    arguments = bundle
                }

                val fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
                fragmentTransaction.setCustomAnimations(
                    R.anim.right_to_left,
                    R.anim.right_to_left_fragment_in,
                    R.anim.left_to_right,
                    R.anim.left_to_right_fragment_in
                )
                fragmentTransaction.replace(R.id.fragment_container_view, homeFragment)
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()

            }

            // Navigate back to the previous screen
            if (contacts!!.isEmpty() && !AppState.shouldOpenEditor()) {
                AppState.setLeftEmptyContact(true)
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        } catch (e: java.lang.Exception) {
            // Any exception above falls back to posting the back navigation to the current
            // thread's looper. onResume runs on the main thread, so myLooper is non-null there.
            Handler(Looper.myLooper()!!).post {
                if (contacts!!.isEmpty()) {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

}
