/*
 * Drives a native rainfall renderer through a handle that the constructor creates, and forwards
 * each setting to that handle. Drawing is gated by mHasData: only a non-null setMeshLoader turns
 * it on, and clearDataCache turns it off again. clearDataCache also installs the class's own empty
 * heap loader in place of the caller's loader and drops the draw cache. Calls that change how rain
 * looks (setColor and switch3D) clear the draw cache before forwarding. destroy frees the native
 * handle first and then the empty loader. The static block loads the libraries before any native
 * method runs.
 */
package com.sysazo.components.map3.render.ndk.gl.rainfall;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import app.render.gl.RenderContext;

public class NTNvRainfallRenderer {

    /**
     * Cache capacity for the placeholder loader; in this class that loader is only ever installed
     * by clearDataCache.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    /**
     * Native handle from ndkCreate, passed to every ndk* call; destroy sets it to 0.
     */
    private long mInstance;
    /**
     * Owned by this renderer and freed in destroy; it stands in for the caller's loader after
     * clearDataCache.
     */
    private NTNvHeapMeshLoader mEmptyLoader;
    /**
     * Gate for draw: false at construction and after clearDataCache, true only after setMeshLoader
     * receives a non-null loader.
     */
    private boolean mHasData;

    public NTNvRainfallRenderer() {
        mInstance = ndkCreate();
        mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
        mHasData = false;
    }

    /**
     * データキャッシュをクリアする.
     * <p>
     * 雨雲のデータキャッシュをクリアし、描画もクリアされる
     * クリア後に再構築する場合は {@link #setMeshLoader(INTNvMeshLoader)} で設定する
     * </p>
     */
    public void clearDataCache() {
        // Reset first so that draw returns false without calling native code until setMeshLoader
        // is called again.
        mHasData = false;
        // 描画データキャッシュのクリアのためのmeshLoaderセット
        ndkSetLoader(mInstance, mEmptyLoader.getNative());
        // Also drops draw data already built from the previous loader's meshes.
        clearDrawCache();
    }

    /**
     * 描画キャッシュをクリアする.
     * <p>
     * 雨雲の描画用のデータのみをクリアする
     * </p>
     */
    public void clearDrawCache() {
        ndkClear(mInstance);
    }

    /**
     * 雨雲のインスタンス破棄を行う.
     */
    public synchronized void destroy() {
        // The native renderer is freed before the empty loader that may still be installed on it.
        ndkDestroy(mInstance);
        mInstance = 0;
        mEmptyLoader.destroy();
    }

    /**
     * 設定したSpec、NTNvMeshLoaderにより雨雲の描画を行う.
     *
     * @param renderContext Viewportや投影行列を含んだオブジェクト
     * @param camera        デバイスカメラやカメラのデータを含んだオブジェクト
     * @param polygonOffset ポリゴンオフセットして描画する場合true
     */
    public boolean draw(RenderContext renderContext, NTNvProjectionCamera camera, boolean polygonOffset) {
        // With no loader set, this returns false and skips the native render entirely.
        if (!mHasData) {
            return false;
        }
        return ndkRender(
                mInstance,
                renderContext.getNative().getInstance(),
                camera.getNative(),
                polygonOffset);
    }

    /**
     * 雪域表示の設定.
     *
     * @return 有効の場合はtrue
     */
    public boolean getSnowEdge() {
        return ndkGetSnowEdge(mInstance);
    }

    /**
     * 雨雲の3D表示を取得.
     *
     * @return 3D表示でtrue
     */
    public boolean is3D() {
        return ndkIs3D(mInstance);
    }

    /**
     * 受けとったNvMeshDataをベースとする経度緯度系を設定する.
     *
     * @param baseDatum 指定の経度緯度系
     */
    public void setBaseDatum(NTDatum baseDatum) {
        ndkSetBaseDatum(mInstance, NTNvDatumUtil.getNvDatumType(baseDatum));
    }

    /**
     * 雨雲の各種色を設定する.
     *
     * @param colorType 設定したい色の1つ
     * @param red       R
     * @param green     G
     * @param blue      B
     * @param alpha     A
     */
    public void setColor(int colorType, int red, int green, int blue, int alpha) {
        // Draw data built with the old colors is discarded so the next draw rebuilds it with the
        // new color.
        clearDrawCache();
        ndkSetColor(mInstance, colorType, red, green, blue, alpha);
    }

    /**
     * 雨雲の密度を設定する.
     * <p>
     * 雨雲の密度設定により、パーティクルの最大数を制御する
     * 問題なく雨雲が表示されるよう一定数の描画点配置の補間などの処理を加える
     * </p>
     *
     * @param density 密度
     */
    public void setDensity(float density) {
        ndkSetDensity(mInstance, density);
    }

    /**
     * 雨雲の詳細描画設定.
     *
     * @param detail 詳細描画有効で有効にする場合はtrue
     */
    public void setDetail(boolean detail) {
        ndkSetDetail(mInstance, detail);
    }

    /**
     * 雨雲の描画に使用する {@link NTNvMeshData} のロードを行う {@link NTNvMeshLoader} を設定する.
     *
     * @param loader mesh取得をするNTNvMeshLoader
     */
    public void setMeshLoader(INTNvMeshLoader loader) {
        // A null loader is ignored: both mHasData and the native loader stay as they were.
        if (loader == null) {
            return;
        }
        mHasData = true;
        ndkSetLoader(mInstance, loader.getNative());
    }

    /**
     * 雪域表示の設定をする.
     *
     * @param snowedge 雪域表示を有効にする場合true
     */
    public void setSnowEdge(boolean snowedge) {
        ndkSetSnowEdge(mInstance, snowedge);
    }

    /**
     * 雨雲の3D描画を 3D or 2D で切り替えを行う.
     *
     * @param enable 3D雨雲と切り替え時に使用
     */
    public void switch3D(boolean enable) {
        // Compares against the native current mode, so asking for the mode already set does
        // nothing. For example, if is3D() is true, switch3D(true) neither clears the cache nor
        // calls native code.
        if (enable != is3D()) {
            clearDrawCache();
            ndkSwitch3D(mInstance, enable);
        }
    }

    static {
        // Loaded at class initialization, before any ndk* method of this class can be called.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    //----- native method. -----//

    private native long ndkCreate();

    private native boolean ndkDestroy(long rainfall);

    private native boolean ndkSetLoader(long rainfall, long nativeMeshLoader);

    private native boolean ndkSetDensity(long rainfall, float density);

    private native boolean ndkRender(long rainfall, long renderContext, long camera, boolean polygonOffset);

    private native boolean ndkClear(long rainfall);


    private native boolean ndkGetSnowEdge(long rainfall);

    private native boolean ndkIs3D(long rainfall);

    private native boolean ndkSetBaseDatum(long rainfall, int baseDatum);

    private native boolean ndkSetColor(long rainfall, int type, int red, int green, int blue, int alpha);

    private native boolean ndkSetDetail(long rainfall, boolean detail);

    private native boolean ndkSetSnowEdge(long rainfall, boolean snowEdge);

    private native boolean ndkSwitch3D(long rainfall, boolean flag3d);

}
