// Stand-in for the map SDK's grouping marker image (not in the tree): the image of a group marker for the
// number of spots in the group (none: no image), and how the marker is scaled by that number (none: not).
package com.sysazo.components.map3.render.manager.common.type.marker;

public interface INTGroupingMarkerImage {
    NTGroupingMarkerImageData getMarkerImageData(int count);

    INTGroupingMarkerCountScaleSetting getMarkerScaleSetting();
}
