/*
 * The class has no methods or state; each constant copies one R.id value so that other code can
 * read it from this class.
 */
package com.au.melvono.safetynavi.mapui;

import com.au.melvono.safetynavi.R;

// View, action and destination ids of the map screens (res/layout/mapui_*.xml, res/xml/mapui_parts_navigation.xml).
public final class MapUiIds {
    public static final int ACTION_MAP_PARTS_DEFAULT = R.id.ACTION_MAP_PARTS_DEFAULT;
    public static final int ACTION_TO_MAP_PARTS_DEFAULT = R.id.ACTION_TO_MAP_PARTS_DEFAULT;
    public static final int COMPASS_VIEW = R.id.COMPASS_VIEW;
    public static final int COPYRIGHT = R.id.COPYRIGHT;
    public static final int FRAGMENT_CONTAINER = R.id.FRAGMENT_CONTAINER;
    public static final int FRAME_LAYOUT = R.id.FRAME_LAYOUT;
    public static final int IMAGE_VIEW = R.id.IMAGE_VIEW;
    public static final int LEVEL_GUIDE_VIEW = R.id.LEVEL_GUIDE_VIEW;
    public static final int SCALE_INFO_VIEW = R.id.SCALE_INFO_VIEW;
    public static final int SPACER_END = R.id.SPACER_END;
    public static final int SPACER_START = R.id.SPACER_START;
    public static final int ZOOM_CONTROLLER = R.id.ZOOM_CONTROLLER;
    public static final int iconImage = R.id.iconImage;
    public static final int image = R.id.image;
    /**
     * This holds the same value as FRAGMENT_CONTAINER, so both constants find the same view;
     * pointing one at another id leaves the other unchanged.
     */
    public static final int mapPartsDefaultDir = R.id.FRAGMENT_CONTAINER; // the parts' child nav host, as navigateChildFragment looks it up
    public static final int scaleIndicator = R.id.scaleIndicator;
    public static final int scaleText = R.id.scaleText;
}
