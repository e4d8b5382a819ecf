/*
 * Lets a caller ask for dragging to start on the given RecyclerView row.
 */
package com.fentetec.utilities

import androidx.recyclerview.widget.RecyclerView

interface OnStartDragListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
