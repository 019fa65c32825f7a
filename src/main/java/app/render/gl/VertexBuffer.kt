/*
 * Declares a vertex buffer that takes attribute data of several shapes through draw methods that
 * each return a Boolean. It also defines small holders that pair a java.nio buffer with its
 * component type, component count and stride.
 */
package app.render.gl

import com.sysazo.components.map3.render.ndk.mapengine.NativeIVertexBuffer
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.FloatBuffer

interface VertexBuffer {
    val native: NativeIVertexBuffer
    val count: Int

    fun drawTyped(graphicContext: RenderContext, buffer: TypedVertexBuffer): Boolean

    fun drawVec2(
        graphicContext: RenderContext,
        buffer: Vec2Buffer
    ): Boolean

    fun drawVec3(
        graphicContext: RenderContext,
        buffer: Vec3Buffer
    ): Boolean

    fun drawVec4(
        graphicContext: RenderContext,
        buffer: Vec4Buffer
    ): Boolean

    /**
     * There is no short constructor, so the component count and stride must be given explicitly,
     * and the type is fixed to FLOAT.
     */
    class StridedFloatBuffer(val buffer: FloatBuffer, val componentCount: Int, val stride: Int) {
        companion object StridedFloatBufferFactory
        val componentType = VertexAttributeType.FLOAT
    }

    class Vec4Buffer(val buffer: FloatBuffer, val componentCount: Int, val stride: Int) {
        /**
         * The default stride is the component count times 4 bytes per float, so 4 times 4 gives
         * 16.
         */
        constructor(buffer: FloatBuffer) : this(buffer, 4, 16)
        companion object Vec4BufferFactory
        val componentType = VertexAttributeType.FLOAT
    }

    class Vec3Buffer(val buffer: FloatBuffer, val componentCount: Int, val stride: Int) {
        /**
         * Three floats of 4 bytes each give the default stride of 12.
         */
        constructor(buffer: FloatBuffer) : this(buffer, 3, 12)
        companion object Vec3BufferFactory
        val componentType = VertexAttributeType.FLOAT
    }

    class Vec2Buffer(val buffer: FloatBuffer, val componentCount: Int, val stride: Int) {
        constructor(buffer: FloatBuffer) : this(buffer, 2, 8)
        companion object Vec2BufferFactory
        val componentType = VertexAttributeType.FLOAT
    }

    /**
     * The private primary constructor makes componentType always match the buffer class: a
     * ByteBuffer yields U_BYTE and a FloatBuffer yields FLOAT.
     */
    class TypedVertexBuffer private constructor(val buffer: Buffer, val componentType: VertexAttributeType, val componentCount: Int, val stride: Int) {
        constructor(buffer: ByteBuffer, componentCount: Int, stride: Int) : this(buffer, VertexAttributeType.U_BYTE, componentCount, stride)
        constructor(buffer: FloatBuffer, componentCount: Int, stride: Int) : this(buffer, VertexAttributeType.FLOAT, componentCount, stride)
        companion object TypedVertexBufferFactory
    }
}
