/*
 * Holds the four views of one contact suggestion row, looked up by id once when the row is
 * created, so each later bind reads them through the getters instead of searching the layout
 * again.
 */
package com.fentetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentetec.R;

public final class ContactSuggestionViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout container;
    private TextView numberView;
    private TextView categoryView;
    private ImageView iconView;

    /**
     * Initializes views by finding them in the inflated item layout.
     */
    public ContactSuggestionViewHolder(View view) {
        super(view);

        // Each cast assumes the item layout gives these ids these view types; a wrong type throws
        // ClassCastException here, and a missing id leaves that field null.
        View findViewById = view.findViewById(R.id.container);
        container = (LinearLayout) findViewById;
        View findViewById2 = view.findViewById(R.id.number);
        this.numberView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.category);
        categoryView = (TextView) findViewById3;
        // The adapter shows this icon only on the first row and sets it INVISIBLE elsewhere, which
        // still keeps its space.
        View findViewById4 = view.findViewById(R.id.frequently_call_icon);
        iconView = (ImageView) findViewById4;
    }

        public ImageView getIconView() {
        return this.iconView;
    }

    public LinearLayout getContainer() {
        return this.container;
    }

    public TextView getCategoryView() {
        return this.categoryView;
    }

    public TextView getNumberView() {
        return numberView;
    }
}
