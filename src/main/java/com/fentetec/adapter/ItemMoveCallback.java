/*
 * Drives drag-to-reorder in a RecyclerView through ItemTouchHelper: a long press starts a drag,
 * only vertical drags are allowed, swipes are off, and each move step is reported to the contract
 * as a source and target position. Selection and release reach the contract only for
 * FavouriteContactAdapter.FavouriteContactViewHolder rows; other holders still move but get no
 * selection or clear calls.
 */
package com.fentetec.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemMoveCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperContract mAdapter;

    public ItemMoveCallback(ItemTouchHelperContract adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only up and down drags; swipe flags of 0 together with isItemViewSwipeEnabled false keep
        // rows from being swiped.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move happened, so onRowMoved must move the data
        // itself; e.g. dragging row 2 over row 3 calls onRowMoved(2, 3).
        mAdapter.onRowMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state, such as the start of a drag, reports the selected row before the
        // superclass handles the change.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof FavouriteContactAdapter.FavouriteContactViewHolder) {
                FavouriteContactAdapter.FavouriteContactViewHolder myViewHolder =
                        (FavouriteContactAdapter.FavouriteContactViewHolder) viewHolder;
                mAdapter.onRowSelected(myViewHolder);
            }

        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs when the drag ends; the superclass resets the row's view before the contract is
        // told the row was released.
        super.clearView(recyclerView, viewHolder);

        if (viewHolder instanceof FavouriteContactAdapter.FavouriteContactViewHolder) {
            FavouriteContactAdapter.FavouriteContactViewHolder myViewHolder =
                    (FavouriteContactAdapter.FavouriteContactViewHolder) viewHolder;
            mAdapter.onRowClear(myViewHolder);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    public interface ItemTouchHelperContract {

        void onRowMoved(int fromPosition, int toPosition);

        void onRowSelected(FavouriteContactAdapter.FavouriteContactViewHolder myViewHolder);

        void onRowClear(FavouriteContactAdapter.FavouriteContactViewHolder myViewHolder);

        void onBindViewHolder(FavouriteContactAdapter.FavouriteContactViewHolder viewHolder, int position);
    }
}
