/*
 * Binds the adapter_favourite_contact layout to typed fields for its remove image and contact name
 * text; its CardView root is exposed both through getRoot and as cardView. inflate produces the
 * view tree and delegates to bind. bind checks the two children in order and throws on the first
 * one that is absent.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetec.R;

public final class AdapterFavouriteContactBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView removeImage;

  @NonNull
  public final TextView tvContactName;

  private AdapterFavouriteContactBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull ImageView removeImage, @NonNull TextView tvContactName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.removeImage = removeImage;
    this.tvContactName = tvContactName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFavouriteContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFavouriteContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than the parent; attaching
    // happens below instead.
    View root = inflater.inflate(R.layout.adapter_favourite_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFavouriteContactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a layout whose root is not a CardView fails with
      // ClassCastException rather than with the missing-view error.
      CardView cardView = (CardView) rootView;

      id = R.id.removeImage;
      ImageView removeImage = ViewBindings.findChildViewById(rootView, id);
      if (removeImage == null) {
        break missingId;
      }

      id = R.id.tv_contact_name;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      return new AdapterFavouriteContactBinding((CardView) rootView, cardView, removeImage,
          tvContactName);
    }
    // getResourceName turns the numeric id into its package:type/entry name; for example, an
    // absent tv_contact_name yields a message ending in id/tv_contact_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
