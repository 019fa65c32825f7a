/*
 * Wraps a native renderer whose handle is created when the object is built, and forwards drawing,
 * colour, datum, density and grid-level queries to it through JNI. A non-null loader given to
 * setMeshLoader marks the renderer as holding data, and until then draw returns false without
 * calling native code. clearDataCache undoes that by pointing the native side at a private
 * one-slot heap loader and then dropping the drawn meshes. destroy frees the native object, zeroes
 * the handle and destroys the spare loader, so it belongs at the end of the renderer's life.
 */
package com.sysazo.components.map3.render.ndk.gl.brasatec;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import app.render.gl.RenderContext;

import app.galderel.DatumSettings;

public class NTNvBrasaTecRenderer {
    /**
     * キャッシュ数を1に固定
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    /**
     * Created during field initialization, after the static block has loaded the libraries, so
     * every method already has a native object to work on.
     */
    private long mInstance = ndkCreate();
    /**
     * Placeholder loader that clearDataCache installs in place of the caller's loader; it is owned
     * here and destroyed in destroy.
     */
    private NTNvHeapMeshLoader mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);

    /** データ保持フラグ */
    private boolean mHasData = false;

    static {
        // NvShared is loaded before NvRenderer, the same order used by each renderer in this
        // package.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * データキャッシュの破棄
     */
    public void clearDataCache() {
        // データを保持していないフラグを立てる
        mHasData = false;

        //ローダーを空のローダーに差し替える
        ndkSetLoader(mInstance, mEmptyLoader.getNative());

        //メッシュの破棄
        clearDrawCache();
    }

    /**
     * 描画キャッシュの破棄
     */
    public void clearDrawCache() {
        // Drops only the native draw cache; the current loader and mHasData stay as they are.
        ndkClear(mInstance);
    }

    public synchronized void destroy() {
        // The native object is freed first, then the handle is zeroed and the placeholder loader
        // released.
        ndkDestroy(mInstance);
        mInstance = 0;
        mEmptyLoader.destroy();
    }

    public boolean draw(RenderContext context, NTNvProjectionCamera camera, boolean is3D) {
        //データを保持していない場合描画しない
        if(!mHasData){
            return false;
        }
        return ndkRender(mInstance, context.getNative().getInstance(), camera.getNative(), is3D);
    }

    public int getGridLevel(NTGeoLocation center, int zoomLevel, boolean isMapScaleModeHalf) {
        // The centre goes to native code as the values of getLatitudeMillSec and
        // getLongitudeMillSec, together with the zoom level and scale mode; the grid level itself
        // is computed natively.
        return ndkGetGridLevel(mInstance, center.getLatitudeMillSec(), center.getLongitudeMillSec(), zoomLevel, isMapScaleModeHalf);
    }

    public void setColor(int key, int r, int g, int b, int a) {
        // The draw cache is dropped before the colour changes, so meshes built with the old colour
        // for this key are not reused.
        clearDrawCache();
        ndkSetColor(mInstance, key, r, g, b, a);
    }

    public void setDatumSettings(DatumSettings datum) {
        // Only the datum inside DatumSettings is used, mapped to the native datum code by
        // NTNvDatumUtil.
        ndkSetBaseDatum(mInstance, NTNvDatumUtil.getNvDatumType(datum.getDatum()));
    }

    public void setDensity(float density) {
        ndkSetDensity(mInstance, density);
    }

    public void setMeshLoader(INTNvMeshLoader loader) {
        if (loader == null)
            return;
        // A null loader is ignored and leaves mHasData unchanged; any non-null loader enables
        // draw.
        mHasData = true;
        ndkSetLoader(mInstance, loader.getNative());
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkClear(long instance);

    private native boolean ndkSetLoader(long instance, long loader);

    private native boolean ndkSetColor(long instance, int key, int r, int g, int b, int a);

    private native boolean ndkSetBaseDatum(long instance, int datum);

    private native int ndkGetGridLevel(long instance, int center_lat, int center_lon, int zoom, boolean isMapScaleModeHalf);

    private native boolean ndkSetDensity(long instance, float density);

    private native boolean ndkRender(long instance, long context, long camera, boolean is3D);
}
