/*
 * Turns an inflated view of one of ten library layouts into its binding object. getDataBinder
 * first maps the layout resource id to a local number from 1 to 10, then checks the root's tag
 * against the one expected for that layout and builds the matching binding; getLayoutId does the
 * reverse lookup from a tag to the layout id. Layouts not in the table come back as null or 0.
 */
package com.example.commoncodelibrary;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.commoncodelibrary.databinding.AboutUsRelativeBinding;
import com.example.commoncodelibrary.databinding.CountryCodeItemBinding;
import com.example.commoncodelibrary.databinding.CountryRowBinding;
import com.example.commoncodelibrary.databinding.FeedbackBinding;
import com.example.commoncodelibrary.databinding.OpenSettingsDialogBinding;
import com.example.commoncodelibrary.databinding.PermissionDialogBinding;
import com.example.commoncodelibrary.databinding.ProductCardBinding;
import com.example.commoncodelibrary.databinding.TutorialBinding;
import com.example.commoncodelibrary.databinding.WebContentBinding;
import com.example.commoncodelibrary.databinding.YesNoDialogBinding;

/**
 * The library's data-binding layouts: each layout, by the tag on its root, to its binding class.
 * The app's mapper lists this one in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Key is the layout resource id, value a local number from 1 to 10; each number must match a
   * case in getDataBinder, or that layout falls through the switch and yields null.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(10);

  static {
    // The numbers are only local switch labels and need not match anything in R.
    layoutIds.put(R.layout.activity_tutorial, 1);
    layoutIds.put(R.layout.activity_web_view, 2);
    layoutIds.put(R.layout.custom_dialog, 3);
    layoutIds.put(R.layout.fragment_about_us, 4);
    layoutIds.put(R.layout.fragment_feedback, 5);
    layoutIds.put(R.layout.item_country_dropdown, 6);
    layoutIds.put(R.layout.item_country_seleted, 7);
    layoutIds.put(R.layout.more_apps_list, 8);
    layoutIds.put(R.layout.permission_first_denied_dialog, 9);
    layoutIds.put(R.layout.permission_second_denied_dialog, 10);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, which is why the numbers start at 1: 0 means
    // the layout is not one of these.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout of this table inflated without its tag cannot be bound, so this throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Example: R.layout.custom_dialog maps to 3, the root must carry "layout/custom_dialog_0",
        // and the result is a YesNoDialogBinding; binding class names do not follow the layout
        // names.
        case 1: {
          if ("layout/activity_tutorial_0".equals(tag)) {
            return new TutorialBinding(bindingComponent, view);
          }
          // A wrong tag is an error, not a miss: it throws rather than returning null.
          throw new IllegalArgumentException("The tag for activity_tutorial is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new WebContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/custom_dialog_0".equals(tag)) {
            return new YesNoDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for custom_dialog is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/fragment_about_us_0".equals(tag)) {
            return new AboutUsRelativeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about_us is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/fragment_feedback_0".equals(tag)) {
            return new FeedbackBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/item_country_dropdown_0".equals(tag)) {
            return new CountryRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_country_dropdown is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/item_country_seleted_0".equals(tag)) {
            return new CountryCodeItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_country_seleted is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/more_apps_list_0".equals(tag)) {
            return new ProductCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for more_apps_list is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/permission_first_denied_dialog_0".equals(tag)) {
            return new PermissionDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for permission_first_denied_dialog is invalid. Received: " + tag);
        }
        case 10: {
          if ("layout/permission_second_denied_dialog_0".equals(tag)) {
            return new OpenSettingsDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for permission_second_denied_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Multi-root inflation gets null for every layout id, including the ten above.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same as an unknown tag, rather than throwing as getDataBinder
    // does.
    if (tag == null) {
      return 0;
    }
    // Each tag is "layout/" plus the layout name plus "_0", the same strings getDataBinder checks;
    // a new layout needs its entry in both methods and in layoutIds.
    switch (tag) {
      case "layout/activity_tutorial_0":
        return R.layout.activity_tutorial;
      case "layout/activity_web_view_0":
        return R.layout.activity_web_view;
      case "layout/custom_dialog_0":
        return R.layout.custom_dialog;
      case "layout/fragment_about_us_0":
        return R.layout.fragment_about_us;
      case "layout/fragment_feedback_0":
        return R.layout.fragment_feedback;
      case "layout/item_country_dropdown_0":
        return R.layout.item_country_dropdown;
      case "layout/item_country_seleted_0":
        return R.layout.item_country_seleted;
      case "layout/more_apps_list_0":
        return R.layout.more_apps_list;
      case "layout/permission_first_denied_dialog_0":
        return R.layout.permission_first_denied_dialog;
      case "layout/permission_second_denied_dialog_0":
        return R.layout.permission_second_denied_dialog;
      default:
        return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name, "_all"; every other id gives null.
    return localId == 0 ? "_all" : null;
  }
}
