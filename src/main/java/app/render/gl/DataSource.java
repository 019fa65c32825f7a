/*
 * Collects Keyed items, plus renderables and collidables registered under a string, on top of a
 * native data source; hasRenderable looks a renderable up by group id.
 */
package app.render.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeIDataSource;

public interface DataSource {
    void add(Keyed keyed);

    void addRenderable2(String str, Renderable renderable);

    void addCollidable2(String str, Collidable collidable);

    void clear();

    void destroy();

    NativeIDataSource getNative();

    boolean hasRenderable(String groupId);
}
