/*
 * Binds activity_common_code: a RelativeLayout root with an AdView, an AdImageView, a
 * LinearLayout, a Toolbar, an ImageView, a TextView and a FrameLayout. inflate builds the tree and
 * passes the root to bind. bind must find all seven children by ID before it creates the binding,
 * and a missing one stops binding with an exception that names it.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.commoncodelibrary.utils.AdImageView;
import com.google.android.gms.ads.AdView;
import com.fentetec.R;

public final class ActivityCommonCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * Typed ImageView, so the view under btn_back in this layout must be an ImageView or a subclass,
   * or the lookup's cast fails.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AdImageView imgAd;

  @NonNull
  public final LinearLayout llAds;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  private ActivityCommonCodeBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull ImageView btnBack, @NonNull FrameLayout frameLayout, @NonNull AdImageView imgAd,
      @NonNull LinearLayout llAds, @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnBack = btnBack;
    this.frameLayout = frameLayout;
    this.imgAd = imgAd;
    this.llAds = llAds;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root rather than parent. When
    // attachToParent is true, the root is added to parent afterwards, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_common_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonCodeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Lookups run in declaration order, and id is overwritten before each one so it names the
      // most recent attempt.
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.imgAd;
      AdImageView imgAd = ViewBindings.findChildViewById(rootView, id);
      if (imgAd == null) {
        break missingId;
      }

      id = R.id.ll_ads;
      LinearLayout llAds = ViewBindings.findChildViewById(rootView, id);
      if (llAds == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The ID here is R.id.tvTitle, while other bindings in this package use R.id.tv_title. These
      // are different resources, so this layout's title must carry tvTitle.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Built only once all seven views are non-null. The RelativeLayout cast of rootView happens
      // here.
      return new ActivityCommonCodeBinding((RelativeLayout) rootView, adView, btnBack, frameLayout,
          imgAd, llAds, toolbar, tvTitle);
    }
    // Example: a layout with adView and btn_back but no frameLayout ends here with id equal to
    // R.id.frameLayout and a message carrying its package:id/frameLayout name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
