/*
 * Resolves MenuGridBinding's views from an inflated tree. mapBindings fills a 15-slot array. Slots
 * 2 to 6 hold the roots of included panels, which the constructor turns into view-binding objects,
 * while the other slots are cast directly. There are no variables or observed fields, so
 * dirtyFlags is the whole state: set to 1 by invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MenuGridBindingImpl extends MenuGridBinding {
   /**
    * Holds 13 ids for slots 2 to 14. Slots 0 and 1 have no entry and become rootLayout and
    * headerLayout.
    */
   private static final SparseIntArray viewIdMap = new SparseIntArray();
   private long dirtyFlags;

   private final RelativeLayout rootLayout;

   /**
    * Kept only in this class; the base class exposes no field for it.
    */
   private final LinearLayout headerLayout;

   static {
      viewIdMap.put(2131362490, 2);
      viewIdMap.put(2131362487, 3);
      viewIdMap.put(2131362488, 4);
      viewIdMap.put(2131362678, 5);
      viewIdMap.put(2131362489, 6);
      viewIdMap.put(2131362604, 7);
      viewIdMap.put(2131362440, 8);
      viewIdMap.put(2131362651, 9);
      viewIdMap.put(2131362650, 10);
      viewIdMap.put(2131362436, 11);
      viewIdMap.put(2131361940, 12);
      viewIdMap.put(2131362668, 13);
      viewIdMap.put(2131361949, 14);
   }

   public MenuGridBindingImpl(DataBindingComponent component, View view) {
      this(component, view, ViewDataBinding.mapBindings(component, view, 15, null, viewIdMap));
   }

   private MenuGridBindingImpl(DataBindingComponent component, View view, Object[] bindingFields) {
      // Each panel slot is wrapped only when non-null, so a missing panel yields a null field
      // rather than an exception. A panel that is present but lacks a required child makes its
      // bind throw NullPointerException. Example: slot 4 goes through TitleSubtitleAltBinding.bind
      // and becomes ringtoneRow.
      super(component, view, 0, (ImageButton)bindingFields[12], (Button)bindingFields[14], (RelativeLayout)bindingFields[11], (RelativeLayout)bindingFields[8], bindingFields[3] != null ? TitleSubtitleBinding.bind((View)bindingFields[3]) : null, bindingFields[4] != null ? TitleSubtitleAltBinding.bind((View)bindingFields[4]) : null, bindingFields[6] != null ? SingleLabelBinding.bind((View)bindingFields[6]) : null, bindingFields[2] != null ? TitleSubtitleWideBinding.bind((View)bindingFields[2]) : null, (TextView)bindingFields[7], (TextView)bindingFields[10], (TextView)bindingFields[9], (TextView)bindingFields[13], bindingFields[5] != null ? CheckPanelBinding.bind((View)bindingFields[5]) : null);
      this.dirtyFlags = -1L;
      this.rootLayout = (RelativeLayout)bindingFields[0];
      this.rootLayout.setTag(null);
      this.headerLayout = (LinearLayout)bindingFields[1];
      this.headerLayout.setTag(null);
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
