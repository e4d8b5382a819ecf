/*
 * Wraps the homescreen_adapter_apps layout, a LinearLayout root holding an app icon ImageView and
 * an app name TextView, so callers reach those views through fields instead of repeated lookups.
 * Both inflate overloads end in bind, which resolves each child once and either returns a filled
 * instance or throws an exception naming the first id it could not find.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetec.R;

@SuppressWarnings("CheckResult")
public final class HomescreenAdapterAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final TextView tvAppName;

  private HomescreenAdapterAppsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAppIcon, @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.ivAppIcon = ivAppIcon;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomescreenAdapterAppsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomescreenAdapterAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself rather than the parent,
    // while a non-null parent still supplies layout params; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.homescreen_adapter_apps, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly and a
    // null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomescreenAdapterAppsBinding bind(@NonNull View rootView) {
    // Look up each required child; break out with the id of the first missing one.
    int id;
    // The icon is checked before the name, so a layout missing both reports iv_app_icon; if only
    // tv_app_name is absent, id holds that value at the break and the message names it.
    missingId: {
      id = R.id.iv_app_icon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type throws
      // ClassCastException even when both children were found.
      return new HomescreenAdapterAppsBinding((LinearLayout) rootView, ivAppIcon, tvAppName);
    }
    // getResourceName turns the integer id into its full resource name for the message, and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
