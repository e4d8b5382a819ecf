package com.fentetec.adapter;

import com.fentetec.R;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.alarm.AlarmHelper;

import com.fentetec.pojo.ContactSuggestionPojo;

import java.util.ArrayList;

import app.listener.CallingListener;

/**
 * Lists a contact's numbers; tapping a row passes its number to the calling listener.
 */
public final class ContactSuggestionAdapter extends RecyclerView.Adapter {

    private Context context;
    private CallingListener listener;
    /**
     * This is a raw list held by reference, not copied. Each element must be a
     * ContactSuggestionPojo, or binding throws ClassCastException, and outside changes need a
     * notify call.
     */
    private ArrayList contactList;

    /**
     * Constructor to initialize the adapter with context, calling callback, and contact list.
     * param context         The context of the application.
     * param callingInterface Listener for contact calling events.
     */
    public ContactSuggestionAdapter(Context context, CallingListener callingInterface, ArrayList contactList) {
        this.context = context;
        listener = callingInterface;
        this.contactList = contactList;
    }

    /**
     * Binds contact data to the ViewHolder's views.
     * param holder      ViewHolder instance.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindSuggestion((ContactSuggestionViewHolder) viewHolder, i);
    }

    public void bindSuggestion(ContactSuggestionViewHolder holder, int position) {
        Object suggestion = contactList.get(position);

        ContactSuggestionPojo contactSuggestionPojo = (ContactSuggestionPojo) suggestion;

        holder.getCategoryView().setText(AlarmHelper.INSTANCE.getPhoneTypeLabel(context, contactSuggestionPojo.getCategory()));
        holder.getNumberView().setText(contactSuggestionPojo.getContactNumber());

        // Only the first row shows the icon. Both branches set visibility because holders are
        // recycled. INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned.
        if (position == 0) {
            holder.getIconView().setVisibility(View.VISIBLE);
        } else {
            holder.getIconView().setVisibility(View.INVISIBLE);
        }

        // The listener captures this row's pojo and is replaced on every rebind.
        holder.getContainer().setOnClickListener(v -> {
            // The parse and toString round trip gives back the same text. The listener receives
            // the plain number, not a tel: URI.
            Uri parse = Uri.parse(contactSuggestionPojo.getContactNumber());
            CallingListener callingListener = listener;
            String suggestionnumber = parse.toString();

            callingListener.dialNumber(suggestionnumber);
        });
    }

    /**
     * Inflates the item layout and returns new ViewHolder.
     * param parent   Parent ViewGroup.
     * param viewType View type identifier.
     */
    @Override
    public ContactSuggestionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent's context rather than the one stored in the constructor.
        View view2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.contact_suggestion_item, viewGroup, false);
        return new ContactSuggestionViewHolder(view2);
    }

    /**
     * Returns the total number of items in the dataset.
     */
    @Override
    public int getItemCount() {
        return contactList.size();
    }
}
