/*
 * Wraps the inflated activity_ads layout, whose root is itself a FrameLayout, so no child lookup
 * is needed. Both inflate overloads end in bind. bind casts the root once and stores that same
 * object in both fields, so moreAppsFragment and getRoot() return one view.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fentetec.R;

public final class ActivityAdsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout moreAppsFragment;

  private ActivityAdsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout moreAppsFragment) {
    this.rootView = rootView;
    this.moreAppsFragment = moreAppsFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the flag below.
    View root = inflater.inflate(R.layout.activity_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the view passed in is not a FrameLayout.
    FrameLayout moreAppsFragment = (FrameLayout) rootView;

    return new ActivityAdsBinding((FrameLayout) rootView, moreAppsFragment);
  }
}
