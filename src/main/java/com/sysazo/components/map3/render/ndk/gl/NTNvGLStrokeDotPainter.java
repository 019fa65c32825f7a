/*
 * Creates a native dot painter from a dot width and an ARGB colour, split into 0–255 red, green,
 * blue and alpha. No texture is used, so preRender and onUnload are empty. destroy frees the
 * native object and zeroes the handle returned by getNative.
 */
package com.sysazo.components.map3.render.ndk.gl;

import android.graphics.Color;

import app.render.gl.RenderContext;

public class NTNvGLStrokeDotPainter implements INTNvGLStrokePainter {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mInstance = 0;

    public NTNvGLStrokeDotPainter(float dotWidth, int dotColor) {
        super();
        mInstance = ndkCreate(dotWidth, Color.red(dotColor), Color.green(dotColor),
                Color.blue(dotColor), Color.alpha(dotColor));
    }

    private native long ndkCreate(float dotWidth, int r, int g, int b, int a);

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
}
