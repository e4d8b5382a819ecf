/*
 * Adapter that turns a list of phone-number entries into editable rows, each with a number field,
 * a category label and a remove button. Every edit is written straight back into contactList at
 * the row's position. Number edits replace the entry with a new object, while category picks
 * change the existing entry in place. Both kinds of change set
 * Constants.isSomethingChangeWhileAddingContact, though a category pick only does so when the
 * value actually differs. Removing a row, swapping the list or toggling the error flag calls
 * notifyDataSetChanged, which rebuilds every row from the current list state.
 */
package com.fentetec.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fentetec.R
import com.fentetec.pojo.ContactSuggestionPojo
import com.fentetec.utilities.Constants
import app.alarm.AlarmHelper

/**
 * The removal listener is optional; when it is null, removals still update the list but nobody
 * else is told.
 */
class AddMultipleContactAdapter(var ctx: Context, textViewResourceId: Int, private var contactList: ArrayList<ContactSuggestionPojo>, private val removedListener: OnItemRemovedListener?) :
        ArrayAdapter<ContactSuggestionPojo>(ctx, textViewResourceId, contactList) {

    /*
    * This boolean is used for tvErrorNumberVisisblity
    * */
    var isSetTvErrorNumberVisible: Boolean = false

    /**
     * Counts from contactList, which setContactList can replace, so the row count follows the most
     * recently set list.
     */
    override fun getCount(): Int {
        return contactList.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val l: View
        val mInflater1: LayoutInflater = LayoutInflater.from(ctx)

        // convertView is ignored and a fresh row is inflated on every call, so the listeners
        // attached below never pile up on a reused view.
        l = mInflater1.inflate(R.layout.item_add_contact, parent, false)
        val etContactNo: EditText = l.findViewById(R.id.edt_number)
        val ibAddContact: ImageView = l.findViewById(R.id.ib_add_contact)
        val tvCategory: TextView = l.findViewById(R.id.tv_category)

        /*
        * tvErrorEnterNumber is used for set error msg for entering number
        * */
        var tvErrorEnterNumber: TextView = l.findViewById(R.id.tvErrorMsgEnterNumber)

        etContactNo.setText(contactList[position].contactNumber)
        etContactNo.setSelection(etContactNo.length())

        // Category 0 means unset; default to mobile (2)
        if (contactList[position].category == 0) {
            contactList[position] = ContactSuggestionPojo(contactList[position].contactNumber, 2)
        }

        tvCategory.setText(AlarmHelper.getPhoneTypeLabel(ctx, contactList[position].category))

        // With a single row the remove button is hidden, so the last entry cannot be dropped from
        // the UI.
        if (position == 0 && contactList.size == 1) {
            setHideAddContacts(ibAddContact)
        }

        ibAddContact.setOnClickListener {
            try {
                // Example: with 3 entries, tapping row 1 leaves 2 entries, redraws the rows and
                // passes the same, now shorter list to the listener. At size 1 a toast is shown
                // instead.
                if (contactList.size > 1) {
                    contactList.removeAt(position)
                    notifyDataSetChanged()
                    removedListener?.OnItemRemoved(contactList)
                } else {
                    AlarmHelper.showToast(ctx, ctx.resources.getString(R.string.please_enter_at_least_one_contact))
                }
            }catch (e:Exception){
                // The list is redrawn even on failure so the rows match whatever the list now
                // holds.
                notifyDataSetChanged()
                e.printStackTrace()
            }


        }

        tvCategory.setOnClickListener {
            showCategoryDialog(tvCategory, position)
        }

        /*
        * Set check that when user start enter number, tvErrorEnterNumber is visibility gone
        * */
        if (etContactNo.text.length > 0) {
            tvErrorEnterNumber.visibility = View.GONE
        }

        /*
        * Set textwather for detect when user set some number then text chabge
        * */
        etContactNo.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                /*
                * Set check that when user start enter number, tvErrorEnterNumber is visibility gone
                * */
                if (etContactNo.text.length > 0) {
                    tvErrorEnterNumber.visibility = View.GONE
                }
                Constants.isSomethingChangeWhileAddingContact = true
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(ed: Editable) {
                try {
                    // Keeps the current category and stores the new text. If position is no longer
                    // inside the list, the edit is dropped by the catch below.
                    contactList[position] = ContactSuggestionPojo(ed.toString(), contactList[position].category)
                    etContactNo.setSelection(etContactNo.length())
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()

                }
            }
        })

        /*
        * Check if tvErrorEnterNumber is visibility then you need to set visibility for tvErrorEnterNumber
        * */
        if (isSetTvErrorNumberVisible) {
            // Only rows that are still empty show the message when the flag is on; rows with text
            // stay hidden.
            if (etContactNo.text.length == 0) {
                tvErrorEnterNumber.visibility = View.VISIBLE
            }
        }

        return l
    }

    private fun setHideAddContacts(tvAddContact: ImageView) {
        tvAddContact.visibility = View.GONE
    }

    private fun showCategoryDialog(tvCategory: TextView, pos: Int) {
        // The category before the pick is captured so that isCategoryChanged can compare it with
        // the new one.
        var catId = contactList[pos].category
        val mBuilder = AlertDialog.Builder(ctx!!)
        val mView = View.inflate(ctx, R.layout.item_categories, null)
        mBuilder.setView(mView)
        val mDialog = mBuilder.create()
        val tvCategoryMobile = mView.findViewById<View>(R.id.tv_category_mobile) as TextView
        val tvCategoryHome = mView.findViewById<View>(R.id.tv_category_home) as TextView
        val tvCategoryWork = mView.findViewById<View>(R.id.tv_category_work) as TextView

        // Mobile maps to 2, home to 1 and work to 3. Choosing the current category leaves the
        // change flag untouched.
        tvCategoryMobile.setOnClickListener {
            contactList[pos].category = 2
            tvCategory.text = AlarmHelper.getPhoneTypeLabel(ctx, contactList[pos].category)
            isCategoryChanged(catId, contactList[pos].category)
            mDialog.dismiss()
        }
        tvCategoryHome.setOnClickListener {
            contactList[pos].category = 1
            tvCategory.text = AlarmHelper.getPhoneTypeLabel(ctx, contactList[pos].category)
            isCategoryChanged(catId, contactList[pos].category)
            mDialog.dismiss()
        }
        tvCategoryWork.setOnClickListener {
            contactList[pos].category = 3
            tvCategory.text = AlarmHelper.getPhoneTypeLabel(ctx, contactList[pos].category)
            isCategoryChanged(catId, contactList[pos].category)
            mDialog.dismiss()
        }
        mDialog.show()
    }


    interface OnItemRemovedListener {
        fun OnItemRemoved(list: ArrayList<ContactSuggestionPojo>)
    }


    /**
     * Replaces the list that getCount and getView read from, then redraws every row.
     */
    fun setContactList(contactList: ArrayList<ContactSuggestionPojo>) {
        this.contactList = contactList
        notifyDataSetChanged()
    }

    fun setTvErrorMsgVisible() {
        isSetTvErrorNumberVisible = true
        notifyDataSetChanged()
    }

    fun setTvErrorMsgVisiblityGone() {
        isSetTvErrorNumberVisible = false
        notifyDataSetChanged()
    }

    /**
     * Only ever sets the shared flag to true; resetting it is left to other code.
     */
    fun isCategoryChanged(oldValue: Int, latestValue: Int) {
        if (oldValue != latestValue) {
            Constants.isSomethingChangeWhileAddingContact = true
        }
    }
}
