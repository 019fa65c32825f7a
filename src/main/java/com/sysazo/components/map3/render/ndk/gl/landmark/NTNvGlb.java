/*
 * Wraps a native glb model that is built from an in-memory byte array and addressed through one
 * handle. Callers set alpha and ambient light on it. They render it with a camera and per-call
 * offset, angle, tilt and scale. dispose passes the render context to native code, unload uses
 * only the handle, and destroy frees the native object.
 */
package com.sysazo.components.map3.render.ndk.gl.landmark;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.render.gl.RenderContext;

/**
 * glbクラス
 */
public class NTNvGlb {

    /**
     * Handle from ndkCreate; destroy sets it to 0, and its guard turns a second destroy into a
     * no-op.
     */
    private long mInstance;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private native long ndkCreate(final byte[] data);

    private native boolean ndkDestroy(long instance);

    private native boolean ndkRender(
            long instance,
            long renderContext,
            long camera,
            float offsetX,
            float offsetY,
            float angle,
            float tilt,
            float scale);

    private native boolean ndkUnload(long instance);

    private native boolean ndkSetAlpha(long instance, float alpha);

    private native boolean ndkSetAmbient(long instance, float ambient);

    private native boolean ndkGetDisplayRect(long instance, RectF outRect);

    private native boolean ndkDispose(long instance, long renderContext);

    public NTNvGlb(final byte[] data) {
        // The byte array goes to native code unchanged; this object keeps no Java reference to it.
        mInstance = ndkCreate(data);
    }

    public synchronized void destroy() {
        if (mInstance != 0) {
            ndkDestroy(mInstance);
            mInstance = 0;
        }
    }

    public synchronized void render(
            final RenderContext renderContext,
            final NTNvProjectionCamera camera,
            final PointF offset,
            final float angle,
            final float tilt,
            final float scale) {
        // Placement comes in with each render call here rather than through stored setters as in
        // NTNvFbxes.
        ndkRender(
                mInstance,
                renderContext.getNative().getInstance(),
                camera.getNative(),
                offset.x,
                offset.y,
                angle,
                tilt,
                scale);
    }

    public synchronized void unload() {
        ndkUnload(mInstance);
    }

    public synchronized void setAlpha(float alpha) {
        ndkSetAlpha(mInstance, alpha);
    }

    public synchronized void setAmbient(float ambient) {
        ndkSetAmbient(mInstance, ambient);
    }

    /**
     * Returns a new RectF that native code fills in place; the boolean result is dropped, so if
     * nothing is written the caller gets a rect with all edges 0.
     */
    public RectF getDisplayRect() {
        RectF outRect = new RectF();
        ndkGetDisplayRect(mInstance, outRect);
        return outRect;
    }

    public synchronized void dispose(RenderContext renderContext) {
        ndkDispose(mInstance, renderContext.getNative().getInstance());
    }

}
