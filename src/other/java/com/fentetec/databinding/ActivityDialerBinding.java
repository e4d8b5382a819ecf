/*
 * Binds the views of the dialer layout so callers reach them through typed final fields instead of
 * repeated lookups. Either inflate overload builds the tree from R.layout.activity_dialer and
 * passes its root to bind. bind looks up 34 descendants by id in a fixed order and then casts the
 * root to LinearLayout. The first lookup that comes back null stops the sequence, and bind throws
 * a NullPointerException naming that id, so an instance exists only when every view was found.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetec.R;

public final class ActivityDialerBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddToContact;

  @NonNull
  public final Button btnCallHistory;

  @NonNull
  public final Button btnContacts;

  /**
   * The one text-entry view bound here; like every field it is final and set once by the
   * constructor.
   */
  @NonNull
  public final EditText edtDialerNumber;

  @NonNull
  public final ImageButton ibDialerCall;

  @NonNull
  public final ImageButton ibDialerClear;

  @NonNull
  public final LinearLayout llAddToContacts;

  @NonNull
  public final LinearLayout llNumber;

  @NonNull
  public final LinearLayout llShowMore;

  /**
   * rel0 through rel9 hold the layouts whose ids carry the same digit; bind looks them up in that
   * order, followed by relHash and relStar.
   */
  @NonNull
  public final RelativeLayout rel0;

  @NonNull
  public final RelativeLayout rel1;

  @NonNull
  public final RelativeLayout rel2;

  @NonNull
  public final RelativeLayout rel3;

  @NonNull
  public final RelativeLayout rel4;

  @NonNull
  public final RelativeLayout rel5;

  @NonNull
  public final RelativeLayout rel6;

  @NonNull
  public final RelativeLayout rel7;

  @NonNull
  public final RelativeLayout rel8;

  @NonNull
  public final RelativeLayout rel9;

  @NonNull
  public final RelativeLayout relHash;

  @NonNull
  public final RelativeLayout relStar;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlSuggestion;

  /**
   * tv0 and tv2 through tv9 each hold the TextView whose id carries the same digit.
   */
  @NonNull
  public final TextView tv0;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tv7;

  @NonNull
  public final TextView tv8;

  @NonNull
  public final TextView tv9;

  @NonNull
  public final TextView tvSuggestionName;

  @NonNull
  public final TextView tvSuggestionNumber;

  private ActivityDialerBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddToContact,
      @NonNull Button btnCallHistory, @NonNull Button btnContacts,
      @NonNull EditText edtDialerNumber, @NonNull ImageButton ibDialerCall,
      @NonNull ImageButton ibDialerClear, @NonNull LinearLayout llAddToContacts,
      @NonNull LinearLayout llNumber, @NonNull LinearLayout llShowMore,
      @NonNull RelativeLayout rel0, @NonNull RelativeLayout rel1, @NonNull RelativeLayout rel2,
      @NonNull RelativeLayout rel3, @NonNull RelativeLayout rel4, @NonNull RelativeLayout rel5,
      @NonNull RelativeLayout rel6, @NonNull RelativeLayout rel7, @NonNull RelativeLayout rel8,
      @NonNull RelativeLayout rel9, @NonNull RelativeLayout relHash,
      @NonNull RelativeLayout relStar, @NonNull RelativeLayout rlBack,
      @NonNull RelativeLayout rlSuggestion, @NonNull TextView tv0, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5, @NonNull TextView tv6,
      @NonNull TextView tv7, @NonNull TextView tv8, @NonNull TextView tv9,
      @NonNull TextView tvSuggestionName, @NonNull TextView tvSuggestionNumber) {
    this.rootView = rootView;
    this.btnAddToContact = btnAddToContact;
    this.btnCallHistory = btnCallHistory;
    this.btnContacts = btnContacts;
    this.edtDialerNumber = edtDialerNumber;
    this.ibDialerCall = ibDialerCall;
    this.ibDialerClear = ibDialerClear;
    this.llAddToContacts = llAddToContacts;
    this.llNumber = llNumber;
    this.llShowMore = llShowMore;
    this.rel0 = rel0;
    this.rel1 = rel1;
    this.rel2 = rel2;
    this.rel3 = rel3;
    this.rel4 = rel4;
    this.rel5 = rel5;
    this.rel6 = rel6;
    this.rel7 = rel7;
    this.rel8 = rel8;
    this.rel9 = rel9;
    this.relHash = relHash;
    this.relStar = relStar;
    this.rlBack = rlBack;
    this.rlSuggestion = rlSuggestion;
    this.tv0 = tv0;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tv7 = tv7;
    this.tv8 = tv8;
    this.tv9 = tv9;
    this.tvSuggestionName = tvSuggestionName;
    this.tvSuggestionNumber = tvSuggestionNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows ViewBinding's View return type to LinearLayout, the type bind cast the root to.
    return rootView;
  }

  @NonNull
  public static ActivityDialerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no parent to build LayoutParams from
    // and are ignored, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDialerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams suited to it; attaching is done by
    // hand below so that inflate returns the root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_dialer, parent, false);
    // A true attachToParent needs a non-null parent; otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the throw below,
    // with id still holding the id that failed. For example, if ib_dialer_call is absent, the
    // first five lookups succeed, id is R.id.ib_dialer_call at the break, and the message names
    // that entry.
    missingId: {
      id = R.id.btn_add_to_contact;
      // findChildViewById gives null when no view with this id is found beneath the root; the
      // assignment's implicit cast means a view of the wrong type throws ClassCastException
      // instead of breaking out.
      Button btnAddToContact = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToContact == null) {
        break missingId;
      }

      id = R.id.btn_call_history;
      Button btnCallHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnCallHistory == null) {
        break missingId;
      }

      id = R.id.btn_contacts;
      Button btnContacts = ViewBindings.findChildViewById(rootView, id);
      if (btnContacts == null) {
        break missingId;
      }

      id = R.id.edt_dialer_number;
      EditText edtDialerNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtDialerNumber == null) {
        break missingId;
      }

      id = R.id.ib_dialer_call;
      ImageButton ibDialerCall = ViewBindings.findChildViewById(rootView, id);
      if (ibDialerCall == null) {
        break missingId;
      }

      id = R.id.ib_dialer_clear;
      ImageButton ibDialerClear = ViewBindings.findChildViewById(rootView, id);
      if (ibDialerClear == null) {
        break missingId;
      }

      id = R.id.ll_add_to_contacts;
      LinearLayout llAddToContacts = ViewBindings.findChildViewById(rootView, id);
      if (llAddToContacts == null) {
        break missingId;
      }

      id = R.id.ll_number;
      LinearLayout llNumber = ViewBindings.findChildViewById(rootView, id);
      if (llNumber == null) {
        break missingId;
      }

      id = R.id.ll_show_more;
      LinearLayout llShowMore = ViewBindings.findChildViewById(rootView, id);
      if (llShowMore == null) {
        break missingId;
      }

      // The ten digit layouts are looked up in ascending order, rel0 first, so a layout missing
      // several of them reports the lowest-numbered one.
      id = R.id.rel0;
      RelativeLayout rel0 = ViewBindings.findChildViewById(rootView, id);
      if (rel0 == null) {
        break missingId;
      }

      id = R.id.rel1;
      RelativeLayout rel1 = ViewBindings.findChildViewById(rootView, id);
      if (rel1 == null) {
        break missingId;
      }

      id = R.id.rel2;
      RelativeLayout rel2 = ViewBindings.findChildViewById(rootView, id);
      if (rel2 == null) {
        break missingId;
      }

      id = R.id.rel3;
      RelativeLayout rel3 = ViewBindings.findChildViewById(rootView, id);
      if (rel3 == null) {
        break missingId;
      }

      id = R.id.rel4;
      RelativeLayout rel4 = ViewBindings.findChildViewById(rootView, id);
      if (rel4 == null) {
        break missingId;
      }

      id = R.id.rel5;
      RelativeLayout rel5 = ViewBindings.findChildViewById(rootView, id);
      if (rel5 == null) {
        break missingId;
      }

      id = R.id.rel6;
      RelativeLayout rel6 = ViewBindings.findChildViewById(rootView, id);
      if (rel6 == null) {
        break missingId;
      }

      id = R.id.rel7;
      RelativeLayout rel7 = ViewBindings.findChildViewById(rootView, id);
      if (rel7 == null) {
        break missingId;
      }

      id = R.id.rel8;
      RelativeLayout rel8 = ViewBindings.findChildViewById(rootView, id);
      if (rel8 == null) {
        break missingId;
      }

      id = R.id.rel9;
      RelativeLayout rel9 = ViewBindings.findChildViewById(rootView, id);
      if (rel9 == null) {
        break missingId;
      }

      // relHash, relStar, rlBack and rlSuggestion are checked only after all ten digit layouts
      // were found.
      id = R.id.rel_hash;
      RelativeLayout relHash = ViewBindings.findChildViewById(rootView, id);
      if (relHash == null) {
        break missingId;
      }

      id = R.id.rel_star;
      RelativeLayout relStar = ViewBindings.findChildViewById(rootView, id);
      if (relStar == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.rl_suggestion;
      RelativeLayout rlSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (rlSuggestion == null) {
        break missingId;
      }

      // Text views come last among the lookups; a missing one is reported only when every button,
      // layout and edit field before it was present.
      id = R.id.tv_0;
      TextView tv0 = ViewBindings.findChildViewById(rootView, id);
      if (tv0 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv_5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_6;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tv_7;
      TextView tv7 = ViewBindings.findChildViewById(rootView, id);
      if (tv7 == null) {
        break missingId;
      }

      id = R.id.tv_8;
      TextView tv8 = ViewBindings.findChildViewById(rootView, id);
      if (tv8 == null) {
        break missingId;
      }

      id = R.id.tv_9;
      TextView tv9 = ViewBindings.findChildViewById(rootView, id);
      if (tv9 == null) {
        break missingId;
      }

      id = R.id.tv_suggestion_name;
      TextView tvSuggestionName = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestionName == null) {
        break missingId;
      }

      id = R.id.tv_suggestion_number;
      TextView tvSuggestionNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestionNumber == null) {
        break missingId;
      }

      // The root is cast only after all 34 lookups succeeded, so a root that is not a LinearLayout
      // throws ClassCastException rather than the missing-view error.
      return new ActivityDialerBinding((LinearLayout) rootView, btnAddToContact, btnCallHistory,
          btnContacts, edtDialerNumber, ibDialerCall, ibDialerClear, llAddToContacts, llNumber,
          llShowMore, rel0, rel1, rel2, rel3, rel4, rel5, rel6, rel7, rel8, rel9, relHash, relStar,
          rlBack, rlSuggestion, tv0, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tvSuggestionName,
          tvSuggestionNumber);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message, and throws Resources.NotFoundException if the id is
    // not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, for example one ending in
    // id/ib_dialer_call when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
