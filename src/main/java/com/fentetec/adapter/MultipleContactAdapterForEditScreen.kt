/*
 * Lists the phone numbers of one contact with a category label for each, and shows the call icon
 * only on the first row. Tapping a row places a direct ACTION_CALL whenever CALL_PHONE is granted.
 * Otherwise the adapter requests the permission, and if it has already asked once and the system
 * will no longer show a rationale, it shows an info dialog instead. Devices without telephony only
 * get a toast. The permission path casts context to Activity, so the adapter must be given an
 * Activity.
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
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.RecyclerView
import com.fentetec.R
import com.fentetec.pojo.ContactSuggestionPojo
import app.alarm.AlarmHelper
import com.fentetec.utilities.Constants

class MultipleContactAdapterForEditScreen(
    var context: Context,
    var contactList: ArrayList<ContactSuggestionPojo>
) : RecyclerView.Adapter<MyViewHolderData>() {

    /**
     * Turns true after the first permission request from this adapter instance and is never reset,
     * so later denied taps can switch to the info dialog.
     */
    var isPhoneCallPermissionAsk: Boolean = false

    /**
     * Inflates the view
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolderData {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_multiple_contact_number, parent, false)
        return MyViewHolderData(itemView)
    }

    /**
     * Binds the view(Receives the data)
     */
    override fun onBindViewHolder(holder: MyViewHolderData, position: Int) {
        val data: ContactSuggestionPojo = contactList[position]
        // AlarmHelper converts the stored category into a readable phone type label.
        holder.tvContactCategory.text = AlarmHelper.getPhoneTypeLabel(
            context, data.category
        )
        holder.tvContactNumber.text = data.contactNumber

        holder.ivContact.visibility = if (position == 0)
            View.VISIBLE
        else
            View.INVISIBLE

        holder.llCall.setOnClickListener {
            // Uri.parse followed by toString returns the same text, so the stored number is passed
            // on unchanged.
            val contactNumber = Uri.parse(data.contactNumber).toString()
            MakeCall(contactNumber)
        }


    }

    override fun getItemCount(): Int {
        return contactList.size
    }

    /**
     * Checks whether this app is the default dialer; always true below API 23
     */
    private fun isDefaultDialer(): Boolean {
        // An exception from the telecom lookup also falls through to returning true.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val manager: TelecomManager =
                    context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
                return manager.defaultDialerPackage == context.packageName
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return true
    }

    /**
     * A call is placed whenever CALL_PHONE is granted, whether or not this app is the default
     * dialer.
     */
    private fun MakeCall(contactNumber: String) {
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            if (isDefaultDialer() && ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CALL_PHONE
                ) === PackageManager.PERMISSION_GRANTED
            ) {
                // The trim strips spaces and control characters from both ends. NEW_TASK lets the
                // call start even when the context is not an Activity.
                val uri: Uri = Uri.parse("tel:" + contactNumber.trim { it <= ' ' })
                val intent = Intent(Intent.ACTION_CALL, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } else if (ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CALL_PHONE
                ) === PackageManager.PERMISSION_GRANTED
            ) {
                val uri: Uri = Uri.parse("tel:" + contactNumber.trim { it <= ' ' })
                val intent = Intent(Intent.ACTION_CALL, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } else {
                // After an earlier request, a false rationale result usually means the user
                // blocked further prompts, so the app explains the need in a dialog instead of
                // asking again.
                if (isPhoneCallPermissionAsk && !ActivityCompat.shouldShowRequestPermissionRationale(
                        context as Activity,
                        Manifest.permission.CALL_PHONE
                    )
                ) {
                    val infoMessage: String =
                        context.getString(R.string.phone_calls_app_info_msg)
                    AlarmHelper
                        .showConfirmDialog(context as Activity, infoMessage)
                } else {
                    // The result arrives in the host Activity's onRequestPermissionsResult with
                    // request code REQUEST_CALL_PHONE.
                    ActivityCompat.requestPermissions(
                        context as Activity,
                        arrayOf(
                            Manifest.permission.CALL_PHONE
                        ), Constants.REQUEST_CALL_PHONE
                    )
                    isPhoneCallPermissionAsk = true;
                }

            }
        } else {
            // Without the telephony feature, no intent is sent and only a message is shown.
            AlarmHelper.showToast(
                context,
                context.getString(R.string.service_not_supported)
            )
        }

    }
}
