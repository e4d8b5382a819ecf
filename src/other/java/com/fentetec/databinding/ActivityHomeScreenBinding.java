/*
 * Binds the views of the home screen layout, rooted at a RelativeLayout, into typed final fields.
 * Either inflate overload builds the tree from R.layout.activity_home_screen and passes its root
 * to bind. bind looks up 24 descendants by id in a fixed order, including an AdView, an
 * AdImageView, a CustomDigitalClock and two RecyclerViews. The first id that yields no view ends
 * the sequence and bind throws a NullPointerException naming it; otherwise the root is cast to
 * RelativeLayout and the found views go to the private constructor.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.commoncodelibrary.utils.AdImageView;
import com.google.android.gms.ads.AdView;
import com.fentetec.CustomView.CustomDigitalClock;
import com.fentetec.R;

public final class ActivityHomeScreenBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final Button btnAddContacts;

  @NonNull
  public final Button btnAddFavApps;

  @NonNull
  public final Button btnAllowPermission;

  @NonNull
  public final Button btnSettings;

  @NonNull
  public final ConstraintLayout clApps;

  @NonNull
  public final CustomDigitalClock customDigitalClock;

  /**
   * Declared as plain View, so whatever widget carries this id in the layout is accepted without a
   * cast failure.
   */
  @NonNull
  public final View dividerClockAndContacts;

  @NonNull
  public final FrameLayout flCall;

  @NonNull
  public final FrameLayout flMessage;

  @NonNull
  public final ImageView icIcon;

  /**
   * Typed to AdImageView; a view under imgAd that is not an AdImageView makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final AdImageView imgAd;

  @NonNull
  public final ImageView ivApps;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final LinearLayout lLBottomOptions;

  @NonNull
  public final LinearLayout lLContactsAndApps;

  @NonNull
  public final LinearLayout llAds;

  @NonNull
  public final RelativeLayout moreContactView;

  @NonNull
  public final RelativeLayout rlClockAndSetting;

  /**
   * Both RecyclerViews are only bound here; no adapter or layout manager is set on them in this
   * class.
   */
  @NonNull
  public final RecyclerView rvApps;

  @NonNull
  public final RecyclerView rvMostContactedContacts;

  @NonNull
  public final TextView show;

  @NonNull
  public final LinearLayout showMore4;

  @NonNull
  public final TextView textViewAllowPermissionMsg;

  private ActivityHomeScreenBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull Button btnAddContacts, @NonNull Button btnAddFavApps, @NonNull Button btnAllowPermission,
      @NonNull Button btnSettings, @NonNull ConstraintLayout clApps,
      @NonNull CustomDigitalClock customDigitalClock, @NonNull View dividerClockAndContacts,
      @NonNull FrameLayout flCall, @NonNull FrameLayout flMessage, @NonNull ImageView icIcon,
      @NonNull AdImageView imgAd, @NonNull ImageView ivApps, @NonNull ImageView ivMessage,
      @NonNull LinearLayout lLBottomOptions, @NonNull LinearLayout lLContactsAndApps,
      @NonNull LinearLayout llAds, @NonNull RelativeLayout moreContactView,
      @NonNull RelativeLayout rlClockAndSetting, @NonNull RecyclerView rvApps,
      @NonNull RecyclerView rvMostContactedContacts, @NonNull TextView show,
      @NonNull LinearLayout showMore4, @NonNull TextView textViewAllowPermissionMsg) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnAddContacts = btnAddContacts;
    this.btnAddFavApps = btnAddFavApps;
    this.btnAllowPermission = btnAllowPermission;
    this.btnSettings = btnSettings;
    this.clApps = clApps;
    this.customDigitalClock = customDigitalClock;
    this.dividerClockAndContacts = dividerClockAndContacts;
    this.flCall = flCall;
    this.flMessage = flMessage;
    this.icIcon = icIcon;
    this.imgAd = imgAd;
    this.ivApps = ivApps;
    this.ivMessage = ivMessage;
    this.lLBottomOptions = lLBottomOptions;
    this.lLContactsAndApps = lLContactsAndApps;
    this.llAds = llAds;
    this.moreContactView = moreContactView;
    this.rlClockAndSetting = rlClockAndSetting;
    this.rvApps = rvApps;
    this.rvMostContactedContacts = rvMostContactedContacts;
    this.show = show;
    this.showMore4 = showMore4;
    this.textViewAllowPermissionMsg = textViewAllowPermissionMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind cast the root to, narrowing ViewBinding's View return
    // type.
    return rootView;
  }

  @NonNull
  public static ActivityHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are ignored and the caller attaches the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so inflate returns the inflated root, not the parent,
    // while still getting LayoutParams from parent when one is given.
    View root = inflater.inflate(R.layout.activity_home_screen, parent, false);
    // A true attachToParent needs a non-null parent; a null parent throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the throw below, with id left at the failing
    // id. If adView is present but btn_add_contacts is not, id is R.id.btn_add_contacts and no
    // later lookup runs.
    missingId: {
      id = R.id.adView;
      // The first lookup; findChildViewById returns null when the id is not found beneath the
      // root, and the implicit cast to AdView throws ClassCastException on a mismatched type.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_add_contacts;
      Button btnAddContacts = ViewBindings.findChildViewById(rootView, id);
      if (btnAddContacts == null) {
        break missingId;
      }

      id = R.id.btn_add_fav_apps;
      Button btnAddFavApps = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFavApps == null) {
        break missingId;
      }

      id = R.id.btn_allow_permission;
      Button btnAllowPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowPermission == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      Button btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.clApps;
      ConstraintLayout clApps = ViewBindings.findChildViewById(rootView, id);
      if (clApps == null) {
        break missingId;
      }

      id = R.id.customDigitalClock;
      CustomDigitalClock customDigitalClock = ViewBindings.findChildViewById(rootView, id);
      if (customDigitalClock == null) {
        break missingId;
      }

      id = R.id.dividerClockAndContacts;
      View dividerClockAndContacts = ViewBindings.findChildViewById(rootView, id);
      if (dividerClockAndContacts == null) {
        break missingId;
      }

      id = R.id.fl_call;
      FrameLayout flCall = ViewBindings.findChildViewById(rootView, id);
      if (flCall == null) {
        break missingId;
      }

      id = R.id.fl_message;
      FrameLayout flMessage = ViewBindings.findChildViewById(rootView, id);
      if (flMessage == null) {
        break missingId;
      }

      id = R.id.ic_icon;
      ImageView icIcon = ViewBindings.findChildViewById(rootView, id);
      if (icIcon == null) {
        break missingId;
      }

      id = R.id.imgAd;
      AdImageView imgAd = ViewBindings.findChildViewById(rootView, id);
      if (imgAd == null) {
        break missingId;
      }

      id = R.id.iv_apps;
      ImageView ivApps = ViewBindings.findChildViewById(rootView, id);
      if (ivApps == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.lLBottomOptions;
      LinearLayout lLBottomOptions = ViewBindings.findChildViewById(rootView, id);
      if (lLBottomOptions == null) {
        break missingId;
      }

      id = R.id.lLContactsAndApps;
      LinearLayout lLContactsAndApps = ViewBindings.findChildViewById(rootView, id);
      if (lLContactsAndApps == null) {
        break missingId;
      }

      id = R.id.ll_ads;
      LinearLayout llAds = ViewBindings.findChildViewById(rootView, id);
      if (llAds == null) {
        break missingId;
      }

      id = R.id.moreContactView;
      RelativeLayout moreContactView = ViewBindings.findChildViewById(rootView, id);
      if (moreContactView == null) {
        break missingId;
      }

      id = R.id.rlClockAndSetting;
      RelativeLayout rlClockAndSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlClockAndSetting == null) {
        break missingId;
      }

      id = R.id.rv_apps;
      // rv_apps is checked before rv_most_contacted_contacts, so with both absent the message
      // names rv_apps.
      RecyclerView rvApps = ViewBindings.findChildViewById(rootView, id);
      if (rvApps == null) {
        break missingId;
      }

      id = R.id.rv_most_contacted_contacts;
      RecyclerView rvMostContactedContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvMostContactedContacts == null) {
        break missingId;
      }

      id = R.id.show;
      TextView show = ViewBindings.findChildViewById(rootView, id);
      if (show == null) {
        break missingId;
      }

      id = R.id.showMore4;
      LinearLayout showMore4 = ViewBindings.findChildViewById(rootView, id);
      if (showMore4 == null) {
        break missingId;
      }

      id = R.id.text_view_allow_permission_msg;
      TextView textViewAllowPermissionMsg = ViewBindings.findChildViewById(rootView, id);
      if (textViewAllowPermissionMsg == null) {
        break missingId;
      }

      // All 24 views were found; the root cast throws ClassCastException if the layout root is not
      // a RelativeLayout.
      return new ActivityHomeScreenBinding((RelativeLayout) rootView, adView, btnAddContacts,
          btnAddFavApps, btnAllowPermission, btnSettings, clApps, customDigitalClock,
          dividerClockAndContacts, flCall, flMessage, icIcon, imgAd, ivApps, ivMessage,
          lLBottomOptions, lLContactsAndApps, llAds, moreContactView, rlClockAndSetting, rvApps,
          rvMostContactedContacts, show, showMore4, textViewAllowPermissionMsg);
    }
    // Reached only through a break; getResourceName turns id into its package:type/entry form, for
    // example one ending in id/show when that view is missing, and throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
