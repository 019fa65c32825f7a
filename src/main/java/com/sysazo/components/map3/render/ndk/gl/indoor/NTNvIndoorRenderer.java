/*
 * Wraps a native indoor-map renderer behind a Java object that holds only its handle. The
 * constructor creates the native instance and can attach a mesh loader. Floor selection, palette
 * and floor picking then configure it, and drawShape and drawParts pass the render context, camera
 * and canvas handles down for drawing. Every public method except the constructor is synchronized
 * on the instance, so calls from different threads are serialized around the shared handle, and
 * destroy zeroes that handle as its last step.
 */
package com.sysazo.components.map3.render.ndk.gl.indoor;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import app.render.gl.RenderContext;

/**
 * 室内描画を行うレンダラーのクラス
 */
public class NTNvIndoorRenderer {

    /**
     * Handle returned by ndkCreate; it is the first argument of every native call, and destroy
     * sets it to 0.
     */
    private long mInstance;

    static {
        // Both libraries load in this order when the class is first initialized, before any native
        // method here can run.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkSetLoader(long instance, long loader);

    private native boolean ndkSetPalette(long instance, long palette);

    private native Object[] ndkPickFloorArray(long instance, int longitude, int latitude, int mapZoomLevel);

    private native boolean ndkSetFloor(long instance, int areaId, int buildingId, int floorId);

    private native boolean ndkClearFloor(long instance);

    private native Object ndkGetFloor(long instance);

    private native boolean ndkRenderShape(long instance, long renderContext, long camera);

    private native boolean ndkRenderParts(long instance, long renderContext, long camera, long canvas);

    public NTNvIndoorRenderer(INTNvMeshLoader loader) {
        mInstance = ndkCreate();
        // A null loader leaves the native instance created but with no loader attached.
        if (loader == null) {
            return;
        }
        ndkSetLoader(mInstance, loader.getNative());
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public synchronized void setFloor(NTFloorData floor) {
        // A null floor is ignored and does not clear the current floor; clearFloor does that
        // explicitly.
        if (floor == null) {
            return;
        }
        ndkSetFloor(mInstance, floor.getAreaID(), floor.getBuildingID(), floor.getFloorID());
    }

    public synchronized void clearFloor() {
        ndkClearFloor(mInstance);
    }

    public synchronized NTFloorData getFloor() {
        // The plain Object from native code is cast to NTFloorData with no type check.
        return (NTFloorData) ndkGetFloor(mInstance);
    }

    public synchronized NTFloorData[] pickFloorArray(final NTGeoLocation location, final int mapZoomLevel) {
        // location.x and location.y are passed as the int longitude and latitude arguments, in
        // that order.
        return (NTFloorData[]) ndkPickFloorArray(mInstance, location.x, location.y, mapZoomLevel);
    }

    public synchronized void drawShape(final RenderContext renderContext, final NTNvProjectionCamera camera) {
        ndkRenderShape(
                mInstance,
                renderContext.getNative().getInstance(),
                camera.getNative());
    }

    public synchronized void drawParts(final RenderContext renderContext, final NTNvProjectionCamera camera, final NTNvCanvas canvas) {
        ndkRenderParts(
                mInstance,
                renderContext.getNative().getInstance(),
                camera.getNative(),
                canvas.getNative());
    }

    public synchronized void setPalette(INTNvPalette palette) {
        if (palette == null) {
            return;
        }
        ndkSetPalette(mInstance, palette.getNative());
    }

}
