/*
 * Supplies one row per contact phone entry for a list view, inflating a row for each position and
 * filling it with a phone-type label and the entry's number.
 */
package com.fentetec.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.fentetec.R
import com.fentetec.pojo.ContactSuggestionPojo
import app.alarm.AlarmHelper

class SelectContactAdapter(
    ctc: Context,
    textViewResourceId: Int,
    private val contactList: ArrayList<ContactSuggestionPojo>
) :
    ArrayAdapter<ContactSuggestionPojo>(ctc, textViewResourceId, contactList) {
    /**
     * Reports the size of the list given at construction, which is the same list handed to
     * ArrayAdapter.
     */
    override fun getCount(): Int {
        return contactList.size
    }

    @SuppressLint("SetTextI18n", "ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflates a new row on every call instead of reusing convertView, with a null parent.
        val convertView = layoutInflater.inflate(R.layout.item_list_view_contact, null)

        val tvType = convertView.findViewById<TextView>(R.id.tv_contact_catgegory)
        val tvPhoneNumber = convertView.findViewById<TextView>(R.id.tv_contact_number)
        // AlarmHelper turns the entry's category into the label text shown for its phone type.
        tvType.text = AlarmHelper.getPhoneTypeLabel(context, contactList[position].category)


        tvPhoneNumber.text = contactList[position].contactNumber

        return convertView
    }
}
