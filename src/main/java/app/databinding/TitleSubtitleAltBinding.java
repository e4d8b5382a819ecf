/*
 * Wraps a RelativeLayout row that holds a title TextView and a value TextView, both required and
 * found by id when bind runs.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class TitleSubtitleAltBinding {
   private final RelativeLayout hostLayout;

   public final RelativeLayout rowLayout;

   public final TextView titleView;

   public final TextView valueText;

   private TitleSubtitleAltBinding(RelativeLayout hostLayout, RelativeLayout rootView, TextView titleView, TextView subtitleView) {
      this.hostLayout = hostLayout;
      this.rowLayout = rootView;
      this.titleView = titleView;
      this.valueText = subtitleView;
   }

   public static TitleSubtitleAltBinding bind(View rootView) {
      // The cast comes first, so a root that is not a RelativeLayout throws ClassCastException
      // before any lookup.
      RelativeLayout layout = (RelativeLayout)rootView;
      // id holds the id of the lookup about to run, so the error names the first missing view.
      // With the title found but the value missing, id is 2131362661 when the exception is thrown.
      int id = 2131362660;
      TextView titleTextView = (TextView)ViewBindings.findChildViewById(rootView, 2131362660);
      if (titleTextView != null) {
         id = 2131362661;
         TextView subtitleTextView = (TextView)ViewBindings.findChildViewById(rootView, 2131362661);
         if (subtitleTextView != null) {
            return new TitleSubtitleAltBinding(layout, layout, titleTextView, subtitleTextView);
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
