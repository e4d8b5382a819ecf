/*
 * Shows a list of phone numbers for a contact, each row with a phone-type label and the number. In
 * one view type, tapping a row places a call. A tap goes through onCallClick to callNumber, which
 * checks for telephony hardware, the CALL_PHONE permission and whether this app is the default
 * dialer, then hands off to dial, which starts an ACTION_CALL intent. The adapter remembers across
 * taps whether it has already asked for the permission. It casts its context to Activity, so it
 * must be created with one.
 */
package com.fentetec.adapter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.telecom.TelecomManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.alarm.AlarmHelper
import com.fentetec.R
import com.fentetec.pojo.ContactSuggestionPojo
import com.fentetec.utilities.Constants

/**
 * viewType picks the row layout and behaviour: 2 means tappable single-contact rows, and any other
 * value means emergency-contact rows that only display and draw dividers.
 */
class ContactCallAdapter(context: Context, resource: Int, contacts :ArrayList<ContactSuggestionPojo>, private val viewType: Int) :ArrayAdapter<ContactSuggestionPojo>(context, resource, contacts) {
    /**
     * Holds the same list object given to ArrayAdapter, and getCount and getView read rows from
     * this field.
     */
    private var contacts = ArrayList<ContactSuggestionPojo>()
    /**
     * Set after this adapter's first permission request, so a later refusal can be told apart from
     * a first request.
     */
    private var permissionRequested = false

    init {
        this.contacts = contacts
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun dial(number: String) {
        var start = 0
        var end = number.length - 1

        // Trim leading and trailing whitespace from the number
        var startFound = false
        while (start <= end) {
            // The scan moves start forward until it hits a visible character, then moves end
            // backward; any character at or below the space code counts as blank, the same test
            // String.trim uses.
            val currentIndex = if (!startFound) start else end
            val currentChar = number[currentIndex]

            val isSpace = currentChar <= ' '

            if (!startFound) {
                if (!isSpace) {
                    startFound = true
                } else {
                    start++
                }
            } else {
                if (!isSpace) {
                    break
                } else {
                    end--
                }
            }
        }
        // For "  123 " start stops at 2 and end at 4, giving "tel:123"; an all-blank number leaves
        // start one past end, so the URI is just "tel:".
        val uri = "tel:" + number.subSequence(start, end + 1).toString()
        val intent = Intent(Intent.ACTION_CALL, Uri.parse(uri))
        // Lets startActivity launch the call even from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun onCallClick(contact: ContactSuggestionPojo, view: View) {
        val number = Uri.parse(contact.contactNumber)
        val callNo = number.toString()
        callNumber(callNo)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun isDefaultDialer(): Boolean {
        // Starts true, so if looking up the telecom service throws, the method still reports this
        // app as the default dialer.
        var isDefaultDialer = true
        try {
            val telecomManager: TelecomManager =
                context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager

            val defaultDialerPackage: String? = telecomManager.defaultDialerPackage
            // A null package, meaning no default dialer is set, also differs from this app's
            // package and gives false.
            if (defaultDialerPackage != context.packageName) {
                isDefaultDialer = false
            }
        }catch (e: java.lang.Exception){
            val s =  "e: ${e.localizedMessage}"
        }
        return isDefaultDialer
    }
    
    @RequiresApi(Build.VERSION_CODES.M)
    private fun callNumber(number: String) {
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            // Dialling needs the permission in every case; being default dialer only decides which
            // branch handles it, since the else branch below also dials once the permission is
            // granted.
            if (isDefaultDialer() && ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CALL_PHONE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
               dial(number)
            } else {
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.CALL_PHONE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // After one request, a false rationale answer usually means the user has
                    // blocked further prompts, so a dialog explains the denial instead of asking
                    // again.
                    if (permissionRequested && !ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, Manifest.permission.CALL_PHONE)) {
                        val msg = context.getString(R.string.call_permission_denied)
                        AlarmHelper.showConfirmDialog(context as Activity, msg)
                        return
                    }

                    // The answer arrives in the Activity's permission result callback with request
                    // code REQUEST_CALL_PHONE.
                    ActivityCompat.requestPermissions((context as Activity),
                        arrayOf(Manifest.permission.CALL_PHONE),
                        Constants.REQUEST_CALL_PHONE)
                    // Nothing is dialled here; the user has to tap again once the permission is
                    // granted.
                    permissionRequested = true
                } else {
                    dial(number)
                }
            }
        } else {
            val msg = context.getString(R.string.device_no_telephony_feature)
            AlarmHelper.showToast(context, msg)
        }
    }

    override fun getCount(): Int {
        return contacts.size
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var newConvertView = convertView

        // Recycled rows keep the layout they were inflated with, and since viewType is fixed per
        // adapter, they already match.
        if (newConvertView == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            if ( viewType == 2){
                newConvertView = inflater.inflate(R.layout.single_contact_list_item, parent, false)
            } else {
                newConvertView =inflater.inflate(R.layout.emergency_contact_list_item, parent, false)
            }
        }

        if (newConvertView != null) {
            val contactCategory = newConvertView.findViewById<TextView>(R.id.category_text)
            val indicator = newConvertView.findViewById<ImageView>(R.id.indicator_image)
            val contactNumber = newConvertView.findViewById<TextView>(R.id.number_text)
            val click = newConvertView.findViewById<LinearLayout>(R.id.contact_list_layout)
            val divider = newConvertView.findViewById<View>(R.id.divider)

            val contact = contacts[position] as ContactSuggestionPojo
            contactCategory.text = AlarmHelper.getPhoneTypeLabel(context, contact.category)
            contactNumber.text = contact.contactNumber

            // Only the first row shows the indicator; the others use INVISIBLE so they keep the
            // same spacing.
            if (position == 0) {
                indicator.visibility = View.VISIBLE
            } else {
                indicator.visibility = View.INVISIBLE
            }

            if(viewType == 2){
                // Set again on every bind so a recycled row calls the contact now at this
                // position.
                click.setOnClickListener {
                    onCallClick(contact, it)
                }
            } else {
                // With three rows, position 2 is the last and hides its divider, so no line is
                // drawn under the end of the list.
                if (position == count - 1) {
                    divider.visibility = View.GONE
                } else {
                    divider.visibility = View.VISIBLE
                }
            }
        }
        return newConvertView!!
    }
}
