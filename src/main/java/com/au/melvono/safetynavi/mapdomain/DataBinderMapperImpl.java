/*
 * Tells the data binding library how to build a binding for the one layout of this module.
 * layoutIds turns the layout resource id into local id 1, and the view's tag is checked before the
 * binding is constructed. getLayoutId goes the other way, from tag to resource id, and
 * collectDependencies names the base adapters mapper as a further mapper.
 */
package com.au.melvono.safetynavi.mapdomain;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mapdomainbinding.WidgetPartnerPinMarkerCreatorWindowBindingImpl;
import com.au.melvono.safetynavi.mapui.LayoutIds;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray layoutIds;

  static {
    layoutIds = new SparseIntArray(1);
    layoutIds.put(LayoutIds.WIDGET_PARTNER_PIN_MARKER_CREATOR_WINDOW, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for an unknown key, which is why the local id starts at 1 and
    // the check is > 0; any other layout id falls through to null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only an exact tag match builds the binding; any other non-null tag throws, with the
          // received tag in the message.
          if ("layout/widget_partner_pin_marker_creator_window_0".equals(tag)) {
            return new WidgetPartnerPinMarkerCreatorWindowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_partner_pin_marker_creator_window is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // No multi-view layout is mapped, so after the tag check this overload returns null in every
    // case.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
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
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/widget_partner_pin_marker_creator_window_0", LayoutIds.WIDGET_PARTNER_PIN_MARKER_CREATOR_WINDOW);
    }
  }
}
