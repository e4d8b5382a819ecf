/*
 * Wraps a RelativeLayout whose child CheckBox is found by id, checking when bind runs that the
 * child exists.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

public final class CheckPanelBinding {
   private final RelativeLayout hostLayout;

   public final CheckBox vibrateSwitch;

   public final RelativeLayout vibrateLayout;

   private CheckPanelBinding(RelativeLayout hostLayout, CheckBox checkBox, RelativeLayout containerView) {
      this.hostLayout = hostLayout;
      this.vibrateSwitch = checkBox;
      this.vibrateLayout = containerView;
   }

   /**
    * rootView must itself be a RelativeLayout or the cast throws ClassCastException. A missing
    * CheckBox instead raises NullPointerException naming the id's resource. The same layout is
    * stored as both hostLayout and vibrateLayout.
    */
   public static CheckPanelBinding bind(View rootView) {
      CheckBox box = (CheckBox)ViewBindings.findChildViewById(rootView, 2131361966);
      if (box == null) {
         String resourceName = rootView.getResources().getResourceName(2131361966);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      } else {
         RelativeLayout layout = (RelativeLayout)rootView;
         return new CheckPanelBinding(layout, box, layout);
      }
   }
}
