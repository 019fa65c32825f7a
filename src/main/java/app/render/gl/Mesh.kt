/*
 * Holds a native GLES3 mesh with its draw range, primitive type and concrete vertex and index
 * buffers. Only create builds one, narrowing the generic buffers with asGl3Type, which throws
 * IllegalStateException for any other buffer type; a null index buffer stays null. The GL draw
 * mode is resolved once, when the mesh is built.
 */
package app.render.gl

import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Mesh

class Mesh private constructor(
    private val nativeMesh: NativeGL3Mesh,
    private val offset: Int,
    private val count: Int,
    val primitiveType: PrimitiveType,
    private val vertexBuffer: Gles3VertexBuffer,
    private val indexBuffer: IndexBuffer?,
) : Mesh2 {
    override fun getNative(): NativeGL3Mesh = nativeMesh

    override fun getVertexBuffer(): Gles3VertexBuffer = vertexBuffer

    override fun getIndexBuffer(): IndexBuffer? = indexBuffer

    private val glPrimitiveMode = primitiveType.toGlPrimitive()

    companion object {
        fun create(
            nativeMesh: NativeGL3Mesh,
            offset: Int,
            count: Int,
            primitiveType: PrimitiveType,
            vertexBuffer: VertexBuffer,
            indexBuffer: IndexBufferWrapper?,
        ) = Mesh(
            nativeMesh,
            offset,
            count,
            primitiveType,
            vertexBuffer.asGl3Type(),
            indexBuffer?.asGl3Type(),
        )
    }
}
