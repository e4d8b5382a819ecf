package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Each included panel is held as its own binding object. Each is null when the subclass found no
 * view for it. Callers must null-check topPanel, middlePanel, singleLabelPanel, footerPanel and
 * checkPanel.
 */
public abstract class MenuGridBinding extends ViewDataBinding {
   public final ImageButton backButton;

   public final Button actionButton;

   public final RelativeLayout topLayout;

   public final RelativeLayout bottomLayout;

   public final TitleSubtitleBinding topPanel;

   public final TitleSubtitleAltBinding middlePanel;

   public final SingleLabelBinding singleLabelPanel;

   public final TitleSubtitleWideBinding footerPanel;

   public final TextView labelOne;

   public final TextView labelTwo;

   public final TextView labelThree;

   public final TextView labelFour;

   public final CheckPanelBinding checkPanel;

   protected MenuGridBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton backButton, Button actionButton, RelativeLayout topLayout, RelativeLayout bottomLayout, TitleSubtitleBinding topPanel, TitleSubtitleAltBinding middlePanel, SingleLabelBinding singleLabelPanel, TitleSubtitleWideBinding footerPanel, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, CheckPanelBinding checkPanel) {
      super(_bindingComponent, _root, _localFieldCount);
      this.backButton = backButton;
      this.actionButton = actionButton;
      this.topLayout = topLayout;
      this.bottomLayout = bottomLayout;
      this.topPanel = topPanel;
      this.middlePanel = middlePanel;
      this.singleLabelPanel = singleLabelPanel;
      this.footerPanel = footerPanel;
      this.labelOne = labelOne;
      this.labelTwo = labelTwo;
      this.labelThree = labelThree;
      this.labelFour = labelFour;
      this.checkPanel = checkPanel;
   }

   /**
    * Inflates detached, with a null parent and attach false, so the caller attaches the root.
    */
   public static MenuGridBinding inflate(LayoutInflater inflater, Object component) {
      return (MenuGridBinding)inflateInternal(inflater, 2131558429, null, false, component);
   }

   /**
    * Equivalent to passing a null component to the two-argument form.
    */
   public static MenuGridBinding inflate(LayoutInflater inflater) {
      // the default component is looked up but not passed on
      DataBindingUtil.getDefaultComponent();
      return inflate(inflater, null);
   }
}
