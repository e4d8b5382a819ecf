/*
 * Binds the item_contact_suggestion layout, a LinearLayout root with a round contact image from
 * the CircleImageView library and TextViews for the contact's category, name and number. inflate
 * creates the tree and passes it to bind, which resolves the four children in order and either
 * returns the instance or throws a NullPointerException naming the first missing id.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetec.R;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressWarnings("CheckResult")
public final class ItemContactSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout's view must be a CircleImageView: the generic lookup in bind is cast to this type
   * on assignment, so an element of another class throws ClassCastException there.
   */
  @NonNull
  public final CircleImageView civContactImage;

  @NonNull
  public final TextView tvContactCategory;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvContactNumber;

  private ItemContactSuggestionBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView civContactImage, @NonNull TextView tvContactCategory,
      @NonNull TextView tvContactName, @NonNull TextView tvContactNumber) {
    this.rootView = rootView;
    this.civContactImage = civContactImage;
    this.tvContactCategory = tvContactCategory;
    this.tvContactName = tvContactName;
    this.tvContactNumber = tvContactNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot() to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps its layout params while returning the
    // LinearLayout root that bind casts.
    View root = inflater.inflate(R.layout.item_contact_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactSuggestionBinding bind(@NonNull View rootView) {
    // Look up each required child; break out with the id of the first missing one.
    int id;
    missingId: {
      // The image is checked first, then category, name and number; a tree with no children at all
      // reports civ_contact_image.
      id = R.id.civ_contact_image;
      CircleImageView civContactImage = ViewBindings.findChildViewById(rootView, id);
      if (civContactImage == null) {
        break missingId;
      }

      id = R.id.tv_contact_category;
      TextView tvContactCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvContactCategory == null) {
        break missingId;
      }

      id = R.id.tv_contact_name;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tv_contact_number;
      TextView tvContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvContactNumber == null) {
        break missingId;
      }

      // All four views passed their null checks; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ItemContactSuggestionBinding((LinearLayout) rootView, civContactImage,
          tvContactCategory, tvContactName, tvContactNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a tree lacking only the name view passes the first two checks and reports
    // tv_contact_name here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
