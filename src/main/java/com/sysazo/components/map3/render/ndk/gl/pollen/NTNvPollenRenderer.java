/*
 * Drives a native pollen renderer that reads its data through a swappable heap mesh loader. A
 * one-entry empty loader is built at construction, and clearDataCache swaps it in so the native
 * side still has a loader after data is dropped. mHasData keeps draw from calling native render
 * until setMeshLoader supplies a loader. Switching between 2D and 3D clears the draw cache first.
 * Only destroy is synchronized.
 */
package com.sysazo.components.map3.render.ndk.gl.pollen;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import app.render.gl.RenderContext;

public class NTNvPollenRenderer {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * Capacity of the placeholder loader, which this class never gives any data.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    private long mInstance;
    private NTNvHeapMeshLoader mLoader;
    private NTNvHeapMeshLoader mEmptyLoader;

    /**
     * Set by setMeshLoader and reset by clearDataCache; while false, draw returns false without
     * calling native code.
     */
    private boolean mHasData = false;

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkSetLoader(long instance, long loader);

    private native boolean ndkClear(long instance);

    private native boolean ndkSetDensity(long instance, float density);

    private native boolean ndkSetBaseDatum(long instance, int datumType);

    private native boolean ndkSwitch3D(long instance, boolean b);

    private native boolean ndkIs3D(long instance);

    private native boolean ndkRender(long instance, long renderContext, long camera, boolean depthEnabled);

    public NTNvPollenRenderer() {
        mInstance = ndkCreate();
        mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
        // The empty loader is created here, so it is destroyed here; loaders passed to
        // setMeshLoader are left to their owner.
        mEmptyLoader.destroy();
    }

    public void setMeshLoader(NTNvHeapMeshLoader meshLoader) {
        if (meshLoader == null) {
            return;
        }
        mHasData = true;
        ndkSetLoader(mInstance, meshLoader.getNative());
    }

    public void clearDataCache() {
        mHasData = false;
        ndkSetLoader(mInstance, mEmptyLoader.getNative());
        // After the loader swap, the drawn data is cleared too, so nothing from the old loader
        // stays cached.
        clearDrawCache();
    }

    public void clearDrawCache() {
        ndkClear(mInstance);
    }

    public void setDensity(float density) {
        ndkSetDensity(mInstance, density);
    }

    public void setBaseDatum(NTDatum datum) {
        ndkSetBaseDatum(mInstance, NTNvDatumUtil.getNvDatumType(datum));
    }

    public void switch3D(boolean enable) {
        // Asking for the current mode is a no-op that keeps the draw cache; for example,
        // switch3D(true) while is3D() is true returns at once.
        if (enable == is3D()) {
            return;
        }
        clearDrawCache();
        ndkSwitch3D(mInstance, enable);
    }

    public boolean is3D() {
        return ndkIs3D(mInstance);
    }

    public boolean draw(RenderContext renderContext, NTNvProjectionCamera camera, boolean isDepthEnable) {
        if (!mHasData) {
            return false;
        }
        return ndkRender(mInstance, renderContext.getNative().getInstance(), camera.getNative(), isDepthEnable);
    }

}
