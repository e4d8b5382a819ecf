/*
 * Holds typed references into the adapter_most_contacted_contact_view layout: a CardView root with
 * a CircleImageView, a LinearLayout and a TextView beneath it. bind resolves those three ids in
 * order and builds the binding. Either inflate overload creates the tree and hands its root to
 * bind. A missing child yields a NullPointerException whose message gives that child's resource
 * name.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetec.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class AdapterMostContactedContactViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CircleImageView civFirstContact;

  @NonNull
  public final LinearLayout llContact;

  @NonNull
  public final TextView tvFirstContact;

  private AdapterMostContactedContactViewBinding(@NonNull CardView rootView,
      @NonNull CircleImageView civFirstContact, @NonNull LinearLayout llContact,
      @NonNull TextView tvFirstContact) {
    this.rootView = rootView;
    this.civFirstContact = civFirstContact;
    this.llContact = llContact;
    this.tvFirstContact = tvFirstContact;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMostContactedContactViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces an unattached view; the caller decides where to add getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMostContactedContactViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_most_contacted_contact_view, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMostContactedContactViewBinding bind(@NonNull View rootView) {
    // Starts unassigned; every path to the throw below sets it first, since each break follows an
    // assignment.
    int id;
    missingId: {
      id = R.id.civ_first_contact;
      CircleImageView civFirstContact = ViewBindings.findChildViewById(rootView, id);
      if (civFirstContact == null) {
        break missingId;
      }

      id = R.id.ll_contact;
      LinearLayout llContact = ViewBindings.findChildViewById(rootView, id);
      if (llContact == null) {
        break missingId;
      }

      id = R.id.tv_first_contact;
      TextView tvFirstContact = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstContact == null) {
        break missingId;
      }

      // All three children were found, so the cast root and the children are stored in the new
      // instance.
      return new AdapterMostContactedContactViewBinding((CardView) rootView, civFirstContact,
          llContact, tvFirstContact);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
