/*
 * Binds the adapter_volume_lock layout, a CardView root holding an icon, a SeekBar, a ToggleButton
 * and a title TextView, to public final fields. bind looks up the four children in turn and
 * constructs the binding once all are found. Either inflate overload funnels through bind. The
 * root is reachable only through getRoot, not through a separate field.
 */
package com.fentetec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fentetec.R;

public final class AdapterVolumeLockBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final SeekBar seekLock;

  @NonNull
  public final ToggleButton tbLock;

  @NonNull
  public final TextView tvTitle;

  private AdapterVolumeLockBinding(@NonNull CardView rootView, @NonNull ImageView ivIcon,
      @NonNull SeekBar seekLock, @NonNull ToggleButton tbLock, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.seekLock = seekLock;
    this.tbLock = tbLock;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the same CardView that bind received, not a copy.
    return rootView;
  }

  @NonNull
  public static AdapterVolumeLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVolumeLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_volume_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is applied to the inflated root, never to parent, so the returned binding covers only
    // this item's tree.
    return bind(root);
  }

  @NonNull
  public static AdapterVolumeLockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before each search so that the failure path can report it.
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.seek_lock;
      SeekBar seekLock = ViewBindings.findChildViewById(rootView, id);
      if (seekLock == null) {
        break missingId;
      }

      id = R.id.tb_lock;
      ToggleButton tbLock = ViewBindings.findChildViewById(rootView, id);
      if (tbLock == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The CardView cast happens last, so a wrong root type only surfaces after all four children
      // have been found.
      return new AdapterVolumeLockBinding((CardView) rootView, ivIcon, seekLock, tbLock, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
