/*
 * Gives typed access to the views of the fragment_contact_view layout, whose root must be a
 * RelativeLayout. inflate builds the tree and calls bind, which looks up thirteen child views by
 * id in a fixed order. The first missing view ends the run with a NullPointerException naming its
 * id. Otherwise the private constructor stores every view, so each public field is non-null for
 * the life of the binding.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetec.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentContactViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout, read through getRoot. bind casts it to RelativeLayout, so a
   * layout with another root type fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnEdit;

  /**
   * A second TextView beside tvContactName. Both ids must be present in the layout for bind to
   * succeed.
   */
  @NonNull
  public final TextView contactViewName;

  /**
   * Typed as CircleImageView from the imported de.hdodenhof library. The add/edit binding binds
   * the same id, iv_contact_image, as a plain ImageView, so each layout sets its own type for that
   * id.
   */
  @NonNull
  public final CircleImageView ivContactImage;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivPhoneCall;

  @NonNull
  public final LinearLayout llActionBar;

  @NonNull
  public final LinearLayout llPerformActions;

  /**
   * A RecyclerView. It shows no items until a layout manager and an adapter are set on it.
   */
  @NonNull
  public final RecyclerView lvMultipleContactList;

  @NonNull
  public final RelativeLayout rlMessage;

  @NonNull
  public final RelativeLayout rlPhoneCall;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvMessage;

  /**
   * Private, so only bind creates instances, after checking each view for null.
   */
  private FragmentContactViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnBack, @NonNull Button btnEdit, @NonNull TextView contactViewName,
      @NonNull CircleImageView ivContactImage, @NonNull ImageView ivMessage,
      @NonNull ImageView ivPhoneCall, @NonNull LinearLayout llActionBar,
      @NonNull LinearLayout llPerformActions, @NonNull RecyclerView lvMultipleContactList,
      @NonNull RelativeLayout rlMessage, @NonNull RelativeLayout rlPhoneCall,
      @NonNull TextView tvContactName, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnEdit = btnEdit;
    this.contactViewName = contactViewName;
    this.ivContactImage = ivContactImage;
    this.ivMessage = ivMessage;
    this.ivPhoneCall = ivPhoneCall;
    this.llActionBar = llActionBar;
    this.llPerformActions = llPerformActions;
    this.lvMultipleContactList = lvMultipleContactList;
    this.rlMessage = rlMessage;
    this.rlPhoneCall = rlPhoneCall;
    this.tvContactName = tvContactName;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since parent.addView is called on it.
   */
  @NonNull
  public static FragmentContactViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which bind needs, instead
    // of parent. The parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_contact_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree already inflated from this layout. The lookups search below rootView, and the
   * final cast requires rootView to be a RelativeLayout.
   */
  @NonNull
  public static FragmentContactViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Checks run top to bottom. With btn_edit and tv_message both absent, only btn_edit is
    // reported.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      // This id is camel case, contactViewName, unlike the snake-case ids around it.
      id = R.id.contactViewName;
      TextView contactViewName = ViewBindings.findChildViewById(rootView, id);
      if (contactViewName == null) {
        break missingId;
      }

      id = R.id.iv_contact_image;
      // A view found under this id but of another class fails with ClassCastException at this
      // assignment, not with the missing-view error.
      CircleImageView ivContactImage = ViewBindings.findChildViewById(rootView, id);
      if (ivContactImage == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_phone_call;
      ImageView ivPhoneCall = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneCall == null) {
        break missingId;
      }

      id = R.id.ll_action_bar;
      LinearLayout llActionBar = ViewBindings.findChildViewById(rootView, id);
      if (llActionBar == null) {
        break missingId;
      }

      id = R.id.ll_perform_actions;
      LinearLayout llPerformActions = ViewBindings.findChildViewById(rootView, id);
      if (llPerformActions == null) {
        break missingId;
      }

      id = R.id.lv_multiple_contact_list;
      RecyclerView lvMultipleContactList = ViewBindings.findChildViewById(rootView, id);
      if (lvMultipleContactList == null) {
        break missingId;
      }

      id = R.id.rl_message;
      RelativeLayout rlMessage = ViewBindings.findChildViewById(rootView, id);
      if (rlMessage == null) {
        break missingId;
      }

      id = R.id.rl_phone_call;
      RelativeLayout rlPhoneCall = ViewBindings.findChildViewById(rootView, id);
      if (rlPhoneCall == null) {
        break missingId;
      }

      id = R.id.tv_contact_name;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned views.
      return new FragmentContactViewBinding((RelativeLayout) rootView, btnBack, btnEdit,
          contactViewName, ivContactImage, ivMessage, ivPhoneCall, llActionBar, llPerformActions,
          lvMultipleContactList, rlMessage, rlPhoneCall, tvContactName, tvMessage);
    }
    // Converts the id left by the failing lookup into its resource name, ending for example in
    // id/rl_message, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
