/*
 * Gives typed access to the item_list_view_contact layout: a LinearLayout root with a contact
 * category TextView and a contact number TextView. Both inflate overloads finish in bind, which
 * finds the two children once so later reads are plain field accesses, and throws if the layout
 * lacks either one.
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

@SuppressWarnings("CheckResult")
public final class ItemListViewContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the view whose id is tv_contact_catgegory; this field and the lookup in bind both
   * depend on that exact id.
   */
  @NonNull
  public final TextView tvContactCatgegory;

  @NonNull
  public final TextView tvContactNumber;

  private ItemListViewContactBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContactCatgegory, @NonNull TextView tvContactNumber) {
    this.rootView = rootView;
    this.tvContactCatgegory = tvContactCatgegory;
    this.tvContactNumber = tvContactNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListViewContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListViewContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false returns the LinearLayout root itself, which bind
    // casts; with true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.item_list_view_contact, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation, so a true flag with a null parent throws
      // NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListViewContactBinding bind(@NonNull View rootView) {
    // Look up each required child; break out with the id of the first missing one.
    int id;
    missingId: {
      // Category is looked up before number, so a layout missing both reports
      // tv_contact_catgegory.
      id = R.id.tv_contact_catgegory;
      TextView tvContactCatgegory = ViewBindings.findChildViewById(rootView, id);
      if (tvContactCatgegory == null) {
        break missingId;
      }

      id = R.id.tv_contact_number;
      TextView tvContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvContactNumber == null) {
        break missingId;
      }

      return new ItemListViewContactBinding((LinearLayout) rootView, tvContactCatgegory,
          tvContactNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a tree missing only the number view, the message names tv_contact_number, since id was
    // set to it just before the failed check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
