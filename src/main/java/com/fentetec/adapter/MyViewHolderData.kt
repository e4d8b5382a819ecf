/*
 * Holds the four views of one contact-number row, looked up once when the holder is created so
 * that MultipleContactAdapterForEditScreen can bind number, category and call icon without
 * searching the layout again.
 */
package com.fentetec.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fentetec.R

class MyViewHolderData(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var llCall: LinearLayout
    var tvContactNumber: TextView
    var tvContactCategory: TextView
    var ivContact: ImageView

    init {
        llCall = itemView.findViewById(R.id.lLCall)
        tvContactNumber = itemView.findViewById(R.id.tv_contact_number)
        tvContactCategory = itemView.findViewById(R.id.tv_contact_category)
        ivContact = itemView.findViewById(R.id.iVCall)
    }
}
