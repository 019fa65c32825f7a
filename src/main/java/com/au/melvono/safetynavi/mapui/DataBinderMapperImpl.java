/*
 * Maps the ten layouts of this module to their binding classes for the data binding library. A
 * resource id goes through INTERNAL_LAYOUT_ID_LOOKUP to a local id from 1 to 10. The switch then
 * picks the binding for that id after checking the view's tag, and getLayoutId maps a tag string
 * back to the resource id. collectDependencies adds three further mappers, among them the map
 * domain mapper, and convertBrIdToString names the two binding ids this module uses.
 */
package com.au.melvono.safetynavi.mapui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.mapui.databinding.ImageOverlayBinding;
import app.mapui.databinding.MapFrameBindingImpl;
import app.mapui.databinding.MapOverlayBindingImpl;
import app.mapui.databinding.MapPartsBindingImpl;
import app.mapui.databinding.ScaleIndicatorBindingImpl;
import app.mapui.databinding.SpacerBindingImpl;
import app.mapui.databinding.WidgetButtonBindingImpl;
import app.mapui.databinding.WidgetImageButtonBindingImpl;
import app.mapui.databinding.WidgetTextBindingImpl;
import app.mapui.databinding.ZoomControlBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run from 1 to 10 with no gap. 0 is left out because the lookup returns 0 for a
   * resource id it does not hold, and the dispatch treats 0 as not belonging to this module.
   */
  private static final int LAYOUT_FRAGMENTMAP = 1;

  private static final int LAYOUT_FRAGMENTMAPPARTS = 2;

  private static final int LAYOUT_FRAGMENTMAPPARTSCONTENTSFOCUS = 3;

  private static final int LAYOUT_FRAGMENTMAPPARTSDEFAULT = 4;

  private static final int LAYOUT_WIDGETCOMPASS = 5;

  private static final int LAYOUT_WIDGETCOPYRIGHT = 6;

  private static final int LAYOUT_WIDGETCURRENT = 7;

  private static final int LAYOUT_WIDGETLEVELGUIDE = 8;

  private static final int LAYOUT_WIDGETSCALEINFO = 9;

  private static final int LAYOUT_WIDGETZOOMCONTROLLER = 10;

  /**
   * Sized for the ten entries filled in the static block; a new layout needs an entry here, a
   * constant, a switch case and a tag in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Example: mapui_fragment_map maps to 1, so getDataBinder with that resource id takes the
    // LAYOUT_FRAGMENTMAP case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.au.melvono.safetynavi.mapui.R.layout.mapui_fragment_map, LAYOUT_FRAGMENTMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.au.melvono.safetynavi.mapui.R.layout.mapui_fragment_map_parts, LAYOUT_FRAGMENTMAPPARTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.au.melvono.safetynavi.mapui.R.layout.mapui_fragment_map_parts_contents_focus, LAYOUT_FRAGMENTMAPPARTSCONTENTSFOCUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.au.melvono.safetynavi.mapui.R.layout.mapui_fragment_map_parts_default, LAYOUT_FRAGMENTMAPPARTSDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.au.melvono.safetynavi.mapui.R.layout.mapui_widget_compass, LAYOUT_WIDGETCOMPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.au.melvono.safetynavi.mapui.R.layout.mapui_widget_copyright, LAYOUT_WIDGETCOPYRIGHT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.au.melvono.safetynavi.mapui.R.layout.mapui_widget_current, LAYOUT_WIDGETCURRENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.au.melvono.safetynavi.mapui.R.layout.mapui_widget_level_guide, LAYOUT_WIDGETLEVELGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.au.melvono.safetynavi.mapui.R.layout.mapui_widget_scale_info, LAYOUT_WIDGETSCALEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.au.melvono.safetynavi.mapui.R.layout.mapui_widget_zoom_controller, LAYOUT_WIDGETZOOMCONTROLLER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below, and they are returned in the order added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.au.melvono.safetynavi.mapdomain.DataBinderMapperImpl());
    result.add(new com.wada811.databindingktx.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Any resource id outside the ten above gives 0 here, and the method returns null without
    // touching the view.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A mapped layout's root view must carry a tag; a missing one throws RuntimeException before
      // any case is tried.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case accepts one tag only, the layout name under layout/ with suffix _0. Any other
        // tag throws IllegalArgumentException naming the received tag.
        case  LAYOUT_FRAGMENTMAP: {
          if ("layout/mapui_fragment_map_0".equals(tag)) {
            return new MapFrameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mapui_fragment_map is invalid. Received: " + tag);
        }
        // The binding class chosen in each case does not share the layout's name; here
        // mapui_fragment_map_parts is bound by SpacerBindingImpl, so changes must follow the
        // switch, not the names.
        case  LAYOUT_FRAGMENTMAPPARTS: {
          if ("layout/mapui_fragment_map_parts_0".equals(tag)) {
            return new SpacerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mapui_fragment_map_parts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPPARTSCONTENTSFOCUS: {
          if ("layout/mapui_fragment_map_parts_contents_focus_0".equals(tag)) {
            return new MapOverlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mapui_fragment_map_parts_contents_focus is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAPPARTSDEFAULT: {
          if ("layout/mapui_fragment_map_parts_default_0".equals(tag)) {
            return new MapPartsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mapui_fragment_map_parts_default is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETCOMPASS: {
          if ("layout/mapui_widget_compass_0".equals(tag)) {
            return new WidgetButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mapui_widget_compass is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETCOPYRIGHT: {
          if ("layout/mapui_widget_copyright_0".equals(tag)) {
            return new WidgetTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mapui_widget_copyright is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETCURRENT: {
          if ("layout/mapui_widget_current_0".equals(tag)) {
            return new WidgetImageButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mapui_widget_current is invalid. Received: " + tag);
        }
        // ImageOverlayBinding is constructed directly here, where the other cases build an Impl
        // class.
        case  LAYOUT_WIDGETLEVELGUIDE: {
          if ("layout/mapui_widget_level_guide_0".equals(tag)) {
            return new ImageOverlayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mapui_widget_level_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETSCALEINFO: {
          if ("layout/mapui_widget_scale_info_0".equals(tag)) {
            return new ScaleIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mapui_widget_scale_info is invalid. Received: " + tag);
        }
        // Ten is the last local id; a layout added to the lookup without a case here would reach
        // the final return null.
        case  LAYOUT_WIDGETZOOMCONTROLLER: {
          if ("layout/mapui_widget_zoom_controller_0".equals(tag)) {
            return new ZoomControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mapui_widget_zoom_controller is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component,
      View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is only read when at
    // least one view exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout of this module is handled as a multi-view binding, so even a valid tagged array
    // ends here with null.
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The binding ids of these layouts: 0 is _all, 1 the one variable each layout has.
    return localId == MapUiConstants.all ? "_all" : localId == MapUiConstants.viewModel ? "viewModel" : null;
  }

  /**
   * Reverse of the tag check: a known tag string gives its layout resource id, and any unknown
   * tag, including null, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class: Java initialises it, and so fills the map, only when getLayoutId first reads
   * sKeys.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/mapui_fragment_map_0", com.au.melvono.safetynavi.mapui.R.layout.mapui_fragment_map);
      sKeys.put("layout/mapui_fragment_map_parts_0", com.au.melvono.safetynavi.mapui.R.layout.mapui_fragment_map_parts);
      sKeys.put("layout/mapui_fragment_map_parts_contents_focus_0", com.au.melvono.safetynavi.mapui.R.layout.mapui_fragment_map_parts_contents_focus);
      sKeys.put("layout/mapui_fragment_map_parts_default_0", com.au.melvono.safetynavi.mapui.R.layout.mapui_fragment_map_parts_default);
      sKeys.put("layout/mapui_widget_compass_0", com.au.melvono.safetynavi.mapui.R.layout.mapui_widget_compass);
      sKeys.put("layout/mapui_widget_copyright_0", com.au.melvono.safetynavi.mapui.R.layout.mapui_widget_copyright);
      sKeys.put("layout/mapui_widget_current_0", com.au.melvono.safetynavi.mapui.R.layout.mapui_widget_current);
      sKeys.put("layout/mapui_widget_level_guide_0", com.au.melvono.safetynavi.mapui.R.layout.mapui_widget_level_guide);
      sKeys.put("layout/mapui_widget_scale_info_0", com.au.melvono.safetynavi.mapui.R.layout.mapui_widget_scale_info);
      sKeys.put("layout/mapui_widget_zoom_controller_0", com.au.melvono.safetynavi.mapui.R.layout.mapui_widget_zoom_controller);
    }
  }
}
