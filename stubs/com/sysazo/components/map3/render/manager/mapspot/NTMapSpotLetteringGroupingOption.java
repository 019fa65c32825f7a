// Stand-in for the map SDK's map spot grouping option (not in the tree): the marker image a group of
// spots shows, and the zoom levels at which spots are grouped (none: all).
package com.sysazo.components.map3.render.manager.mapspot;

import com.sysazo.components.map3.render.manager.common.type.marker.INTGroupingMarkerImage;

import app.galderel.Range;

public class NTMapSpotLetteringGroupingOption {
    private final INTGroupingMarkerImage markerImage;
    private final Range enableZoomRange;

    public NTMapSpotLetteringGroupingOption(INTGroupingMarkerImage markerImage, Range enableZoomRange) {
        this.markerImage = markerImage;
        this.enableZoomRange = enableZoomRange;
    }

    public INTGroupingMarkerImage getMarkerImage() {
        return markerImage;
    }

    public Range getEnableZoomRange() {
        return enableZoomRange;
    }
}
