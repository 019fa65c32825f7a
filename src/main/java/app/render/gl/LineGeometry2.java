/*
 * Destroyable line geometry exposing its native counterpart; LineRenderable2.getGeometry returns
 * one.
 */
package app.render.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeILineGeometry;

public interface LineGeometry2 extends Destroyable {

    NativeILineGeometry getNative();
}
