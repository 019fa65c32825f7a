/*
 * Base for figures drawn by an NTNvGLPolygon. It keeps the fill color, line color and line width
 * in fields, pushes each change to the polygon when one exists, then calls update(). Subclasses
 * supply the polygon and mGeoRect; rendering and culling are skipped while they are null, and
 * destroy frees the polygon and clears the rect together.
 */
package com.sysazo.components.map3.render.layer.figure;

import android.content.Context;
import android.graphics.Color;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.gl.polygon.NTNvGLPolygon;

import app.render.gl.RenderContext;
import map2.RenderEnv;

/**
 * ポリゴン描画クラス.
 */
public abstract class PolygonFigure extends Figure {

    /** GLPolygon. */
    protected NTNvGLPolygon mNvGlPolygon;

    /** ポリゴン中身の色. */
    protected int mColor;
    /** ポリゴン外線の幅. */
    protected float mLineWidth;
    /** ポリゴン外線の色. */
    protected int mLineColor;

    /** 描画領域. */
    protected NTGeoRect mGeoRect;

    /** ポリゴン中身初期色. */
    private static final int DEFAUL_CENTER_COLOR = Color.argb(64, 255, 0, 64);
    /** ポリゴン外線の初期色. */
    private static final int DEFAUL_OUTSIDE_OLOR = Color.argb(255, 255, 0, 64);

    /**
     * コンストラクタ.
     *
     * @param context        コンテキスト
     * @param isMapNoteOverlay 描画タイプ
     */
    public PolygonFigure(Context context, boolean isMapNoteOverlay) {
        super(context, isMapNoteOverlay);
        // Defaults are a translucent fill (alpha 64), an opaque outline and a line width of 0.
        mColor = DEFAUL_CENTER_COLOR;
        mLineColor = DEFAUL_OUTSIDE_OLOR;
        mLineWidth = 0f;
    }

    @Override
    void destroy() {
        destroyGLPolygon();
    }

    protected synchronized void destroyGLPolygon() {
        // The rect is cleared along with the polygon, so a destroyed figure is never in range.
        if (mNvGlPolygon != null) {
            mNvGlPolygon.destroy();
            mNvGlPolygon = null;
            mGeoRect = null;
        }
    }

    /**
     * Nothing is released here; the polygon is freed in destroy.
     */
    @Override
    void dispose(RenderContext renderContext) {
        // do nothing.
    }

    @Override
    boolean isInGeoRect(NTGeoRect range) {
        // With no rect yet, the figure is treated as out of range.
        if (mGeoRect == null) {
            return false;
        }
        return mGeoRect.intersects(range);
    }

    @Override
    synchronized void onRender(RenderContext renderContext, RenderEnv env) {
        // Nothing is drawn until a subclass sets the polygon.
        if (mNvGlPolygon == null) {
            return;
        }
        mNvGlPolygon.render(renderContext, env.getCamera());
    }

    @Override
    public void onUnload() {
    }

    /**
     * ポリゴン中身の色を設定します.
     *
     * @param color 色
     */
    public synchronized void setColor(int color) {
        mColor = color;
        // The value is stored in the field either way; the polygon receives it only if it already
        // exists.
        if (mNvGlPolygon != null) {
            mNvGlPolygon.setColor(mColor);
        }
        update();
    }

    /**
     * ステンシル描画の有効／無効を設定します.
     *
     * @param stencilEnabled 有効にする場合はtrue、無効にする場合はfalse
     */
    public synchronized void setStencilEnabled(boolean stencilEnabled) {
        // The flag is not kept in a field, so it only reaches a polygon that exists at the time of
        // the call.
        if (mNvGlPolygon != null) {
            mNvGlPolygon.setStencilEnabled(stencilEnabled);
        }
        update();
    }

    /**
     * ラインの色を設定します.
     *
     * @param color 色
     */
    public synchronized void setLineColor(int color) {
        mLineColor = color;
        if (mNvGlPolygon != null) {
            // As with the fill color, the field is always updated and the polygon only when
            // present.
            mNvGlPolygon.setLineColor(mLineColor);
        }
        update();
    }

    /**
     * ポリゴンの境界線のラインの太さを設定します.
     *
     * @param lineWidth ポリゴンの境界線の太さ
     */
    public synchronized void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        if (mNvGlPolygon != null) {
            mNvGlPolygon.setLineWidth(lineWidth);
        }
        update();
    }

    /**
     * ポリゴン中身の色を取得します.
     *
     * @return 色
     */
    public int getColor() {
        return mColor;
    }

    /**
     * ポリゴン外線の幅を取得します.
     *
     * @return ポリゴン外線の幅
     */
    public float getLineWidth() {
        return mLineWidth;
    }

    /**
     * ポリゴン外線の色を取得します.
     *
     * @return 色
     */
    public int getLineColor() {
        return mLineColor;
    }

    /**
     * ポリゴンの描画領域を取得します.
     *
     * @return 描画領域
     */
    public NTGeoRect getGeoRect() {
        return mGeoRect;
    }

}
