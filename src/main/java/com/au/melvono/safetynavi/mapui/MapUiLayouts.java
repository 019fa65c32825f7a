package com.au.melvono.safetynavi.mapui;

import com.au.melvono.safetynavi.R;

// Layout of the map-parts host (res/layout/mapui_fragment_map_parts.xml).
public final class MapUiLayouts {
    public static final int mapParts = R.layout.mapui_fragment_map_parts;
}
