/*
 * Takes data sources and renders with a context and projection camera, returning a boolean, until
 * destroy is called.
 */
package app.render.gl;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

public interface Drawable2 {
    void add(DataSource dataSource);

    boolean render(RenderContext renderContext, NTNvProjectionCamera nTNvProjectionCamera);

    void destroy();
}
