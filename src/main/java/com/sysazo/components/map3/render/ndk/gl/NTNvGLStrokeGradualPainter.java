/*
 * Wraps a native painter created from a width and two colours, each split into 0–255 red, green,
 * blue and alpha before the native create call. No texture is used, so preRender and onUnload do
 * nothing. destroy frees the native object and zeroes the handle. The arrow flag is read and
 * written directly on the native object.
 */
package com.sysazo.components.map3.render.ndk.gl;

import android.graphics.Color;

import app.render.gl.RenderContext;

public class NTNvGLStrokeGradualPainter implements INTNvGLStrokePainter {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mInstance = 0;

    public NTNvGLStrokeGradualPainter(float width, int color) {
        // With a single colour both ends get the same values. For example, 0xFF00FF00 gives 0,
        // 255, 0, 255 for the start and the end.
        this(width, color, color);
    }

    public NTNvGLStrokeGradualPainter(float width, int startColor, int endColor) {
        super();
        mInstance =
                ndkCreate(width, Color.red(startColor), Color.green(startColor),
                        Color.blue(startColor), Color.alpha(startColor),
                        Color.red(endColor), Color.green(endColor),
                        Color.blue(endColor), Color.alpha(endColor));
    }

    private native long ndkCreate(float width,
            int red1, int green1, int blue1, int alpha1,
            int red2, int green2, int blue2, int alpha2);

    private native boolean ndkGetArrow(long instance);

    private native boolean ndkSetArrow(long instance, boolean arrow);

    private native boolean ndkDestroy(long instance);

    @Override
    public void destroy(RenderContext context) {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    @Override
    public long getNative() {
        return mInstance;
    }

    @Override
    public void onUnload() {
    }

    @Override
    public void preRender(RenderContext context) {
    }

    public boolean getArrow() {
        return ndkGetArrow(mInstance);
    }

    public void setArrow(boolean arrow) {
        ndkSetArrow(mInstance, arrow);
    }
}
