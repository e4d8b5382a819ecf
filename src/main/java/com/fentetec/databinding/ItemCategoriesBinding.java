/*
 * Exposes the three category TextViews of the item_categories layout, with ids for home, mobile
 * and work, under a LinearLayout root. inflate creates the tree and passes it to bind; bind finds
 * each TextView once, in home, mobile, work order, and either builds the instance or throws an
 * exception naming the first id it could not find.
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
public final class ItemCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCategoryHome;

  @NonNull
  public final TextView tvCategoryMobile;

  @NonNull
  public final TextView tvCategoryWork;

  private ItemCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCategoryHome, @NonNull TextView tvCategoryMobile,
      @NonNull TextView tvCategoryWork) {
    this.rootView = rootView;
    this.tvCategoryHome = tvCategoryHome;
    this.tvCategoryMobile = tvCategoryMobile;
    this.tvCategoryWork = tvCategoryWork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the caller is
    // responsible for adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate detached, then attach by hand: the inflater uses parent only for layout params and
    // returns the layout root that bind needs.
    View root = inflater.inflate(R.layout.item_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoriesBinding bind(@NonNull View rootView) {
    // Look up each required child; break out with the id of the first missing one.
    int id;
    // findChildViewById searches the children of rootView and their descendants, never rootView
    // itself, so each of these ids must sit below the root.
    missingId: {
      id = R.id.tv_category_home;
      TextView tvCategoryHome = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryHome == null) {
        break missingId;
      }

      id = R.id.tv_category_mobile;
      TextView tvCategoryMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryMobile == null) {
        break missingId;
      }

      id = R.id.tv_category_work;
      TextView tvCategoryWork = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryWork == null) {
        break missingId;
      }

      // At this point all three TextViews are non-null; the cast still requires the root to be a
      // LinearLayout.
      return new ItemCategoriesBinding((LinearLayout) rootView, tvCategoryHome, tvCategoryMobile,
          tvCategoryWork);
    }
    // Resolving the id to its resource name makes the message readable; for example, when only the
    // mobile view is absent it ends with the tv_category_mobile entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
