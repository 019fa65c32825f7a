// Stand-in for the map SDK's grouping marker scale setting (not in the tree): the scale of a group marker
// for the number of spots in the group.
package com.sysazo.components.map3.render.manager.common.type.marker;

public interface INTGroupingMarkerCountScaleSetting {
    float getScale(int count);
}
