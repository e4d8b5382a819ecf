/*
 * Gives typed access to the views of the fragment_list_of_settings layout, including an AdView
 * from Google Mobile Ads and an AdImageView. inflate builds the tree and calls bind. bind finds
 * seven child views by id in order, stops with a NullPointerException at the first one missing,
 * and otherwise passes them with the RelativeLayout root to the private constructor.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.commoncodelibrary.utils.AdImageView;
import com.google.android.gms.ads.AdView;
import com.fentetec.R;

public final class FragmentListOfSettingsBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind requires a RelativeLayout here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The layout must contain this AdView under adView, or bind throws before any binding exists.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Typed as AdImageView from the imported library. The view under imgAd must be that class, or
   * the assignment in bind fails.
   */
  @NonNull
  public final AdImageView imgAd;

  @NonNull
  public final LinearLayout llAds;

  @NonNull
  public final RelativeLayout rlActionBar;

  @NonNull
  public final RecyclerView rvSettings;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind builds instances, once every view has been found.
   */
  private FragmentListOfSettingsBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull ImageButton btnBack, @NonNull AdImageView imgAd, @NonNull LinearLayout llAds,
      @NonNull RelativeLayout rlActionBar, @NonNull RecyclerView rvSettings,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnBack = btnBack;
    this.imgAd = imgAd;
    this.llAds = llAds;
    this.rlActionBar = rlActionBar;
    this.rvSettings = rvSettings;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListOfSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because parent.addView is called on it.
   */
  @NonNull
  public static FragmentListOfSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root, not parent. A given parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_list_of_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView for each id and then casts rootView to RelativeLayout, which throws
   * ClassCastException for another root type.
   */
  @NonNull
  public static FragmentListOfSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Checked first. If both adView and rv_settings are absent, only adView is reported.
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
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

      id = R.id.rl_action_bar;
      RelativeLayout rlActionBar = ViewBindings.findChildViewById(rootView, id);
      if (rlActionBar == null) {
        break missingId;
      }

      id = R.id.rv_settings;
      RecyclerView rvSettings = ViewBindings.findChildViewById(rootView, id);
      if (rvSettings == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views.
      return new FragmentListOfSettingsBinding((RelativeLayout) rootView, adView, btnBack, imgAd,
          llAds, rlActionBar, rvSettings, tvTitle);
    }
    // Turns the id left by the failing lookup into its resource name, for example one ending in
    // id/ll_ads.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
