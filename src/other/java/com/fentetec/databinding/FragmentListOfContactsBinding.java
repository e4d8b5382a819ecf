/*
 * Gives typed access to the views of the fragment_list_of_contacts layout, whose root must be a
 * RelativeLayout. inflate builds the tree and hands it to bind. bind looks up eight child views by
 * id in a fixed order. A missing view ends the run with a NullPointerException naming its id;
 * otherwise the private constructor stores all of them as non-null fields.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import com.fentetec.R;

public final class FragmentListOfContactsBinding implements ViewBinding {
  /**
   * Root of the layout, read through getRoot. bind casts it to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAddContacts;

  @NonNull
  public final ImageButton btnBack;

  /**
   * A CardView from androidx, bound like the others. A view under cv_search of another class fails
   * at the assignment in bind.
   */
  @NonNull
  public final CardView cvSearch;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final RecyclerView rvContacts;

  /**
   * Here svContacts is a SearchView, while the add/edit binding uses the same field name for a
   * ScrollView. The types differ by layout.
   */
  @NonNull
  public final SearchView svContacts;

  /**
   * Its id, tvMaxContactsError, is camel case, unlike the snake-case ids of the other fields.
   */
  @NonNull
  public final TextView tvMaxContactsError;

  @NonNull
  public final TextView tvNoContact;

  /**
   * Private, so every instance comes from bind with all views checked non-null.
   */
  private FragmentListOfContactsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAddContacts, @NonNull ImageButton btnBack, @NonNull CardView cvSearch,
      @NonNull LinearLayout llActionBar, @NonNull RecyclerView rvContacts,
      @NonNull SearchView svContacts, @NonNull TextView tvMaxContactsError,
      @NonNull TextView tvNoContact) {
    this.rootView = rootView;
    this.btnAddContacts = btnAddContacts;
    this.btnBack = btnBack;
    this.cvSearch = cvSearch;
    this.llActionBar = llActionBar;
    this.rvContacts = rvContacts;
    this.svContacts = svContacts;
    this.tvMaxContactsError = tvMaxContactsError;
    this.tvNoContact = tvNoContact;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListOfContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, as parent.addView is then called.
   */
  @NonNull
  public static FragmentListOfContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root rather than parent. Adding it afterwards
    // keeps that root for bind.
    View root = inflater.inflate(R.layout.fragment_list_of_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout. The lookups search below rootView, and the final
   * cast needs a RelativeLayout root.
   */
  @NonNull
  public static FragmentListOfContactsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups run top to bottom and stop at the first miss. With cv_search and tv_no_contact both
    // absent, only cv_search is reported.
    missingId: {
      id = R.id.btn_add_contacts;
      Button btnAddContacts = ViewBindings.findChildViewById(rootView, id);
      if (btnAddContacts == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cv_search;
      CardView cvSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.ll_action_bar;
      LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, id);
      if (llActionBar == null) {
        break missingId;
      }

      id = R.id.rv_contacts;
      RecyclerView rvContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.sv_contacts;
      SearchView svContacts = ViewBindings.findChildViewById(rootView, id);
      if (svContacts == null) {
        break missingId;
      }

      id = R.id.tvMaxContactsError;
      TextView tvMaxContactsError = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxContactsError == null) {
        break missingId;
      }

      id = R.id.tv_no_contact;
      TextView tvNoContact = ViewBindings.findChildViewById(rootView, id);
      if (tvNoContact == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views.
      return new FragmentListOfContactsBinding((RelativeLayout) rootView, btnAddContacts, btnBack,
          cvSearch, llActionBar, rvContacts, svContacts, tvMaxContactsError, tvNoContact);
    }
    // Maps the failing id to its resource name, for example one ending in id/rv_contacts, so the
    // message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
