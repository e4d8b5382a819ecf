/*
 * Fills one contact_suggestion_row per ContactSuggestionPojo with the entry's phone type label and
 * number, reusing a recycled row view when one is passed in.
 */
package com.fentetec.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.alarm.AlarmHelper
import com.fentetec.R
import com.fentetec.pojo.ContactSuggestionPojo
import java.util.ArrayList

class ContactSuggestionAdapter2(ctc: Context, resource: Int, private val contactList: ArrayList<ContactSuggestionPojo>) : ArrayAdapter<ContactSuggestionPojo>(ctc, resource, contactList) {
    /**
     * The count is read straight from contactList.
     */
    override fun getCount(): Int = contactList.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuse an existing view if available, otherwise inflate the viewItem
        val view = convertView
            ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.contact_suggestion_row, parent, false)

        val category = view.findViewById<TextView>(R.id.tvType)
        val phone = view.findViewById<TextView>(R.id.tvPhoneNumber)

        // The stored category is turned into display text by AlarmHelper.getPhoneTypeLabel.
        category.text = AlarmHelper.getPhoneTypeLabel(context, contactList[position].category)
        phone.text = contactList[position].contactNumber

        return view
    }
}
