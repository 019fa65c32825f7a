package com.au.melvono.safetynavi.mapui;

import com.au.melvono.safetynavi.R;

// Layout ids of the map screens and widgets (res/layout/mapui_*.xml); the constants name the
// binding or screen, the layouts keep their lower-case file names.
public final class LayoutIds {
    public static final int MAP_FRAGMENT = R.layout.mapui_fragment_map;
    public static final int MAP_FRAME = R.layout.mapui_fragment_map;
    public static final int MAP_PARTS_DEFAULT = R.layout.mapui_fragment_map_parts_default;
    public static final int mapPartsContentsFocusLayout = R.layout.mapui_fragment_map_parts_contents_focus;
    public static final int WIDGET_BUTTON = R.layout.mapui_widget_compass;
    public static final int WIDGET_TEXT = R.layout.mapui_widget_copyright;
    public static final int WIDGET_IMAGE_BUTTON = R.layout.mapui_widget_current;
    public static final int WIDGET_IMAGE = R.layout.mapui_widget_level_guide;
    public static final int scaleIndicatorLayout = R.layout.mapui_widget_scale_info;
    public static final int zoomControlLayout = R.layout.mapui_widget_zoom_controller;
    public static final int WIDGET_PARTNER_PIN_MARKER_CREATOR_WINDOW = R.layout.widget_partner_pin_marker_creator_window;
}
