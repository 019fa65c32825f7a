/*
 * Pairs an index buffer and a vertex buffer with the native mesh; RenderContext creates, shares
 * and releases meshes.
 */
package app.render.gl;

import com.sysazo.components.map3.render.ndk.mapengine.NativeIMesh;

public interface Mesh2 {

    IndexBufferWrapper getIndexBuffer();

    VertexBuffer getVertexBuffer();

    NativeIMesh getNative();
}
