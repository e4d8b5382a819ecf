/*
 * Gives typed access to the views of the fragment_add_edit_or_delete_contact layout, so callers do
 * not look each one up by id. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds the sixteen child views by id in a fixed order and hands them, with the root
 * cast to LinearLayout, to the private constructor. The first lookup that finds nothing stops the
 * run and throws a NullPointerException naming that id, so a returned binding never holds a null
 * field.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetec.R;
import com.fentetec.utilities.NonScrollListView;

public final class FragmentAddEditOrDeleteContactBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It stays private and is read through getRoot, and bind requires
   * it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddContactImage;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnBackAddContact;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText edtName;

  @NonNull
  public final FrameLayout flActionBar;

  @NonNull
  public final ImageButton ibAddContact;

  @NonNull
  public final ImageView ivContactImage;

  @NonNull
  public final LinearLayout llAddEditDeleteContact;

  @NonNull
  public final LinearLayout llEditContact;

  @NonNull
  public final RelativeLayout rlAddContact;

  /**
   * Declared as NonScrollListView, so the layout's rv_contacts_list view must be of that class or
   * the assignment in bind fails.
   */
  @NonNull
  public final NonScrollListView rvContactsList;

  @NonNull
  public final ScrollView svContacts;

  /**
   * Its layout id is tvErrorMsgEnterName, written as is, unlike the snake-case ids behind the
   * other fields.
   */
  @NonNull
  public final TextView tvErrorMsgEnterName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private FragmentAddEditOrDeleteContactBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddContactImage, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnBackAddContact, @NonNull Button btnDelete, @NonNull Button btnSave,
      @NonNull EditText edtName, @NonNull FrameLayout flActionBar, @NonNull ImageButton ibAddContact,
      @NonNull ImageView ivContactImage, @NonNull LinearLayout llAddEditDeleteContact,
      @NonNull LinearLayout llEditContact, @NonNull RelativeLayout rlAddContact,
      @NonNull NonScrollListView rvContactsList, @NonNull ScrollView svContacts,
      @NonNull TextView tvErrorMsgEnterName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAddContactImage = btnAddContactImage;
    this.btnBack = btnBack;
    this.btnBackAddContact = btnBackAddContact;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.edtName = edtName;
    this.flActionBar = flActionBar;
    this.ibAddContact = ibAddContact;
    this.ivContactImage = ivContactImage;
    this.llAddEditDeleteContact = llAddEditDeleteContact;
    this.llEditContact = llEditContact;
    this.rlAddContact = rlAddContact;
    this.rvContactsList = rvContactsList;
    this.svContacts = svContacts;
    this.tvErrorMsgEnterName = tvErrorMsgEnterName;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root on every call. The LinearLayout return type lets callers use it without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent
   * until one adds it.
   */
  @NonNull
  public static FragmentAddEditOrDeleteContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because parent.addView is then called on it.
   */
  @NonNull
  public static FragmentAddEditOrDeleteContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent. When a parent
    // is given, it is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_add_edit_or_delete_contact, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps root, not parent, as the view handed to bind.
      parent.addView(root);
    }
    // bind throws if a required child is missing, so a broken layout is reported before any
    // binding reaches the caller.
    return bind(root);
  }

  /**
   * Also usable on a view tree that was inflated elsewhere from this layout. rootView must be a
   * LinearLayout, or the cast before construction throws ClassCastException.
   */
  @NonNull
  public static FragmentAddEditOrDeleteContactBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookup order decides which id is reported. If both btn_delete and edt_name are absent, the
    // run breaks at btn_delete and edt_name is never checked.
    missingId: {
      // Each id is stored before its lookup, so a break leaves the failing one in id. A found view
      // whose class does not match the local's type fails with ClassCastException at the
      // assignment, not with the missing-view error.
      id = R.id.btn_add_contact_image;
      Button btnAddContactImage = ViewBindings.findChildViewById(rootView, id);
      if (btnAddContactImage == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_back_add_contact;
      ImageButton btnBackAddContact = ViewBindings.findChildViewById(rootView, id);
      if (btnBackAddContact == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edt_name;
      EditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.fl_action_bar;
      FrameLayout flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }

      id = R.id.ib_add_contact;
      ImageButton ibAddContact = ViewBindings.findChildViewById(rootView, id);
      if (ibAddContact == null) {
        break missingId;
      }

      id = R.id.iv_contact_image;
      ImageView ivContactImage = ViewBindings.findChildViewById(rootView, id);
      if (ivContactImage == null) {
        break missingId;
      }

      id = R.id.ll_add_edit_delete_contact;
      LinearLayout llAddEditDeleteContact = ViewBindings.findChildViewById(rootView, id);
      if (llAddEditDeleteContact == null) {
        break missingId;
      }

      id = R.id.ll_edit_contact;
      LinearLayout llEditContact = ViewBindings.findChildViewById(rootView, id);
      if (llEditContact == null) {
        break missingId;
      }

      id = R.id.rl_add_contact;
      RelativeLayout rlAddContact = ViewBindings.findChildViewById(rootView, id);
      if (rlAddContact == null) {
        break missingId;
      }

      id = R.id.rv_contacts_list;
      NonScrollListView rvContactsList = ViewBindings.findChildViewById(rootView, id);
      if (rvContactsList == null) {
        break missingId;
      }

      id = R.id.sv_contacts;
      ScrollView svContacts = ViewBindings.findChildViewById(rootView, id);
      if (svContacts == null) {
        break missingId;
      }

      id = R.id.tvErrorMsgEnterName;
      TextView tvErrorMsgEnterName = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsgEnterName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned views.
      return new FragmentAddEditOrDeleteContactBinding((LinearLayout) rootView, btnAddContactImage,
          btnBack, btnBackAddContact, btnDelete, btnSave, edtName, flActionBar, ibAddContact,
          ivContactImage, llAddEditDeleteContact, llEditContact, rlAddContact, rvContactsList,
          svContacts, tvErrorMsgEnterName, tvTitle);
    }
    // Turns the int id into its resource name, ending in id/btn_save when btn_save was the first
    // one missing, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
