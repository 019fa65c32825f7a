/*
 * Draws landmarks onto the map's landmark layer on each camera update, and leaves metadata loading
 * and parsing to NTLandmarkHelper. updateCamera first applies any pending condition change. If the
 * manager is disabled or the condition is invalid or hidden, it clears everything. Otherwise it
 * compares the placements the helper reports in view with the items already on the layer, then
 * removes the ones that are gone and adds the new ones. A request id taken from System.nanoTime
 * tags the helper's parse work, and clearing the cache resets this id so that results tied to the
 * old id are dropped. Condition listeners and helper callbacks record what changed and call
 * invalidate. The public setters and the render path both lock the manager.
 */
package com.sysazo.components.map3.render.manager.landmark;

import app.render.gl.RenderContext;
import state.ConditionState;

import com.sysazo.components.map3.options.access.loader.INTLandmarkLoader;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.landmark.helper.NTLandmarkHelper;
import com.sysazo.components.map3.render.manager.landmark.type.NTLandmarkItem;

import map.landmark.LandmarkLayer;

import map2.MapCamera;
import map2.ManagerContext;
import map2.RenderEnv;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * ランドマークを描画します。
 */
public class NTLandmarkManager extends NTAbstractGLManager {

    /**
     * 表示開始の最小のズームレベル
     */
    private static final float SHOW_MIN_ZOOM_LEVEL = 12.0f;

    /**
     * リクエスト無し
     */
    private static final int NO_REQUEST_ID = -1;

    /**
     * ヘルパー
     */
    private final NTLandmarkHelper mHelper;

    /**
     * 条件
     */
    private NTLandmarkCondition mCondition;

    /**
     * 表示有効フラグ
     */
    private boolean mIsEnabled;

    /**
     * リクエストID
     */
    private long mRequestId;

    /**
     * 追加リスト
     */
    private Set<NTLandmarkItem> mAddItemList;

    /**
     * 削除リスト
     */
    private Set<NTLandmarkItem> mRemoveItemList;

    /**
     * 現在表示中のリスト
     */
    private Set<NTLandmarkItem> mShowItemList;

    /**
     * ランドマークレイヤー
     */
    private LandmarkLayer mLandmarkLayer;

    /**
     * 条件の状態
     */
    private ConditionState mConditionState;

    /**
     * キャッシュクリア状態
     */
    private boolean mIsRequireClearCache;

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param loader ローダー
     */
    public NTLandmarkManager(ManagerContext context, INTLandmarkLoader loader) {
        super(context);
        mHelper = new NTLandmarkHelper(context, createLandmarkManagerListener(), loader);
        mConditionState = ConditionState.NONE;
        // Starting with the null condition makes isValidCondition false, so nothing is drawn until
        // setCondition supplies a real condition.
        mCondition = NTLandmarkCondition.createNullCondition(context.getContext());
        mIsEnabled = false;
        mRequestId = NO_REQUEST_ID;
        mShowItemList = new HashSet<>();
        mAddItemList = new HashSet<>();
        mRemoveItemList = new HashSet<>();
        mIsRequireClearCache = false;
    }

    /**
     * 条件更新判定
     */
    private void checkConditionUpdate() {
        // Nothing is pending, so the condition has not changed since the last frame.
        if (mConditionState == ConditionState.NONE) {
            return;
        }

        // Only REFRESH drops cached data. UPDATE is only acknowledged here, because the render
        // path reads the condition again on every pass anyway.
        if (mConditionState == ConditionState.REFRESH) {
            clearCache();
        }
        mConditionState = ConditionState.NONE;
    }

    /**
     * キャッシュをクリアします。
     */
    private synchronized void clearCache() {
        // Resetting the id makes updateLandmark draw a fresh one. The helper then discards parse
        // tasks and results tagged with the old id.
        mRequestId = NO_REQUEST_ID;
        // 画面を更新
        clearShowItems();
        // ヘルパーのキャッシュをすべてクリア
        mHelper.clearCache();
    }

    /**
     * 表示中の情報をクリアします。
     */
    private synchronized void clearShowItems() {
        // Relies on init having already set mLandmarkLayer.
        if (!mShowItemList.isEmpty()) {
            for (NTLandmarkItem item : mShowItemList) {
                mLandmarkLayer.removeLandmark(item.getLandmark());
            }
            mShowItemList.clear();
        }
    }

    /**
     * 表示更新リスナーを生成します。
     */
    private NTLandmarkManagerListener createLandmarkManagerListener() {
        return new NTLandmarkManagerListener() {
            // The helper calls this from its parse thread after each parse task, and also after it
            // adopts new metadata.
            @Override
            public synchronized void notifyStatusUpdate() {
                invalidate();
            }

            @Override
            public synchronized void notifyUpdateMetadata() {
                clearCache();
            }

            // The helper calls this right after adopting new metadata, so the layer receives the
            // rectangles of every placement in that metadata.
            @Override
            public synchronized void onMetaPlacememtsRectsUpdate() {
                mLandmarkLayer.notifyRects(mHelper.getPlacementRects());
            }
        };
    }

    /**
     * 有効な条件かどうかを取得します。
     *
     * @return trueならば有効
     */
    private boolean isValidCondition() {
        // Both checks are needed: the null condition fails isValid, and a real condition can still
        // be hidden with setVisible.
        return mCondition.isValid() && mCondition.isVisible();
    }

