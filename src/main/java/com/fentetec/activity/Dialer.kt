/*
 * Runs a phone dialer screen whose keypad edits a number field at the cursor and, on each edit,
 * looks up matching contacts to show the first match with a "more" option. A TextWatcher reacts to
 * every change by cancelling the previous searchJob and launching a new coroutine. That coroutine
 * toggles the call and clear controls and, when contacts permissions are held, fills the
 * suggestions list and the suggestion row on the main thread. Calls, adding a contact and opening
 * the contacts list all check permissions first; onRequestPermissionsResult routes each result by
 * request code to a handler that either continues the action or shows a denial dialog. Leaving the
 * screen always starts another activity and then calls finishAndRemoveTask, after setting the
 * AppState modes that Contacts reads.
 */
package com.fentetec.activity

import app.alarm.AlarmHelper
import app.alarm.AppState
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.commoncodelibrary.dialogs.PermissionClickListener
import com.example.commoncodelibrary.dialogs.PermissionDialogs
import com.example.commoncodelibrary.utils.SecurePreferences
import com.fentetec.R
import com.fentetec.adapter.SuggestionAdapter
import com.fentetec.fragment.FavouriteContactFragment
import com.fentetec.pojo.ContactSuggestionPojo
import app.databinding.MainPanelBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.fentetec.utilities.Constants

/**
 * Acts as its own click and long-click listener; onClick and onLongClick both dispatch on the view
 * id.
 */
class Dialer : AppCompatActivity(), View.OnClickListener, View.OnLongClickListener {

    /**
     * Assigned first thing in onCreate; every other method touches views through it, so none may
     * run before onCreate.
     */
    lateinit var binding: MainPanelBinding
    /**
     * Stores the "callpdenied" and "cpdenied" flags, set after a rationale denial and read on a
     * later denial to decide whether the settings dialog is shown.
     */
    private var preferences: SecurePreferences? = null
    /**
     * Replaced wholesale by each contact search and then deduplicated in place; onNormalizeClick
     * reads index 0, and the suggestion dialog's adapter receives whichever list object is current
     * when the dialog opens.
     */
    private var suggestions: ArrayList<ContactSuggestionPojo> = ArrayList()
    /**
     * Chooses the screen opened after contacts permission is granted: true opens the new-contact
     * form, false opens the contacts list.
     */
    private var openContactsAfterPermission = false
    /**
     * elapsedRealtime in ms of the last accepted call click; isDebounced compares against it.
     */
    private var lastClickTime: Long = 0

    /**
     * Shared by the text watcher and onNormalizeClick, so starting either cancels the pending one;
     * also cancelled in onDestroy.
     */
    var searchJob: Job? = null

