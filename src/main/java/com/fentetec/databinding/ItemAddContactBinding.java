/*
 * Holds the views of the item_add_contact layout: a RelativeLayout root with a number EditText, an
 * add ImageButton, a category TextView and an error-message TextView. Callers either go through
 * inflate, which builds the tree and passes it to bind, or call bind directly on a tree already
 * inflated from the same layout. bind checks the four children in a fixed order and throws on the
 * first that is absent.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetec.R;

@SuppressWarnings("CheckResult")
public final class ItemAddContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edtNumber;

  @NonNull
  public final ImageButton ibAddContact;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvErrorMsgEnterNumber;

  private ItemAddContactBinding(@NonNull RelativeLayout rootView, @NonNull EditText edtNumber,
      @NonNull ImageButton ibAddContact, @NonNull TextView tvCategory,
      @NonNull TextView tvErrorMsgEnterNumber) {
    this.rootView = rootView;
    this.edtNumber = edtNumber;
    this.ibAddContact = ibAddContact;
    this.tvCategory = tvCategory;
    this.tvErrorMsgEnterNumber = tvErrorMsgEnterNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind cast from its argument; it is the outermost view of the
    // bound tree, the one any attaching or adding must use.
    return rootView;
  }

  @NonNull
  public static ItemAddContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_contact, parent, false);
    // With attachToParent true, a null parent throws NullPointerException here before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddContactBinding bind(@NonNull View rootView) {
    // Look up each required child; break out with the id of the first missing one.
    int id;
    // Lookups run edt_number, ib_add_contact, tv_category, tvErrorMsgEnterNumber; for instance a
    // layout lacking only the last two reports tv_category, since the break happens at its check
    // and id is not advanced further.
    missingId: {
      id = R.id.edt_number;
      EditText edtNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtNumber == null) {
        break missingId;
      }

      id = R.id.ib_add_contact;
      ImageButton ibAddContact = ViewBindings.findChildViewById(rootView, id);
      if (ibAddContact == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvErrorMsgEnterNumber;
      TextView tvErrorMsgEnterNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsgEnterNumber == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException even when all four children were found.
      return new ItemAddContactBinding((RelativeLayout) rootView, edtNumber, ibAddContact,
          tvCategory, tvErrorMsgEnterNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resolved resource name, so the missing view can be matched to the
    // layout without decoding an integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
