/*
 * Creates a native stroke painter from a width and then receives a colour table through
 * setColorMap. Two more colours, passed as packed ints, go through setLessThanMinDataColor and
 * setMoreThanMaxDataColor. setColorMap makes one native call per map entry, keyed by the integer
 * position, sending only red, green and blue. The arrow flag is read and written directly on the
 * native object. No texture is used, so preRender and onUnload are empty; destroy frees the native
 * object and zeroes the handle.
 */
package com.sysazo.components.map3.render.ndk.gl;

import android.graphics.Color;

import app.render.gl.RenderContext;

import java.util.Map;

public class NTNvGLStrokeLinearGradualPainter implements INTNvGLStrokePainter {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mInstance = 0;

    private native long ndkCreate(float width);

    private native boolean ndkGetArrow(long instance);

    private native boolean ndkSetArrow(long instance, boolean arrow);

    private native boolean ndkSetColor(long instance, int position, int red, int green, int blue);

    private native boolean ndkDestroy(long instance);

    private native boolean ndkSetLessThanMinDataColor(long instance, int drawRequiredColor);

    private native boolean ndkSetMoreThanMaxDataColor(long instance, int drawRequiredColor);

    public NTNvGLStrokeLinearGradualPainter(float width) {
        super();
        mInstance = ndkCreate(width);
    }

    private void setColor(int position, int red, int green, int blue) {
        ndkSetColor(mInstance, position, red, green, blue);
    }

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

    /**
     * The colour is passed packed, alpha included, unlike the entries of setColorMap.
     */
    public void setLessThanMinDataColor(int drawRequiredColor) {
        ndkSetLessThanMinDataColor(mInstance, drawRequiredColor);
    }

    public void setMoreThanMaxDataColor(int drawRequiredColor) {
        ndkSetMoreThanMaxDataColor(mInstance, drawRequiredColor);
    }

    /**
     * Entries are sent in the map's iteration order, and a null key or value throws a
     * NullPointerException on unboxing. Example: the entry 0 mapped to 0xFF0000FF sends position 0
     * with 0, 0, 255.
     */
    public void setColorMap(Map<Integer, Integer> colorMap) {
        for (Map.Entry<Integer, Integer> color : colorMap.entrySet()) {
            int value = color.getValue();
            setColor(color.getKey(), Color.red(value), Color.green(value), Color.blue(value));
        }
    }

    public boolean getArrow() {
        return ndkGetArrow(mInstance);
    }

    public void setArrow(boolean arrow) {
        ndkSetArrow(mInstance, arrow);
    }

    @Override
    public void preRender(RenderContext context) {
    }
}
