/*
 * Binds the activity_cleaning_triggered layout, whose root is a LinearLayout, and exposes no child
 * views, so the binding holds only that root. inflate builds the view and hands it to bind, which
 * casts and wraps it.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fentetec.R;

public final class ActivityCleaningTriggeredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityCleaningTriggeredBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCleaningTriggeredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCleaningTriggeredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cleaning_triggered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCleaningTriggeredBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, so this explicit test gives a null
    // argument a named NullPointerException rather than a later failure.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityCleaningTriggeredBinding((LinearLayout) rootView);
  }
}
