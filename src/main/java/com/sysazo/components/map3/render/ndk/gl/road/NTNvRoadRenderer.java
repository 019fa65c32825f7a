/*
 * Wraps a native road renderer handle. The constructor binds one mesh loader to that handle for
 * its whole life. Each draw sets the given palette and then renders. The native side calls back
 * into ndkCallbackCreateRoadStrokePainter to get the stroke painters it draws roads with. destroy
 * frees the handle and sets it to 0.
 */
package com.sysazo.components.map3.render.ndk.gl.road;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeColorPainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import app.render.gl.RenderContext;

public class NTNvRoadRenderer {

    /**
     * Native handle from ndkCreate; destroy sets it to 0.
     */
    private long mInstance;

    public NTNvRoadRenderer(final INTNvMeshLoader meshLoader) {
        mInstance = ndkCreate();
        // meshLoader is dereferenced here, so it must be non-null; this class has no method to
        // replace it later.
        ndkSetLoader(mInstance, meshLoader.getNative());
    }

    /**
     * キャッシュをクリアする.
     */
    public void clear() {
        ndkClear(mInstance);
    }

    /**
     * キャラクターデータを破棄する.
     */
    public void clearPainter() {
        ndkClearPainter(mInstance);
    }

    /**
     * 道路マネージャを破棄する.
     */
    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0L;
    }

    public void draw(RenderContext renderContext, NTNvProjectionCamera camera, INTNvPalette palette) {
        // The palette is set on every draw, so each call may pass a different palette.
        ndkSetPalette(mInstance, palette.getNative());
        ndkRender(mInstance, renderContext.getNative().getInstance(), camera.getNative());
    }

    /**
     * ネイティブから呼ばれ、道路描画用のペインターを生成する.
     *
     * @param type 0: 実線 1: 点線
     */
    public long ndkCallbackCreateRoadStrokePainter(int strokeColor, int strokeSize, int type) {
        // Type 0 gets a solid painter; any other value gets a color painter whose two-entry float
        // pattern is three times the stroke size. For example, strokeSize 4 gives {12f, 12f}. Only
        // the new painter's native handle is returned; this class keeps no reference to the Java
        // object.
        if (type == 0) {
            return new NTNvGLStrokeSolidPainter(strokeColor, strokeSize, false).getNative();
        }
        return new NTNvGLStrokeColorPainter(strokeColor, strokeSize, false,
                new float[]{strokeSize * 3, strokeSize * 3}).getNative();
    }

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkSetLoader(long instance, long loader);

    private native boolean ndkSetPalette(long instance, long palette);

    private native boolean ndkRender(long instance, long renderContext, long projectionCamera);

    private native boolean ndkClear(long instance);

    private native boolean ndkClearPainter(long instance);

}
