/*
 * Drives a native building renderer created in the constructor with the caller's mesh loader and a
 * default opacity of 192 out of 255. The alpha, exclude, palette and shadow setters push their
 * value to native code and clear the cache that depends on it so buildings are rebuilt; alpha and
 * the shadow setters return early when the value is unchanged. draw renders only when the camera's
 * mesh scale equals BUILDING_SCALE. destroy frees the native object and zeroes the handle, so it
 * belongs at the end of the renderer's life.
 */
package com.sysazo.components.map3.render.ndk.gl.building;

import android.graphics.Rect;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import app.render.gl.RenderContext;

import java.util.Calendar;

public class NTNvBuildingRenderer {

    /**
     * Mesh scale that draw requires from the camera; it is static but not final.
     */
    private static int BUILDING_SCALE = 4;
    /**
     * 192 / 255 is about 0.753, the value the constructor stores in mAlpha.
     */
    private static final char DEFAULT_COLOR_ALPHA = 192; // 75%
    private static final int DEFAULT_SHADOW_COLOR = 0xC0000000;

    private long mInstance;

    private boolean mShadowEnabled = false;
    private int mShadowColor = DEFAULT_SHADOW_COLOR;
    /**
     * Last calendar sent to native code, held as a private clone so changes to the caller's object
     * cannot defeat the equality check in setShadowCalendar.
     */
    private Calendar mShadowCalendar = null;
    /**
     * Opacity in the 0 to 1 range as last set; setAlpha compares it exactly to skip redundant
     * updates.
     */
    private float mAlpha;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public NTNvBuildingRenderer(INTNvMeshLoader loader) {
        mInstance = ndkCreate();
        // The loader is dereferenced without a null check, so the constructor needs a non-null
        // loader.
        ndkSetLoader(mInstance, loader.getNative());
        ndkSetColorAlpha(mInstance, DEFAULT_COLOR_ALPHA);
        mAlpha = DEFAULT_COLOR_ALPHA / (float) 0xFF;
    }

    public void clearCache() {
        ndkClearCache(mInstance);
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public void dispose() {
        // Unlike destroy, this keeps mInstance, so the native handle is still passed to later
        // calls.
        ndkDisposeAll(mInstance);
    }

    public synchronized boolean draw(RenderContext context, NTNvProjectionCamera camera) {
        // Any camera whose mesh scale is not 4 gets false without native rendering.
        if (BUILDING_SCALE != camera.getMeshScale()) {
            return false;
        }
        return ndkRender(mInstance, context.getNative().getInstance(), camera.getNative());
    }

    public float getAlpha() {
        return mAlpha;
    }

    public int getShadowColor() {
        return mShadowColor;
    }

    public boolean isShadowEnabled() {
        return mShadowEnabled;
    }

    public synchronized void setAlpha(float alpha) {
        if (alpha == mAlpha) {
            return;
        }
        // The float is scaled and truncated to a char: alpha 0.5 gives 127.5, sent as 127; no
        // clamping to 0 to 1 happens here.
        ndkSetColorAlpha(mInstance, (char) (255 * alpha));
        // Cached buildings carry the old opacity, so the cache is cleared once the new value is in
        // place.
        clearCache();
        mAlpha = alpha;
    }

    public void setExcludes(Rect[] excludes) {
        if (excludes == null) {
            return;
        }
        // Excludes are set first and the cache cleared after, so rebuilt meshes use them; a null
        // array keeps the previous excludes.
        ndkSetExcludes(mInstance, excludes);
        ndkClearCache(mInstance);
    }

    public void setPalette(INTNvPalette palette) {
        if (palette == null)
            return;
        // Here the cache is cleared before the palette is swapped in.
        ndkClearCache(mInstance);
        ndkSetPalette(mInstance, palette.getNative());
    }

    public synchronized void setShadowCalendar(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        if (calendar.equals(mShadowCalendar)) {
            return;
        }
        // Cloned so the stored calendar cannot be changed through the caller's reference.
        calendar = (Calendar) calendar.clone();
        long timeMillis = calendar.getTimeInMillis();
        // Only the zone's raw offset is subtracted, without daylight saving: 100000000 ms in a
        // zone with a 32400000 ms offset gives 67600000 ms, sent as 67600 seconds by integer
        // division.
        timeMillis -= calendar.getTimeZone().getRawOffset();
        ndkSetShadowTime(mInstance, timeMillis / 1000);
        // Only the shadow cache is cleared; building meshes stay.
        ndkClearShadowCache(mInstance);
        mShadowCalendar = calendar;
    }

    public synchronized void setShadowColor(int shadowColor) {
        if (mShadowColor == shadowColor) {
            return;
        }
        ndkSetShadowColor(mInstance, shadowColor);
        ndkClearShadowCache(mInstance);
        mShadowColor = shadowColor;
    }

    public synchronized void setShadowEnabled(boolean shadowEnabled) {
        if (mShadowEnabled == shadowEnabled) {
            return;
        }
        // Toggling shadows clears no cache, unlike the shadow colour and time setters.
        ndkSetShadowEnabled(mInstance, shadowEnabled);
        mShadowEnabled = shadowEnabled;
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkDisposeAll(long instance);

    private native boolean ndkClearCache(long instance);

    private native boolean ndkClearShadowCache(long instance);

    private native boolean ndkSetLoader(long instance, long loader);

    private native boolean ndkSetPalette(long instance, long palette);

    private native boolean ndkSetColorAlpha(long instance, char alpha);

    private native boolean ndkSetExcludes(long instance, Rect[] excludes);

    private native boolean ndkSetShadowEnabled(long instance, boolean shadowEnabled);

    private native boolean ndkSetShadowColor(long instance, int shadowColor);

    private native boolean ndkSetShadowTime(long instance, long timeSec);

    private native boolean ndkRender(long instance, long context, long camera);

}
