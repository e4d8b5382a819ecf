/*
 * Holds the views of a dashboard screen as public final fields: ad views, a digital clock,
 * dividers, several clickable layouts, images, two RecyclerViews and text views. Static inflate
 * methods create the layout and return the binding. The protected constructor takes the views in
 * its own parameter order and assigns many of them to fields with different names, so the pairing
 * has to be read from the assignments. inflate(inflater) passes DataBindingUtil's default
 * component to the two-argument form.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.commoncodelibrary.utils.AdImageView;
import com.google.android.gms.ads.AdView;
import com.fentetec.customView.CustomDigitalClock;

public abstract class DashboardBinding extends ViewDataBinding {
  @NonNull
  public final AdImageView adLayout;

  @NonNull
  public final AdView adView;

  @NonNull
  public final CustomDigitalClock dateText;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final ConstraintLayout settingsButton;

  @NonNull
  public final ConstraintLayout appsButton;

  @NonNull
  public final ConstraintLayout messagesButton;

  @NonNull
  public final ImageView showMoreArrow;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final RecyclerView appsRecyclerView;

  @NonNull
  public final RecyclerView contactsRecyclerView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout contactsLayout;

  @NonNull
  public final LinearLayout showMoreLayout;

  @NonNull
  public final Button addFavouriteLayout;

  @NonNull
  public final Button noAppsLayout;

  @NonNull
  public final TextView showMoreText;

  @NonNull
  public final ConstraintLayout dialerButton;

  @NonNull
  public final ConstraintLayout thirdLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters are grouped by type, not by field. For example, primaryButton becomes
   * addFavouriteLayout, secondaryButton becomes noAppsLayout and imageFour becomes showMoreArrow.
   */
  protected DashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, Button primaryButton, Button secondaryButton, ConstraintLayout firstLayout,
      ConstraintLayout secondLayout, ConstraintLayout thirdLayout, ConstraintLayout fourthLayout,
      ConstraintLayout fifthLayout, CustomDigitalClock digitalClock, View dividerTop,
      View dividerBottom, AdImageView adImage, ImageView imageOne, ImageView imageTwo,
      ImageView imageThree, ImageView imageFour, LinearLayout layoutSix, LinearLayout layoutSeven,
      LinearLayout layoutEight, RecyclerView listOne, RecyclerView listTwo, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.addFavouriteLayout = primaryButton;
    this.noAppsLayout = secondaryButton;
    // The five ConstraintLayout arguments fill appsButton, dialerButton, thirdLayout,
    // messagesButton and settingsButton, in that order.
    this.appsButton = firstLayout;
    this.dialerButton = secondLayout;
    this.thirdLayout = thirdLayout;
    this.messagesButton = fourthLayout;
    this.settingsButton = fifthLayout;
    this.dateText = digitalClock;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.adLayout = adImage;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.showMoreArrow = imageFour;
    // The three LinearLayouts go to showMoreLayout, contactsLayout and headerLayout, and
    // subtitleText ends up in showMoreText.
    this.showMoreLayout = layoutSix;
    this.contactsLayout = layoutSeven;
    this.headerLayout = layoutEight;
    this.appsRecyclerView = listOne;
    this.contactsRecyclerView = listTwo;
    this.titleText = titleText;
    this.showMoreText = subtitleText;
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever default component DataBindingUtil currently holds, which is null if none was
    // ever set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the layout with this numeric id with no parent and without attaching it. The caller
    // must add the root view, reached through getRoot, to a hierarchy itself.
    return ViewDataBinding.<DashboardBinding>inflateInternal(inflater, 2131558434, null, false, component);
  }
}