    /**
     * レンダー
     */
    private void updateLandmark(RenderContext renderContext, RenderEnv renderEnv) {

        final MapCamera camera = renderEnv.getMapCamera();
        final float zoomLevel = camera.getTileZoomLevel();
        // There are two zoom gates: the fixed floor of 12 and the condition's own range. For
        // example, level 11.5 is rejected by the floor whatever the condition allows. Only the
        // layer is emptied here, and the helper's cache and request id are kept, so zooming back
        // in can show cached items without parsing them again.
        if (zoomLevel < SHOW_MIN_ZOOM_LEVEL || !mCondition.isValidZoom(zoomLevel)) {
            clearShowItems();
            return;
        }

        if (mIsRequireClearCache) {
            clearCache();
            mIsRequireClearCache = false;
        }

        // 新規のリクエストなら取得
        if (mRequestId == NO_REQUEST_ID) {
            // The id stays the same across frames until clearCache resets it, so parse tasks
            // queued under it survive from one frame to the next.
            mRequestId =  System.nanoTime();
        }

        // 事前更新
        mHelper.update(renderContext, mRequestId, camera);

        // 削除アイテムリスト更新
        mRemoveItemList.clear();
        // The diff works like this: remove starts as everything currently shown, and add starts as
        // everything cached and in view. Removing their overlap from each leaves only real
        // changes. For example, with {A,B} shown and {B,C} in view and cached, A is removed, C is
        // added, and the shown set becomes {B,C}.
        mRemoveItemList.addAll(mShowItemList);

        // 追加アイテムリスト生成
        mAddItemList.clear();
        List<String> placementInView = mHelper.getPlacementListInView();
        for (String placementName : placementInView) {
            NTLandmarkItem drawData = mHelper.getCacheData(placementName);
            // A placement in view that is not parsed yet is skipped for this frame. It appears on
            // a later pass once the helper has cached its item.
            if (drawData != null && drawData.getLandmark() != null) {
                mAddItemList.add(drawData);
            }
        }
        mRemoveItemList.removeAll(mAddItemList);
        mAddItemList.removeAll(mShowItemList);

        // 表示更新
        for (NTLandmarkItem landmarkItem : mRemoveItemList) {
            mLandmarkLayer.removeLandmark(landmarkItem.getLandmark());
        }
        for (NTLandmarkItem landmarkItem : mAddItemList) {
            mLandmarkLayer.addLandmark(landmarkItem.getLandmark());
        }
        // Keeps mShowItemList equal to what the layer now holds, which the next diff and
        // clearShowItems depend on.
        mShowItemList.removeAll(mRemoveItemList);
        mShowItemList.addAll(mAddItemList);
    }

    @Override
    public void init() {
        // Every method that touches the layer assumes init has run before it.
        mLandmarkLayer = mMapGLContext.getLayerManager().getLandmarkLayer();
    }

    /**
     * 表示状態かどうかを取得します。
     *
     * @return true ならば表示
     */
    public synchronized boolean isEnable() {
        return mIsEnabled;
    }

    @Override
    public synchronized void onDestroy() {
        // The helper is destroyed first, which also shuts down its parse thread. The landmarks
        // still on the layer are removed after that.
        mHelper.destroy();
        clearShowItems();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Stopping drops cached items and the request id, so after a restart the landmarks are
        // fetched and parsed again.
        clearCache();
        super.onStop();
    }

    @Override
    public void onUnload() {
        // Unloading releases the helper's items by calling unload and destroy on each one.
        mHelper.unload();
        super.onUnload();
    }

    /**
     * 描画条件を設定します。
     *
     * @param condition 描画条件
     */
    public synchronized void setCondition(NTLandmarkCondition condition) {
        // This is an identity comparison, so passing the same object again does not force a
        // refresh.
        if (mCondition == condition) {
            return;
        }
        // Detaches the old condition so its later changes no longer reach this manager. If the old
        // condition is the null condition, this call does nothing.
        mCondition.setOnStatusChangeListener(null);

        // Any replacement of the condition, including with null, makes the next updateCamera clear
        // the cache.
        mConditionState = ConditionState.REFRESH;

        if (condition != null) {
            condition.setOnStatusChangeListener(new NTLandmarkCondition.NTOnLandmarkStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean requireClearCache) {
                    // The listener can run on whatever thread changed the condition, so it takes
                    // the manager's lock before touching mConditionState.
                    synchronized (NTLandmarkManager.this) {
                        if (requireClearCache) {
                            mConditionState = ConditionState.REFRESH;
                        } else {
                            // A change that does not need a cache clear raises NONE to UPDATE, but
                            // it never lowers a pending REFRESH. For example, if REFRESH is
                            // pending and onChangeStatus(false) arrives, the state stays REFRESH.
                            if (mConditionState.priority < ConditionState.UPDATE.priority) {
                                mConditionState = ConditionState.UPDATE;
                            }
                        }
                    }
                    invalidate();
                }
            });
            mCondition = condition;
        } else {
            // A null argument is replaced with a null condition, so mCondition is never null.
            mCondition = NTLandmarkCondition.createNullCondition(mMapGLContext.getContext());
        }
        invalidate();
    }

    /**
     * 表示を設定します。
     *
     * @param isEnabled 表示設定
     */
    public synchronized void setEnabled(boolean isEnabled) {
        if (mIsEnabled == isEnabled) {
            return;
        }
        mIsEnabled = isEnabled;
        invalidate();
    }

    @Override
    public synchronized void updateCamera(RenderContext renderContext, RenderEnv renderEnv) {
        checkConditionUpdate();

        // Unlike the zoom gate in updateLandmark, this clears the helper's cache as well as the
        // layer.
        if (!mIsEnabled || !isValidCondition()) {
            clearCache();
            return;
        }

        updateLandmark(renderContext, renderEnv);
    }
}
