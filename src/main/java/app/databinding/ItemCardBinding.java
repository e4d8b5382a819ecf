/*
 * Binds four child views of a RelativeLayout-rooted layout into public final fields. inflate
 * builds the tree, and bind looks up each view by id. bind either returns a fully filled instance
 * or throws a NullPointerException that names the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class ItemCardBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton buttonMenu;

    @NonNull
    public final RecyclerView listItems;

    @NonNull
    public final RelativeLayout layoutContent;

    @NonNull
    public final TextView textTitle;

    private ItemCardBinding(@NonNull RelativeLayout rootView,
                             @NonNull ImageButton buttonMenu,
                             @NonNull RelativeLayout layoutContent,
                             @NonNull RecyclerView listItems,
                             @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.buttonMenu = buttonMenu;
        this.layoutContent = layoutContent;
        this.listItems = listItems;
        this.textTitle = textTitle;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout parameters to the inflater; addView attaches the root,
        // so a null parent combined with attachToParent true fails there.
        View root = inflater.inflate(2131558501, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCardBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Lookups run button, content layout, list, title; when more than one view is missing, the
        // first in that order is the one reported.
        missingId: {
            id = 2131361940;
            ImageButton buttonMenu = ViewBindings.findChildViewById(rootView, id);
            if (buttonMenu == null) {
                break missingId;
            }

            id = 2131362436;
            RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = 2131362460;
            RecyclerView listItems = ViewBindings.findChildViewById(rootView, id);
            if (listItems == null) {
                break missingId;
            }

            // This id is the same number AdBannerBinding looks up for textSubtitle, so matching
            // field names across these classes do not imply matching ids.
            id = 2131362668;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // The cast requires the root itself to be a RelativeLayout.
            return new ItemCardBinding((RelativeLayout) rootView, buttonMenu, layoutContent, listItems,
                    textTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
