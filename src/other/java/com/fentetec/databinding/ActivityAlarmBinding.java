/*
 * Gives typed access to the alarm list screen built from activity_alarm: the ConstraintLayout root
 * plus a Toolbar, buttons, a CheckBox, a RecyclerView and TextViews. The one-argument inflate
 * delegates to the three-argument one, which inflates the layout and passes it to bind. bind looks
 * up every required child by ID and builds the binding only when all ten are present; otherwise it
 * throws. Fields are final and set once, so a binding reflects the views of one inflation.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetec.R;

public final class ActivityAlarmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionDelete;

  @NonNull
  public final Button btnAddAlarm;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnDeleteAlarm;

  @NonNull
  public final CheckBox cbDel;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Toolbar rlActionBar;

  @NonNull
  public final RecyclerView rvListAlarm;

  @NonNull
  public final TextView tvNoAlarmAdded;

  @NonNull
  public final TextView tvTitle;

  private ActivityAlarmBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionDelete,
      @NonNull Button btnAddAlarm, @NonNull ImageButton btnBack, @NonNull Button btnDeleteAlarm,
      @NonNull CheckBox cbDel, @NonNull LinearLayout linearLayout, @NonNull Toolbar rlActionBar,
      @NonNull RecyclerView rvListAlarm, @NonNull TextView tvNoAlarmAdded,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionDelete = actionDelete;
    this.btnAddAlarm = btnAddAlarm;
    this.btnBack = btnBack;
    this.btnDeleteAlarm = btnDeleteAlarm;
    this.cbDel = cbDel;
    this.linearLayout = linearLayout;
    this.rlActionBar = rlActionBar;
    this.rvListAlarm = rvListAlarm;
    this.tvNoAlarmAdded = tvNoAlarmAdded;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the returned view the
    // layout root. With true, inflate would return the parent instead, and bind would search the
    // wrong view.
    View root = inflater.inflate(R.layout.activity_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the root of activity_alarm, a ConstraintLayout. Any other root type
   * causes a ClassCastException at the final cast, after all lookups succeed.
   */
  @NonNull
  public static ActivityAlarmBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // id is updated before every lookup so that, after a break, it names the view that was not
      // found. The lookups run in this fixed order, so when several views are missing only the
      // first one in this order is reported.
      id = R.id.action_delete;
      // findChildViewById searches rootView's descendants and returns null when nothing has this
      // ID. Its generic result is cast to ImageView at this assignment, so a view of another type
      // under this ID throws ClassCastException rather than breaking out.
      ImageView actionDelete = ViewBindings.findChildViewById(rootView, id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.btn_add_alarm;
      Button btnAddAlarm = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAlarm == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_delete_alarm;
      Button btnDeleteAlarm = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAlarm == null) {
        break missingId;
      }

      id = R.id.cb_del;
      CheckBox cbDel = ViewBindings.findChildViewById(rootView, id);
      if (cbDel == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.rl_action_bar;
      Toolbar rlActionBar = ViewBindings.findChildViewById(rootView, id);
      if (rlActionBar == null) {
        break missingId;
      }

      id = R.id.rv_list_alarm;
      RecyclerView rvListAlarm = ViewBindings.findChildViewById(rootView, id);
      if (rvListAlarm == null) {
        break missingId;
      }

      id = R.id.tv_no_alarm_added;
      TextView tvNoAlarmAdded = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAlarmAdded == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityAlarmBinding((ConstraintLayout) rootView, actionDelete, btnAddAlarm,
          btnBack, btnDeleteAlarm, cbDel, linearLayout, rlActionBar, rvListAlarm, tvNoAlarmAdded,
          tvTitle);
    }
    // Reached only through a break. Example: if action_delete and btn_add_alarm are found but
    // btn_back is not, id still holds R.id.btn_back, and the message ends in its full name, of the
    // form package:id/btn_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
