/*
 * Binds the adapter_contact_list layout, rooted at a LinearLayout, exposing a CheckBox, a
 * CircleImageView, two TextViews and a NonScrollListView as public final fields. bind walks the
 * five ids in order, keeping the current one in id, and constructs the binding only after all of
 * them are found. Otherwise it converts that id to a resource name and throws. Both inflate
 * overloads end in bind, so the same checks apply whichever entry point is used.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetec.R;
import com.fentetec.utilities.NonScrollListView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AdapterContactListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAppointment;

  @NonNull
  public final CircleImageView civContactImage;

  @NonNull
  public final TextView initialName;

  /**
   * Typed as NonScrollListView; a view of another type under this id would fail the cast in bind.
   */
  @NonNull
  public final NonScrollListView lvMultipleContactList;

  @NonNull
  public final TextView tvContactName;

  private AdapterContactListBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbAppointment, @NonNull CircleImageView civContactImage,
      @NonNull TextView initialName, @NonNull NonScrollListView lvMultipleContactList,
      @NonNull TextView tvContactName) {
    this.rootView = rootView;
    this.cbAppointment = cbAppointment;
    this.civContactImage = civContactImage;
    this.initialName = initialName;
    this.lvMultipleContactList = lvMultipleContactList;
    this.tvContactName = tvContactName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterContactListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, attachToParent is passed as false, so the null parent is never used in
    // addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the new root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.adapter_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterContactListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_appointment;
      CheckBox cbAppointment = ViewBindings.findChildViewById(rootView, id);
      if (cbAppointment == null) {
        break missingId;
      }

      id = R.id.civ_contact_image;
      CircleImageView civContactImage = ViewBindings.findChildViewById(rootView, id);
      if (civContactImage == null) {
        break missingId;
      }

      id = R.id.initialName;
      TextView initialName = ViewBindings.findChildViewById(rootView, id);
      if (initialName == null) {
        break missingId;
      }

      id = R.id.lv_multiple_contact_list;
      NonScrollListView lvMultipleContactList = ViewBindings.findChildViewById(rootView, id);
      if (lvMultipleContactList == null) {
        break missingId;
      }

      id = R.id.tv_contact_name;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      // The root is cast and the binding built only after the last lookup succeeds; a
      // ClassCastException here means the root is not a LinearLayout.
      return new AdapterContactListBinding((LinearLayout) rootView, cbAppointment, civContactImage,
          initialName, lvMultipleContactList, tvContactName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing view, because later ids are never checked once one
    // lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
