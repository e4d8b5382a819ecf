/*
 * Builds an AdFooterBinding from an already inflated view tree and tracks whether a rebind is
 * pending. The public constructor asks ViewDataBinding.mapBindings to collect 11 views into an
 * array, using viewIdMap to put each found id at a fixed slot, then casts the slots into the base
 * fields. The binding has no variables or observed fields, so dirtyFlags is its only state.
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.example.commoncodelibrary.utils.AdImageView;
import com.google.android.gms.ads.AdView;

public class AdFooterBindingImpl extends AdFooterBinding {
   /**
    * Maps a view id to its array slot. Slot 0 has no entry and is read as the root layout. For
    * example, id 2131361940 goes to slot 2, which the constructor casts to the ImageButton
    * closeButton.
    */
   private static final SparseIntArray viewIdMap = new SparseIntArray();
   private long dirtyFlags;

   private final RelativeLayout rootLayout;

   static {
      viewIdMap.put(2131362581, 1);
      viewIdMap.put(2131361940, 2);
      viewIdMap.put(2131362623, 3);
      viewIdMap.put(2131362150, 4);
      viewIdMap.put(2131362249, 5);
      viewIdMap.put(2131361987, 6);
      viewIdMap.put(2131362043, 7);
      viewIdMap.put(2131362596, 8);
      viewIdMap.put(2131361867, 9);
      viewIdMap.put(2131362188, 10);
   }

   public AdFooterBindingImpl(DataBindingComponent component, View view) {
      this(component, view, ViewDataBinding.mapBindings(component, view, 11, null, viewIdMap));
   }

   private AdFooterBindingImpl(DataBindingComponent component, View view, Object[] bindingFields) {
      super(component, view, 0, (AdView)bindingFields[9], (ImageButton)bindingFields[2], (ConstraintLayout)bindingFields[6], (View)bindingFields[7], (FragmentContainerView)bindingFields[4], (AdImageView)bindingFields[10], (LinearLayout)bindingFields[5], (RelativeLayout)bindingFields[1], (TextView)bindingFields[8], (TextView)bindingFields[3]);
      // All flag bits start set, and invalidateAll below narrows them to 1 before requesting a rebind.
      this.dirtyFlags = -1L;
      this.rootLayout = (RelativeLayout)bindingFields[0];
      // Clears the root's plain tag. setRootTag then associates this binding with view before the
      // first rebind is requested.
      this.rootLayout.setTag(null);
      this.setRootTag(view);
      this.invalidateAll();
   }

   @Override
   protected void executeBindings() {
      synchronized (this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      return true;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }
}
