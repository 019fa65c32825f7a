// Stand-in for the map SDK's base of the mesh-grid data managers (rainfall, wind; not in the tree): a
// data manager for one overlay type that draws the meshes in view.
package com.sysazo.components.map3.render.manager;

import app.traffic.TrafficUtils;

import map2.ManagerContext;
import map2.RenderEnv;

public abstract class NTAbstractGridManager extends NTAbstractGLManager {
    private final TrafficUtils.OverlayInfoType mOverlayInfoType;

    public NTAbstractGridManager(ManagerContext managerContext, TrafficUtils.OverlayInfoType overlayInfoType) {
        super(managerContext);
        mOverlayInfoType = overlayInfoType;
    }

    /** The names of the meshes in view in this frame. */
    protected String[] getDisplayMesh(RenderEnv env) {
        return env.getMeshNames();
    }
}
