// Stand-in for the map SDK's grouping marker image data (not in the tree): the marker bitmap and the
// point of it that sits on the group's location.
package com.sysazo.components.map3.render.manager.common.type.marker;

import android.graphics.Bitmap;

import app.traffic.TrafficUtils;

public class NTGroupingMarkerImageData {
    private final Bitmap markerBitmap;
    private final TrafficUtils.AnchorPosition gravity;

    public NTGroupingMarkerImageData(Bitmap markerBitmap, TrafficUtils.AnchorPosition gravity) {
        this.markerBitmap = markerBitmap;
        this.gravity = gravity;
    }

    public Bitmap getMarkerBitmap() {
        return markerBitmap;
    }

    public TrafficUtils.AnchorPosition getGravity() {
        return gravity;
    }
}
