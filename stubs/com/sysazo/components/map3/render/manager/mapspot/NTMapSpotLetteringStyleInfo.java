// Stand-in for the map SDK's map spot style (not in the tree): the label style per route state (none for
// a state without its own), the margin kept around the label, the zoom levels it shows at (none: all),
// its priority and its grouping option.
package com.sysazo.components.map3.render.manager.mapspot;

import java.util.Map;

import app.galderel.Range;
import app.traffic.TrafficUtils;

public class NTMapSpotLetteringStyleInfo {
    private final Map<TrafficUtils.RouteMatchMode, NTMapSpotLetteringLabelStyle> labelStyles;
    private final float boundingBoxMargin;
    private final Range zoomRange;
    private final int priority;
    private final NTMapSpotLetteringGroupingOption groupingOption;

    public NTMapSpotLetteringStyleInfo(Map<TrafficUtils.RouteMatchMode, NTMapSpotLetteringLabelStyle> labelStyles,
            float boundingBoxMargin, Range zoomRange, int priority, NTMapSpotLetteringGroupingOption groupingOption) {
        this.labelStyles = labelStyles;
        this.boundingBoxMargin = boundingBoxMargin;
        this.zoomRange = zoomRange;
        this.priority = priority;
        this.groupingOption = groupingOption;
    }

    public NTMapSpotLetteringLabelStyle getLabelStyle(TrafficUtils.RouteMatchMode type) {
        return labelStyles.get(type);
    }

    public float getBoundingBoxMargin() {
        return boundingBoxMargin;
    }

    public Range getZoomRange() {
        return zoomRange;
    }

    public int getPriority() {
        return priority;
    }

    public NTMapSpotLetteringGroupingOption getGroupingOption() {
        return groupingOption;
    }
}
