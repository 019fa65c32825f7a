/*
 * Wraps a native stroke painter built in one of three forms, chosen by the constructor overload:
 * dashed from an interval array, solid with a down-scaling flag, or gradual from two colours.
 * Colours go to native code as packed ints, not split into channels. No texture is involved, so
 * preRender and onUnload do nothing. getNative hands the handle to whatever draws with it.
 */
package com.sysazo.components.map3.render.ndk.gl;

import app.render.gl.RenderContext;

public class NTNvGLStrokeColorPainter implements INTNvGLStrokePainter {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mInstance = 0;

    public NTNvGLStrokeColorPainter(int color, float width, boolean arrow, float[] interval) {
        super();
        mInstance = ndkCreateDashed(color, width, interval);
        // The arrow flag is sent only when true, so passing false leaves whatever the native
        // create call set.
        if (arrow) {
            ndkSetArrow(mInstance, arrow);
        }
    }

    public NTNvGLStrokeColorPainter(int color, float width, boolean arrow, boolean ignoreDownScaling) {
        super();
        mInstance = ndkCreateSolid(color, width, ignoreDownScaling);
        if (arrow) {
            ndkSetArrow(mInstance, arrow);
        }
    }

    /**
     * Both colours and the interval array are passed straight to the gradual native constructor.
     */
    public NTNvGLStrokeColorPainter(int color, int color2, float width, boolean arrow, float[] interval) {
        super();
        mInstance = ndkCreateGradual(color, color2, width, interval);
        if (arrow) {
            ndkSetArrow(mInstance, arrow);
        }
    }

    private native long ndkCreateDashed(int color, float width, float[] interval);

    private native long ndkCreateSolid(int color, float width, boolean ignoreDownScaling);

    private native long ndkCreateGradual(int color, int color2, float width, float[] interval);

    private native boolean ndkGetArrow(long instance);

    private native boolean ndkSetArrow(long instance, boolean arrow);

    private native boolean ndkDestroy(long instance);

    @Override
    public void destroy(RenderContext context) {
        ndkDestroy(mInstance);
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
