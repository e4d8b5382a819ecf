/*
 * Keeps the views of a profile list entry, a check box, a circular avatar, two text views and a
 * NonScrollListView, as public final fields set once through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fentetec.utilities.NonScrollListView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileListBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final NonScrollListView itemList;

  /**
   * itemList is passed before nameText here, unlike in the field declarations; each argument is
   * stored in the field with its own name.
   */
  protected ProfileListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, CircleImageView avatarImage, TextView detailText,
      NonScrollListView itemList, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.avatarImage = avatarImage;
    this.detailText = detailText;
    this.itemList = itemList;
    this.nameText = nameText;
  }
}
