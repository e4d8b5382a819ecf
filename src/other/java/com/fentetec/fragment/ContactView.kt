/*
 * Shows one contact's screen: it reads the "Contact Id" argument, loads the contact's name and
 * number list through GlobalMethods, shows the contact photo or, failing that, the name's
 * initials, and lists the numbers in a RecyclerView. The edit button and an empty number list in
 * onResume both replace the frag_contacts container with AddEditOrDeleteContact, passing the id
 * and the same list. The call and message buttons go through setContactNumberToCallOrMessage,
 * which acts at once for a single number or opens a picker dialog for several. That dialog is kept
 * in customDialog so onPause can cancel it, and onResume reads and writes shared flags in
 * Constants.
 */
package com.fentetec.fragment

import android.Manifest
import android.app.Dialog
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.telecom.TelecomManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentetec.R
import com.fentetec.adapter.MultipleContactAdapterForEditScreen
import com.fentetec.adapter.SelectContactAdapter
import com.fentetec.databinding.FragmentContactViewBinding
import com.fentetec.pojo.ContactSuggestionPojo
import com.fentetec.utilities.Constants
import com.fentetec.utilities.GlobalMethods
import java.io.InputStream
import java.util.Locale

class ContactView : Fragment() {

    lateinit var binding: FragmentContactViewBinding

    /**
     * Contact id string from the arguments; it is parsed to a Long for the photo URI and passed on
     * unchanged to the edit screen.
     */
    private var id: String? = null
    /**
     * Stays null until onCreateView fills it; every later use dereferences it with !!, so nothing
     * here may run before onCreateView.
     */
    private var contactList: ArrayList<ContactSuggestionPojo>? = null
    /**
     * A new Dialog is created for each multi-number tap; this holds the latest one so the picker's
     * listeners and onPause can reach it.
     */
    private var customDialog: Dialog? = null
    /**
     * Becomes true after the first CALL_PHONE request; MakeCall uses it to tell a first request
     * from a later refusal.
     */
    private var isPhoneCallPermissionAsk = false
    /**
     * Holds the last number passed to MakeCall, set before any permission check.
     */
    var myNumber: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d("CLCA", "in ContactView Fragment onCreateView")
        binding = FragmentContactViewBinding.inflate(layoutInflater, container, false)
        val bundle = arguments
        // Throws if the fragment was opened without arguments; a missing "Contact Id" leaves id
        // null, which later fails the photo lookup and falls through to initials.
        id = bundle!!.getString("Contact Id")
        val name = GlobalMethods.getContactNameFromContactId(lifecycleActivity, id)
        contactList = GlobalMethods.getContactListById(context, id)

        binding.tvContactName.text = name

        try {
            // Any exception in this block, including a null or non-numeric id or a contact with no
            // photo, sends control to the initials branch below.
            val inputStream: InputStream? = lifecycleActivity!!.contentResolver.openInputStream(getImage(id!!.toLong()))
            binding.ivContactImage.visibility = View.VISIBLE
            // use closes the stream once the bitmap is decoded.
            binding.ivContactImage.setImageBitmap(inputStream.use { BitmapFactory.decodeStream(it) })
            binding.contactViewName.visibility = View.GONE
        } catch (e: Exception) {
            // exception will occur if no image is present
            try {
                // contact name exception
                val str: Array<String> = name!!.split(" ".toRegex()).toTypedArray()
                var contactName = str[0].substring(0, 1).uppercase(Locale.getDefault())
                if (str.size != 0 && str.size != 1) {
                    val secondChar = str[1].substring(0, 1).uppercase(Locale.ROOT)
                    contactName += secondChar
                    binding.contactViewName.text = contactName
                } else {
                    binding.contactViewName.text = contactName
                }
            } catch (ex: Exception) {
            }

            binding.contactViewName.visibility = View.VISIBLE
            binding.ivContactImage.visibility = View.GONE
        }
        // Shows every number and category of the contact in the list on this screen.
        binding.lvMultipleContactList.adapter =
            MultipleContactAdapterForEditScreen(context!!, contactList!!) as RecyclerView.Adapter<*>?
        binding.lvMultipleContactList.layoutManager = LinearLayoutManager(context!!)

