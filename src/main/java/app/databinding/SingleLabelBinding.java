/*
 * Wraps a LinearLayout row that must contain one TextView, located by id when bind runs.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class SingleLabelBinding {
   private final LinearLayout hostLayout;

   public final LinearLayout rowLayout;

   public final TextView selectedText;

   private SingleLabelBinding(LinearLayout hostLayout, LinearLayout rootView, TextView labelView) {
      this.hostLayout = hostLayout;
      this.rowLayout = rootView;
      this.selectedText = labelView;
   }

   /**
    * The cast runs before the lookup, so a root that is not a LinearLayout fails with
    * ClassCastException before the TextView is sought. A missing TextView raises
    * NullPointerException naming its resource. The root is stored twice, as hostLayout and
    * rowLayout.
    */
   public static SingleLabelBinding bind(View rootView) {
      LinearLayout layout = (LinearLayout)rootView;
      TextView labelTextView = (TextView)ViewBindings.findChildViewById(rootView, 2131362663);
      if (labelTextView == null) {
         String resourceName = rootView.getResources().getResourceName(2131362663);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      } else {
         return new SingleLabelBinding(layout, layout, labelTextView);
      }
   }
}
