// Stand-in for the map SDK's map manager (not in the tree): the manager of the vector map keeps the
// settings the map controller gives it; the native map data it would load and draw with them is not here.
package com.sysazo.components.map3.render.manager.map;

import app.traffic.TrafficUtils;

import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import map2.ManagerContext;

public class NTMapManager extends NTAbstractGLManager {
    private float[] adjustableDashIntervals;
    private boolean enableWorldwideMap;
    private TrafficUtils.MapCategory mapDrawPriority;
    private boolean mapLocalMode;
    private TrafficUtils.GuidanceMode paletteRefreshStyle;

    public NTMapManager(ManagerContext managerContext) {
        super(managerContext);
    }

    @Override
    public void init() {
    }

    public void setAdjustableDashIntervals(float[] intervals) {
        adjustableDashIntervals = intervals;
    }

    public void setEnableWorldwideMap(boolean isWorldwideMap) {
        enableWorldwideMap = isWorldwideMap;
    }

    public void setMapDrawPriority(TrafficUtils.MapCategory priority) {
        mapDrawPriority = priority;
    }

    public void setMapLocalMode(boolean isLocalMode) {
        mapLocalMode = isLocalMode;
    }

    public void setPaletteRefreshStyle(TrafficUtils.GuidanceMode style) {
        paletteRefreshStyle = style;
    }
}
