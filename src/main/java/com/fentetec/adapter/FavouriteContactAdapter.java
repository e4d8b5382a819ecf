package com.fentetec.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.AlarmHelper;

import com.example.commoncodelibrary.utils.SecurePreferences;
import com.google.gson.Gson;
import com.fentetec.R;
import com.fentetec.fragment.FavouriteContactFragment;

import java.util.Collections;
import java.util.Objects;

/**
 * All row data lives in the shared list from
 * FavouriteContactFragment.Companion.getSelectedContacts(). This adapter keeps no copy, so every
 * change to that list must be followed by a notify call here.
 */
public final class FavouriteContactAdapter extends RecyclerView.Adapter implements ContactTouchCallback.TouchActionListener {

    private final FavouriteContactFragment fragment;
    private final Gson gson;

    /**
     * Constructor to initialize the adapter with the parent fragment
     */
    public FavouriteContactAdapter(FavouriteContactFragment favouriteContactFragment) {
        fragment = favouriteContactFragment;
        // One Gson instance is reused to serialise the list on every removal.
        gson = new Gson();
    }

    /**
     * Inflates contact item layout and creates ViewHolder
     */
    @Override
    public FavouriteContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view2 = LayoutInflater.from(fragment.getContext()).inflate(R.layout.favourite_contact_item, parent, false);
        return new FavouriteContactViewHolder(view2);
    }

    /**
     * Highlights a selected contact when it's being dragged or touched
     */
    @Override
    public void highlightSelected(FavouriteContactViewHolder holder) {
        if (holder == null) return;
        CardView cardView = holder.getCardView();

        if (cardView != null) {
            cardView.setCardBackgroundColor(ContextCompat.getColor(fragment.requireActivity(), R.color.colorCardHighlight));
        }
    }

    /**
     * Binds data to each item in the RecyclerView
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindContact((FavouriteContactViewHolder) viewHolder, position);
    }

    /**
     * Moves an item to a new position in the list and updates positions accordingly
     */
    @Override
    public void moveItem(int fromPosition, int toPosition) {

            // Swapping neighbours one step at a time shifts every item in between, rather than
            // exchanging only the two ends. For example, moving 0 to 3 in [A,B,C,D] gives
            // [B,C,D,A], which matches what notifyItemMoved animates.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(FavouriteContactFragment.Companion.getSelectedContacts(), i, i + 1);
                }
            } else {
                // Moving upward works the same way: 3 to 0 in [A,B,C,D] gives [D,A,B,C]. When from
                // equals to, neither loop runs.
                for (int i = fromPosition; i >= toPosition + 1; i--) {
                    Collections.swap(FavouriteContactFragment.Companion.getSelectedContacts(), i, i - 1);
                }
            }
            notifyItemMoved(fromPosition, toPosition);


    }

    /**
     * Deselects the item after drag or interaction ends
     */
    @Override
    public void clearSelected(FavouriteContactViewHolder holder) {
        // This runs 100 ms later on the main thread. requireActivity() throws
        // IllegalStateException if the fragment has been detached by then.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {

            if (holder != null) {
                CardView cardView = holder.getCardView();

                if (cardView != null) {
                    cardView.setCardBackgroundColor(ContextCompat.getColor(fragment.requireActivity(), R.color.colorCardNormal));
                }
            }
            // Rebinds every row after a drag so each label shows the name at its new position.
            notifyItemRangeChanged(0, FavouriteContactFragment.Companion.getSelectedContacts().size());

        }, 100);
    }

    /**
     * Returns the total number of items in the list
     */
    @Override
    public int getItemCount() {
        return FavouriteContactFragment.Companion.getSelectedContacts().size();
    }

    /**
     * Binds contact data to the ViewHolder, sets remove button logic
     */
    public void bindContact(FavouriteContactViewHolder holder, int position) {
        // The label comes from the contact id at this position.
        holder.getLabelView().setText(AlarmHelper.INSTANCE.getContactName(fragment.requireActivity(), FavouriteContactFragment.Companion.getSelectedContacts().get(position)));

        holder.getIconView().setOnClickListener(v1 -> {
            if (!FavouriteContactFragment.Companion.getSelectedContacts().isEmpty()) {
                // Remove the contact of the tapped row and save the updated list
                int tapped = holder.getAdapterPosition();
                if (tapped != RecyclerView.NO_POSITION && tapped < FavouriteContactFragment.Companion.getSelectedContacts().size()) {
                    FavouriteContactFragment.Companion.getSelectedContacts().remove(tapped);
                    if (FavouriteContactFragment.Companion.getSelectedContacts().isEmpty()){
                        fragment.setListVisibility(View.VISIBLE, View.GONE);
                    }
                    notifyItemRemoved(tapped);
                    notifyItemRangeChanged(0, FavouriteContactFragment.Companion.getSelectedContacts().size());
                    // The whole remaining list is written as a JSON array of number strings,
                    // replacing the stored value. An empty list is stored as [].
                    SecurePreferences pref = new SecurePreferences(v1.getContext(), "NewSeniorSafetyPhoneSecured",
                            "SeniorSafetyPhone");
                    pref.putString("favouriteContactList", gson.toJson(FavouriteContactFragment.Companion.getSelectedContacts()));
                }
                // Runs on every tap while the list was non-empty.
                fragment.updateAddButtonVisibility();

            }
        });
    }

    /**
     * ViewHolder class for each RecyclerView item, holds UI references
     */
    public static final class FavouriteContactViewHolder extends RecyclerView.ViewHolder {
        private final TextView labelView;
        private final CardView cardView;
        private final ImageView iconView;

        /**
         * Initializes views from inflated item view
         */
        public FavouriteContactViewHolder(View itemView) {
            super(itemView);
            // Each cast requires the item layout to use this view type for this id, otherwise a
            // ClassCastException is thrown when the holder is created.
            View findViewById = this.itemView.findViewById(R.id.label);
            labelView = (TextView) findViewById;
            View findViewById2 = this.itemView.findViewById(R.id.card_view);
            cardView = (CardView) findViewById2;
            View findViewById3 = this.itemView.findViewById(R.id.icon);
            iconView = (ImageView) findViewById3;

        }

        public ImageView getIconView() {
            return this.iconView;
        }

        public CardView getCardView() {
            return this.cardView;
        }

        public TextView getLabelView() {
            return this.labelView;
        }
    }
}
