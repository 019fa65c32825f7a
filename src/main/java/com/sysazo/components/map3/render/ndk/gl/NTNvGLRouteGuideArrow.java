/*
 * Owns one native route-guide arrow object, created in the constructor and freed by destroy. It
 * passes route, position, length and style settings to that object, and render draws it with a
 * context and camera. The static block loads six native libraries, in the order listed, when the
 * class is first initialised, before any native method here is bound. Every method passes the
 * stored handle on unchanged, and all native results are discarded.
 */
package com.sysazo.components.map3.render.ndk.gl;

import android.graphics.Color;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.render.gl.RenderContext;

public class NTNvGLRouteGuideArrow {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvSearcher");
        System.loadLibrary("NvRendererUtil");
    }

    /**
     * Native handle from ndkCreate. destroy sets it to 0, and methods called after that still pass
     * the 0 handle to native code.
     */
    private long mInstance;

    public NTNvGLRouteGuideArrow() {
        super();
        mInstance = ndkCreate();
    }

    private native long ndkCreate();

    private native boolean ndkRender(long instance, long context, long camera);

    private native boolean ndkDestroy(long instance);

    private native boolean ndkSetRoute(long instance, long route);

    private native boolean ndkSetRoutePosition(long instance, int startOffset, int endOffset,
            int animOffset);

    private native boolean ndkSetBodyLength(long instance, float length);

    private native boolean ndkSetHeadLength(long instance, float length);

    private native boolean ndkSetInlineStyle(long instance, int red, int green, int blue, int alpha,
            float width);

    private native boolean ndkSetOutlineStyle(long instance, int red, int green, int blue,
            int alpha, float width);

    private native boolean ndkSetIsCircleCap(long instance, boolean isCircle);

    private native boolean ndkSetIsPixelLength(long instance, boolean isPixel);

    private native boolean ndkSetIsSharpArrow(long instance, boolean isSharp);

    public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public void render(RenderContext context, NTNvProjectionCamera camera) {
        ndkRender(mInstance, context.getNative().getInstance(), camera.getNative());
    }

    public void setRoute(long route) {
        ndkSetRoute(mInstance, route);
    }

    public void setRoutePosition(int startOffset, int endOffset, int animOffset) {
        ndkSetRoutePosition(mInstance, startOffset, endOffset, animOffset);
    }

    public void setBodyLength(float length) {
        ndkSetBodyLength(mInstance, length);
    }

    public void setHeadLength(float length) {
        ndkSetHeadLength(mInstance, length);
    }

    /**
     * Splits the packed ARGB int into 0–255 channels. For example, 0x80FF0000 gives red 255, green
     * 0, blue 0, alpha 128.
     */
    public void setInlineStyle(int color, float width) {
        ndkSetInlineStyle(mInstance, Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color),
                width);
    }

    /**
     * Same channel split as setInlineStyle, applied to the outline.
     */
    public void setOutlineStyle(int color, float width) {
        ndkSetOutlineStyle(mInstance, Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color), width);
    }

    public void setIsCircleCap(boolean isCircle) {
        ndkSetIsCircleCap(mInstance, isCircle);
    }

    public void setIsPixelLength(boolean isPixel) {
        ndkSetIsPixelLength(mInstance, isPixel);
    }

    public void setIsSharpArrow(boolean isSharp) {
        ndkSetIsSharpArrow(mInstance, isSharp);
    }
}
