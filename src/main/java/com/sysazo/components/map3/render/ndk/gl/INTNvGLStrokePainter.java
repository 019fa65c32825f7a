/*
 * Lifecycle for GL stroke painters: preRender prepares resources, getNative exposes the handle,
 * onUnload and destroy release them.
 */
package com.sysazo.components.map3.render.ndk.gl;

import app.render.gl.RenderContext;

public interface INTNvGLStrokePainter {
    /** リソースを削除. **/
    void destroy(RenderContext context);

    /** ネイティブハンドルを取得 **/
    long getNative();

    /** テクスチャを解放. **/
    void onUnload();

    /** リソースを準備(テクスチャのアップロード)。 **/
    void preRender(RenderContext context);
}
