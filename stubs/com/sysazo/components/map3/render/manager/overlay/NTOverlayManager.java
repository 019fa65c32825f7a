// Stand-in for the map SDK's overlay manager (not in the tree): it keeps the worldwide-map setting the
// map controller gives it; the native overlay data it steers is not here.
package com.sysazo.components.map3.render.manager.overlay;

import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import map2.ManagerContext;

public class NTOverlayManager extends NTAbstractGLManager {
    private boolean enableWorldwideMap;

    public NTOverlayManager(ManagerContext managerContext) {
        super(managerContext);
    }

    @Override
    public void init() {
    }

    public void setEnableWorldwideMap(boolean isWorldwideMap) {
        enableWorldwideMap = isWorldwideMap;
    }
}
