package com.fentetec.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Changes the colour of a row while it is being dragged (see onSelectedChanged())
 * and forwards moves to the adapter.
 * Only vertical dragging is allowed by getMovementFlags(); onSwiped() does nothing.
 * isLongPressDragEnabled() returns true, so a long press on a row starts the drag.
 */
public final class ContactTouchCallback extends ItemTouchHelper.Callback {
    /**
     * interface for moving items and for highlighting and clearing selected items
     */
    public interface TouchActionListener {

        void moveItem(int fromPosition, int toPosition);

        /**
         * Both methods take the concrete holder type, so only holders that pass the instanceof
         * checks below are forwarded.
         */
        void highlightSelected(FavouriteContactAdapter.FavouriteContactViewHolder holder);
        void clearSelected(FavouriteContactAdapter.FavouriteContactViewHolder holder);
    }

    private final TouchActionListener adapter;

    /**
     * Constructor to initialize the callback with an adapter implementing TouchActionListener.
     */
    public ContactTouchCallback(TouchActionListener mAdapter) {
        adapter = mAdapter;
    }

    /**
     * Callback when an item is swiped; currently no action is implemented.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    /**
     * Called when a view is cleared after drag interaction, resets its state.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super runs first so ItemTouchHelper resets its own translation and elevation before the
        // adapter recolours the card.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof FavouriteContactAdapter.FavouriteContactViewHolder) {
            // Notify adapter to clear selection presentation
            adapter.clearSelected((FavouriteContactAdapter.FavouriteContactViewHolder) viewHolder);
        }
    }

    /**
     * Called when drag and drop is interacted with; highlights the item being dragged.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // A drag start arrives with a non-idle state and the dragged holder. The end arrives as
        // IDLE with a possibly null holder, which is why the reset is done in clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // Notify adapter to highlight selected item during drag
            if (viewHolder instanceof FavouriteContactAdapter.FavouriteContactViewHolder) {
                adapter.highlightSelected((FavouriteContactAdapter.FavouriteContactViewHolder) viewHolder);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * Returns the movement flags: only allow vertical dragging (up and down).
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag up and down only; no swipe directions.
        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP  | ItemTouchHelper.DOWN, 0);
    }

    /**
     * Returns true; no swipe directions are set in getMovementFlags(), so rows are not swiped away.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    /**
     * Returns true: a long press on a row starts its drag.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    /**
     * Called when an item is moved from one position to another; triggers adapter move action.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder sourceViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        // getAdapterPosition() returns NO_POSITION (-1) while adapter updates are pending. Either
        // value is passed to moveItem unchecked.
        adapter.moveItem(sourceViewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking the
        // holder at its new position.
        return true;
    }
}
