/*
 * Gives typed access to the share-this-app layout: its icon, two text views and the share button.
 * inflate builds the tree and passes it to bind, which looks each view up by id in turn. The first
 * missing view aborts with an exception that names its resource. Only a complete set yields a
 * binding, whose getRoot returns the LinearLayout.
 */
package com.example.commoncodelibrary.databinding;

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

import com.example.commoncodelibrary.R;

/**
 * Binding for R.layout.share_this_app: icon, two text lines and the share button.
 */
public final class ShareThisAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView name;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final TextView title;

  private ShareThisAppBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIcon,
      @NonNull TextView name, @NonNull Button shareButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.name = name;
    this.shareButton = shareButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareThisAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_this_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareThisAppBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: each failed lookup breaks out with id still holding the view it was
    // seeking, so the one error path below names exactly that view; for example, a layout lacking
    // the share button passes the first two lookups, stops at the third and reports
    // R.id.shareButton.
    missingId: {
      id = R.id.appIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.shareButton;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      return new ShareThisAppBinding((LinearLayout) rootView, appIcon, name, shareButton, title);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
