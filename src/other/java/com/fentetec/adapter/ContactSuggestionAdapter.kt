/*
 * A RecyclerView adapter that lists contact suggestions shown in an AlertDialog. Each row shows a
 * photo, name, category label and number. Tapping a row puts the number, with separators removed,
 * into etNumber, moves the cursor to the end and dismisses the dialog. Photos are read from each
 * item's photoUri every time a row is bound.
 */
package com.fentetec.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.fentetec.R
import com.fentetec.pojo.ContactSuggestionPojo
import com.fentetec.utilities.GlobalMethods
import de.hdodenhof.circleimageview.CircleImageView
import java.io.IOException
import java.io.InputStream

class ContactSuggestionAdapter(
    var context: Context,
    var suggestions: ArrayList<ContactSuggestionPojo>,
    var alertDialog: AlertDialog,
    var etNumber: EditText
) :
    RecyclerView.Adapter<ContactSuggestionAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_contact_suggestion, parent,false)
        return ViewHolder(view)
    }

    /**
     * The photo is opened and decoded on the calling thread during binding.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = suggestions.get(position)

        var inputStream: InputStream? = null
        try {
            // If openAssetFileDescriptor returns null, the !! throws, the general Exception branch
            // catches it, and inputStream stays null.
            inputStream =
                context.contentResolver.openAssetFileDescriptor(Uri.parse(item.photoUri), "r")!!
                    .createInputStream()
        } catch (e: IOException) {
            // no photo available for this contact
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if( inputStream != null){
            // use closes the stream after decoding, even if decoding throws.
            val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
            holder.ivContactImage.setImageBitmap(bitmap)
        } else {
            // Clearing matters because holders are recycled; otherwise the previous contact's
            // photo would stay visible.
            holder.ivContactImage.setImageDrawable(null)
        }

        holder.tvContactName.text = item.contactName

        holder.tvContactCategory.text =
            GlobalMethods.getCategoryNameByTypeId(context, item.category)

        holder.tvContactNumber.text = item.contactNumber

        holder.itemView.setOnClickListener {
            // strip whitespace, dashes and parentheses before filling in the number
            val contactNumber = item.contactNumber.replace("[\\s\\-\\(\\)]".toRegex(), "")
            etNumber.setText(contactNumber)
            // Places the cursor after the last character of the number just set.
            etNumber.setSelection(etNumber.text.toString().length)
            alertDialog.dismiss()
        }
    }

    override fun getItemCount(): Int {
        return suggestions.size
    }

    /**
     * Views are looked up once per holder, so binding only sets their contents.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvContactName: TextView
        val tvContactCategory: TextView
        val tvContactNumber: TextView
        val ivContactImage:CircleImageView

        init {
            tvContactName = itemView.findViewById(R.id.tv_contact_name)
            tvContactCategory = itemView.findViewById(R.id.tv_contact_category)
            tvContactNumber = itemView.findViewById(R.id.tv_contact_number)
            ivContactImage = itemView.findViewById(R.id.civ_contact_image)
        }
    }
}
