/*
 * Maps layout ids to the generated data binding classes for this module's layouts. A static
 * SparseIntArray turns each known layout id into a local case number from 1 to 15. getDataBinder
 * uses that number to pick a case, then checks the root view's tag against the one expected tag
 * before building the binding. getLayoutId runs the reverse path, from tag string back to layout
 * id. collectDependencies returns the mappers of two other modules. The table, the case switch and
 * the tag switch must stay in step: a layout id present in one but not the others yields null, 0
 * or an exception.
 */
package com.fentetec;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AdFooterBindingImpl;
import app.databinding.AdListBindingImpl;
import app.databinding.AdapterMostContactedContactViewBindingImpl;
import app.databinding.CheckItemBindingImpl;
import app.databinding.ClockHeaderBindingImpl;
import app.databinding.DashboardBindingImpl;
import app.databinding.DialogContactNumberExistBindingImpl;
import app.databinding.DialogDndTurnOffBindingImpl;
import app.databinding.ListItemMenuBindingImpl;
import app.databinding.MenuGridBindingImpl;
import app.databinding.PlayerControlsBindingImpl;
import app.databinding.ProfileHeaderBindingImpl;
import app.databinding.ProfileListBindingImpl;
import app.databinding.ToolbarRecyclerBindingImpl;
import app.databinding.UserRowBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the data binding runtime's mapper and holds no instance state; every answer comes from
 * the fixed static tables below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are layout ids and values are the case numbers used by getDataBinder. SparseIntArray.get
   * returns 0 for a missing key, which is why no case uses 0.
   */
  private static final SparseIntArray layoutIds;

  static {
    // The initial capacity of 15 matches the fifteen entries put below.
    SparseIntArray sparseIntArray = new SparseIntArray(15);
    layoutIds = sparseIntArray;
    // Each put pairs a layout id with its switch case, and the same id comes back from getLayoutId
    // for the matching tag. For example, this id maps to case 1 and is returned for
    // layout/activity_alarm_0.
    sparseIntArray.put(2131558428, 1);
    sparseIntArray.put(2131558429, 2);
    sparseIntArray.put(2131558430, 3);
    sparseIntArray.put(2131558431, 4);
    sparseIntArray.put(2131558432, 5);
    sparseIntArray.put(2131558434, 6);
    sparseIntArray.put(2131558437, 7);
    sparseIntArray.put(2131558439, 8);
    sparseIntArray.put(2131558440, 9);
    sparseIntArray.put(2131558443, 10);
    sparseIntArray.put(2131558472, 11);
    sparseIntArray.put(2131558474, 12);
    sparseIntArray.put(2131558490, 13);
    sparseIntArray.put(2131558491, 14);
    sparseIntArray.put(2131558509, 15);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two dependency mappers, and each call creates fresh instances of
    // both.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.example.commoncodelibrary.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layout id gives 0 from the sparse array, fails the > 0 test and falls through to
    // the null return without the view being touched.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read, and a null tag throws before any case is chosen.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, the _0 variant, and otherwise throws
      // IllegalArgumentException naming the received tag. For example, layoutId 2131558439 gives
      // case 8, which needs the tag layout/adapter_apps_list_0 and then returns
      // CheckItemBindingImpl.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_alarm_0".equals(tag)) {
            return new ToolbarRecyclerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_alarm is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_alarm_setting_0".equals(tag)) {
            return new MenuGridBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_alarm_setting is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_alarm_triggered_0".equals(tag)) {
            return new ClockHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_alarm_triggered is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_apps_list_0".equals(tag)) {
            return new AdListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_apps_list is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_common_code_0".equals(tag)) {
            return new AdFooterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_common_code is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_home_screen_0".equals(tag)) {
            return new DashboardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_screen is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_upgrade_0".equals(tag)) {
            return new ListItemMenuBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_upgrade is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/adapter_apps_list_0".equals(tag)) {
            return new CheckItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_apps_list is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/adapter_contact_list_0".equals(tag)) {
            return new ProfileListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_contact_list is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/adapter_most_contacted_contact_view_0".equals(tag)) {
            return new AdapterMostContactedContactViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_most_contacted_contact_view is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/dialog_contact_number_exist_0".equals(tag)) {
            return new DialogContactNumberExistBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_contact_number_exist is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/dialog_dnd_turn_off_0".equals(tag)) {
            return new DialogDndTurnOffBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_dnd_turn_off is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_add_edit_or_delete_contact_0".equals(tag)) {
            return new PlayerControlsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_edit_or_delete_contact is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/fragment_contact_view_0".equals(tag)) {
            return new ProfileHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_view is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/item_contact_suggestion_0".equals(tag)) {
            return new UserRowBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_contact_suggestion is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the table, because every case either returns or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before the table is consulted, so views[0] below always
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a known layout id, only the presence of a tag on the first view is checked, and no case
    // builds a binding from several root views, so every path ends in null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unrecognised tag, so callers cannot tell the two
    // apart.
    if (tag == null) {
      return 0;
    }
    // This is the reverse of the static table. For example, layout/dialog_dnd_turn_off_0 returns
    // 2131558474, which layoutIds maps to case 12 and so to DialogDndTurnOffBindingImpl.
    switch (tag) {
      case "layout/activity_alarm_0": return 2131558428;
      case "layout/activity_alarm_setting_0": return 2131558429;
      case "layout/activity_alarm_triggered_0": return 2131558430;
      case "layout/activity_apps_list_0": return 2131558431;
      case "layout/activity_common_code_0": return 2131558432;
      case "layout/activity_home_screen_0": return 2131558434;
      case "layout/activity_upgrade_0": return 2131558437;
      case "layout/adapter_apps_list_0": return 2131558439;
      case "layout/adapter_contact_list_0": return 2131558440;
      case "layout/adapter_most_contacted_contact_view_0": return 2131558443;
      case "layout/dialog_contact_number_exist_0": return 2131558472;
      case "layout/dialog_dnd_turn_off_0": return 2131558474;
      case "layout/fragment_add_edit_or_delete_contact_0": return 2131558490;
      case "layout/fragment_contact_view_0": return 2131558491;
      case "layout/item_contact_suggestion_0": return 2131558509;
      default: return 0;
    }
  }

  /** The layouts declare no variables, so the only BR id is _all (0). */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }
}
