// Stand-in for the map SDK's raster tile manager (not in the tree): it keeps the settings the map
// controller gives it; the native tile loading they steer is not here.
package com.sysazo.components.map3.render.manager.tile;

import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import map2.ManagerContext;

public class NTTileManager extends NTAbstractGLManager {
    private boolean enableWorldwideMap;
    private boolean localMode;

    public NTTileManager(ManagerContext managerContext) {
        super(managerContext);
    }

    @Override
    public void init() {
    }

    public void setEnableWorldwideMap(boolean isWorldwideMap) {
        enableWorldwideMap = isWorldwideMap;
    }

    public void setLocalMode(boolean isLocalMode) {
        localMode = isLocalMode;
    }
}
