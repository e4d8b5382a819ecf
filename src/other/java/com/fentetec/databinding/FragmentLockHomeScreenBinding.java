/*
 * Wraps the fragment_lock_home_screen layout, a ConstraintLayout root with six required children:
 * a Button, an ImageButton, two TextViews, a RelativeLayout and a RecyclerView. inflate is the
 * usual entry point and ends in bind, which resolves the children in a fixed order and throws a
 * NullPointerException naming the first missing id. A returned instance therefore holds every view
 * non-null, and callers work with the fields instead of searching the tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetec.R;

@SuppressWarnings("CheckResult")
public final class FragmentLockHomeScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addApps;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView noApp;

  @NonNull
  public final RelativeLayout rlActionBar;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvTitle;

  private FragmentLockHomeScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Button addApps,
      @NonNull ImageButton btnBack, @NonNull TextView noApp, @NonNull RelativeLayout rlActionBar,
      @NonNull RecyclerView rvList, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.addApps = addApps;
    this.btnBack = btnBack;
    this.noApp = noApp;
    this.rlActionBar = rlActionBar;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; getRoot() then has no layout params from a
    // container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the ConstraintLayout root is returned for bind to cast, with parent
    // used only for layout params.
    View root = inflater.inflate(R.layout.fragment_lock_home_screen, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLockHomeScreenBinding bind(@NonNull View rootView) {
    // Look up each required child; break out with the id of the first missing one.
    int id;
    missingId: {
      // Checks run addApps, btn_back, noApp, rl_action_bar, rvList, tv_title; with rvList and
      // tv_title both absent, the message names rvList.
      id = R.id.addApps;
      Button addApps = ViewBindings.findChildViewById(rootView, id);
      if (addApps == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // This id is read from a different R class than the other lookups, so it must equal the id
      // the inflated layout gives that view, or the lookup returns null and bind throws naming it.
      id = com.senior_safety_phone.R.id.noApp;
      TextView noApp = ViewBindings.findChildViewById(rootView, id);
      if (noApp == null) {
        break missingId;
      }

      id = R.id.rl_action_bar;
      RelativeLayout rlActionBar = ViewBindings.findChildViewById(rootView, id);
      if (rlActionBar == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException
      // after all six lookups have succeeded.
      return new FragmentLockHomeScreenBinding((ConstraintLayout) rootView, addApps, btnBack,
          noApp, rlActionBar, rvList, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reported ids resolve to names through rootView's resources, including the noApp id taken
    // from the other R class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
