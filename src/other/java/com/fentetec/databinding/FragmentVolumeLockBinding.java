/*
 * Binds the fragment_volume_lock layout, a RelativeLayout root containing a back ImageButton, an
 * action bar RelativeLayout, a RecyclerView and a title TextView. inflate builds the tree and bind
 * looks up those four children once each, in a fixed order, returning a filled instance or
 * throwing a NullPointerException that names the first id not found.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetec.R;

@SuppressWarnings("CheckResult")
public final class FragmentVolumeLockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * A child found by id, distinct from rootView although both are RelativeLayouts, since the
   * lookup searches only below the root.
   */
  @NonNull
  public final RelativeLayout rlActionBar;

  @NonNull
  public final RecyclerView rvVolumeLock;

  @NonNull
  public final TextView tvTitle;

  private FragmentVolumeLockBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnBack, @NonNull RelativeLayout rlActionBar,
      @NonNull RecyclerView rvVolumeLock, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rlActionBar = rlActionBar;
    this.rvVolumeLock = rvVolumeLock;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVolumeLockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, adding getRoot() to a container is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVolumeLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the RelativeLayout root rather than parent,
    // which bind requires for its cast.
    View root = inflater.inflate(R.layout.fragment_volume_lock, parent, false);
    if (attachToParent) {
      // Runs only when asked to attach, and then needs parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVolumeLockBinding bind(@NonNull View rootView) {
    // Look up each required child; break out with the id of the first missing one.
    int id;
    missingId: {
      // Order is btn_back, rl_action_bar, rv_volume_lock, tv_title; a tree missing both the list
      // and the title reports rv_volume_lock.
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rl_action_bar;
      RelativeLayout rlActionBar = ViewBindings.findChildViewById(rootView, id);
      if (rlActionBar == null) {
        break missingId;
      }

      id = R.id.rv_volume_lock;
      RecyclerView rvVolumeLock = ViewBindings.findChildViewById(rootView, id);
      if (rvVolumeLock == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every child is non-null here; the root must still be a RelativeLayout or the cast throws
      // ClassCastException.
      return new FragmentVolumeLockBinding((RelativeLayout) rootView, btnBack, rlActionBar,
          rvVolumeLock, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resolved resource name of whichever id was being looked up when
    // the break happened.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
