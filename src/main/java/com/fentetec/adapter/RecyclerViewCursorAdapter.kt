package com.fentetec.adapter

import android.database.Cursor
import androidx.recyclerview.widget.RecyclerView

/**
 *
 * This class helps to fetch data from cursor and handle different cursor operations
 *
 */
abstract class RecyclerViewCursorAdapter<MyViewHolder : RecyclerView.ViewHolder> :
    RecyclerView.Adapter<MyViewHolder>() {
    var cursor: Cursor? = null
        private set
    private var isShowMoreClicked = false

    /**
     * when data set is changed update new cursor
     */
    fun swapCursor(cursor: Cursor?) {
        // Passing the same cursor instance does nothing. The previous cursor is replaced but never
        // closed here.
        if (cursor === this.cursor) return
        this.cursor = cursor
        notifyDataSetChanged()
    }

    /**
     * When set, the item count is capped at 3 instead of the cursor's full count
     */
    fun setShowMoreForDefault(isCheck: Boolean) {
        isShowMoreClicked = isCheck
    }

    /**
     * Item count for the current cursor, 0 when there is none
     */
    override fun getItemCount(): Int =
        cursor?.run {
            // While the flag is set the count is at most 3, never more than the cursor holds.
            if (isShowMoreClicked) minOf(3, count) else count
        } ?: 0

    /**
     * Returns a cursor positioned at the specified location
     */
    private fun getItem(position: Int): Cursor? {
        // A closed cursor is returned without moving. With no cursor, subclasses receive null.
        if (cursor != null && !cursor!!.isClosed) {
            cursor!!.moveToPosition(position)
        }
        return cursor
    }

    /**
     * Binds the view(Receives the data)
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Subclasses bind from the cursor via the three-argument overload.
        onBindViewHolder(holder, getItem(position), position)
    }

    protected abstract fun onBindViewHolder(
        holder: MyViewHolder,
        cursor: Cursor?,
        position: Int
    )

}
