/*
 * Binds eight child views of a RelativeLayout-rooted screen into public final fields, including a
 * SearchView, a CardView and a RecyclerView. inflate builds the view tree, optionally attaches it,
 * and always ends in bind. bind searches for each view by id in a set order and constructs the
 * binding only once all eight are present. Otherwise it throws a NullPointerException with the
 * first missing id's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding {
    /**
     * The root as passed to bind, after its cast to RelativeLayout; returned by getRoot().
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button buttonAction;

    @NonNull
    public final ImageButton buttonMenu;
    @NonNull
    public final LinearLayout layoutDetails;

    @NonNull
    public final RecyclerView listItems;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final TextView textTitle;
    @NonNull
    public final TextView textSubtitle;

    @NonNull
    public final CardView cardContainer;

    private ListScreenBinding(@NonNull RelativeLayout rootView,
                             @NonNull Button buttonAction,
                             @NonNull ImageButton buttonMenu,
                             @NonNull CardView cardContainer,
                             @NonNull LinearLayout layoutDetails,
                             @NonNull RecyclerView listItems,
                             @NonNull SearchView searchView,
                             @NonNull TextView textTitle,
                             @NonNull TextView textSubtitle) {
        this.rootView = rootView;
        this.buttonAction = buttonAction;
        this.buttonMenu = buttonMenu;
        this.cardContainer = cardContainer;
        this.layoutDetails = layoutDetails;
        this.listItems = listItems;
        this.searchView = searchView;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the parent serves only for layout parameters; a
        // caller passing attachToParent true must also pass a non-null parent.
        View root = inflater.inflate(2131558494, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Lookups run in the order of the constructor's parameters after the root. When, say, the
        // SearchView and the subtitle are both missing, the SearchView's id is reported because it
        // is checked first.
        missingId: {
            id = 2131361937;
            Button buttonAction = ViewBindings.findChildViewById(rootView, id);
            if (buttonAction == null) {
                break missingId;
            }

            id = 2131361940;
            ImageButton buttonMenu = ViewBindings.findChildViewById(rootView, id);
            if (buttonMenu == null) {
                break missingId;
            }

            id = 2131362020;
            // The CardView is found third even though its field is declared last.
            CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = 2131362260;
            LinearLayout layoutDetails = ViewBindings.findChildViewById(rootView, id);
            if (layoutDetails == null) {
                break missingId;
            }

            id = 2131362455;
            RecyclerView listItems = ViewBindings.findChildViewById(rootView, id);
            if (listItems == null) {
                break missingId;
            }

            id = 2131362538;
            SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = 2131362612;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = 2131362655;
            TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textSubtitle == null) {
                break missingId;
            }

            // Reached only when none of the eight lookups broke out of the block.
            return new ListScreenBinding((RelativeLayout) rootView, buttonAction, buttonMenu,
                    cardContainer, layoutDetails, listItems, searchView, textTitle,
                    textSubtitle);
        }
        // Names the view that failed by resource name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
