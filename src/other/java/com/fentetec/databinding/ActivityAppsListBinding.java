/*
 * Binds the app list screen from activity_apps_list: a RelativeLayout root with an AdView, an
 * AdImageView, two ImageButtons, a Button, a CardView, an EditText, a SearchView, a loading
 * indicator, a RecyclerView, three LinearLayouts and two TextViews. inflate creates the tree and
 * passes it to bind. bind resolves all fifteen child IDs in declaration order and either returns a
 * binding holding them or throws for the first one missing. The binding keeps no other state; each
 * field is final and refers to a descendant of rootView.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.commoncodelibrary.utils.AdImageView;
import com.google.android.gms.ads.AdView;
import com.fentetec.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityAppsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final Button btnAddContacts1;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnBack01;

  @NonNull
  public final CardView cvSearch;

  @NonNull
  public final AdImageView imgAd;

  @NonNull
  public final AVLoadingIndicatorView indicator;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final LinearLayout llAds;

  @NonNull
  public final LinearLayout rlActionBar;

  @NonNull
  public final RecyclerView rvApps;

  @NonNull
  public final EditText search;

  @NonNull
  public final SearchView svApps;

  @NonNull
  public final TextView tvNoApplication;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so a binding can only come from bind, which ensures every argument was found under
   * rootView.
   */
  private ActivityAppsListBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull Button btnAddContacts1, @NonNull ImageButton btnBack, @NonNull ImageButton btnBack01,
      @NonNull CardView cvSearch, @NonNull AdImageView imgAd,
      @NonNull AVLoadingIndicatorView indicator, @NonNull LinearLayout llActionBar,
      @NonNull LinearLayout llAds, @NonNull LinearLayout rlActionBar, @NonNull RecyclerView rvApps,
      @NonNull EditText search, @NonNull SearchView svApps, @NonNull TextView tvNoApplication,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnAddContacts1 = btnAddContacts1;
    this.btnBack = btnBack;
    this.btnBack01 = btnBack01;
    this.cvSearch = cvSearch;
    this.imgAd = imgAd;
    this.indicator = indicator;
    this.llActionBar = llActionBar;
    this.llAds = llAds;
    this.rlActionBar = rlActionBar;
    this.rvApps = rvApps;
    this.search = search;
    this.svApps = svApps;
    this.tvNoApplication = tvNoApplication;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // R.layout.activity_apps_list fixes which layout this binding fits. bind throws on a layout
    // lacking any of the fifteen IDs.
    View root = inflater.inflate(R.layout.activity_apps_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppsListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // adView is looked up first, so a layout missing it along with other views reports adView.
      // Library views such as AdView and AVLoadingIndicatorView are found by ID like any other
      // view.
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_add_contacts1;
      Button btnAddContacts1 = ViewBindings.findChildViewById(rootView, id);
      if (btnAddContacts1 == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_back01;
      ImageButton btnBack01 = ViewBindings.findChildViewById(rootView, id);
      if (btnBack01 == null) {
        break missingId;
      }

      id = R.id.cv_search;
      CardView cvSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.imgAd;
      AdImageView imgAd = ViewBindings.findChildViewById(rootView, id);
      if (imgAd == null) {
        break missingId;
      }

      id = R.id.indicator;
      AVLoadingIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ll_action_bar;
      LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, id);
      if (llActionBar == null) {
        break missingId;
      }

      id = R.id.ll_ads;
      LinearLayout llAds = ViewBindings.findChildViewById(rootView, id);
      if (llAds == null) {
        break missingId;
      }

      id = R.id.rl_action_bar;
      // This rlActionBar is declared as a LinearLayout. The generic lookup casts at this
      // assignment, so the layout's view under rl_action_bar must be a LinearLayout or a subclass.
      LinearLayout rlActionBar = ViewBindings.findChildViewById(rootView, id);
      if (rlActionBar == null) {
        break missingId;
      }

      id = R.id.rv_apps;
      RecyclerView rvApps = ViewBindings.findChildViewById(rootView, id);
      if (rvApps == null) {
        break missingId;
      }

      id = R.id.search;
      // search (an EditText) and svApps (a SearchView) are separate views with their own IDs, and
      // both must be present for bind to succeed.
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.sv_apps;
      SearchView svApps = ViewBindings.findChildViewById(rootView, id);
      if (svApps == null) {
        break missingId;
      }

      id = R.id.tv_no_application;
      TextView tvNoApplication = ViewBindings.findChildViewById(rootView, id);
      if (tvNoApplication == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast of the root to RelativeLayout happens only here, after every lookup. A wrong root
      // type therefore surfaces as ClassCastException, not as a missing-view error.
      return new ActivityAppsListBinding((RelativeLayout) rootView, adView, btnAddContacts1,
          btnBack, btnBack01, cvSearch, imgAd, indicator, llActionBar, llAds, rlActionBar, rvApps,
          search, svApps, tvNoApplication, tvTitle);
    }
    // Only a break reaches here. Example: if the layout lacks ll_ads but has the eight IDs before
    // it, id holds R.id.ll_ads, and getResourceName turns it into a package:id/ll_ads string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
