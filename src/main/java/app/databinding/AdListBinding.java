/*
 * Holds typed references to the twenty views of a list-style data-binding layout and provides
 * static inflate methods for it. The abstract class stores whatever its constructor receives;
 * AdListBindingImpl locates the views and supplies them in a fixed argument order. inflate passes
 * the layout id to ViewDataBinding.inflateInternal with a null parent and attachToParent false, so
 * the returned root is not yet in any hierarchy.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.commoncodelibrary.utils.AdImageView;
import com.google.android.gms.ads.AdView;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class AdListBinding extends ViewDataBinding {
   /**
    * An AdView from Google Mobile Ads. This class only holds the reference and never loads an ad
    * into it.
    */
   public final AdView adView;

   public final Button actionButton;

   public final ImageButton refreshButton;

   public final ImageButton searchButton;

   public final ConstraintLayout contentLayout;

   public final CardView cardView;

   public final View overlayView;

   public final EditText searchField;

   public final AdImageView adImage;

   /**
    * A third-party AVLoadingIndicatorView, separate from the platform ProgressBar held in
    * progressBar.
    */
   public final AVLoadingIndicatorView loadingIndicator;

   public final ImageView thumbnailView;

   public final ImageView iconView;

   public final LinearLayout emptyLayout;

   public final LinearLayout listLayout;

   public final ProgressBar progressBar;

   public final LinearLayout footerLayout;

   public final RecyclerView recyclerView;

   public final TextView headerText;

   public final TextView titleText;

   public final TextView emptyText;

   /**
    * Arguments are assigned purely by position. Swapping two parameters of the same type, such as
    * the two ImageButtons, the three LinearLayouts or the three TextViews, compiles cleanly but
    * binds the wrong view, so keep this order in step with AdListBindingImpl.
    */
   protected AdListBinding(Object _bindingComponent, View _root, int _localFieldCount, AdView adView, Button actionButton, ImageButton refreshButton, ImageButton searchButton, ConstraintLayout contentLayout, CardView cardView, View overlayView, EditText searchField, AdImageView adImage, AVLoadingIndicatorView loadingIndicator, ImageView thumbnailView, ImageView iconView, LinearLayout emptyLayout, LinearLayout listLayout, ProgressBar progressBar, LinearLayout footerLayout, RecyclerView recyclerView, TextView headerText, TextView titleText, TextView emptyText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.adView = adView;
      this.actionButton = actionButton;
      this.refreshButton = refreshButton;
      this.searchButton = searchButton;
      this.contentLayout = contentLayout;
      this.cardView = cardView;
      this.overlayView = overlayView;
      this.searchField = searchField;
      this.adImage = adImage;
      this.loadingIndicator = loadingIndicator;
      this.thumbnailView = thumbnailView;
      this.iconView = iconView;
      this.emptyLayout = emptyLayout;
      this.listLayout = listLayout;
      this.progressBar = progressBar;
      this.footerLayout = footerLayout;
      this.recyclerView = recyclerView;
      this.headerText = headerText;
      this.titleText = titleText;
      this.emptyText = emptyText;
   }

   /**
    * Casts the result of inflateInternal to AdListBinding. component, possibly null, is forwarded
    * as the binding component.
    */
   public static AdListBinding inflate(LayoutInflater inflater, Object component) {
      return (AdListBinding)inflateInternal(inflater, 2131558431, null, false, component);
   }

   public static AdListBinding inflate(LayoutInflater inflater) {
      // the default component is looked up but not passed on
      DataBindingUtil.getDefaultComponent();
      return inflate(inflater, null);
   }
}