        // Opens the edit screen with the id, the edit-contact label and the current number list;
        // addToBackStack lets Back return here.
        binding.btnEdit.setOnClickListener { v: View? ->
            val bundle1 = Bundle()
            bundle1.putString("Contact Id", id)
            bundle1.putString("Request View", getString(R.string.edit_contact))
            bundle1.putSerializable("Contact Numbers and Category", contactList)
            val fragment = AddEditOrDeleteContact()
            fragment.arguments = bundle1
            val fragmentManager = lifecycleActivity!!.supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.setCustomAnimations(
                R.anim.enter,
                R.anim.exit,
                R.anim.pop_enter,
                R.anim.pop_exit
            )
            fragmentTransaction.replace(R.id.frag_contacts, fragment)
            fragmentTransaction.addToBackStack(null)
            // commitAllowingStateLoss commits even after state was saved, at the cost that the
            // transaction may be lost if the activity is restored.
            fragmentTransaction.commitAllowingStateLoss()
        }
        // true selects the call path in setContactNumberToCallOrMessage.
        binding.ivPhoneCall.setOnClickListener { v1: View? ->
            setContactNumberToCallOrMessage(
                true
            )
        }
        // false selects the SMS path.
        binding.ivMessage.setOnClickListener { v12: View? ->
            setContactNumberToCallOrMessage(
                false
            )
        }

