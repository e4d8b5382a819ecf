/*
 * Wraps a RelativeLayout row with a required title TextView and value TextView. It has the same
 * structure as TitleSubtitleAltBinding but looks up different child ids.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class TitleSubtitleBinding {
   private final RelativeLayout hostLayout;

   public final RelativeLayout rowLayout;

   public final TextView titleView;

   public final TextView valueText;

   private TitleSubtitleBinding(RelativeLayout hostLayout, RelativeLayout rootView, TextView titleView, TextView subtitleView) {
      this.hostLayout = hostLayout;
      this.rowLayout = rootView;
      this.titleView = titleView;
      this.valueText = subtitleView;
   }

   public static TitleSubtitleBinding bind(View rootView) {
      RelativeLayout layout = (RelativeLayout)rootView;
      // id tracks the lookup in progress, so the exception names whichever view was missing first.
      // If the title is absent, 2131362658 is reported and the second lookup never runs.
      int id = 2131362658;
      TextView titleTextView = (TextView)ViewBindings.findChildViewById(rootView, 2131362658);
      if (titleTextView != null) {
         id = 2131362659;
         TextView subtitleTextView = (TextView)ViewBindings.findChildViewById(rootView, 2131362659);
         if (subtitleTextView != null) {
            return new TitleSubtitleBinding(layout, layout, titleTextView, subtitleTextView);
         }
      }

      // Reached only when a lookup returned null. getResourceName turns the tracked id into the
      // name shown in the message.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
