/*
 * Binds the image_change layout, a LinearLayout root with two TextViews for changing and removing
 * an image, to typed fields. The inflate overloads build the view tree and hand it to bind, which
 * looks up both children once and throws if either is absent, so a returned instance holds
 * non-null views only.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetec.R;

@SuppressWarnings("CheckResult")
public final class ImageChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changeImage;

  @NonNull
  public final TextView removeImage;

  private ImageChangeBinding(@NonNull LinearLayout rootView, @NonNull TextView changeImage,
      @NonNull TextView removeImage) {
    this.rootView = rootView;
    this.changeImage = changeImage;
    this.removeImage = removeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root is inflated
    // with no container to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from it while
    // still returning the LinearLayout root that bind casts.
    View root = inflater.inflate(R.layout.image_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageChangeBinding bind(@NonNull View rootView) {
    // Look up each required child; break out with the id of the first missing one.
    int id;
    missingId: {
      // changeImage is checked before removeImage; if both are missing, only changeImage's id is
      // reported.
      id = R.id.changeImage;
      TextView changeImage = ViewBindings.findChildViewById(rootView, id);
      if (changeImage == null) {
        break missingId;
      }

      id = R.id.removeImage;
      TextView removeImage = ViewBindings.findChildViewById(rootView, id);
      if (removeImage == null) {
        break missingId;
      }

      return new ImageChangeBinding((LinearLayout) rootView, changeImage, removeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An absent child surfaces here as a NullPointerException rather than a null field, so callers
    // fail at bind time instead of on first use of the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
