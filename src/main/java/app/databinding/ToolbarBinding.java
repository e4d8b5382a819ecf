/*
 * Binds six child views of a ConstraintLayout-rooted layout into public final fields. inflate
 * builds the tree and delegates to bind, which searches for each view by id and breaks out at the
 * first one missing. It then throws a NullPointerException with that id's resource name. Only a
 * complete set reaches the private constructor, so no field of a returned instance is null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding {
    /**
     * Unlike the other view bindings, the root here is a ConstraintLayout, and getRoot() returns
     * it as such.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button buttonAction;
    @NonNull
    public final ImageButton buttonMenu;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final RelativeLayout layoutContent;
    @NonNull
    public final RecyclerView listItems;
    @NonNull
    public final TextView textSubtitle;

    /**
     * Private; only bind calls it, after all six lookups succeed.
     */
    private ToolbarBinding(ConstraintLayout rootView, Button buttonAction,
                          ImageButton buttonMenu, TextView textTitle,
                          RelativeLayout layoutContent, RecyclerView listItems, TextView textSubtitle) {
        this.rootView = rootView;
        this.buttonAction = buttonAction;
        this.buttonMenu = buttonMenu;
        this.textTitle = textTitle;
        this.layoutContent = layoutContent;
        this.listItems = listItems;
        this.textSubtitle = textSubtitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; with attachToParent true, addView below attaches the root
        // and requires a non-null parent.
        View root = inflater.inflate(2131558496, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // id always holds the id being searched, so on a break it names the missing view. With
        // several missing, the first in the order action button, menu, title, content, list,
        // subtitle is reported.
        missingId: {
            id = 2131361869;
            Button buttonAction = ViewBindings.findChildViewById(rootView, id);
            if (buttonAction == null) {
                break missingId;
            }

            id = 2131361940;
            ImageButton buttonMenu = ViewBindings.findChildViewById(rootView, id);
            if (buttonMenu == null) {
                break missingId;
            }

            id = 2131362344;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = 2131362436;
            RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = 2131362451;
            RecyclerView listItems = ViewBindings.findChildViewById(rootView, id);
            if (listItems == null) {
                break missingId;
            }

            id = 2131362668;
            TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textSubtitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new ToolbarBinding((ConstraintLayout) rootView, buttonAction,
                    buttonMenu, textTitle, layoutContent, listItems, textSubtitle);
        }
        // Builds the message from the id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
