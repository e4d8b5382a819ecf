/*
 * Binds the alarm-triggered screen from activity_alarm_triggered: a LinearLayout root holding two
 * Buttons, an ImageView, a TextView and a CustomDigitalClock. inflate produces the view tree and
 * hands it to bind. bind finds the five children in a fixed order and builds the binding only if
 * all are present.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetec.CustomView.CustomDigitalClock;
import com.fentetec.R;

public final class ActivityAlarmTriggeredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDismiss;

  @NonNull
  public final Button btnSnooze;

  @NonNull
  public final ImageView ivAlarmTriggered;

  @NonNull
  public final CustomDigitalClock tvAlarmTime;

  @NonNull
  public final TextView tvLabel;

  private ActivityAlarmTriggeredBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDismiss, @NonNull Button btnSnooze, @NonNull ImageView ivAlarmTriggered,
      @NonNull CustomDigitalClock tvAlarmTime, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.btnSnooze = btnSnooze;
    this.ivAlarmTriggered = ivAlarmTriggered;
    this.tvAlarmTime = tvAlarmTime;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmTriggeredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmTriggeredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root pick up layout params from it, while
    // inflate still returns the root itself, which bind needs.
    View root = inflater.inflate(R.layout.activity_alarm_triggered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmTriggeredBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // id is set ahead of each lookup so the error path after the block can name the view whose
      // lookup returned null.
      id = R.id.btn_dismiss;
      Button btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btn_snooze;
      Button btnSnooze = ViewBindings.findChildViewById(rootView, id);
      if (btnSnooze == null) {
        break missingId;
      }

      id = R.id.iv_alarm_triggered;
      ImageView ivAlarmTriggered = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmTriggered == null) {
        break missingId;
      }

      id = R.id.tv_alarm_time;
      // The lookup result is cast to CustomDigitalClock. If the layout holds a different view type
      // under tv_alarm_time, this assignment throws ClassCastException instead of reporting a
      // missing view.
      CustomDigitalClock tvAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTime == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new ActivityAlarmTriggeredBinding((LinearLayout) rootView, btnDismiss, btnSnooze,
          ivAlarmTriggered, tvAlarmTime, tvLabel);
    }
    // Reached only through a break. Example: if only btn_snooze is missing, btn_dismiss is found
    // first, id is R.id.btn_snooze, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
