/*
 * Gives typed access to the more-apps layout and its RecyclerView. inflate builds the view tree
 * and hands it to bind. bind looks the list up by id and throws if the layout lacks it. getRoot
 * returns the LinearLayout the caller adds to its screen.
 */
package com.example.commoncodelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.commoncodelibrary.R;

/**
 * Binding for R.layout.frag_more_apps: the list of the more-apps page.
 */
public final class MoreAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMoreapps;

  private MoreAppsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvMoreapps) {
    this.rootView = rootView;
    this.rvMoreapps = rvMoreapps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view by hand afterwards, so the returned
    // root is the layout itself rather than the parent; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.frag_more_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreAppsBinding bind(@NonNull View rootView) {
    RecyclerView rvMoreapps = ViewBindings.findChildViewById(rootView, R.id.rvMoreapps);
    if (rvMoreapps == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.rvMoreapps));
    }
    // The cast holds only while the layout's root element is a LinearLayout; any other root throws
    // ClassCastException here.
    return new MoreAppsBinding((LinearLayout) rootView, rvMoreapps);
  }
}
