/*
 * Static wrappers that pass fog commands to native code. Each one passes the render context's
 * native instance handle, and Enable and Update also pass the camera's native handle. The boolean
 * results of the native calls are dropped, so callers get no success signal. Each wrapper
 * dereferences its context, and Enable and Update their camera, without a null check.
 */
package com.sysazo.components.map3.render.ndk.gl;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import app.render.gl.RenderContext;

/**
 * フォグを扱うための静的クラスです.
 *
 */
public class NTNvGLFog {

    public static void Disable(RenderContext context) {
        ndkDisable(context.getNative().getInstance());
    }

    private static native boolean ndkDisable(long context);

    public static void Enable(RenderContext context, NTNvProjectionCamera camera) {
        ndkEnable(context.getNative().getInstance(), camera.getNative());
    }

    private static native boolean ndkEnable(long context, long camera);

    public static void SetColor(RenderContext context, float red, float green, float blue) {
        ndkSetColor(context.getNative().getInstance(), red, green, blue);
    }

    private static native boolean ndkSetColor(long context, float red, float green, float blue);

    public static void Update(RenderContext context, NTNvProjectionCamera camera) {
        ndkUpdate(context.getNative().getInstance(), camera.getNative());
    }

    private static native boolean ndkUpdate(long context, long camera);

}
