/*
 * Gives typed access to the six child views and the RelativeLayout root of the
 * fragment_favourite_contact layout. inflate builds the tree and calls bind. bind finds each child
 * by id in order and stops at the first missing one with a NullPointerException naming it.
 * Otherwise it passes every view to the private constructor.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetec.R;

public final class FragmentFavouriteContactBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAddFavContact;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final RelativeLayout rlActionBar;

  /**
   * A RecyclerView that needs a layout manager and an adapter set by the caller before it shows
   * items.
   */
  @NonNull
  public final RecyclerView rvFavContacts;

  @NonNull
  public final TextView tvNoFavContactAdded;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private. Only bind, having rejected null views, builds an instance.
   */
  private FragmentFavouriteContactBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAddFavContact, @NonNull ImageButton btnBack,
      @NonNull RelativeLayout rlActionBar, @NonNull RecyclerView rvFavContacts,
      @NonNull TextView tvNoFavContactAdded, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAddFavContact = btnAddFavContact;
    this.btnBack = btnBack;
    this.rlActionBar = rlActionBar;
    this.rvFavContacts = rvFavContacts;
    this.tvNoFavContactAdded = tvNoFavContactAdded;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavouriteContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because parent.addView is called on it.
   */
  @NonNull
  public static FragmentFavouriteContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root, not parent, and that root is what
    // bind needs. A given parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_favourite_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only below rootView for each id, then casts rootView itself to RelativeLayout, which
   * throws ClassCastException for another root type.
   */
  @NonNull
  public static FragmentFavouriteContactBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // The order of checks sets which id is reported: if btn_back and tv_title are both absent,
    // only btn_back appears in the error.
    missingId: {
      id = R.id.btn_add_fav_contact;
      Button btnAddFavContact = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFavContact == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rl_action_bar;
      RelativeLayout rlActionBar = ViewBindings.findChildViewById(rootView, id);
      if (rlActionBar == null) {
        break missingId;
      }

      id = R.id.rv_fav_contacts;
      RecyclerView rvFavContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvFavContacts == null) {
        break missingId;
      }

      id = R.id.tv_no_fav_contact_added;
      TextView tvNoFavContactAdded = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFavContactAdded == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups found views.
      return new FragmentFavouriteContactBinding((RelativeLayout) rootView, btnAddFavContact,
          btnBack, rlActionBar, rvFavContacts, tvNoFavContactAdded, tvTitle);
    }
    // Turns the failing id, left in id by the break, into its resource name, for example ending in
    // id/rv_fav_contacts.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
