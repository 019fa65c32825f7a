// Stand-in for the map SDK's map spot lettering object (not in the tree): a spot, its style and, per route
// state, the bitmap drawn from the view of a view-sourced label.
package com.sysazo.components.map3.render.manager.mapspot.type;

import android.graphics.Bitmap;

import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfo;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;

import java.util.Map;

import app.traffic.TrafficUtils;

public class NTMapSpotLetteringObject {
    private final NTMapSpotData mapSpot;
    private final NTMapSpotLetteringStyleInfo styleInfo;
    private final Map<TrafficUtils.RouteMatchMode, Bitmap> viewBitmapMap;

    public NTMapSpotLetteringObject(NTMapSpotData mapSpot, NTMapSpotLetteringStyleInfo styleInfo,
            Map<TrafficUtils.RouteMatchMode, Bitmap> viewBitmapMap) {
        this.mapSpot = mapSpot;
        this.styleInfo = styleInfo;
        this.viewBitmapMap = viewBitmapMap;
    }

    public NTMapSpotData getMapSpot() {
        return mapSpot;
    }

    public NTMapSpotLetteringStyleInfo getStyleInfo() {
        return styleInfo;
    }

    public Map<TrafficUtils.RouteMatchMode, Bitmap> getViewBitmapMap() {
        return viewBitmapMap;
    }
}
