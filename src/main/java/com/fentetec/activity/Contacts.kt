/*
 * Routes a contacts screen between three fragments (edit, list and numbers) in one container,
 * based on the "Request View" string extra compared against string resources. Fragments get their
 * inputs as Bundle arguments, and every swap goes through showFragment. Back navigation depends on
 * flags held in AppState. Depending on those flags, a back press can re-show a fragment, prompt
 * before discarding edits, or leave for Dialer or HomeScreen and remove this task. Crop results
 * and picked photos are forwarded to ContactEditFragment, and a static instance reference lives
 * from onCreate to onDestroy.
 */
package com.fentetec.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.canhub.cropper.CropImageView
import com.fentetec.R
import com.fentetec.fragment.ContactEditFragment
import com.fentetec.fragment.ContactListFragment
import com.fentetec.fragment.ContactNumbersFragment
import com.fentetec.pojo.ContactSuggestionPojo
import com.canhub.cropper.CropImageContract
import app.databinding.ActivityContactsBinding
import app.alarm.AlarmHelper
import app.alarm.AppState
import lv.chi.photopicker.PhotoPickerFragment
import java.io.Serializable
import com.fentetec.utilities.Constants

class Contacts : AppCompatActivity(), View.OnClickListener, PhotoPickerFragment.Callback {
    private var requestView: String? = null
    private var contactId: String? = null
    private var contactSuggestions: ArrayList<ContactSuggestionPojo>? = null
    lateinit var binding: ActivityContactsBinding
    private var fragmentManager: FragmentManager? = null


    /**
     * This is registered as a field initializer, so the launcher exists before the activity is
     * started, as the Activity Result API requires. It is public so other code can launch the
     * cropper through it.
     */
    val cropLauncher = registerForActivityResult(CropImageContract()) { result ->
        handleCropResult(result)
    }

