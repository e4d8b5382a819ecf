/*
 * Declares the typed view references for one data-binding layout and the static methods that
 * inflate it. The abstract class only stores the ten views its constructor receives;
 * AdFooterBindingImpl finds them in the inflated tree and passes them up. inflate hands the layout
 * id to ViewDataBinding.inflateInternal with a null parent and attachToParent false, so the caller
 * must add the returned root to a container itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.example.commoncodelibrary.utils.AdImageView;
import com.google.android.gms.ads.AdView;

public abstract class AdFooterBinding extends ViewDataBinding {
   public final AdView bannerAd;

   public final ImageButton closeButton;

   public final ConstraintLayout contentLayout;

   public final View scrimView;

   public final FragmentContainerView fragmentContainer;

   public final AdImageView adImage;

   public final LinearLayout bannerLayout;

   public final RelativeLayout footerLayout;

   public final TextView titleText;

   public final TextView subtitleText;

   /**
    * The argument named infoLayout is stored as bannerLayout. Fields are filled by argument
    * position, not by name, so the subclass's argument order decides which view lands in which
    * field.
    */
   protected AdFooterBinding(Object _bindingComponent, View _root, int _localFieldCount, AdView bannerAd, ImageButton closeButton, ConstraintLayout contentLayout, View scrimView, FragmentContainerView fragmentContainer, AdImageView adImage, LinearLayout infoLayout, RelativeLayout footerLayout, TextView titleText, TextView subtitleText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.bannerAd = bannerAd;
      this.closeButton = closeButton;
      this.contentLayout = contentLayout;
      this.scrimView = scrimView;
      this.fragmentContainer = fragmentContainer;
      this.adImage = adImage;
      this.bannerLayout = infoLayout;
      this.footerLayout = footerLayout;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
   }

   /**
    * component may be null and is forwarded as the binding component for this inflation. The cast
    * relies on inflateInternal returning an AdFooterBinding subclass.
    */
   public static AdFooterBinding inflate(LayoutInflater inflater, Object component) {
      return (AdFooterBinding)inflateInternal(inflater, 2131558432, null, false, component);
   }

   public static AdFooterBinding inflate(LayoutInflater inflater) {
      // the default component is looked up but not passed on
      DataBindingUtil.getDefaultComponent();
      return inflate(inflater, null);
   }
}
