/*
 * Base class for map figures that holds visibility, priority, zoom range and draw state, and
 * reports each change to one status listener through update(). render() is the entry point: it
 * skips invisible figures before calling the subclass's onRender. Subclasses also supply culling
 * through isInGeoRect and cleanup through destroy, dispose and onUnload.
 */
package com.sysazo.components.map3.render.layer.figure;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoRect;

import app.render.gl.RenderContext;
import map2.RenderEnv;
import app.galderel.Range;

/**
 * 図形描画クラス.
 */
public abstract class Figure {
    /** 図形描画の状態.<br> */
    enum DrawState {
        /** 描画データをリクエスト中.<br> */
        REQUEST,
        /** 描画データの受信完了.<br> */
        READY,
        ;
    }

    /**
     * Single listener notified by update(); it is set with setOnFigureStatusListener.
     */
    interface OnFigureStatusListener {
        void onChangeStatus();
    }

    /**このFigureが保持しているState<br> */
    protected DrawState mFigureState;
    /** コンテキスト.<br> */
    protected Context mContext;
    /**描画タイプ.<br> */
    private boolean mIsMapNoteOverlay;

    private boolean mIsVisible;
    /**
     * Priority defaults to 0.
     */
    private int mPriority = 0;
    /**
     * Null means the figure has no zoom limit.
     */
    private Range mZoomRange;
    private OnFigureStatusListener mOnFigureStatusListener;

    /**
     * コンストラクタ.
     *
     * @param context        コンテキスト
     * @param isMapNoteOverlay 描画タイプ
     */
    public Figure(Context context, boolean isMapNoteOverlay) {
        mContext = context;

        mIsVisible = true;
        mIsMapNoteOverlay = isMapNoteOverlay;
        // Starts as READY; the field is protected, so subclasses can change it.
        mFigureState = DrawState.READY;
    }

    /**
     * 図形のlayerに追加されたタイミングで呼ばれます
     */
    void onAddedLayer() {
    }

    /**
     * 図形のlayerから削除されたタイミングで呼ばれます
     */
    void onRemovedLayer() {
    }

    /**
     * このクラス内で生成されたデータを破棄します。
     */
    abstract void destroy();

    /**
     * 描画領域座標の範囲内にいるかチェックします。
     *
     * @param range 描画領域座標の範囲
     * @return 範囲内にいる場合 true
     */
    abstract boolean isInGeoRect(NTGeoRect range);

    void onCreatRequest() {
    }

    /**
     * ズーム値が有効かチェックします。
     *
     * @param zoomLevel ズーム値
     * @return 有効ならtrue
     */
    final boolean isValidZoom(float zoomLevel) {
        // With no range set, every zoom level is valid; otherwise the range's contains decides.
        if (mZoomRange == null) {
            return true;
        }
        if (mZoomRange.contains(zoomLevel)) {
            return true;
        }
        return false;
    }

    /**
     * OpenGLのリソースを解放します.
     */
    abstract void dispose(RenderContext renderContext);

    /**
     * 描画します。
     *
     * @param renderContext レンダーコンテキスト
     * @param env           描画環境
     */
    abstract void onRender(RenderContext renderContext, RenderEnv env);

    /**
     * 生成された GLPolygonを release.
     */
    public abstract void onUnload();

    final void render(RenderContext renderContext, RenderEnv env) {
        // Hidden figures skip onRender entirely.
        if (!mIsVisible) {
            return;
        }
        onRender(renderContext, env);
    }

    /**
     * 表示優先度をを取得する
     */
    public final int getPriority() {
        return mPriority;
    }

    /**
     * 表示優先度をセットする
     */
    public final void setPriority(int priority) {
        mPriority = priority;
        // Each setter calls update so the listener can trigger a redraw.
        update();
    }

    /**
     * ズーム範囲をセットする
     */
    public final void setZoomRange(Range range) {
        mZoomRange = range;
        update();
    }

    /**
     * ズーム範囲を取得する
     */
    public final Range getZoomRange() {
        return mZoomRange;
    }

    final void setOnFigureStatusListener(OnFigureStatusListener listener) {
        mOnFigureStatusListener = listener;
    }

    final void update() {
        // With no listener, changes go unreported.
        if (mOnFigureStatusListener == null) {
            return;
        }
        mOnFigureStatusListener.onChangeStatus();
    }

    /**
     * 表示状態をセット<br>
     *
     * @param isVisible 表示状態
     */
    public final synchronized void setVisible(boolean isVisible) {
        mIsVisible = isVisible;
        update();
    }

    /**
     * 表示状態取得<br>
     *
     * @return 表示状態
     */
    public final boolean isVisible() {
        return mIsVisible;
    }

    /**
     * MapNoteOverlayのレイヤーで描画するかどうか.
     */
    public final synchronized boolean isMapNoteOverlay() {
        return mIsMapNoteOverlay;
    }

    DrawState getFigureDrawState() {
        return mFigureState;
    }

}
