/*
 * Binds the item_multiple_contact_number1 layout: a LinearLayout root with a call ImageView and
 * TextViews for contact category and number. inflate builds the tree and bind fills the fields,
 * checking three child ids in order and throwing on the first missing one. The lLCall field is not
 * a separate child but the root itself, so getRoot() and lLCall return the same LinearLayout.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetec.R;

@SuppressWarnings("CheckResult")
public final class ItemMultipleContactNumber1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iVCall;

  /**
   * Same object as rootView; bind assigns it from a cast of the root, not from a lookup.
   */
  @NonNull
  public final LinearLayout lLCall;

  @NonNull
  public final TextView tvContactCategory;

  @NonNull
  public final TextView tvContactNumber;

  private ItemMultipleContactNumber1Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView iVCall, @NonNull LinearLayout lLCall,
      @NonNull TextView tvContactCategory, @NonNull TextView tvContactNumber) {
    this.rootView = rootView;
    this.iVCall = iVCall;
    this.lLCall = lLCall;
    this.tvContactCategory = tvContactCategory;
    this.tvContactNumber = tvContactNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultipleContactNumber1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultipleContactNumber1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, which bind needs because it
    // casts that root for both rootView and lLCall.
    View root = inflater.inflate(R.layout.item_multiple_contact_number1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultipleContactNumber1Binding bind(@NonNull View rootView) {
    // Look up each required child; break out with the id of the first missing one.
    int id;
    missingId: {
      // The call image is checked first, so a layout missing every child reports iVCall.
      id = R.id.iVCall;
      ImageView iVCall = ViewBindings.findChildViewById(rootView, id);
      if (iVCall == null) {
        break missingId;
      }

      // lLCall is the root itself rather than a looked-up child, so it has no null check and is
      // never the id named in the error; a root that is not a LinearLayout throws
      // ClassCastException here, before the remaining lookups.
      LinearLayout lLCall = (LinearLayout) rootView;

      id = R.id.tv_contact_category;
      TextView tvContactCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvContactCategory == null) {
        break missingId;
      }

      id = R.id.tv_contact_number;
      TextView tvContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvContactNumber == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as lLCall.
      return new ItemMultipleContactNumber1Binding((LinearLayout) rootView, iVCall, lLCall,
          tvContactCategory, tvContactNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a tree lacking only tv_contact_number passes the first two checks and reports
    // that id here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
