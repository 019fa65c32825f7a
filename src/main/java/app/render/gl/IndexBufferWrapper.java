/*
 * Exposes the native index buffer behind a mesh's index data, as returned by Mesh2.getIndexBuffer.
 */
package app.render.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeIIndexBuffer;

public interface IndexBufferWrapper {

    NativeIIndexBuffer getNative();
}
