/*
 * Wraps a native grid-weather renderer whose handle is created when the object is built, and
 * forwards colour, density and drawing to it through JNI. A non-null loader from setMeshLoader
 * sets mHasData, and draw returns false without native work until then. clearDataCache resets the
 * flag, points the native side at a private one-slot heap loader and drops drawn meshes. destroy
 * frees the native object, zeroes the handle and destroys that spare loader, so it belongs at the
 * end of the renderer's life.
 */
package com.sysazo.components.map3.render.ndk.gl.gridweather;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import app.render.gl.RenderContext;

public class NTNvGridWeatherRenderer {
    /**
     * キャッシュ数を1に固定
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    /**
     * Created during field initialization, after the static block has loaded the libraries.
     */
    private long mInstance = ndkCreate();
    /**
     * Placeholder loader installed by clearDataCache in place of the caller's loader; destroyed
     * together with the renderer.
     */
    private NTNvHeapMeshLoader mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);

    /** データ保持フラグ */
    private boolean mHasData = false;

    static {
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
        // Drops only the native draw cache; loader and mHasData are untouched.
        ndkClear(mInstance);
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
        mEmptyLoader.destroy();
    }

    public boolean draw(RenderContext context, NTNvProjectionCamera camera, boolean is3D) {
        //データを保持していない場合描画しない
        if(!mHasData){
            return false;
        }
        // The is3D argument is passed through unchanged as the last native parameter.
        return ndkRender(mInstance, context.getNative().getInstance(), camera.getNative(), is3D);
    }

    public void setColor(int key, int r, int g, int b, int a) {
        // Meshes drawn with the old colour are discarded before the new colour for this key is
        // set.
        clearDrawCache();
        ndkSetColor(mInstance, key, r, g, b, a);
    }

    public void setDensity(float density) {
        ndkSetDensity(mInstance, density);
    }

    public void setMeshLoader(INTNvMeshLoader loader) {
        if (loader == null)
            return;
        // The flag is set before the native loader changes, and only for a non-null loader.
        mHasData = true;
        ndkSetLoader(mInstance, loader.getNative());
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkClear(long instance);

    private native boolean ndkSetLoader(long instance, long loader);

    private native boolean ndkSetColor(long instance, int key, int r, int g, int b, int a);

    private native boolean ndkSetDensity(long instance, float density);

    private native boolean ndkRender(long instance, long context, long camera, boolean isMapScaleModeHalf);
}