    /**
     * If AppState asks for back navigation, handleBackNavigation runs. Otherwise the edit screen
     * falls back to showInitialFragment, and any other screen either returns home or removes the
     * task.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (AppState.shouldNavigateBack()) {
                handleBackNavigation()
            } else {
                if (currentFragment is ContactEditFragment) {
                    showInitialFragment()
                } else if (AppState.shouldReturnHome()) {
                    openHomeScreen()
                }
                else {
                    finishAndRemoveTask()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        instance = this
        onBackPressedDispatcher.addCallback(this, backCallback)
        // This must run before showFragment, because it stores the fragment manager that
        // showFragment dereferences with !!.
        readIntentExtras()
        when (requestView) {
            // Three request kinds open the editor with the suggestion list. All three pass the
            // call-log request string as "Request View", whichever one arrived.
            getString(R.string.request_from_call_log_number_options), getString(R.string.add_contact_view), getString(R.string.app_launch) -> {
                val bundle = Bundle().apply {
                    putSerializable("Contact Numbers and Category", contactSuggestions as Serializable)
                    putString("Request View", getString(R.string.request_from_call_log_number_options))
                }
                showFragment(bundle, ContactEditFragment())
            }
            getString(R.string.request_from_individual_contact) -> {
                val bundle = Bundle().apply {
                    putString("Contact Id", contactId)
                    putString("Request View", getString(R.string.request_from_individual_contact))
                }
                showFragment(bundle, ContactEditFragment())
            }
            // All four picker-style requests open the list and pass the original request string
            // under the "request choose single number" key, so the list can tell them apart.
            getString(R.string.request_to_choose_single_number), getString(R.string.contacts_view),
            getString(R.string.request_to_choose_multiple_number), getString(R.string.favourite_contact) -> {
                val bundle = Bundle().apply {
                    putString("request choose single number", requestView)
                }
                showFragment(bundle, ContactListFragment())
            }
            "request contact view" -> {
                val bundle = Bundle().apply {
                    putString("Contact Id", contactId)
                }
                showFragment(bundle, ContactNumbersFragment())
            }
        }
    }

    private fun readIntentExtras() {
        fragmentManager = supportFragmentManager
        requestView = intent.getStringExtra("Request View")
        // From API 33 the typed overload is used, with the older deprecated call below that level.
        // In both cases the element type is not checked, so the list is only assumed to hold
        // ContactSuggestionPojo.
        contactSuggestions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(
                "Contact Numbers and Category",
                ArrayList::class.java
            ) as ArrayList<ContactSuggestionPojo>?
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("Contact Numbers and Category") as ArrayList<ContactSuggestionPojo>?
        }
        contactId = intent.getStringExtra("Contact Id")
    }

    private fun handleCropResult(result: CropImageView.CropResult) {
        val currentFragment = currentFragment
        // The crop is delivered only if it succeeded and the editor is still the current fragment.
        // Otherwise only the error is logged, which may be null when the crop succeeded but
        // another fragment is showing.
        if (result.isSuccessful && currentFragment is ContactEditFragment) {
            currentFragment.onCropResult(result)
        } else {
            Log.d("Contacts", ": result.error = ${result.error}")
        }
    }

    private fun launchDialer() {
        val intentToDialer = Intent(this, Dialer::class.java)
        // If there are suggestions, only the first one's number is handed to Dialer, together with
        // a pick flag set to true.
        if (contactSuggestions?.isNotEmpty() == true) {
            intentToDialer.apply {
                putExtra(AppState.getNumberExtraKey(), contactSuggestions!![0].contactNumber)
                putExtra(AppState.getPickExtraKey(), true)
            }
        }
        // The also block clears AppState's dialer flag as a side effect while the intent flags are
        // being added.
        intentToDialer
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .also { AppState.setDialerFlag(false) }
            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intentToDialer)
        finishAndRemoveTask()
    }

    private fun handleBackNavigation() {
        when {
            // Leaving the list clears the dialer-requested flag and returns to Dialer with a
            // cleared task and no transition.
            currentFragment is ContactListFragment -> {
                AppState.setDialerRequested(false)
                startActivity(
                    Intent(
                        this@Contacts,
                        Dialer::class.java
                    ).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    }
                )
                finishAndRemoveTask()
            }
            // When leaving the editor, a pending discard prompt takes priority. Next comes
            // returning to the numbers view of the contact id stored in AppState, and the default
            // is the list in single-number mode.
            currentFragment is ContactEditFragment -> {
                when {
                    AppState.shouldShowDiscardDialog() -> {
                        showDiscardDialog()
                    }
                    AppState.isEditRequested() -> {
                        AppState.setEditRequested(false)
                        val bundle = Bundle().apply {
                            putString("Contact Id", AppState.getContactIdValue())
                        }
                        showFragment(bundle, ContactNumbersFragment())
                    }
                    else -> {
                        val bundle = Bundle().apply {
                            putString("request choose single number", getString(R.string.request_to_choose_single_number))
                        }
                        showFragment(bundle, ContactListFragment())
                    }
                }
            }
            else -> {
                val bundle = Bundle().apply {
                    putString("request choose single number", getString(R.string.request_to_choose_single_number))
                }
                showFragment(bundle, ContactListFragment())
            }
        }
    }

    private fun showDiscardDialog() {
        // No dialog is shown once the activity is finishing.
        if (!isFinishing) {
            AlarmHelper.showMessageDialog(
                this,
                getString(R.string.do_u_want_to_discard_your_changes),
                getString(R.string.ok),
                getString(R.string.cancel)
            ) {
                // The callback clears the discard flag and dispatches back again, so navigation
                // continues through backCallback.
                AppState.setDiscardRequested(false)
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    fun openHomeScreen() {
        // Cleared before leaving so the flags cannot reroute a later back press or leave the
        // contact list in picker mode.
        AppState.setReturnHome(false)
        AppState.isContactPickerOpen = false
        Intent(this, HomeScreen::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            .also { startActivity(it) }
        finishAndRemoveTask()
    }

    /**
     * The checks run in a fixed order: a pending discard prompt, then an edit return to the
     * numbers view, then going home, then handing back to Dialer, and finally the list in
     * single-number mode.
     */
    fun showInitialFragment() {
        when {
            AppState.shouldShowDiscardDialog() -> {
                showDiscardDialog()
            }
            AppState.isEditRequested() -> {
                AppState.setEditRequested(false)
                val bundle = Bundle().apply {
                    putString("Contact Id", AppState.getContactIdValue())
                }
                showFragment(bundle, ContactNumbersFragment())
            }
            AppState.shouldReturnHome() -> {
                openHomeScreen()
            }
            AppState.isDialerPicking() -> {
                launchDialer()
            }
            else -> {
                val bundle = Bundle().apply {
                    putString("request choose single number", getString(R.string.request_to_choose_single_number))
                }
                showFragment(bundle, ContactListFragment())
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The back image and the close button both go through the dispatcher, so they behave
            // exactly like the system back press.
            R.id.back_button_image_view, R.id.close_button -> {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    fun showFragment(bundle: Bundle?, fragment: Fragment) {

        // With a null bundle, any arguments already set on the fragment are kept.
        bundle?.let {
            fragment.arguments = it
        }
        // commit() runs asynchronously, so currentFragment keeps returning the old fragment until
        // the transaction has executed.
        fragmentManager!!.beginTransaction().apply {
            replace(R.id.fragment_container_view, fragment)
            commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the call-phone request code is handled, and it reloads the contact id from the
        // launching intent.
        when (requestCode) {
            Constants.REQUEST_CALL_PHONE -> {
                contactId = intent.getStringExtra("Contact Id")
            }
        }
    }


    /**
     * This is null when the container is empty, so every is-check against it is then false.
     */
    private val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.fragment_container_view)

    /**
     * This expects the editor to be the current fragment and at least one URI. If the fragment is
     * different, the cast throws, and an empty list makes the index throw.
     */
    override fun onImagesPicked(photos: ArrayList<Uri>) {
        (currentFragment as ContactEditFragment).startImageCrop(photos[0])
    }

    companion object {
        /**
         * A static handle to the live activity. getActivity returns null before onCreate and after
         * onDestroy.
         */
        private var instance: Contacts? = null
        fun getActivity() = instance
    }
}
