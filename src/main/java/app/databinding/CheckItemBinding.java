/*
 * Exposes the views of a check item row, a check box, two image views, a container and a label, as
 * public final fields that a subclass fills in through the protected constructor and callers then
 * read directly.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CheckItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView labelText;

  /**
   * The three leading arguments go to ViewDataBinding, and each of the five views is stored in the
   * field of the same name.
   */
  protected CheckItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, ImageView iconLeft, ImageView iconRight, LinearLayout containerLayout,
      TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.containerLayout = containerLayout;
    this.labelText = labelText;
  }
}
