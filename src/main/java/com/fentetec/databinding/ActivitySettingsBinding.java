/*
 * Holds the views of the settings layout, whose root is a FrameLayout: inflate builds the tree
 * from R.layout.activity_settings and hands it to bind, which wraps that root.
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

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout settingsFragment;

  private ActivitySettingsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout settingsFragment) {
    this.rootView = rootView;
    this.settingsFragment = settingsFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root take LayoutParams from it; attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view bound, so settingsFragment and rootView are the same object; a
    // root that is not a FrameLayout throws ClassCastException.
    FrameLayout settingsFragment = (FrameLayout) rootView;

    return new ActivitySettingsBinding((FrameLayout) rootView, settingsFragment);
  }
}
