/*
 * Binds the alarm settings screen from activity_alarm_setting: a RelativeLayout root with an
 * ImageButton, a Button, two RelativeLayouts and four TextViews. Callers use inflate, which
 * creates the view tree and passes it to bind, or call bind directly on a view already inflated
 * from this layout. bind requires all eight child views and throws, naming the first one it cannot
 * find.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetec.R;

public final class ActivityAlarmSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final RelativeLayout rlActionBar;

  @NonNull
  public final RelativeLayout rlLabelpicker;

  @NonNull
  public final TextView tvErrorMsgSelectTime;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLabelpicker;

  @NonNull
  public final TextView tvTitle;

  private ActivityAlarmSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnBack, @NonNull Button btnSave, @NonNull RelativeLayout rlActionBar,
      @NonNull RelativeLayout rlLabelpicker, @NonNull TextView tvErrorMsgSelectTime,
      @NonNull TextView tvLabel, @NonNull TextView tvLabelpicker, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.rlActionBar = rlActionBar;
    this.rlLabelpicker = rlLabelpicker;
    this.tvErrorMsgSelectTime = tvErrorMsgSelectTime;
    this.tvLabel = tvLabel;
    this.tvLabelpicker = tvLabelpicker;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_alarm_setting, parent, false);
    // Attaching is done here rather than through the inflater, so the root returned is always the
    // layout's own RelativeLayout, which bind then casts.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Each step sets id before the lookup. A null result breaks out with id still naming that
      // view, and the remaining lookups are skipped.
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.rl_action_bar;
      // rlActionBar is typed RelativeLayout here. The generic lookup casts to that type at this
      // assignment, so changing the view's type in the layout without changing this line fails
      // with ClassCastException.
      RelativeLayout rlActionBar = ViewBindings.findChildViewById(rootView, id);
      if (rlActionBar == null) {
        break missingId;
      }

      id = R.id.rl_labelpicker;
      RelativeLayout rlLabelpicker = ViewBindings.findChildViewById(rootView, id);
      if (rlLabelpicker == null) {
        break missingId;
      }

      id = R.id.tvErrorMsgSelectTime;
      TextView tvErrorMsgSelectTime = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsgSelectTime == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_labelpicker;
      TextView tvLabelpicker = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelpicker == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast only after all eight lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new ActivityAlarmSettingBinding((RelativeLayout) rootView, btnBack, btnSave,
          rlActionBar, rlLabelpicker, tvErrorMsgSelectTime, tvLabel, tvLabelpicker, tvTitle);
    }
    // Example: if tv_label is absent, id is R.id.tv_label, and the message is "Missing required
    // view with ID: " followed by that ID's package:id/tv_label name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
