/*
 * Binds the adapter_list_of_alarm layout, a CardView root, exposing that root and seven children
 * as public final fields: two CheckBoxes, an ImageView, a LinearLayout and three TextViews.
 * Callers obtain an instance through inflate or bind. bind resolves the seven children by id in a
 * fixed order and builds the binding only when all of them are present. Because the fields are
 * final, each instance stays tied to the one view tree it was bound to.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetec.R;

public final class AdapterListOfAlarmBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CheckBox cbDelete;

  @NonNull
  public final ImageView ivDeleteIcon;

  @NonNull
  public final CheckBox ivOnffIcon;

  @NonNull
  public final LinearLayout llAlarmDetails;

  @NonNull
  public final TextView tvAlarmLabel;

  @NonNull
  public final TextView tvAlarmRepeatDays;

  @NonNull
  public final TextView tvAlarmTime;

  /**
   * Only bind calls this, after every child has been found, so none of the arguments is null.
   */
  private AdapterListOfAlarmBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull CheckBox cbDelete, @NonNull ImageView ivDeleteIcon, @NonNull CheckBox ivOnffIcon,
      @NonNull LinearLayout llAlarmDetails, @NonNull TextView tvAlarmLabel,
      @NonNull TextView tvAlarmRepeatDays, @NonNull TextView tvAlarmTime) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cbDelete = cbDelete;
    this.ivDeleteIcon = ivDeleteIcon;
    this.ivOnffIcon = ivOnffIcon;
    this.llAlarmDetails = llAlarmDetails;
    this.tvAlarmLabel = tvAlarmLabel;
    this.tvAlarmRepeatDays = tvAlarmRepeatDays;
    this.tvAlarmTime = tvAlarmTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterListOfAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-generated layout parameters and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListOfAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_list_of_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListOfAlarmBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a non-CardView root fails with ClassCastException before any child
      // lookup.
      CardView cardView = (CardView) rootView;

      // Each lookup overwrites id before searching, so the throw below reports the id tried last,
      // which is the first one missing. For example, with cb_delete and iv_delete_icon present but
      // iv_onff_icon absent, the message names iv_onff_icon.
      id = R.id.cb_delete;
      CheckBox cbDelete = ViewBindings.findChildViewById(rootView, id);
      if (cbDelete == null) {
        break missingId;
      }

      id = R.id.iv_delete_icon;
      ImageView ivDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteIcon == null) {
        break missingId;
      }

      id = R.id.iv_onff_icon;
      CheckBox ivOnffIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOnffIcon == null) {
        break missingId;
      }

      id = R.id.ll_alarm_details;
      LinearLayout llAlarmDetails = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmDetails == null) {
        break missingId;
      }

      id = R.id.tv_alarm_label;
      TextView tvAlarmLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmLabel == null) {
        break missingId;
      }

      id = R.id.tv_alarm_repeat_days;
      TextView tvAlarmRepeatDays = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmRepeatDays == null) {
        break missingId;
      }

      id = R.id.tv_alarm_time;
      TextView tvAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTime == null) {
        break missingId;
      }

      return new AdapterListOfAlarmBinding((CardView) rootView, cardView, cbDelete, ivDeleteIcon,
          ivOnffIcon, llAlarmDetails, tvAlarmLabel, tvAlarmRepeatDays, tvAlarmTime);
    }
    // This is reached only through a break; it converts the remembered numeric id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