    /**
     * Enabled from creation, so back never uses the default finish; it opens HomeScreen without
     * animation and removes this task. The SOS button reaches the same path through
     * onBackPressedDispatcher.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val intent = Intent(this@Dialer, HomeScreen::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)
            finishAndRemoveTask()
        }
    }

    /**
     * Order matters: intent data is inserted before the clear button's visibility is decided, and
     * before the watcher exists, so that text starts no search. The number extra is set after
     * addNumberWatcher, so it also fires the watcher.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainPanelBinding.inflate(layoutInflater)
        val v: View = binding.root
        setContentView(v)
        instance = this

        // Created before any permission result can arrive, because both permission handlers read
        // it.
        preferences = SecurePreferences(this, "NewSeniorSafetyPhoneSecured2", "SeniorSafetyPhone")
        onBackPressedDispatcher.addCallback(this, backCallback)

        // Both modes are reset to false on every creation of this screen.
        AppState.setAddContactMode(false)
        AppState.setContactsViewMode(false)

        applyIntentData()

        if (binding.etDialerNumber.text.toString().length==0) {
            binding.imageButtonTwo.visibility= View.GONE
        } else {
            binding.imageButtonTwo.visibility = View.VISIBLE
        }

        // The call button starts disabled; onResume and the watcher enable it once the field has
        // text.
        binding.imageButtonOne.isEnabled = false
        binding.imageButtonOne.setOnClickListener({view: View -> onCallButtonClick(view)})
        binding.imageButtonTwo.setOnLongClickListener({view: View -> onClearLongClick(view)})
        binding.layoutSix.setOnClickListener({view: View -> onMoreClick(view)})
        binding.layoutTwo.setOnClickListener({view: View -> onNormalizeClick(view)})

        // Keeps the system keyboard hidden so input comes only from the keypad; focus gives a
        // valid selectionStart for the inserts.
        binding.etDialerNumber.showSoftInputOnFocus = false
        binding.etDialerNumber.requestFocus()
        moveCursor(binding.etDialerNumber.text.length)

        addNumberWatcher()

        val intent: Intent = intent
        // A non-empty number extra is searched here directly, without a permission check. Because
        // setText also fires the watcher, a second search may run for the same text.
        if(intent.getBooleanExtra(AppState.getOpenWithNumberKey(), false)){
            val number=intent.getStringExtra(AppState.getNumberKey())
            if(number!=null && number != "") {
                binding.etDialerNumber.setText(number)
                suggestions.clear()
                suggestions = AlarmHelper.searchContactsByNumber(number, this)
                val sizeLimit=suggestions.size
                // For example, 3 matches show the first contact's name and number; 0 or 11 matches
                // fall back to the generic panel, which is shown because the field is now
                // non-empty.
                if (sizeLimit in 1..10) {
                    binding.labelTen.text = suggestions[0].contactName
                    binding.labelEleven.text = suggestions[0].contactNumber
                    binding.buttonOne.visibility = View.GONE
                    binding.rowFourteen.visibility = View.VISIBLE
                    binding.layoutOne.visibility = View.VISIBLE
                } else {
                    refreshSuggestionView()
                }
            }
            else{
                binding.layoutOne.visibility = View.GONE
            }
        }
    }

    /**
     * Also registers rowOne for long clicks; onLongClick consumes that press without inserting
     * anything. For data "tel:12345", "12345" is inserted at the cursor; only the "tel:" text is
     * removed, so other schemes are inserted as they are.
     */
    private fun applyIntentData(){
        binding.rowOne.setOnLongClickListener(this)
        val intentData = intent.dataString
        if (intentData != null) {
            binding.etDialerNumber.text.insert(binding.etDialerNumber.selectionStart, intentData.replace("tel:", ""))
        }
    }

    private fun onCallButtonClick(it: View){
        // Clicks within 2000 ms of the last accepted one are dropped.
        if (isDebounced()) return
        callNumber()
    }

    /**
     * Clears the field and hides the suggestion panel; returning false reports the long press as
     * not consumed.
     */
    private fun onClearLongClick(it: View): Boolean{
        if (binding.etDialerNumber.text.isNotEmpty()){
            binding.etDialerNumber.setText("")
        }
        binding.layoutOne.visibility = View.GONE
        return false
    }

    private fun onMoreClick(it: View){
        showSuggestionDialog()
    }

    private fun onNormalizeClick(it: View){
        // Strips spaces, hyphens and parentheses from the first suggestion's number, so "(555)
        // 123-4567" becomes "5551234567". The async is awaited at once, so it runs like inline
        // code on the background dispatcher, and setNumberText moves the write to the UI thread.
        // The new text fires the watcher, which starts a fresh search.
        searchJob?.cancel()
        searchJob = lifecycleScope.launch(AppState.getBackgroundDispatcher()) {
            val processed = async {
                suggestions[0].contactNumber!!.replace("[\\s\\-()]".toRegex(), "")
            }.await()
            setNumberText(processed)
        }
    }

    /**
     * Re-enables calling when text is present and puts the cursor at the end of the text.
     */
    override fun onResume() {
        super.onResume()
        AppState.setDialerActive(true)
        if(binding.etDialerNumber.length() > 0){
            binding.imageButtonOne.isEnabled = true
        }
        moveCursor(binding.etDialerNumber.text.length)
    }

