/*
 * Destroyable polygon geometry exposing its native counterpart.
 */
package app.render.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeIPolygonGeometry;

public interface PolygonGeometry extends Destroyable {

    NativeIPolygonGeometry getNative();
}
