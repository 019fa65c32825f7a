/*
 * Wraps a native collidable; accept takes a Keyed item, and the nested Listener receives Keyed
 * items with the same signature.
 */
package app.render.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeICollidable;

public interface Collidable {
    void accept(Keyed keyed);

    void destroy();

    NativeICollidable getNative();

    interface Listener {
        void accept(Keyed keyed);
    }
}
