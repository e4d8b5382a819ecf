/*
 * Gives typed access to the adapter_settings layout: its CardView root, which is also exposed as
 * cvSettings, plus two ImageView children and a title TextView. inflate creates the view tree and
 * routes it through bind. bind checks that each child exists before constructing the binding, and
 * otherwise throws an exception naming the missing id.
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

public final class AdapterSettingsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvSettings;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivSettingIcon;

  @NonNull
  public final TextView tvSettingsTitle;

  private AdapterSettingsBinding(@NonNull CardView rootView, @NonNull CardView cvSettings,
      @NonNull ImageView ivNext, @NonNull ImageView ivSettingIcon,
      @NonNull TextView tvSettingsTitle) {
    this.rootView = rootView;
    this.cvSettings = cvSettings;
    this.ivNext = ivNext;
    this.ivSettingIcon = ivSettingIcon;
    this.tvSettingsTitle = tvSettingsTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cvSettings and rootView are the same object, cast once here and again in the constructor
      // call.
      CardView cvSettings = (CardView) rootView;

      // Children are checked in the order iv_next, iv_setting_icon, tv_settings_title, and the
      // first absent one stops the search.
      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_setting_icon;
      ImageView ivSettingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingIcon == null) {
        break missingId;
      }

      id = R.id.tv_settings_title;
      TextView tvSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsTitle == null) {
        break missingId;
      }

      return new AdapterSettingsBinding((CardView) rootView, cvSettings, ivNext, ivSettingIcon,
          tvSettingsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With iv_next present but iv_setting_icon absent, id still holds iv_setting_icon's value
    // here, so that name appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
