/*
 * Maps the adapter_apps_list layout, rooted at a LinearLayout, onto typed fields: a CheckBox, two
 * ImageViews, a nested LinearLayout and a TextView, with the root returned by getRoot. Because the
 * constructor is private, inflate and bind are the only ways to get an instance. bind resolves the
 * five ids in order and throws for the first one that is missing.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetec.R;

public final class AdapterAppsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAppointment;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout rlOptions;

  @NonNull
  public final TextView tvAppName;

  /**
   * Private so that every instance comes from bind, which has already checked each argument for
   * null.
   */
  private AdapterAppsListBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAppointment,
      @NonNull ImageView ivAppIcon, @NonNull ImageView ivDelete,
      @NonNull LinearLayout rlOptions, @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.cbAppointment = cbAppointment;
    this.ivAppIcon = ivAppIcon;
    this.ivDelete = ivDelete;
    this.rlOptions = rlOptions;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAppsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view is created with no parent and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAppsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_apps_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAppsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView, so the root's own id
      // cannot satisfy these lookups.
      id = R.id.cb_appointment;
      CheckBox cbAppointment = ViewBindings.findChildViewById(rootView, id);
      if (cbAppointment == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // rlOptions is typed LinearLayout; the generic lookup result is cast to that type at this
      // assignment.
      id = R.id.rlOptions;
      LinearLayout rlOptions = ViewBindings.findChildViewById(rootView, id);
      if (rlOptions == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      return new AdapterAppsListBinding((LinearLayout) rootView, cbAppointment, ivAppIcon,
          ivDelete, rlOptions, tvAppName);
    }
    // For example, if iv_delete is absent, id holds R.id.iv_delete and the message ends with its
    // package:id/iv_delete name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
