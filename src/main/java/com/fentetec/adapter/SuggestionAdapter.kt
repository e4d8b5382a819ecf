/*
 * Fills a dialog's list with contact suggestions, each showing a photo, name, phone-type label and
 * number, and puts the tapped number into an input field. Binding reads each item as a
 * ContactSuggestionPojo, so the untyped list must hold only that type. A tap cleans the number on
 * a background context, then switches to the main dispatcher to write it into numberInput, move
 * the cursor to the end and dismiss alertDialog.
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
import app.alarm.AlarmHelper
import app.alarm.AppState
import com.fentetec.R
import com.fentetec.pojo.ContactSuggestionPojo
import de.hdodenhof.circleimageview.CircleImageView
import java.io.FileInputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SuggestionAdapter(private val context: Context, private val suggestions: ArrayList<*>, private val alertDialog: AlertDialog, private val numberInput: EditText): RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder>(){

    private fun onItemClick(suggestion:ContactSuggestionPojo, view: View){
        synchronized(this) {
            CoroutineScope(AppState.backgroundContext()).launch {
                // Strip spaces, dashes and parentheses before putting the number into the input
                val contactNumber = suggestion.contactNumber!!.replace("[\\s\\-\\(\\)]".toRegex(), "")
                // Views and the dialog may only be touched on the main thread, hence the switch
                // back.
                withContext(AppState.mainDispatcher()) {
                    numberInput.setText(contactNumber)
                    // Putting the cursor at the end of the text lets the user keep typing after
                    // the inserted number.
                    numberInput.setSelection(numberInput.text.toString().length)
                    alertDialog.dismiss()
                }
            }
        }
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val item = suggestions[position] as ContactSuggestionPojo
        var inputStream : FileInputStream? = null
        // Any failure opening the photo is swallowed, and the photo view then shows its default image.
        try {
            val fd = context.contentResolver.openAssetFileDescriptor(Uri.parse(item.photoUri), "r")
            inputStream = fd!!.createInputStream()
        } catch (e: IOException) {
            val s = "e: ${e.message}"
        } catch (ex: java.lang.Exception) {
            val s = "e: ${ex.message}"
        }
        // The stream is closed in finally even if decoding throws.
        if(inputStream != null) {
            try {
                holder.photoView.setImageBitmap(BitmapFactory.decodeStream(inputStream))
            } finally {
                inputStream.close()
            }
        } else {
            // Resetting to the default matters because holders are recycled and may still show the
            // previous contact's photo.
            holder.photoView.setImageDrawable(holder.defaultPhoto)
        }
        holder.nameView.text = item.contactName
        holder.categoryView.text = AlarmHelper.getPhoneTypeLabel(context, item.category)
        holder.numberView.text = item.contactNumber

        // Set again on every bind so a recycled row acts on its current item.
        holder.itemView.setOnClickListener{
            onItemClick(item, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        return SuggestionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.comman_suggestion_item_layout, parent, false))
    }

    override fun getItemCount(): Int {
        return suggestions.size
    }

    inner class SuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.suggestion_text)
        val categoryView: TextView = itemView.findViewById(R.id.category_text)
        val numberView: TextView = itemView.findViewById(R.id.number_text)
        val photoView: CircleImageView = itemView.findViewById(R.id.profileImage)
        /**
         * Read when the holder is created, before any bitmap is set, so it keeps the layout's own
         * drawable for rows with no photo.
         */
        val defaultPhoto = photoView.drawable
    }
}
