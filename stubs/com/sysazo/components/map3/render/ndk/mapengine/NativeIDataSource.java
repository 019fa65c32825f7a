// Stand-in for the map engine's native data source interface (mapengine, JNI, not in the tree):
// a named set of renderables and collidables behind a native handle.
package com.sysazo.components.map3.render.ndk.mapengine;

public interface NativeIDataSource {
    long getInstance();

    boolean hasRenderable(String name);

    boolean hasCollidable(String name);

    void addRenderable(String name, NativeIRenderable renderable);

    void addCollidable(String name, NativeICollidable collidable);

    void removeRenderable(String name);

    void removeCollidable(String name);

    void clear();

    void destroy();
}
