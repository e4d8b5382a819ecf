/*
 * Binds AdListBinding to an inflated view tree by index. mapBindings fills a 21-slot array,
 * putting each view whose id is a key of viewIdMap at that key's slot. The private constructor
 * casts slots 1 to 20 into the base fields and slot 0 into rootLayout. With no variables or
 * observed fields, dirtyFlags alone holds state: the constructor ends with invalidateAll, which
 * sets it to 1 and requests a rebind, and executeBindings later resets it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.commoncodelibrary.utils.AdImageView;
import com.google.android.gms.ads.AdView;
import com.wang.avi.AVLoadingIndicatorView;

public class AdListBindingImpl extends AdListBinding {
   /**
    * Holds 20 entries for the 21 slots, leaving slot 0 to the root. SparseIntArray.put replaces
    * the value of a repeated key, so each id can point at only one slot.
    */
   private static final SparseIntArray viewIdMap = new SparseIntArray();
   private long dirtyFlags;

   private final RelativeLayout rootLayout;

   static {
      viewIdMap.put(2131362436, 1);
      viewIdMap.put(2131361940, 2);
      viewIdMap.put(2131362668, 3);
      viewIdMap.put(2131362260, 4);
      viewIdMap.put(2131361941, 5);
      viewIdMap.put(2131361911, 6);
      viewIdMap.put(2131362020, 7);
      viewIdMap.put(2131362075, 8);
      viewIdMap.put(2131362219, 9);
      viewIdMap.put(2131362211, 10);
      viewIdMap.put(2131362449, 11);
      viewIdMap.put(2131362192, 12);
      viewIdMap.put(2131362654, 13);
      viewIdMap.put(2131362249, 14);
      viewIdMap.put(2131361987, 15);
      viewIdMap.put(2131362043, 16);
      viewIdMap.put(2131362596, 17);
      viewIdMap.put(2131361867, 18);
      viewIdMap.put(2131362188, 19);
      viewIdMap.put(2131362402, 20);
   }

   public AdListBindingImpl(DataBindingComponent component, View view) {
      // 21 must exceed the highest slot in viewIdMap (20), since mapBindings sizes its result
      // array by this count.
      this(component, view, ViewDataBinding.mapBindings(component, view, 21, null, viewIdMap));
   }

   private AdListBindingImpl(DataBindingComponent component, View view, Object[] bindingFields) {
      // Worked example: id 2131362219 maps to slot 9 and id 2131362211 maps to slot 10. The call
      // passes slot 10 as thumbnailView and slot 9 as iconView, so both ImageViews depend on this
      // exact argument order.
      super(component, view, 0, (AdView)bindingFields[18], (Button)bindingFields[6], (ImageButton)bindingFields[2], (ImageButton)bindingFields[5], (ConstraintLayout)bindingFields[15], (CardView)bindingFields[7], (View)bindingFields[16], (EditText)bindingFields[8], (AdImageView)bindingFields[19], (AVLoadingIndicatorView)bindingFields[12], (ImageView)bindingFields[10], (ImageView)bindingFields[9], (LinearLayout)bindingFields[4], (LinearLayout)bindingFields[14], (ProgressBar)bindingFields[20], (LinearLayout)bindingFields[1], (RecyclerView)bindingFields[11], (TextView)bindingFields[17], (TextView)bindingFields[13], (TextView)bindingFields[3]);
      // -1 marks every bit dirty. invalidateAll lowers it to 1, which hasPendingBindings still reports
      // as pending.
      this.dirtyFlags = -1L;
      this.rootLayout = (RelativeLayout)bindingFields[0];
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

   /**
    * Accepts any variable id and returns true without storing the value.
    */
   @Override
   public boolean setVariable(int variableId, Object variable) {
      return true;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }
}
