/*
 * Wraps a native fbx model loaded from a file path and addressed through one handle. Placement and
 * look are stored natively through setters for geographic location, angle, tilt, scale, world
 * scale, screen offset, alpha, ambient light, theme color and motion. render then draws with
 * whatever was last set, using the given render context and camera. Every method except
 * getDisplayRect is synchronized on the instance, so a setter on one thread cannot interleave with
 * a render on another. dispose takes the render context, while unload and destroy use only the
 * handle, and destroy zeroes it.
 */
package com.sysazo.components.map3.render.ndk.gl.objes;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.render.gl.RenderContext;

/**
 * fbxesクラス
 */
public class NTNvFbxes {

    /**
     * Native handle from ndkCreate, passed first to every native call.
     */
    private long mInstance;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private native long ndkCreate(final String filePath);

    private native boolean ndkDestroy(long instance);

    private native boolean ndkRender(
            long instance,
            long renderContext,
            long camera
    );

    private native boolean ndkSetLocation(long instance, int longitude, int latitude);

    private native boolean ndkSetAngle(long instance, float angle);

    private native boolean ndkSetTilt(long instance, float tilt);

    private native boolean ndkUnload(long instance);

    private native boolean ndkSetAlpha(long instance, float alpha);

    private native boolean ndkSetScale(long instance, float scale);

    private native boolean ndkSetOffset(long instance, float deltaX, float deltaY);

    private native boolean ndkSetAmbient(long instance, float ambientIntensity);

    private native boolean ndkGetDisplayRect(long instance, RectF outRect);

    private native boolean ndkSetThemeColor(long instance, String themeColor);

    private native boolean ndkDispose(long instance, long renderContext);

    private native boolean ndkSetWorldScale(long instance, float scale);

    private native boolean ndkHasAnimation(long instance);

    private native boolean ndkSetMotion(long instance, String motionId);

    public NTNvFbxes(final String filePath) {
        // The path is handed to native code unchanged, with no check on the Java side.
        mInstance = ndkCreate(filePath);
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public synchronized void render(
            final RenderContext renderContext,
            final NTNvProjectionCamera camera
    ) {
        ndkRender(
                mInstance,
                renderContext.getNative().getInstance(),
                camera.getNative());
    }

    public synchronized void setLocation(final NTGeoLocation location) {
        // Sends the two int values from getLongitudeMillSec and getLatitudeMillSec, longitude
        // first, to match the native parameter order.
        ndkSetLocation(mInstance, location.getLongitudeMillSec(), location.getLatitudeMillSec());
    }

    public synchronized void setAngle(final float angle) {
        ndkSetAngle(mInstance, angle);
    }

    public synchronized void setTilt(final float tilt) {
        ndkSetTilt(mInstance, tilt);
    }


    public synchronized void unload() {
        ndkUnload(mInstance);
    }

    public synchronized void setAlpha(final float alpha) {
        ndkSetAlpha(mInstance, alpha);
    }

    public synchronized void setScale(final float scale) {
        ndkSetScale(mInstance, scale);
    }

    public synchronized void setOffset(final PointF offset) {
        // Only the x and y floats are copied, so later changes to the PointF do not reach native
        // code.
        ndkSetOffset(mInstance, offset.x, offset.y);
    }

    public synchronized void setAmbient(final float ambientIntensity) {
        ndkSetAmbient(mInstance, ambientIntensity);
    }

    /**
     * Native code fills a fresh RectF and its boolean result is dropped; a call that writes
     * nothing returns a rect with all edges 0.
     */
    public RectF getDisplayRect() {
        RectF outRect = new RectF();
        ndkGetDisplayRect(mInstance, outRect);
        return outRect;
    }

    /**
     * Unlike the void setters, this one and hasAnimation and setMotion return the native boolean
     * to the caller.
     */
    public synchronized boolean setThemeColor(final String hexFormat) {
        return ndkSetThemeColor(mInstance, hexFormat);
    }

    public synchronized void dispose(final RenderContext renderContext) {
        ndkDispose(mInstance, renderContext.getNative().getInstance());
    }

    public synchronized void setWorldScale(final float worldScale) {
        ndkSetWorldScale(mInstance, worldScale);
    }

    public synchronized boolean hasAnimation() {
        return ndkHasAnimation(mInstance);
    }

    public synchronized boolean setMotion(final String motionId) {
        return ndkSetMotion(mInstance, motionId);
    }

}
