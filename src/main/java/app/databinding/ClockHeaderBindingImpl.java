/*
 * Completes ClockHeaderBinding by locating its views in an inflated tree and managing the
 * pending-rebind flag. mapBindings fills a nine-slot array from viewIdMap. The constructor casts
 * slots 1 to 8 into the base fields and keeps slot 0 as rootLayout2, then invalidateAll marks the
 * binding dirty and requests a rebind. executeBindings only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fentetec.customView.CustomDigitalClock;

public class ClockHeaderBindingImpl extends ClockHeaderBinding {
   private static final SparseIntArray viewIdMap = new SparseIntArray();
   private long dirtyFlags;

   /**
    * Named rootLayout2 because the base class already exposes a public rootLayout, which receives
    * slot 4.
    */
   private final ConstraintLayout rootLayout2;

   static {
      viewIdMap.put(2131362221, 1);
      viewIdMap.put(2131362639, 2);
      viewIdMap.put(2131362650, 3);
      viewIdMap.put(2131361990, 4);
      viewIdMap.put(2131361950, 5);
      viewIdMap.put(2131362680, 6);
      viewIdMap.put(2131361946, 7);
      viewIdMap.put(2131362619, 8);
   }

   public ClockHeaderBindingImpl(DataBindingComponent component, View view) {
      this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, viewIdMap));
   }

   private ClockHeaderBindingImpl(DataBindingComponent component, View view, Object[] bindingFields) {
      // Trace: id 2131361946 maps to slot 7, which is passed as leftButton. Id 2131361950 maps to
      // slot 5, which is passed as rightButton.
      super(component, view, 0, (Button)bindingFields[7], (Button)bindingFields[5], (ConstraintLayout)bindingFields[4], (ImageView)bindingFields[1], (CustomDigitalClock)bindingFields[2], (TextView)bindingFields[3], (TextView)bindingFields[8], (View)bindingFields[6]);
      // Starts with all flag bits set. invalidateAll below replaces them with 1.
      this.dirtyFlags = -1L;
      this.rootLayout2 = (ConstraintLayout)bindingFields[0];
      this.rootLayout2.setTag(null);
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
      // Reads dirtyFlags under the same lock that invalidateAll and executeBindings use to write
      // it.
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
