package com.fentetec.adapter;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter backed by a cursor.
 */
public abstract class CursorRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Null means no data, and getItemCount then returns 0.
     */
    private Cursor cursor;

    /**
     * Called from onBindViewHolder when a cursor is set.
     *
     * @param viewHolder ViewHolder being bound.
     * @param cursor     The cursor. It is already moved to the correct position.
     * @param position   The position.
     */
    protected abstract void bindCursorRow(RecyclerView.ViewHolder viewHolder, Cursor cursor, int position);

    /**
     * Moves the cursor to the given position if it is open, and returns it (may be null).
     */
    private Cursor moveCursorTo(int position) {
        // A closed cursor is still returned, just not moved, so bindCursorRow is still called with
        // it.
        if (cursor != null && !cursor.isClosed()) {
            cursor.moveToPosition(position);
        }
        return cursor;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,  int i) {
        Cursor moveCursorTo = moveCursorTo(i);
        if (moveCursorTo != null) {
            bindCursorRow(viewHolder, moveCursorTo, i);
        }
    }

    /**
     * Swaps the Cursor currently held in the adapter with a new one, and
     * triggers a UI refresh.
     */
    public final void swapCursor(Cursor newCursor) {
        // The identity check skips the refresh when the same cursor is set again. The previous
        // cursor is not closed here, so closing it stays with the caller.
        if (newCursor == cursor) {
            return;
        }
        cursor = newCursor;
        notifyDataSetChanged();
    }

    public final Cursor getCursor() {
        return cursor;
    }

    @Override
    public int getItemCount() {
        if (cursor == null) {
            return 0;
        }
        return cursor.getCount();
    }
}
