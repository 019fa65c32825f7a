/*
 * Finds the binding class for an inflated view of one of the app's three activity layouts, and
 * lists the mappers of other modules through collectDependencies(). layoutIds turns a layout
 * resource id into case 1 to 3 for getDataBinder(), and LayoutIdLookup turns a root tag back into
 * a layout id for getLayoutId().
 */
package com.au.melvono.safetynavi.familyshare;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Only the three app_activity layouts are known here; any other layout id gives null from
 * getDataBinder().
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * get() gives 0 for an id not put here, which both getDataBinder() methods read as unknown.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.app_activity_forceupdate, 1);
    layoutIds.put(R.layout.app_activity_main, 2);
    layoutIds.put(R.layout.app_activity_start, 3);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.au.melvono.safetynavi.mapdomain.DataBinderMapperImpl());
    result.add(new com.au.melvono.safetynavi.mapui.DataBinderMapperImpl());
    result.add(new com.wada811.databindingktx.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.app_activity_main gives 2, so the view's tag must be
    // "layout/app_activity_main_0"; an unknown id gives 0 and ends at null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without a tag can't be matched to a layout, so this throws instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/app_activity_forceupdate_0".equals(tag)) {
            return new binding.AppActivityForceupdateBindingImpl(component, view);
          }
          // Any other tag on a known layout is rejected with the tag in the message, not treated
          // as unknown.
          throw new IllegalArgumentException("The tag for app_activity_forceupdate is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/app_activity_main_0".equals(tag)) {
            return new binding.AppActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_main is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/app_activity_start_0".equals(tag)) {
            return new binding.AppActivityStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_start is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no first view to check, so it gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for a known layout; any call that doesn't
      // throw returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The layouts declare no variables: the one binding id is 0, _all.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag counts as no match and gives 0, the same as a tag not in LayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.nameToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class LayoutIdLookup {
    /**
     * The keys must equal the tag strings compared in getDataBinder(), so both tables change together.
     */
    static final HashMap<String, Integer> nameToLayoutId = new HashMap<String, Integer>(3);

    static {
      nameToLayoutId.put("layout/app_activity_forceupdate_0", R.layout.app_activity_forceupdate);
      nameToLayoutId.put("layout/app_activity_main_0", R.layout.app_activity_main);
      nameToLayoutId.put("layout/app_activity_start_0", R.layout.app_activity_start);
    }
  }
}
