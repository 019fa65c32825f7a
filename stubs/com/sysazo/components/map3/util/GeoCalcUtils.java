// Stand-in for the map SDK's geo calculation helper (com.sysazo.components.map3.util, not in the tree),
// on a spherical earth and the Web-Mercator scale of the camera stand-in.
package com.sysazo.components.map3.util;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;

import java.util.List;

public final class GeoCalcUtils {
    private static final double EARTH_CIRCUMFERENCE_M = 40075016.686;
    private static final double METERS_PER_DEGREE = EARTH_CIRCUMFERENCE_M / 360.0;

    private GeoCalcUtils() {}

    /** Metres on the ground that one pixel covers at the location, zoom level and tile size. */
    public static float getPixelCoverSize(NTGeoLocation location, float zoomLevel, int tileSize) {
        return (float) (EARTH_CIRCUMFERENCE_M * Math.cos(Math.toRadians(location.getLatitude()))
                / (tileSize * Math.pow(2.0, zoomLevel)));
    }

    /** The rectangle that holds a circle of the radius (metres) around the centre. */
    public static NTGeoRect createRect(NTGeoLocation center, float radius) {
        double dLat = radius / METERS_PER_DEGREE;
        double dLon = radius / (METERS_PER_DEGREE * Math.cos(Math.toRadians(center.getLatitude())));
        return new NTGeoRect(new NTGeoLocation(center.getLatitude() - dLat, center.getLongitude() - dLon),
                new NTGeoLocation(center.getLatitude() + dLat, center.getLongitude() + dLon));
    }

    /** The smallest rectangle that holds every location; an empty list gives an empty rectangle. */
    public static NTGeoRect createRect(List<NTGeoLocation> locations) {
        NTGeoRect rect = new NTGeoRect();
        if (locations.isEmpty()) return rect;
        NTGeoLocation min = new NTGeoLocation(locations.get(0));
        NTGeoLocation max = new NTGeoLocation(locations.get(0));
        for (NTGeoLocation location : locations) {
            min.x = Math.min(min.x, location.x);
            min.y = Math.min(min.y, location.y);
            max.x = Math.max(max.x, location.x);
            max.y = Math.max(max.y, location.y);
        }
        rect.set(min, max);
        return rect;
    }

    /** The density (dots per inch) of the context's display. */
    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
