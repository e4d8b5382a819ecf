/*
 * Declares the typed views of a layout that holds a Toolbar and a RecyclerView, plus the static
 * inflate methods for it. ToolbarRecyclerBindingImpl supplies the views, and the constructor only
 * stores them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ToolbarRecyclerBinding extends ViewDataBinding {
   public final ImageView iconView;

   public final Button primaryButton;

   public final ImageButton closeButton;

   public final Button secondaryButton;

   public final LinearLayout containerLayout;

   /**
    * An AndroidX Toolbar. This class does not install it as an action bar.
    */
   public final Toolbar toolbar;

   public final RecyclerView recyclerView;

   public final TextView titleText;

   public final TextView subtitleText;

   /**
    * The two Buttons share a type, so passing primaryButton and secondaryButton in the wrong order
    * compiles but swaps them. The subclass passes slot 6 as primaryButton and slot 7 as
    * secondaryButton.
    */
   protected ToolbarRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconView, Button primaryButton, ImageButton closeButton, Button secondaryButton, LinearLayout containerLayout, Toolbar toolbar, RecyclerView recyclerView, TextView titleText, TextView subtitleText) {
      super(_bindingComponent, _root, _localFieldCount);
      this.iconView = iconView;
      this.primaryButton = primaryButton;
      this.closeButton = closeButton;
      this.secondaryButton = secondaryButton;
      this.containerLayout = containerLayout;
      this.toolbar = toolbar;
      this.recyclerView = recyclerView;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
   }

   /**
    * inflateInternal receives a null parent and attachToParent false, leaving the caller to place
    * the root in a hierarchy.
    */
   public static ToolbarRecyclerBinding inflate(LayoutInflater inflater, Object component) {
      return (ToolbarRecyclerBinding)inflateInternal(inflater, 2131558428, null, false, component);
   }

   public static ToolbarRecyclerBinding inflate(LayoutInflater inflater) {
      // the default component is looked up but not passed on
      DataBindingUtil.getDefaultComponent();
      return inflate(inflater, null);
   }
}
