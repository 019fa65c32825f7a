/*
 * Creates a native line painter from a packed colour int and a width. No texture is used, so
 * preRender and onUnload do nothing. getNative returns the handle set by the constructor, and
 * destroy frees the native object through it.
 */
package com.sysazo.components.map3.render.ndk.gl;

import app.render.gl.RenderContext;

public class NTNvGLStrokeLinePainter implements INTNvGLStrokePainter {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mInstance = 0;

    public NTNvGLStrokeLinePainter(int color, float width) {
        super();
        mInstance = ndkCreate(color, width);
    }

    private native long ndkCreate(int color, float width);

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
}
