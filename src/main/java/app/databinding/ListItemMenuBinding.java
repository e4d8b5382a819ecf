/*
 * Gives direct access to the views of a menu list item through public final fields: a close image
 * button, an action button, two image views, two relative layouts and five text views. The layout
 * is created through two static inflate methods. The protected constructor stores each view as
 * given, and the one-argument inflate supplies DataBindingUtil's default component before
 * deferring to the two-argument one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemMenuBinding extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final RelativeLayout itemLayoutOne;

  @NonNull
  public final RelativeLayout itemLayoutTwo;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final ImageView iconView;

  /**
   * Arguments arrive in constructor order, which is not the field declaration order; for example,
   * iconView is third here though it is declared last.
   */
  protected ListItemMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton, Button actionButton, ImageView iconView, ImageView arrowView,
      RelativeLayout itemLayoutOne, RelativeLayout itemLayoutTwo, TextView labelOne,
      TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.actionButton = actionButton;
    this.iconView = iconView;
    this.arrowView = arrowView;
    this.itemLayoutOne = itemLayoutOne;
    this.itemLayoutTwo = itemLayoutTwo;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
  }

  @NonNull
  public static ListItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates by numeric layout id with a null parent and attach set to false. No parent layout
    // parameters are applied, and the caller must attach the root.
    return ViewDataBinding.<ListItemMenuBinding>inflateInternal(inflater, 2131558437, null, false, component);
  }
}
