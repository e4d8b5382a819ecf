/*
 * Holds the OK button and the message text of the dialog_contact_number_exist layout as public
 * fields, which the generated subclass fills from views it finds by id.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base for the dialog telling that a contact number exists already.
 */
public abstract class DialogContactNumberExistBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView tvContactNumberExist;

  /**
   * Parameter order is button first, then text.
   */
  protected DialogContactNumberExistBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnOk, TextView tvContactNumberExist) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.tvContactNumberExist = tvContactNumberExist;
  }
}
