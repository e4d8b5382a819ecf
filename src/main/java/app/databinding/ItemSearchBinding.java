/*
 * Binds six child views of a RelativeLayout-rooted layout, among them two text views and a
 * RecyclerView. inflate creates the tree and delegates to bind, which must find every view by id
 * before the private constructor runs. Otherwise it throws a NullPointerException carrying the
 * resource name of the first id it failed to find, so a returned instance never holds a null
 * field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class ItemSearchBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button buttonAction;
    @NonNull
    public final ImageButton buttonMore;

    @NonNull
    public final RecyclerView listItems;

    @NonNull
    public final RelativeLayout layoutContent;

    @NonNull
    public final TextView textSubtitle;
    @NonNull
    public final TextView textTitle;

    private ItemSearchBinding(@NonNull RelativeLayout rootView,
                             @NonNull Button buttonAction,
                             @NonNull ImageButton buttonMore,
                             @NonNull RelativeLayout layoutContent,
                             @NonNull RecyclerView listItems,
                             @NonNull TextView textTitle,
                             @NonNull TextView textSubtitle) {
        this.rootView = rootView;
        this.buttonAction = buttonAction;
        this.buttonMore = buttonMore;
        this.layoutContent = layoutContent;
        this.listItems = listItems;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches; the root is added to the parent here only on request, and bind
        // then works on that same root either way.
        View root = inflater.inflate(2131558492, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // id is assigned before each search so that, after a break, it still names the view that
        // was not found; the block is left at the first failure and later views are not searched.
        missingId: {
            id = 2131361938;
            Button buttonAction = ViewBindings.findChildViewById(rootView, id);
            if (buttonAction == null) {
                break missingId;
            }

            id = 2131361940;
            // buttonMore is looked up with the same id that the other bindings store as
            // buttonMenu; the lookup is by number only, so the field name has no effect.
            ImageButton buttonMore = ViewBindings.findChildViewById(rootView, id);
            if (buttonMore == null) {
                break missingId;
            }

            id = 2131362436;
            RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = 2131362457;
            RecyclerView listItems = ViewBindings.findChildViewById(rootView, id);
            if (listItems == null) {
                break missingId;
            }

            id = 2131362656;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = 2131362668;
            TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textSubtitle == null) {
                break missingId;
            }

            // All six views were found; casting the root fails unless it is a RelativeLayout.
            return new ItemSearchBinding((RelativeLayout) rootView, buttonAction, buttonMore,
                    layoutContent, listItems, textTitle, textSubtitle);
        }
        // Reached only through a break, when id holds the missing view's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