        return binding.root
    }

    private fun getImage(contactId: Long): Uri {
        val contactUri = ContentUris.withAppendedId(
            ContactsContract.Contacts.CONTENT_URI,
            contactId
        )
        return Uri.withAppendedPath(contactUri, "photo")
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume of this screen.
        Constants.IS_CONTACT_LIST_CALLED_FROM_DIALER = true
        try {
            // An empty list leads to one of two outcomes. If the flag is false, the first check
            // fails, the second sets the flag and goes Back. If the flag is already true, this
            // block opens the edit screen with isContactIdWithoutNumber. The first check runs
            // before the second sets the flag, so a single resume never does both.
            if (contactList!!.size == 0 && Constants.IS_CALLED_EDIT_FRAG_FOR_EMPTY_CONTACT) {
                Log.d("ContactView", "InContactView")
                val bundle = Bundle()
                bundle.putString("Contact Id", id)
                bundle.putString("Request View", getString(R.string.edit_contact))
                bundle.putBoolean("isContactIdWithoutNumber", true)
                bundle.putSerializable("Contact Numbers and Category", contactList)
                val fragment = AddEditOrDeleteContact()
                fragment.arguments = bundle
                val fragmentManager = lifecycleActivity!!.supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.setCustomAnimations(
                    R.anim.enter,
                    R.anim.exit,
                    R.anim.pop_enter,
                    R.anim.pop_exit
                )
                fragmentTransaction.replace(R.id.frag_contacts, fragment)
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commitAllowingStateLoss()
            }
            if (contactList!!.size == 0 && !Constants.IS_CALLED_EDIT_FRAG_FOR_EMPTY_CONTACT) {
                Constants.IS_CALLED_EDIT_FRAG_FOR_EMPTY_CONTACT = true
                lifecycleActivity!!.onBackPressed()
            }
        } catch (e: Exception) {
            // On failure the Back step is posted to the current thread's looper, so it runs after
            // onResume returns instead of inside it.
            Handler(Looper.myLooper()!!).post {
                if (contactList!!.size == 0) {
                    lifecycleActivity!!.onBackPressed()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancels an open picker so it does not outlive the paused fragment.
        if (customDialog != null) {
            if (customDialog!!.isShowing) {
                customDialog!!.cancel()
            }
        }
    }

    /**
     * Zero numbers shows a toast, one number calls or texts it directly, and more than one opens
     * the picker.
     */
    private fun setContactNumberToCallOrMessage(isCallBtnClicked: Boolean) {
        if (contactList!!.size == 0) {
            GlobalMethods.displayCustomToast(
                lifecycleActivity,
                getString(R.string.phone_number_not_available)
            )
        } else if (contactList!!.size == 1) {
            if (isCallBtnClicked) {
                MakeCall(contactList!![0].contactNumber)
            } else {
                SendSms(contactList!![0].contactNumber)
            }
        } else if (contactList!!.size > 1) {
            // The dialog must exist before invokeContactPickDialog, which sets its content and
            // listeners on customDialog.
            customDialog =
                Dialog(context!!)
            customDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            invokeContactPickDialog(isCallBtnClicked)
        }
    }

    /**
     * Opens an sms: URI with ACTION_VIEW on devices with telephony; if no activity resolves the
     * intent, nothing happens and no message is shown.
     */
    private fun SendSms(contactNumber: String) {
        var sendSms: Intent?
        if (context!!.packageManager
                .hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
        ) {
            sendSms = Intent(Intent.ACTION_VIEW)
            sendSms.data = Uri.parse("sms:$contactNumber")
            if (sendSms.resolveActivity(context!!.packageManager) != null) {
                startActivityForResult(sendSms, 0)
            }
        } else {
            GlobalMethods.displayCustomToast(context, getString(R.string.service_not_supported))
        }
    }

    /**
     * Starts as true, so it stays true below API 23 or if the TelecomManager lookup throws;
     * otherwise it compares the default dialer package with this app's.
     */
    private val isDefaultDialer: Boolean
        get() {
            var returnResult = true
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val telecomManager = context!!.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
                    returnResult =
                        telecomManager.defaultDialerPackage == context!!.packageName
                }
            } catch (e: Exception) {
            }
            return returnResult
        }

    /**
     * Calls directly when CALL_PHONE is granted. Otherwise it requests the permission the first
     * time, and after an earlier request with no rationale to show, it opens
     * GlobalMethods.permissionRequiredDialog instead of asking again. Devices without telephony
     * get a toast.
     */
    private fun MakeCall(contactNumber: String) {
        myNumber = contactNumber
        if (context!!.packageManager
                .hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
        ) {
            if (isDefaultDialer) {
                if (ActivityCompat.checkSelfPermission(
                        context!!,
                        Manifest.permission.CALL_PHONE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // The trim removes leading and trailing spaces and control characters, so "
                    // 555 1234\n" dials "555 1234".
                    val callIntent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactNumber.trim { it <= ' ' }))
                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(callIntent)
                    return
                }
            }

            if (ActivityCompat.checkSelfPermission(
                    lifecycleActivity!!,
                    Manifest.permission.CALL_PHONE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val callIntent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactNumber.trim { it <= ' ' }))
                callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(callIntent)
            } else {
                if (isPhoneCallPermissionAsk && !ActivityCompat.shouldShowRequestPermissionRationale(
                        lifecycleActivity!!,
                        Manifest.permission.CALL_PHONE
                    )
                ) {
                    val message = getString(R.string.phone_calls_app_info_msg)
                    GlobalMethods.permissionRequiredDialog(
                        lifecycleActivity, message
                    )
                } else {
                    // The request goes through the activity, so its result arrives at the
                    // activity's permission callback with request code 17.
                    ActivityCompat.requestPermissions(
                        lifecycleActivity!!,
                        arrayOf(Manifest.permission.CALL_PHONE),
                        17
                    )
                    isPhoneCallPermissionAsk = true
                }
            }
        } else {
            GlobalMethods.displayCustomToast(context, getString(R.string.service_not_supported))
        }
    }

    //for pick contact list from dialog
    private fun invokeContactPickDialog(isCallBtnClicked: Boolean) {
        val inflater = LayoutInflater.from(context)
        val dialogLayout = inflater.inflate(R.layout.alert_dialog_select_contact, null, false)
        val backBtn = dialogLayout.findViewById<ImageView>(R.id.btn_back)
        val dailogTitle = dialogLayout.findViewById<Button>(R.id.btn_dialog_title)
        val contactListView = dialogLayout.findViewById<ListView>(R.id.lv_multiple_contact_list)
        contactListView.adapter = SelectContactAdapter(
            context!!,
            R.layout.item_list_view_contact, contactList!!
        )
        dailogTitle.text =
            context!!.getString(if (isCallBtnClicked) R.string.select_number_to_call else R.string.select_number_to_message)
        dailogTitle.background =
            ContextCompat.getDrawable(context!!, R.drawable.background_dark_blue)

        // position indexes the same contactList the adapter shows; the dialog is dismissed before
        // the chosen number is called or texted.
        contactListView.setOnItemClickListener { parent, view, position, id ->
            customDialog!!.dismiss()
            if (isCallBtnClicked) {
                MakeCall(contactList!![position].contactNumber)
            } else {
                SendSms(contactList!![position].contactNumber)
            }
        }
        // Back closes the picker without calling or messaging.
        backBtn.setOnClickListener { v: View? -> customDialog!!.dismiss() }
        customDialog!!.setContentView(dialogLayout)
        customDialog!!.show()
    }
}
