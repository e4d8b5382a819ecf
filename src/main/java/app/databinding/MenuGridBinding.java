/*
 * Declares the views of one data-binding layout: plain widgets plus five included panels, each
 * represented by its own view-binding class. MenuGridBindingImpl resolves the views and wraps each
 * panel through that class's bind method before calling the constructor, which only stores what it
 * receives. inflate hands the layout id to ViewDataBinding.inflateInternal with no parent and no
 * attachment.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Each included panel is held as its own binding object. Each is null when the subclass found no
 * view for it. Callers must null-check repeatRow, ringtoneRow, snoozeRow, timeRow and
 * vibrateRow.
 */
public abstract class MenuGridBinding extends ViewDataBinding {
   public final ImageButton backButton;

   public final Button saveButton;

   public final RelativeLayout topLayout;

   public final RelativeLayout labelRow;

   /**
    * Built by TitleSubtitleBinding.bind, so when present it already holds its title and value
    * TextViews.
    */
   public final TitleSubtitleBinding repeatRow;

   public final TitleSubtitleAltBinding ringtoneRow;

   public final SingleLabelBinding snoozeRow;

   public final TitleSubtitleWideBinding timeRow;

   public final TextView errorText;

   public final TextView labelTwo;

   public final TextView labelText;

   public final TextView labelFour;

   /**
    * When present, the CheckPanelBinding has already verified its CheckBox child, since its bind
    * throws otherwise.
    */
   public final CheckPanelBinding vibrateRow;

   /**
    * The four TextViews share a type, so a swapped argument compiles but binds the wrong label.
    */
   protected MenuGridBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton backButton, Button saveButton, RelativeLayout topLayout, RelativeLayout labelRow, TitleSubtitleBinding repeatRow, TitleSubtitleAltBinding ringtoneRow, SingleLabelBinding snoozeRow, TitleSubtitleWideBinding timeRow, TextView errorText, TextView labelTwo, TextView labelText, TextView labelFour, CheckPanelBinding vibrateRow) {
      super(_bindingComponent, _root, _localFieldCount);
      this.backButton = backButton;
      this.saveButton = saveButton;
      this.topLayout = topLayout;
      this.labelRow = labelRow;
      this.repeatRow = repeatRow;
      this.ringtoneRow = ringtoneRow;
      this.snoozeRow = snoozeRow;
      this.timeRow = timeRow;
      this.errorText = errorText;
      this.labelTwo = labelTwo;
      this.labelText = labelText;
      this.labelFour = labelFour;
      this.vibrateRow = vibrateRow;
   }

   /**
    * component is forwarded untouched. The cast succeeds only when inflateInternal returns a
    * MenuGridBinding.
    */
   public static MenuGridBinding inflate(LayoutInflater inflater, Object component) {
      return (MenuGridBinding)inflateInternal(inflater, 2131558429, null, false, component);
   }

   public static MenuGridBinding inflate(LayoutInflater inflater) {
      // the default component is looked up but not passed on
      DataBindingUtil.getDefaultComponent();
      return inflate(inflater, null);
   }
}