    /**
     * Hides the panel when the field is empty, then asks any app that handles the call-log URI; if
     * none exists, a toast is shown.
     */
    private fun openCallLog(){
        if (binding.etDialerNumber.text.isEmpty()){
            binding.layoutOne.visibility = View.GONE
        }
        try{
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("content://call_log/calls"))
            startActivity(intent)
        }
        catch (ave: ActivityNotFoundException){
            AlarmHelper.showToast(this, getString(R.string.callog_not_found))
        }
    }

    /**
     * The AppState modes must be set before startActivity so that Contacts sees contacts-view
     * mode; this screen then finishes and leaves the task.
     */
    private fun openContacts() {
        val intent = Intent(this, Contacts::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("Request View", getString(R.string.contacts_view))
        AppState.setSelectedContact(null)
        AppState.setSelectMode(false)
        AppState.setAddContactMode(false)
        AppState.setContactsViewMode(true)
        startActivity(intent)
        finishAndRemoveTask()
    }

    /**
     * Uses the same request code that onRequestPermissionsResult matches for the call handler.
     */
    private fun requestCallPermission(){
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CALL_PHONE), Constants.REQUEST_CALL_PHONE)
    }

    /**
     * onContactsPermissionResult counts the request as granted when the first entry,
     * READ_CONTACTS, is granted.
     */
    private fun requestContactsPermission(){
        ActivityCompat.requestPermissions(this, arrayOf(
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS
        ), 10)
    }

    /**
     * Posted to the UI thread because callers include coroutines on the background dispatcher.
     */
    private fun refreshSuggestionView() {
        runOnUiThread { updateSuggestionView() }
    }

    /**
     * A blank field (whitespace counts as blank) hides the panel; otherwise the panel shows its
     * generic state, with buttonOne visible and the contact row hidden.
     */
    private fun updateSuggestionView() {
        if(binding.etDialerNumber.text.toString().trim() == ""){
            binding.layoutOne.visibility = View.GONE
        } else{
            binding.layoutOne.visibility = View.VISIBLE
            binding.buttonOne.visibility = View.VISIBLE
            binding.rowFourteen.visibility = View.GONE
        }
    }

    /**
     * Set in onCreate and cleared in onDestroy; the private setter lets only this class write it.
     */
    companion object {
        var instance : Dialer? = null
            private set
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // These request codes must match requestContactsPermission (10) and requestCallPermission
        // (REQUEST_CALL_PHONE).
        when(requestCode){
            10 -> onContactsPermissionResult(grantResults)
            Constants.REQUEST_CALL_PHONE -> onCallPermissionResult(grantResults)
        }
    }

    /**
     * Keys insert at selectionStart, so a digit lands at the cursor rather than at the end;
     * button_at inserts "*" and button_alpha inserts "#". Each insert fires the watcher.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.button_1 ->  binding.etDialerNumber.text.insert(binding.etDialerNumber.selectionStart,"1")
            R.id.button_2 -> binding.etDialerNumber.text.insert(binding.etDialerNumber.selectionStart,"2")
            R.id.button_3 -> binding.etDialerNumber.text.insert(binding.etDialerNumber.selectionStart,"3")
            R.id.button_4 -> binding.etDialerNumber.text.insert(binding.etDialerNumber.selectionStart,"4")
            R.id.button_5 -> binding.etDialerNumber.text.insert(binding.etDialerNumber.selectionStart,"5")
            R.id.button_6 -> binding.etDialerNumber.text.insert(binding.etDialerNumber.selectionStart,"6")
            R.id.button_7 -> binding.etDialerNumber.text.insert(binding.etDialerNumber.selectionStart,"7")
            R.id.button_8 -> binding.etDialerNumber.text.insert(binding.etDialerNumber.selectionStart,"8")
            R.id.button_9 -> binding.etDialerNumber.text.insert(binding.etDialerNumber.selectionStart,"9")
            R.id.button_0 -> binding.etDialerNumber.text.insert(binding.etDialerNumber.selectionStart,"0")
            R.id.button_at -> binding.etDialerNumber.text.insert(binding.etDialerNumber.selectionStart,"*")
            R.id.button_alpha -> binding.etDialerNumber.text.insert(binding.etDialerNumber.selectionStart,"#")
            R.id.button_call_log -> openCallLog()
            R.id.button_insert_contact -> onAddContactClick()
            // Opening the list requires both read and write contacts permissions; the flag set to
            // false makes a later grant open the list rather than the new-contact form.
            R.id.button_add_contact -> {
                FavouriteContactFragment.setFavouriteMode(false)
                if (binding.etDialerNumber.text.isEmpty()) {
                    binding.layoutOne.visibility = View.GONE
                }
                if (AlarmHelper.hasPermission(this, Manifest.permission.READ_CONTACTS) && AlarmHelper.hasPermission(this, Manifest.permission.WRITE_CONTACTS)) {
                    openContacts()
                } else {
                    openContactsAfterPermission = false
                    requestContactsPermission()
                }
            }
            // Routes through backCallback, so SOS lands on HomeScreen.
            R.id.image_button_sos -> {
                if (binding.etDialerNumber.text.isEmpty()) {
                    binding.layoutOne.visibility = View.GONE
                }
                onBackPressedDispatcher.onBackPressed()
            }
            R.id.button_clear -> deleteLastDigit()
        }
    }

    /**
     * A position past the end of the text is ignored; if setSelection throws
     * IllegalArgumentException, the cursor stays where it was.
     */
    private fun moveCursor(position: Int){
        try{
            if (binding.etDialerNumber.text.length >= position){
                binding.etDialerNumber.setSelection(position)
            }
        }
        catch (e: IllegalArgumentException){
            "e: ${e.localizedMessage}"
        }
    }

    /**
     * beforeTextChanged vibrates on every change, including changes made by setText.
     */
    private fun addNumberWatcher(){
        binding.etDialerNumber.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                AlarmHelper.vibrate(this@Dialer, 50)
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // The text is read on the UI thread before the launch, so the coroutine works on
                // that snapshot.
                val inputText = binding.etDialerNumber.text.toString()
                searchJob?.cancel()
                searchJob = lifecycleScope.launch(AppState.getBackgroundDispatcher()) {
                    // Empty text disables calling and hides the clear button. Non-empty text
                    // enables both, then checks permissions and runs loadSuggestions on the main
                    // dispatcher, because that method writes views.
                    if (inputText.equals("", ignoreCase = true)) {
                        setActionsEnabled(false)
                        refreshSuggestionView()
                    } else {
                        setActionsEnabled(true)
                        withContext(AppState.getMainDispatcher()) {
                            // Without both contacts permissions, only the generic panel is shown.
                            if (AlarmHelper.hasPermission(this@Dialer, Manifest.permission.READ_CONTACTS) && AlarmHelper.hasPermission(this@Dialer, Manifest.permission.WRITE_CONTACTS)) {
                                loadSuggestions(inputText)
                            } else {
                                refreshSuggestionView()
                            }
                        }
                    }
                }
            }

            // Hides the panel at once on empty text, without waiting for the coroutine.
            override fun afterTextChanged(editable: Editable) {
                if(editable.isEmpty()){
                    binding.layoutOne.visibility = View.GONE
               }
            }
        })
    }

    /**
     * Posted to the UI thread because onNormalizeClick calls it from the background dispatcher.
     */
    private fun setNumberText(text: String) {
        runOnUiThread { applyNumberText(text) }
    }

    private fun applyNumberText(text: String) {
        // setText replaces the whole text and fires the watcher; the cursor is then moved to the
        // end.
        binding.etDialerNumber.setText(text)
        moveCursor(binding.etDialerNumber.text.length)
    }

    /**
     * Builds a dialog listing the current suggestions; the adapter also gets the dialog and the
     * number field. The item animator is set to null, which turns off change animations, and the
     * close button only dismisses the dialog.
     */
    private fun showSuggestionDialog() {
        val builder = AlertDialog.Builder(this)
        val inflater = View.inflate(this, R.layout.suggestions_dialog, null)
        builder.setView(inflater)
        val dialog = builder.create()
        val rv: RecyclerView = inflater.findViewById(R.id.rv_contacts)
        val button: ImageButton = inflater.findViewById(R.id.close_button)
        val adapter = SuggestionAdapter(this, suggestions, dialog, binding.etDialerNumber)
        rv.itemAnimator = null
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(this)
        button.setOnClickListener { view -> dismissDialog(dialog, view) }
        dialog.show()
    }

    private fun dismissDialog(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Keeps the first contact for each number, so [A 111, B 111, C 222] becomes [A 111, C 222].
     * With 1 to 10 results, the first result fills the row, and layoutSix ("more") is shown only
     * when there are 2 or more. With 0 results, or more than 10, the generic panel is used.
     * IndexOutOfBoundsException is caught.
     */
    private fun loadSuggestions(inputNumber: String){
        try{
            // This clear empties the previous list object, which an open suggestion dialog's
            // adapter may still hold.
            suggestions.clear()
            suggestions = AlarmHelper.searchContactsByNumber(inputNumber, this)
            val newSuggestions = ArrayList<String?>()
            val registerContacts: ArrayList<ContactSuggestionPojo> = ArrayList()
            // Keep only the first contact for each number
            for (word in suggestions){
                // ArrayList.contains matches null too, so only the first contact with a null
                // number is kept.
                if (!newSuggestions.contains(word.contactNumber)){
                    newSuggestions.add(word.contactNumber)
                    registerContacts.add(word)
                }
            }
            // The deduplicated contacts are copied back into the list the search returned, and the
            // temporary lists are then emptied.
            suggestions.clear()
            suggestions.addAll(registerContacts)
            registerContacts.clear()
            newSuggestions.clear()

            val sizeLimit=suggestions.size
            if (sizeLimit in 1..10) {
                binding.labelTen.text = suggestions[0].contactName
                binding.labelEleven.text = suggestions[0].contactNumber
                binding.buttonOne.visibility = View.GONE
                binding.rowFourteen.visibility = View.VISIBLE
                binding.layoutOne.visibility = View.VISIBLE
                if (suggestions.size > 1){
                    binding.layoutSix.visibility = View.VISIBLE
                } else{
                    binding.layoutSix.visibility = View.GONE
                }
            } else {
                refreshSuggestionView()
            }
        } catch (e: IndexOutOfBoundsException) {
            "e: ${e.localizedMessage}"
        }
    }

    /**
     * Passes the field text as one ContactSuggestionPojo built with TYPE_MOBILE, and sets
     * add-contact mode before starting Contacts.
     */
    private fun openNewContact() {
        val number_str = binding.etDialerNumber.text.toString()
        val intent = Intent(this, Contacts::class.java)
        AppState.setSelectedContact(null)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("Request View", getString(R.string.add_contact_view))
        val glbPhoneList = ArrayList<ContactSuggestionPojo>()
        glbPhoneList.add(ContactSuggestionPojo(number_str, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE))
        intent.putExtra("Contact Numbers and Category", glbPhoneList)
        AppState.setAddContactMode(true)
        AppState.setContactsViewMode(false)
        AppState.setSelectMode(false)
        startActivity(intent)
        finishAndRemoveTask()
    }

    /**
     * An empty field only shows a toast; otherwise the flag set to true makes a later grant open
     * the new-contact form.
     */
    private fun onAddContactClick(){
        if (binding.etDialerNumber.text.toString() == "") {
            AlarmHelper.showToast(this, getString(R.string.add_contact_number))
        } else {
            if (AlarmHelper.hasPermission(this, Manifest.permission.READ_CONTACTS) && AlarmHelper.hasPermission(this, Manifest.permission.WRITE_CONTACTS)) {
                openNewContact()
            } else {
                openContactsAfterPermission = true
                requestContactsPermission()
            }
        }
    }

    /**
     * Text without '#' is trimmed of characters up to the space character. With '#', every '#' is
     * removed and one encoded '#' ("%23") is appended, untrimmed, so "12#34#" becomes "1234%23".
     * Without CALL_PHONE, the call is placed later by onCallPermissionResult.
     */
    private fun callNumber(){
        if (binding.etDialerNumber.text.isNotEmpty()) {
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                val callingNum: String = if (!binding.etDialerNumber.text.toString().contains("#")) {
                    binding.etDialerNumber.text.toString().trim { it <= ' ' }
                } else {
                    binding.etDialerNumber.text.toString()
                        .replace(
                            "#",
                            ""
                        ) + Uri.encode("#")
                }

                // ACTION_CALL dials directly, so CALL_PHONE must be granted first.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CALL_PHONE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    requestCallPermission()
                } else {
                    val intent = Intent(Intent.ACTION_CALL, "tel:$callingNum".toUri())
                    startActivity(intent)
                }
            } else {
                AlarmHelper.showToast(
                    this,
                    getString(R.string.device_does_not_support_calling)
                )
            }
        } else {
            AlarmHelper.showToast(this, getString(R.string.specify_a_valid_number))
        }
    }

    /**
     * An empty grantResults array does nothing. A denial that can still show a rationale records
     * "callpdenied" and offers a dialog that asks again.
     */
    private fun onCallPermissionResult(grantResults: IntArray) {
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            // After the permission is granted, the number is dialled from the field, '#' escaped as
            // in callNumber.
            val callingNum = binding.etDialerNumber.text.toString().trim { it <= ' ' }
                .let { if (it.contains("#")) it.replace("#", "") + Uri.encode("#") else it }
            val intent = Intent(Intent.ACTION_CALL, "tel:$callingNum".toUri())
            startActivity(intent)
        } else if (grantResults.isNotEmpty()){
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.CALL_PHONE
                    )){
                preferences?.putBoolean("callpdenied", true)
                PermissionDialogs.showFirstDeniedDialog(
                    this,
                    getString(R.string.call_permission),
                    getString(R.string.grant_access_call_permission),
                    null,
                    getString(R.string.ok),
                    object : PermissionClickListener {
                        override fun onConfirm() {
                            requestCallPermission()
                        }
                        override fun onCancel() {}
                    }
                )
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.CALL_PHONE
                    )
            ){
                // The settings dialog appears only if a rationale denial was recorded earlier.
                if (preferences!!.getBoolean("callpdenied", false)) {
                    PermissionDialogs.showSecondDeniedDialog(
                        this,
                        getString(R.string.permission_denied),
                        getString(R.string.call_permission_denied),
                        getString(R.string.to_grant_this_permission) + getString(R.string.call_permission_msg),
                        getString(R.string.settings),
                        getString(R.string.later),
                        { doNothing() }
                    )
                }
            }
        }
    }

    /**
     * Passed as the settings dialog's callback in onCallPermissionResult.
     */
    private fun doNothing() {
        // Intentional no-op
    }

    /**
     * Grant opens the form or the list according to openContactsAfterPermission. If a rationale is
     * available for either read or write, "cpdenied" is set and the first dialog is shown;
     * otherwise, the settings dialog is shown only if that flag was set earlier.
     */
    private fun onContactsPermissionResult(grantResults: IntArray){
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (openContactsAfterPermission){
                    openNewContact()
                } else{
                    openContacts()
                }
            } else if (grantResults.isNotEmpty()) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CONTACTS)) {
                    preferences?.putBoolean("cpdenied", true)
                    PermissionDialogs.showFirstDeniedDialog(
                        this,
                        getString(R.string.contacts_permission),
                        getString(R.string.grant_access_contacts_permission),
                        null,
                        getString(R.string.ok),
                        object : PermissionClickListener {
                            override fun onConfirm() {
                                requestContactsPermission()
                            }
                            override fun onCancel() {}
                        }
                    )
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CONTACTS)) {
                    if (preferences!!.getBoolean("cpdenied", false)) {
                        PermissionDialogs.showSecondDeniedDialog(
                            this,
                            getString(R.string.permission_denied),
                            getString(R.string.read_contacts_permission_denied),
                            getString(R.string.to_grant_this_permission) + getString(R.string.contact_permission_msg),
                            getString(R.string.settings),
                            getString(R.string.later),
                            { doNothingAfterRationale() }
                        )
                    }
                }
            }
        }

    /**
     * Passed as the settings dialog's callback in onContactsPermissionResult.
     */
    private fun doNothingAfterRationale() {
        // Intentional no-op
    }

    /**
     * Deletes the character before the cursor, not the last one: with "12345" and the cursor at 3,
     * the result is "1245" and the cursor moves to 2. setText resets the selection, so moveCursor
     * restores it; a cursor at 0 does nothing, and any exception is caught.
     */
    private fun deleteLastDigit(){
        try {
            var cursorPosition = binding.etDialerNumber.selectionStart
            if (binding.etDialerNumber.text.isNotEmpty() && binding.etDialerNumber.selectionStart != 0){
                binding.etDialerNumber.setText(binding.etDialerNumber.text.delete(
                    binding.etDialerNumber.selectionStart-1,
                    binding.etDialerNumber.selectionStart))
                moveCursor(--cursorPosition)
            }
        }catch (e: Exception){
            "e: ${e.localizedMessage}"
        }
    }

    /**
     * The window counts from the last accepted click, since rejected clicks leave lastClickTime
     * unchanged. If a click is accepted at 10000 ms, a click at 11500 is ignored and one at 12000
     * is accepted.
     */
    private fun isDebounced(): Boolean {
        return if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
            true
        } else {
            lastClickTime = SystemClock.elapsedRealtime()
            false
        }
    }

    /**
     * Posted to the UI thread because the watcher's coroutine calls it from the background
     * dispatcher.
     */
    private fun setActionsEnabled(enable: Boolean) {
        runOnUiThread { applyActionsEnabled(enable) }
    }

    private fun applyActionsEnabled(enable: Boolean) {
        binding.imageButtonOne.isEnabled = enable
        // The clear button appears and disappears together with the call button being enabled.
        binding.imageButtonTwo.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * Clears the shared reference so it no longer points to a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        instance = null
        searchJob?.cancel()
    }

    /**
     * Returns true for every view, so long presses are always consumed; only button_0 inserts
     * text.
     */
    override fun onLongClick(view: View): Boolean {
        // Long press on the 0 key inserts "+"
        when (view.id){
            R.id.button_0 -> binding.etDialerNumber.text.insert(binding.etDialerNumber.selectionStart,"+")
        }
        return true
    }

}
