// Stand-in for the map SDK's landmark placement (read from the landmark meta data, not in the tree): where
// a landmark model stands (location and covered rectangle), its turn and size, the zoom level it appears
// from and the zoom level up to which it is drawn emphasized.
package com.sysazo.components.map3.options.access.loader.common.value.landmark.parse;

import android.graphics.Rect;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;

public class NTLandmarkPlacementParseData {
    private final NTGeoLocation geoLocation;
    private final NTGeoRect locationRect;
    private final float rotation;
    private final float scale;
    private final float appear;
    private final float emphasize;

    public NTLandmarkPlacementParseData(NTGeoLocation geoLocation, NTGeoRect locationRect, float rotation,
            float scale, float appear, float emphasize) {
        this.geoLocation = geoLocation;
        this.locationRect = locationRect;
        this.rotation = rotation;
        this.scale = scale;
        this.appear = appear;
        this.emphasize = emphasize;
    }

    public NTGeoLocation getGeoLocation() { return geoLocation; }

    public NTGeoRect getLocationRect() { return locationRect; }

    /** The covered rectangle in milliseconds of arc (left/right: longitude, top/bottom: latitude). */
    public Rect getRect() {
        return new Rect(locationRect.mMinLocation.x, locationRect.mMinLocation.y, locationRect.mMaxLocation.x,
                locationRect.mMaxLocation.y);
    }

    public float getRotation() { return rotation; }

    public float getScale() { return scale; }

    public float getAppear() { return appear; }

    public float getEmphasize() { return emphasize; }
}
