package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import viewbinding.ViewBindings;

public final class CheckPanelBinding {
   private final RelativeLayout hostLayout;

   public final CheckBox checkBox;

   public final RelativeLayout containerView;

   private CheckPanelBinding(RelativeLayout hostLayout, CheckBox checkBox, RelativeLayout containerView) {
      this.hostLayout = hostLayout;
      this.checkBox = checkBox;
      this.containerView = containerView;
   }

   /**
    * Here the check box is looked up before the root is cast, so a missing box is reported first.
    * The same root then fills both hostLayout and containerView.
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
