/*
 * Sets up one reusable stroke Paint for drawing lines on an android.graphics.Canvas.
 * setStrokePaint sets colour, width, cap and a dash pattern chosen by a style code. strokePath or
 * strokeRect then draw with whatever the paint holds. All state lives in mPaint and mDashInterval,
 * so each call builds on the earlier ones: the paint must be set up again before any draw that
 * needs a different look.
 */
package com.sysazo.components.map3.render.ndk.canvas;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * 線を描画するためのCanvasを提供します.
 *
 */
class NTNvStrokeDrawCanvas {

    /**
     * A null path effect clears any dash pattern left by an earlier style.
     */
    private static final DashPathEffect EFFECT_SOLID = null;

    /**
     * Style codes accepted by setStrokePaint; the codes 5 and 99 are also handled there, written
     * as literals.
     */
    private static final int STROKE_SOLID = 0;
    private static final int STROKE_DASH = 1;
    private static final int STROKE_DOT = 2;
    private static final int STROKE_DASHDOT = 3;
    private static final int STROKE_DASHDOTDOT = 4;

    private final Paint mPaint = new Paint();
    /**
     * Base dash pattern for style 99. It is kept by reference from setAdjustableDashIntervals, so
     * later edits to the caller's array show up the next time style 99 is chosen.
     */
    private float[] mDashInterval;

    /**
     * Style and join are set once here; setStrokePaint never changes them.
     */
    public NTNvStrokeDrawCanvas() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Multiplies each entry by scale, except that a one-element interval becomes an equal on/off
     * pair without scaling. For example, {3} with scale 4 gives {3, 3}, while {3, 1} with scale 4
     * gives {12, 4}.
     */
    private float[] calcDashPathEffect(int scale, float[] interval) {
        if (interval.length == 1) {
            return new float[]{interval[0], interval[0]};
        }
        final int length = interval.length;
        final float[] dashLength = new float[length];
        for (int count = 0; count < length; count++) {
            dashLength[count] = interval[count] * (float) scale;
        }
        return dashLength;
    }

    public void setAdjustableDashIntervals(float[] interval) {
        mDashInterval = interval;
    }

    /**
     * アンチエイリアスを設定します.
     *
     * @param enabled
     */
    public void setAntiAlias(boolean enabled) {
        mPaint.setAntiAlias(enabled);
    }

    /**
     * 描画に使用するペイントを設定する.
     *
     * @param style 線の種類
     * @param width 線の幅
     * @param color 線の色
     * @return 常にtrue
     */
    public boolean setStrokePaint(int style, int width, int color) {
        mPaint.setColor(color);
        mPaint.setStrokeWidth(width);
        // Dash lengths are multiples of width, so the pattern keeps its proportions: STROKE_DASH
        // at width 3 gives 12 on, 6 off. Dashed styles use BUTT caps, which keep each dash at its
        // exact length; round caps would add half the width at each end.
        switch (style) {
            case STROKE_SOLID:
                mPaint.setPathEffect(EFFECT_SOLID);
                mPaint.setStrokeCap(Paint.Cap.ROUND);
                break;

            case STROKE_DASH:
                mPaint.setPathEffect(new DashPathEffect(
                        new float[]{4f * width, 2f * width}, 0));
                mPaint.setStrokeCap(Paint.Cap.BUTT);
                break;

            case STROKE_DOT:
                mPaint.setPathEffect(new DashPathEffect(
                        new float[]{1f * width, 2f * width}, 0));
                mPaint.setStrokeCap(Paint.Cap.BUTT);
                break;

            case STROKE_DASHDOT:
                mPaint.setPathEffect(new DashPathEffect(
                        new float[]{3f * width, 2f * width, 1f * width, 2f * width}, 0));
                mPaint.setStrokeCap(Paint.Cap.BUTT);
                break;

            case STROKE_DASHDOTDOT:
                mPaint.setPathEffect(new DashPathEffect(
                        new float[]{3f * width, 2f * width, 1f * width, 2f * width, 1f * width, 2f
                                * width},
                        0));
                mPaint.setStrokeCap(Paint.Cap.BUTT);
                break;

            // Needs setAdjustableDashIntervals to have been called with a non-empty array first,
            // since the interval's length is read here.
            case 99:
                // 幅に比例する動的なdash
                mPaint.setPathEffect(new DashPathEffect(calcDashPathEffect(width, mDashInterval), 0));
                mPaint.setStrokeCap(Paint.Cap.BUTT);
                break;

            case 5:
                mPaint.setPathEffect(new DashPathEffect(new float[]{4f * width, 4f * width}, 0));
                mPaint.setStrokeCap(Paint.Cap.BUTT);
                break;

            // Unknown codes only make the colour transparent; the path effect and cap stay as the
            // previous call left them, and the result is still true.
            default:
                mPaint.setColor(Color.TRANSPARENT);
                break;
        }
        return true;
    }

    /**
     * 指定したパスをこのペイントスタイルと色で描画します.
     *
     * @param path 描画するパス
     * @return 実行結果
     */
    public boolean strokePath(Canvas canvas, Path path) {
        // Returns false only for a null canvas; otherwise it draws with the current state of
        // mPaint.
        if (null == canvas) {
            return false;
        }
        canvas.drawPath(path, mPaint);

        return true;
    }

    /**
     * Same null check as strokePath; the rectangle is outlined, not filled, because the paint
     * style is STROKE.
     */
    public boolean strokeRect(Canvas canvas, float left, float top, float right, float bottom) {
        if (null == canvas) {
            return false;
        }
        canvas.drawRect(left, top, right, bottom, mPaint);

        return true;
    }
}
