/*
 * Locates ToolbarRecyclerBinding's views in an inflated tree and tracks rebind state. mapBindings
 * fills ten slots using viewIdMap. The constructor casts slots 1 to 9 into the base fields and
 * slot 0 into the private ConstraintLayout root, then invalidateAll flags a rebind.
 * executeBindings sets nothing on any view; it only clears dirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ToolbarRecyclerBindingImpl extends ToolbarRecyclerBinding {
   /**
    * Nine ids for slots 1 to 9. Example: 2131362436 maps to slot 1, which becomes toolbar. The
    * same id maps to slot 1 in AdListBindingImpl and slot 11 in MenuGridBindingImpl, so slots are
    * per layout, not per id.
    */
   private static final SparseIntArray viewIdMap = new SparseIntArray();
   private long dirtyFlags;

   private final ConstraintLayout rootLayout;

   static {
      viewIdMap.put(2131362436, 1);
      viewIdMap.put(2131361940, 2);
      viewIdMap.put(2131362668, 3);
      viewIdMap.put(2131361856, 4);
      viewIdMap.put(2131362244, 5);
      viewIdMap.put(2131361935, 6);
      viewIdMap.put(2131361944, 7);
      viewIdMap.put(2131362458, 8);
      viewIdMap.put(2131362653, 9);
   }

   public ToolbarRecyclerBindingImpl(DataBindingComponent component, View view) {
      // 10 is one more than the highest slot in viewIdMap, and mapBindings sizes its result array
      // from this count.
      this(component, view, ViewDataBinding.mapBindings(component, view, 10, null, viewIdMap));
   }

   private ToolbarRecyclerBindingImpl(DataBindingComponent component, View view, Object[] bindingFields) {
      super(component, view, 0, (ImageView)bindingFields[4], (Button)bindingFields[6], (ImageButton)bindingFields[2], (Button)bindingFields[7], (LinearLayout)bindingFields[5], (Toolbar)bindingFields[1], (RecyclerView)bindingFields[8], (TextView)bindingFields[9], (TextView)bindingFields[3]);
      // -1 sets every flag bit. invalidateAll then lowers it to 1, which still counts as pending.
      this.dirtyFlags = -1L;
      this.rootLayout = (ConstraintLayout)bindingFields[0];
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

   /**
    * Returns false for every field because the binding observes none; the base constructor was
    * given a local field count of 0.
    */
   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }
}
