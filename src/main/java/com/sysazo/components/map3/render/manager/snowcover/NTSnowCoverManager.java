/*
 * Keeps the overlay's snow cover layer filled from the snow cover loader's cache. On every camera
 * update, if the layer is enabled and not loading, it looks up the main cache entry. A miss queues
 * a request, and a hit is wrapped with the map's current datum into layer data, followed by a
 * redraw. init must run first, because it fetches the layer that every other step uses; stopping
 * and refresh empty the layer's data.
 */
package com.sysazo.components.map3.render.manager.snowcover;

import coverlayer.SnowCoverData;
import coverlayer.SnowCoverLayer;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.options.access.loader.INTSnowCoverLoader;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.request.NTSnowCoverMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.request.NTSnowCoverMainRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import map2.ManagerContext;
import map2.RenderEnv;

import app.render.gl.RenderContext;

import app.mapcontrol.MapApi;

/**
 * 積雪エリアマネージャ
 */
public class NTSnowCoverManager extends NTAbstractGLManager {

    /** ローダー */
    private final INTSnowCoverLoader mSnowCoverLoader;
    /** 描画モデル */
    private SnowCoverLayer mSnowCoverLayer;
    /** コールバック */
    private MapApi.SnowCoverCallback mCallback;

    /**
     * コンストラクタ
     *
     * @param context GLコンテキスト
     * @param loader 積雪データローダ
     */
    public NTSnowCoverManager(ManagerContext context, INTSnowCoverLoader loader) {
        super(context);
        mSnowCoverLoader = loader;
    }

    /**
     * キャッシュを削除します.
     */
    private void clearCache() {
        // Setting null data empties what the layer shows, so the next camera update can refill it
        // from the loader cache.
        mSnowCoverLayer.setData(null);
    }

    /**
     * 必要であれば積雪情報をリクエストする.
     */
    private void fetchSnowCoverIfNeeded() {
        NTSnowCoverMainRequestParam param = new NTSnowCoverMainRequestParam();
        // The request parameter is built with no arguments, so every lookup asks for the same main
        // entry. On a miss the request is queued, and the layer keeps its current data until a
        // later camera update finds the cache filled.
        NTSnowCoverMainRequestResult result = mSnowCoverLoader.getMainCacheData(param);
        if (result == null) {
            // キャッシュなし
            mSnowCoverLoader.addMainRequestQueue(param);
        } else {
            // キャッシュあり
            NTDatum datum = mMapGLContext.getLayers().getDataContext().getDatum();
            // The datum is read at each hit, so the data matches the map's current datum. A new
            // data object is built and set on every camera update that finds the cache.
            SnowCoverData snowCoverData = new SnowCoverData(result.getMainInfo().getParseData(), datum);
            mSnowCoverLayer.setData(snowCoverData);
            invalidate();
        }
    }

    /**
     * 積雪エリアの更新を行う.
     */
    private void updateSnowCover() {
        if (!mSnowCoverLayer.isEnabled()) {
            // 表示OFFの場合
            return;
        }
        // While the layer reports loading, the lookup is skipped for this camera update.
        if (mSnowCoverLayer.isLoading()) {
            return;
        }
        fetchSnowCoverIfNeeded();
    }

    @Override
    public void init() {
        mSnowCoverLayer = mMapGLContext.getLayers().getOverlays().getSnowCoverLayer();
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // The layer data is cleared before the base class stops, so a restart begins with an empty
        // layer and refills it from the cache.
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void onUnload() {
        super.onUnload();
    }

    public synchronized void refresh() {
        clearCache();
    }

    /**
     * コールバックを受け取るが、保持はしない.
     */
    public synchronized void setSnowCoverCallback(MapApi.SnowCoverCallback snowCoverCallback) {
    }

    @Override
    public synchronized void updateCamera(RenderContext gl, RenderEnv env) {
        updateSnowCover();
    }

}
