package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract base for the dialog_dnd_turn_off layout, which binds no child views.
 */
public abstract class DialogDndTurnOffBinding extends ViewDataBinding {
  protected DialogDndTurnOffBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
