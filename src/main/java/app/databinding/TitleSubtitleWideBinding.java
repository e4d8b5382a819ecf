/*
 * Wraps a RelativeLayout row with a required title TextView and value TextView, found by id.
 * MenuGridBindingImpl uses it to build timeRow.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class TitleSubtitleWideBinding {
   private final RelativeLayout hostLayout;

   public final RelativeLayout rowLayout;

   public final TextView titleView;

   public final TextView valueText;

   private TitleSubtitleWideBinding(RelativeLayout hostLayout, RelativeLayout rootView, TextView titleView, TextView subtitleView) {
      this.hostLayout = hostLayout;
      this.rowLayout = rootView;
      this.titleView = titleView;
      this.valueText = subtitleView;
   }

   public static TitleSubtitleWideBinding bind(View rootView) {
      // Casting before the lookups means a root of another type fails with ClassCastException, not
      // the missing-view error below.
      RelativeLayout layout = (RelativeLayout)rootView;
      // Updated before each lookup so the thrown message names the failing view. Example: title
      // present, value absent, so id is 2131362667 at the throw.
      int id = 2131362666;
      TextView titleTextView = (TextView)ViewBindings.findChildViewById(rootView, 2131362666);
      if (titleTextView != null) {
         id = 2131362667;
         TextView subtitleTextView = (TextView)ViewBindings.findChildViewById(rootView, 2131362667);
         if (subtitleTextView != null) {
            return new TitleSubtitleWideBinding(layout, layout, titleTextView, subtitleTextView);
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
