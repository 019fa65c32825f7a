/*
 * Polygon figure base that wraps a native GL polygon. Fill colour, line colour and line width are
 * stored in fields and also pushed to mNvGlPolygon whenever it exists, so values set before the
 * polygon is created are kept. Culling uses mGeoRect, and a figure without one counts as outside
 * every view. destroy releases the native polygon and clears the rectangle.
 */
package com.sysazo.components.map3.render.layer.postalcodeareapolygon;

import android.content.Context;
import android.graphics.Color;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.gl.polygon.NTNvGLPolygon;

import app.render.gl.RenderContext;
import map2.RenderEnv;

/**
 * 多角形の基底クラス。
 *
 */
public abstract class GLPolygonFigure extends AreaFigure {

    /** ポリゴンの中身の色＊デフォルトの赤色 */
    private static final int DEFAUL_CENTER_COLOR = Color.argb(0x40, 0xff, 0x00, 0x40);

    /**ポリゴンの輪郭線の色＊デフォルトの赤色 */
    private static final int DEFAUL_OUTSIDE_OLOR = Color.argb(0xff, 0xff, 0x00, 0x40);

    /** 表示領域 */
    protected NTGeoRect mGeoRect;

    /** ポリゴンの中身の色*/
    protected int mColor = DEFAUL_CENTER_COLOR;

    /**ポリゴンの輪郭線の色*/
    protected int mLineColor = DEFAUL_OUTSIDE_OLOR;

    /** ポリゴンの輪郭線の太さ */
    protected float mLineWidth = 0.0f;

    /**
     * Null until a subclass creates it and again after destroyGLPolygon, so every user checks for
     * null first.
     */
    protected NTNvGLPolygon mNvGlPolygon;

    /**
     * コンストラクタ。
     *
     * @param context コンテキスト。
     * @param isMapNoteOverlay MapNoteOverlayかどうか
     */
    public GLPolygonFigure(Context context, boolean isMapNoteOverlay) {
        super(context, isMapNoteOverlay);
    }

    /* package */ synchronized void onRender(RenderContext rc, RenderEnv env) {
        // Nothing is drawn before the native polygon exists or after it is destroyed.
        if (null == mNvGlPolygon) {
            return;
        }
        mNvGlPolygon.render(rc, env.getCamera());
    }

    /* package */ boolean isInGeoRect(NTGeoRect geoRect) {
        // Without a rectangle the figure is treated as outside any view rectangle.
        if (null == mGeoRect) {
            return false;
        }
        return mGeoRect.intersects(geoRect);
    }

    /**
     * 無効化する。
     */
    public void onUnload() {
    }

    /**
     * Synchronized like onRender, so a colour change does not run during a native draw of the same
     * figure.
     */
    public synchronized void setColor(int color) {
        mColor = color;
        if (null != mNvGlPolygon) {
            mNvGlPolygon.setColor(color);
        }
        update();
    }

    /**
     * ポリゴンの中身の色を取得します。
     * 
     * @return ポリゴンの中身の色
     */
    public int getColor() {
        return mColor;
    }

    public synchronized void setLineColor(int color) {
        mLineColor = color;
        if (null != mNvGlPolygon) {
            mNvGlPolygon.setLineColor(color);
        }
        update();
    }

    /**
     * ポリゴンの輪郭線の色を取得します。
     * 
     * @return ポリゴンの輪郭線の色
     */
    public int getLineColor() {
        return mLineColor;
    }


    public synchronized void setLineWidth(float w) {
        mLineWidth = w;
        if (null != mNvGlPolygon) {
            mNvGlPolygon.setLineWidth(w);
        }
        update();
    }

    /**
     * ライン幅を取得します。
     * 
     * @return 線幅 デフォルト値0.0f
     */
    public float getLineWidth() {
        return mLineWidth;
    }

    public NTGeoRect getGeoRect() {
        return mGeoRect;
    }

    /* package */ void dispose(RenderContext rc) {
    }

    /**
     * Nulling both fields makes later renders and bounds checks treat the figure as absent, and a
     * second call does nothing.
     */
    protected synchronized void destroyGLPolygon() {
        if (null == mNvGlPolygon) {
            return;
        }
        mNvGlPolygon.destroy();
        mNvGlPolygon = null;
        mGeoRect = null;
    }

    @Override
    /* package */ void destroy() {
        destroyGLPolygon();
    }
}
