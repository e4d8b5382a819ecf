/*
 * Wraps the alert_dialog_select_contact layout, whose root is a RelativeLayout, holding typed
 * references to a back ImageButton, a title Button, a ListView and a LinearLayout. An instance
 * comes either from inflate, which builds the tree and passes its root to bind, or from calling
 * bind directly on a view that is already inflated. bind resolves the four children in declaration
 * order and throws on the first one it cannot find, so a returned binding has every field set.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetec.R;

public final class AlertDialogSelectContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnDialogTitle;

  @NonNull
  public final ListView lvMultipleContactList;

  /**
   * Declared as a LinearLayout, so the layout must use that type for this id; otherwise the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rlBackAddContact;

  private AlertDialogSelectContactBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnBack, @NonNull Button btnDialogTitle,
      @NonNull ListView lvMultipleContactList, @NonNull LinearLayout rlBackAddContact) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDialogTitle = btnDialogTitle;
    this.lvMultipleContactList = lvMultipleContactList;
    this.rlBackAddContact = rlBackAddContact;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogSelectContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogSelectContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when attachToParent is true, because attaching here
    // would make inflate return the parent instead of the new root.
    View root = inflater.inflate(R.layout.alert_dialog_select_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogSelectContactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_dialog_title;
      Button btnDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogTitle == null) {
        break missingId;
      }

      id = R.id.lv_multiple_contact_list;
      ListView lvMultipleContactList = ViewBindings.findChildViewById(rootView, id);
      if (lvMultipleContactList == null) {
        break missingId;
      }

      id = R.id.rl_back_add_contact;
      LinearLayout rlBackAddContact = ViewBindings.findChildViewById(rootView, id);
      if (rlBackAddContact == null) {
        break missingId;
      }

      // The root cast to RelativeLayout is the final check; a different root type throws
      // ClassCastException.
      return new AlertDialogSelectContactBinding((RelativeLayout) rootView, btnBack, btnDialogTitle,
          lvMultipleContactList, rlBackAddContact);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
