package com.fentetec.utilities

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A LinearLayoutManager that survives RecyclerView's "Inconsistency detected" error when the list
 * changes during a layout pass.
 */
class LinearLayoutWrapper(context: Context) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("LinearLayoutWrapper", "onLayoutChildren: " + e.localizedMessage)
        }
    }

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
