/*
 * Thin wrapper over a native elevation renderer whose handle is created in the constructor.
 * Loader, datum and density are forwarded as given, and draw passes the isDrawable flag through to
 * native rendering. switch3D compares the wanted mode with the native is3D state and, only when
 * they differ, clears native data before switching. destroy frees the native object and sets the
 * handle to 0, so it belongs at the end of the renderer's life.
 */
package com.sysazo.components.map3.render.ndk.gl.elevation;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.render.gl.RenderContext;

public class NTNvElevationRenderer {

    private long mInstance;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public NTNvElevationRenderer() {
        mInstance = ndkCreate();
    }

    public void clear() {
        ndkClear(mInstance);
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public boolean draw(RenderContext context, NTNvProjectionCamera camera, boolean isDrawable) {
        // Unlike the grid renderers, there is no Java-side data flag; whether anything is drawn is
        // decided natively.
        return ndkRender(mInstance, context.getNative().getInstance(), camera.getNative(), isDrawable);
    }

    public boolean is3D() {
        return ndkIs3D(mInstance);
    }

    public void setBaseDatum(NTDatum datum) {
        // The datum is mapped to the native datum code by NTNvDatumUtil before being sent.
        ndkSetBaseDatum(mInstance, NTNvDatumUtil.getNvDatumType(datum));
    }

    public void setDensity(float density) {
        ndkSetDensity(mInstance, density);
    }

    public void setMeshLoader(INTNvMeshLoader loader) {
        // A null loader is ignored and the current native loader stays.
        if (loader != null) {
            ndkSetLoader(mInstance, loader.getNative());
        }
    }

    public void switch3D(boolean switch3D) {
        if (switch3D != is3D()) {
            // Clearing first drops data built for the previous mode; when the mode already
            // matches, nothing is cleared or switched.
            clear();
            ndkSwitch3D(mInstance, switch3D);
        }
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkClear(long instance);

    private native boolean ndkSetLoader(long instance, long loader);

    private native boolean ndkSetBaseDatum(long instance, int ntDatum);

    private native boolean ndkSetDensity(long instance, float density);

    private native boolean ndkSwitch3D(long instance, boolean switch3D);

    private native boolean ndkIs3D(long instance);

    private native boolean ndkRender(long instance, long context, long camera, boolean isDrawable);
}
