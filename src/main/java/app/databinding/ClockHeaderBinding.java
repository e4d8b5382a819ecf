/*
 * Declares the typed views of a clock header layout, including a CustomDigitalClock, and the
 * static inflate methods for it. ClockHeaderBindingImpl finds the views and passes them to the
 * constructor, which only stores them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentetec.customView.CustomDigitalClock;

public abstract class ClockHeaderBinding extends ViewDataBinding {
   public final Button leftButton;

   public final Button rightButton;

   /**
    * This public rootLayout receives slot 4 of the subclass's array. It is distinct from the
    * subclass's private rootLayout2, taken from slot 0.
    */
   public final ConstraintLayout rootLayout;

   public final ImageView logoView;

   public final CustomDigitalClock clockView;

   public final TextView dateText;

   public final TextView messageText;

   public final View dividerView;

   /**
    * The argument named timeText is stored in messageText, because assignment follows argument
    * position only.
    */
   protected ClockHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, Button leftButton, Button rightButton, ConstraintLayout rootLayout, ImageView logoView, CustomDigitalClock clockView, TextView dateText, TextView timeText, View dividerView) {
      super(_bindingComponent, _root, _localFieldCount);
      this.leftButton = leftButton;
      this.rightButton = rightButton;
      this.rootLayout = rootLayout;
      this.logoView = logoView;
      this.clockView = clockView;
      this.dateText = dateText;
      this.messageText = timeText;
      this.dividerView = dividerView;
   }

   /**
    * Passes a null parent and attachToParent false, so the caller adds the returned root to a
    * container itself.
    */
   public static ClockHeaderBinding inflate(LayoutInflater inflater, Object component) {
      return (ClockHeaderBinding)inflateInternal(inflater, 2131558430, null, false, component);
   }

   public static ClockHeaderBinding inflate(LayoutInflater inflater) {
      // the default component is looked up but not passed on
      DataBindingUtil.getDefaultComponent();
      return inflate(inflater, null);
   }
}
