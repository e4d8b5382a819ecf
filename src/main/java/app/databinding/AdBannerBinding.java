/*
 * Holds typed references to ten child views of an inflated layout whose root is a RelativeLayout.
 * inflate builds the view tree and passes its root to bind. bind looks up each child by id in a
 * fixed order and throws a NullPointerException naming the first id it cannot find. Only when all
 * ten are found does bind call the private constructor, so every field of a returned instance is
 * non-null and never reassigned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.example.commoncodelibrary.utils.AdImageView;
import com.google.android.gms.ads.AdView;

import androidx.viewbinding.ViewBindings;

public final class AdBannerBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AdView adView;

    @NonNull
    public final ImageButton buttonMenu;

    @NonNull
    public final ConstraintLayout layoutContainer;

    @NonNull
    public final AdImageView imageBanner;

    @NonNull
    public final RelativeLayout layoutFooter;

    @NonNull
    public final RecyclerView listItems;

    @NonNull
    public final LinearLayout layoutRow;

    @NonNull
    public final TextView textSubtitle;
    @NonNull
    public final TextView textTitle;

    @NonNull
    public final View dividerView;

    /**
     * Parameters come in the order bind finds the views, not in the field order above, so each
     * argument must go to the field of the same name; the final fields are set only here.
     */
    private AdBannerBinding(@NonNull RelativeLayout rootView,
                             @NonNull AdView adView,
                             @NonNull ImageButton buttonMenu,
                             @NonNull ConstraintLayout layoutContainer,
                             @NonNull View dividerView,
                             @NonNull AdImageView imageBanner,
                             @NonNull LinearLayout layoutRow,
                             @NonNull RelativeLayout layoutFooter,
                             @NonNull RecyclerView listItems,
                             @NonNull TextView textTitle,
                             @NonNull TextView textSubtitle) {
        this.rootView = rootView;
        this.adView = adView;
        this.buttonMenu = buttonMenu;
        this.layoutContainer = layoutContainer;
        this.dividerView = dividerView;
        this.imageBanner = imageBanner;
        this.layoutRow = layoutRow;
        this.layoutFooter = layoutFooter;
        this.listItems = listItems;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; the parent only supplies layout
        // parameters, and addView below attaches by hand. With attachToParent true the parent must
        // be non-null, since addView is then called on it.
        View root = inflater.inflate(2131558495, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdBannerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Each step writes its id before searching, so a break leaves id holding the view that
        // failed. If several are missing, the earliest checked wins: with both the AdView and the
        // list absent, the message names the AdView's id.
        missingId: {
            id = 2131361867;
            // findChildViewById searches the root's children for the id and returns null when none
            // matches.
            AdView adView = ViewBindings.findChildViewById(rootView, id);
            if (adView == null) {
                break missingId;
            }

            id = 2131361940;
            ImageButton buttonMenu = ViewBindings.findChildViewById(rootView, id);
            if (buttonMenu == null) {
                break missingId;
            }

            id = 2131361987;
            ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutContainer == null) {
                break missingId;
            }

            id = 2131362043;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = 2131362188;
            AdImageView imageBanner = ViewBindings.findChildViewById(rootView, id);
            if (imageBanner == null) {
                break missingId;
            }

            id = 2131362249;
            LinearLayout layoutRow = ViewBindings.findChildViewById(rootView, id);
            if (layoutRow == null) {
                break missingId;
            }

            id = 2131362436;
            RelativeLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
            if (layoutFooter == null) {
                break missingId;
            }

            id = 2131362459;
            RecyclerView listItems = ViewBindings.findChildViewById(rootView, id);
            if (listItems == null) {
                break missingId;
            }

            id = 2131362596;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = 2131362668;
            TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textSubtitle == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed; the cast throws ClassCastException if
            // the root is not a RelativeLayout.
            return new AdBannerBinding((RelativeLayout) rootView, adView, buttonMenu,
                    layoutContainer, dividerView, imageBanner, layoutRow, layoutFooter, listItems,
                    textTitle, textSubtitle);
        }
        // getResourceName converts the numeric id into its resource name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
