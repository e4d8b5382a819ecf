/*
 * Shows one contact's phone numbers as list rows, each with a type label and the number. The
 * layout and click behaviour depend on dataFRom. When it is 2, tapping a row goes through
 * MakeCall. MakeCall places the call straight away if CALL_PHONE is granted. Otherwise it asks the
 * hosting Activity for the permission, or shows a dialog once a request has been made and no
 * rationale is to be shown. isPhoneCallPermissionAsk keeps that state between taps.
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
import androidx.core.app.ActivityCompat
import com.fentetec.R
import com.fentetec.pojo.ContactSuggestionPojo
import app.alarm.AlarmHelper
import com.fentetec.utilities.Constants

class DisplayMultipleContactAdapter(
        context: Context, textViewResourceId: Int, var contactList: ArrayList<ContactSuggestionPojo>,
        data :Int
) :
        ArrayAdapter<ContactSuggestionPojo?>(
                context,
                textViewResourceId,
                contactList as List<ContactSuggestionPojo?>
        ) {


    /**
     * With 2, rows use item_multiple_contact_number and get a call click listener; any other value
     * uses item_multiple_contact_number1 and rows are not clickable.
     */
    private var dataFRom = data;
    private val ctx = context

    /**
     * Starts false and becomes true after the first permission request, which lets MakeCall choose
     * the dialog path instead of requesting again.
     */
    var isPhoneCallPermissionAsk = false

    /**
     * Counted straight from contactList, the same list getView indexes into.
     */
    override fun getCount(): Int {
        return contactList.size
    }

    override fun getView(position: Int, convertViewParam: View?, parent: ViewGroup): View {
        var convertView = convertViewParam
        // A recycled view is reused as it is; since dataFRom never changes, its layout already
        // matches the one this mode would inflate.
        if (convertView == null) {
            val vi =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            if (dataFRom == 2) {
                convertView = vi.inflate(R.layout.item_multiple_contact_number, parent, false)
            } else {
                convertView = vi.inflate(R.layout.item_multiple_contact_number1, parent, false)

            }
        }
        if (convertView != null) {
            val tvType = convertView.findViewById<TextView>(R.id.tv_contact_category)
            val iVcall = convertView.findViewById<ImageView>(R.id.iVCall)
            val tvNumber = convertView.findViewById<TextView>(R.id.tv_contact_number)
            val lLCall = convertView.findViewById<LinearLayout>(R.id.lLCall)

            val item = contactList.get(position)
            tvType.text = AlarmHelper.getPhoneTypeLabel(ctx, item.category)
            tvNumber.text = item.contactNumber
            // Only the first row shows the call icon; INVISIBLE keeps its space so every row lines
            // up with the first.
            if (position == 0) {
                iVcall.visibility = View.VISIBLE
            } else {
                iVcall.visibility = View.INVISIBLE
            }
            if (dataFRom == 2) {
                lLCall.setOnClickListener {
                   MakeCall(Uri.parse(item.contactNumber).toString())
                }
            }
        }
        return convertView!!
    }
    /**
     * Returns true when this app is the default dialer, and also on versions below M or when any
     * exception is thrown.
     */
    private fun isDefaultDialer(): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
                return telecomManager.defaultDialerPackage == context.packageName
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * Without the telephony feature it only shows a toast. With it, a granted CALL_PHONE
     * permission starts the call and returns at once, whichever dialer branch runs. Only an
     * ungranted permission reaches the dialog or request steps below.
     */
    private fun MakeCall(contactNumber: String) {

        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            if (isDefaultDialer()) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) ==
                    PackageManager.PERMISSION_GRANTED) {
                    // trim { it <= ' ' } drops leading and trailing spaces and control characters,
                    // so " 12 34 " becomes "tel:12 34".
                    val dialIntent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactNumber.trim { it <= ' ' }))
                    // Needed because startActivity is called on a Context that is not known to be
                    // an Activity.
                    dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(dialIntent)
                    return
                }
            }

            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
                val dialIntent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactNumber.trim { it <= ' ' }))
                dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(dialIntent)
                return
            }

            // After a request has been made, if no rationale is to be shown, a new request would
            // not show a prompt, so a confirm dialog with the app-info message appears instead.
            if (isPhoneCallPermissionAsk) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(context as Activity,
                        Manifest.permission.CALL_PHONE)) {
                    val message = context.getString(R.string.phone_calls_app_info_msg)
                    AlarmHelper.showConfirmDialog(context as Activity, message)
                    return
                }
            }

            // The context must be an Activity here, or the cast throws. The result arrives in its
            // onRequestPermissionsResult with request code REQUEST_CALL_PHONE.
            ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.CALL_PHONE),
                Constants.REQUEST_CALL_PHONE)
            // Set only after the request, so the first tap always requests and later taps may take
            // the dialog path.
            isPhoneCallPermissionAsk = true

        } else {
            AlarmHelper.showToast(context, context.getString(R.string.service_not_supported))
        }

    }


}
