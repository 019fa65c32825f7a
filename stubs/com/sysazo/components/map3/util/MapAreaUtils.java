// Stand-in for the map SDK's area helper (com.sysazo.components.map3.util, not in the tree): the
// areas that MapApi.animateTo frames, from one location at a zoom level or from a list of locations.
package com.sysazo.components.map3.util;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;

import java.util.List;

public final class MapAreaUtils {
    /** Side in pixels of the square that createArea frames (one map tile). */
    private static final int TILE_SIZE = 256;

    private MapAreaUtils() {}

    /** The area one tile wide around the location that the map shows at the zoom level. */
    public static NTGeoRect createArea(NTGeoLocation location, float zoomLevel) {
        float halfSide = GeoCalcUtils.getPixelCoverSize(location, zoomLevel, TILE_SIZE) * TILE_SIZE / 2f;
        return GeoCalcUtils.createRect(location, halfSide);
    }

    /** The area as the camera takes it: a copy, so the camera never holds the caller's object. */
    public static NTGeoRect toLocationArea(NTGeoRect area) {
        return new NTGeoRect(area.getMinLocation(), area.getMaxLocation());
    }

    /** The smallest area that holds every location. */
    public static NTGeoRect createLocationArea(List<NTGeoLocation> locations) {
        return GeoCalcUtils.createRect(locations);
    }
}
