// Stand-in for the map SDK's base of data managers (not in the tree): a manager is registered with the
// engine's ManagerContext, set up once in init(), told of each frame's camera in updateCamera, follows
// the map's life cycle, and asks for a new frame through invalidate().
package com.sysazo.components.map3.render.manager;

import app.render.gl.RenderContext;

import map2.ManagerContext;
import map2.RenderEnv;

public abstract class NTAbstractGLManager {
    protected final ManagerContext mMapGLContext;

    public NTAbstractGLManager(ManagerContext managerContext) {
        mMapGLContext = managerContext;
    }

    public abstract void init();

    public void updateCamera(RenderContext renderContext, RenderEnv env) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onUnload() {
    }

    public void onDestroy() {
    }

    /** The engine's layers this manager fills. */
    protected ManagerContext.LayerManager getGLLayerHelper() {
        return mMapGLContext.getLayerManager();
    }

    /** Asks the map for a new frame. */
    public void invalidate() {
        mMapGLContext.requestRender();
    }
}
