/*
 * Drawable item with a material instance and a native counterpart, released through destroy with a
 * render context.
 */
package app.render.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeIRenderable;

public interface Renderable {
    void destroy(RenderContext renderContext);

    Material getMaterialInstance();

    NativeIRenderable getNative();
}
