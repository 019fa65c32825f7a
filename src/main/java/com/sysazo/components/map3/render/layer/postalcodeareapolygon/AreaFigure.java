/*
 * Base for the figures drawn by the postal-code area layer. It holds the draw state, priority,
 * optional zoom range, visibility and the map-note-overlay flag, and leaves drawing, culling and
 * teardown to subclasses. render is the gate: a hidden figure never reaches onRender. New
 * instances start READY, so they are drawable at once unless a subclass switches them to REQUEST.
 */
package com.sysazo.components.map3.render.layer.postalcodeareapolygon;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoRect;

import app.galderel.Range;
import app.render.gl.RenderContext;
import map2.RenderEnv;

/**
 * 図形の基底クラス。
 */
public abstract class AreaFigure {

    /* package */ enum FigureDrawState { /** 生成要求状態 */REQUEST, /** 描画可能状態 */READY }

    /* package */interface OnFigureStatusListener {
    }

    private OnFigureStatusListener mOnFigureStatusListener;

    /** 表示優先順位。 */
    private int mPriority = 0;

    /** ズーム範囲 */
    private Range mZoomRange;

    /** 表示・非表示 */
    private boolean mIsVisible;

    /** MapNoteOverlayかどうか*/
    private boolean mIsMapNoteOverlay;

    /**　コンテキスト*/
    protected Context mContext;

    /**
     * Protected so subclasses can switch between REQUEST and READY; the layer renders only READY
     * figures.
     */
    protected FigureDrawState mFigureState;

    /**
     * コンストラクタ。
     *
     * @param context コンテキスト
     */
    public AreaFigure(Context context, boolean isMapNoteOverlay) {
        mContext = context;
        mIsVisible = true;
        mIsMapNoteOverlay = isMapNoteOverlay;
        mFigureState = FigureDrawState.READY;
    }

    /* package */ final void render(RenderContext rc, RenderEnv env) {
        if (!mIsVisible) { return; }
        onRender(rc, env);
    }

    /**
     * 描画する。
     *
     * @param rc レンダーコンテキスト
     */
    /* package */ abstract void onRender(RenderContext rc, RenderEnv env);

    /**
     * 無効化する。
     */
    public abstract void onUnload();

    /* package */ abstract void destroy();

    /* package */ abstract void dispose(RenderContext rc);

    /* package */ abstract boolean isInGeoRect(NTGeoRect geoRect);

    /* package */ final boolean isValidZoom(float zoomLevel) {
        // A null range makes the figure valid at every zoom; otherwise the test is delegated to
        // Range.contains.
        if (null == mZoomRange) {
            return true;
        }
        return mZoomRange.contains(zoomLevel);
    }

    /* package */ void onAddedLayer(){};

    /* package */ void onRemovedLayer(){};

    /* package */ void onCreatRequest(){};

    /**
     * 優先順位 描画順序が決定できます。
     * 
     * @param priority 優先順位(大きい程後に描画される 初期値は0)
     */
    public final void setPriority(int priority) {
        mPriority = priority;
        update();
    }

    /**
     * Package-private because the layer reads it to decide whether to render the figure.
     */
    FigureDrawState getFigureDrawState() {
        return mFigureState;
    }

    /**
     * 設定された優先順位を返します。
     * 
     * @return 優先順位 大きい程後から描画されます
     */
    public final int getPriority() {
        return mPriority;
    }

    /**
     * Xoom有効範囲を設定します。 
     * 
     * @param range ズーム範囲(nullなら全ズームで有効)
     */
    public final void setZoomRange(Range range) {
        mZoomRange = range;
        update();
    }

    public final Range getZoomRange() {
        return mZoomRange;
    }

    /* package */ final void update() {
    }

    /* package */ final void setOnFigureStatusListener(
            OnFigureStatusListener listener) {
    }

    /**
     * 図形の表示・非表示を設定します。
     * 
     * @param isVisible 図形の表示状態(true：表示、false：非表示)
     */
    public final synchronized void setVisible(boolean isVisible) {
        mIsVisible = isVisible;
        update();
    }

    /**
     * 設定された図形の表示・非表示状態を返します。
     * 
     * @return 図形の表示状態(true：表示、false：非表示)
     */
    public final boolean isVisible() {
        return mIsVisible;
    }

    public final synchronized boolean isMapNoteOverlay() {
        return mIsMapNoteOverlay;
    }
}
