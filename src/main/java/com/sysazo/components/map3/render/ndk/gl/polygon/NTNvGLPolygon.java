/*
 * Wraps a native polygon whose handle is passed in rather than created here. It exposes fill
 * color, line color, line width and a stencil flag as getters and setters, plus a bounding rect
 * and a render call. All native methods are static and take the handle explicitly, and getNative
 * hands the handle out so other code can pass this polygon to native calls. destroy releases the
 * native object and zeroes the handle.
 */
package com.sysazo.components.map3.render.ndk.gl.polygon;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.render.gl.RenderContext;

public class NTNvGLPolygon {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * Handle supplied by the constructor; destroy passes it to ndkDestroy and then sets it to 0.
     */
    private long mInstance;

    public NTNvGLPolygon(final long instance) {
        mInstance = instance;
    }

    private static native boolean ndkDestroy(final long instance);

    private static native boolean ndkGetBoundingRect(final long instance,
                                                     final Point minLocation, final Point maxLocation);

    private static native int ndkGetColor(final long instance);

    private static native int ndkGetLineColor(final long instance);

    private static native float ndkGetLineWidth(final long instance);

    private static native boolean ndkRender(final long instance,
                                             final long renderContext, final long camera);

    private static native boolean ndkSetColor(final long instance, final int color);

    private static native boolean ndkSetLineColor(final long instance, final int lineColor);

    private static native boolean ndkSetLineWidth(final long instance, final float lineWidth);

    private static native boolean ndkSetStencilEnabled(final long instance, final boolean isEnabled);

    /**
     * Not synchronized; it returns whatever handle is current, 0 after destroy.
     */
    public long getNative() {
        return mInstance;
    }

    /**
     * Like the other methods, this is synchronized.
     */
    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public synchronized NTGeoRect getGeoRect() {
        final NTGeoRect rect = new NTGeoRect();
        // Native code writes the min and max corners straight into the rect's two Point fields, so
        // the returned NTGeoRect holds the bounding box with no copying on the Java side.
        ndkGetBoundingRect(mInstance, rect.mMinLocation, rect.mMaxLocation);
        return rect;
    }

    public synchronized int getColor() {
        return ndkGetColor(mInstance);
    }

    public synchronized void setColor(final int color) {
        ndkSetColor(mInstance, color);
    }

    public synchronized int getLineColor() {
        return ndkGetLineColor(mInstance);
    }

    public synchronized void setLineColor(final int color) {
        ndkSetLineColor(mInstance, color);
    }

    public synchronized float getLineWidth() {
        return ndkGetLineWidth(mInstance);
    }

    public synchronized void setLineWidth(final float width) {
        ndkSetLineWidth(mInstance, width);
    }

    public synchronized void setStencilEnabled(final boolean isEnabled) {
        ndkSetStencilEnabled(mInstance, isEnabled);
    }

    public synchronized void render(
            final RenderContext renderContext,
            final NTNvProjectionCamera camera) {
        // A null camera makes render a no-op; renderContext has no such check and must be
        // non-null.
        if (camera == null) {
            return;
        }
        ndkRender(mInstance, renderContext.getNative().getInstance(), camera.getNative());
    }

}
