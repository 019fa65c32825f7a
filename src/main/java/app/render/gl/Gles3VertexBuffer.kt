/*
 * Wraps GL array buffers, one per vertex attribute stream, together with the native vertex buffer
 * built from them. create fills a buffer object for positions and for each optional stream
 * supplied, unbinds GL_ARRAY_BUFFER, then passes the BufferInfo records to the native builder.
 * drawVec4, drawVec3, drawTyped and drawVec2 later overwrite a stream in place, returning false
 * when that stream was never created or the new stride differs. Every stream is sized as count
 * times its stride.
 */
package app.render.gl

import android.opengl.GLES20
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3Context
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3VertexBuffer
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3VertexBufferBuilder
import app.render.gl.VertexBuffer.StridedFloatBuffer
import app.render.gl.VertexBuffer.TypedVertexBuffer
import app.render.gl.VertexBuffer.Vec2Buffer
import app.render.gl.VertexBuffer.Vec3Buffer
import app.render.gl.VertexBuffer.Vec4Buffer
import java.nio.Buffer

class Gles3VertexBuffer private constructor(
    override val native: NativeGL3VertexBuffer,
    override val count: Int,
    private val positions: BufferInfo,
    private val colors: BufferInfo?,
    private val uvs: BufferInfo?,
    private val normals: BufferInfo?,
    private val extrusions: BufferInfo?,
) : VertexBuffer {
    /**
     * Rewrites the extrusion buffer from byte 0 with count * stride bytes, so 4 vertices at stride
     * 16 upload 64 bytes; returns false without GL calls if no extrusion stream exists.
     */
    override fun drawVec4(
        graphicContext: RenderContext,
        extrusions: Vec4Buffer
    ): Boolean {
        val buffer = this.extrusions ?: return false
        // A matching stride keeps the upload the same size as the allocation made in createBuffer.
        if (buffer.stride != extrusions.stride) return false
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffer.vboPtr)
        GLES20.glBufferSubData(
            GLES20.GL_ARRAY_BUFFER, 0, count * extrusions.stride,
            extrusions.buffer
        )
        checkGlError()
        return true
    }

    override fun drawVec3(
        graphicContext: RenderContext,
        positions: Vec3Buffer
    ): Boolean {
        // Positions always exist, so only the stride check can make this fail.
        if (this.positions.stride != positions.stride) return false
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.positions.vboPtr)
        GLES20.glBufferSubData(
            GLES20.GL_ARRAY_BUFFER, 0, count * positions.stride,
            positions.buffer
        )
        checkGlError()
        return true
    }

    override fun drawTyped(
        graphicContext: RenderContext,
        colors: TypedVertexBuffer
    ): Boolean {
        // Same update as drawVec4, applied to the color stream.
        val buffer = this.colors ?: return false
        if (buffer.stride != colors.stride) return false
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffer.vboPtr)
        GLES20.glBufferSubData(
            GLES20.GL_ARRAY_BUFFER, 0, count * colors.stride,
            colors.buffer
        )
        checkGlError()
        return true
    }

    override fun drawVec2(
        graphicContext: RenderContext,
        uvs: Vec2Buffer
    ): Boolean {
        val buffer = this.uvs ?: return false
        if (buffer.stride != uvs.stride) return false
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffer.vboPtr)
        GLES20.glBufferSubData(
            GLES20.GL_ARRAY_BUFFER, 0, count * uvs.stride, uvs.buffer
        )
        checkGlError()
        return true
    }

    /**
     * Describes one uploaded stream: its GL buffer name, component count, byte stride per vertex
     * and component type.
     */
    data class BufferInfo(
        val vboPtr: Int,
        val coordsPerVertex: Int,
        val stride: Int,
        val bufferType: VertexAttributeType,
    ) {
        /**
         * Maps the component type to the matching GLES20 enum; each VertexAttributeType listed
         * gets its own constant.
         */
        val glType: Int
            get() = when (bufferType) {
                VertexAttributeType.BYTE -> GLES20.GL_BYTE
                VertexAttributeType.U_BYTE -> GLES20.GL_UNSIGNED_BYTE
                VertexAttributeType.SHORT -> GLES20.GL_SHORT
                VertexAttributeType.U_SHORT -> GLES20.GL_UNSIGNED_SHORT
                VertexAttributeType.INT -> GLES20.GL_INT
                VertexAttributeType.FLOAT -> GLES20.GL_FLOAT
            }
    }

    companion object {
        /**
         * Generates one buffer name, binds it and allocates count * stride bytes filled from
         * buffer, leaving it bound; 10 vertices at stride 12 allocate 120 bytes.
         */
        private fun createBuffer(
            count: Int,
            coordsPerVertex: Int,
            stride: Int,
            bufferType: VertexAttributeType,
            isStatic: Boolean,
            buffer: Buffer,
        ): BufferInfo {
            val vbo = IntArray(1)
            GLES20.glGenBuffers(1, vbo, 0)
            val vboPtr = vbo[0]
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboPtr)
            // isStatic picks GL_STATIC_DRAW or GL_DYNAMIC_DRAW; create passes false for every
            // stream, so all are dynamic, matching the later in-place updates.
            GLES20.glBufferData(
                GLES20.GL_ARRAY_BUFFER, count * stride, buffer,
                if (isStatic) GLES20.GL_STATIC_DRAW else GLES20.GL_DYNAMIC_DRAW
            )
            checkGlError()
            return BufferInfo(vboPtr, coordsPerVertex, stride, bufferType)
        }

        fun create(
            nativeGL3Context: NativeGL3Context,
            count: Int,
            positions: Vec3Buffer,
            colors: TypedVertexBuffer? = null,
            uvs: Vec2Buffer? = null,
            normals: StridedFloatBuffer? = null,
            extrusions: Vec4Buffer? = null,
        ): Gles3VertexBuffer {
            // Positions are required and always get a buffer; each optional stream gets one only
            // when supplied.
            val positionsInfo = createBuffer(
                count, positions.componentCount, positions.stride,
                positions.componentType, false, positions.buffer
            )
            val colorsInfo = colors?.let {
                createBuffer(
                    count, colors.componentCount, colors.stride,
                    colors.componentType, false, colors.buffer
                )
            }
            val uvsInfo = uvs?.let {
                createBuffer(
                    count, uvs.componentCount, uvs.stride,
                    uvs.componentType, false, uvs.buffer
                )
            }
            val normalsInfo = normals?.let {
                createBuffer(
                    count, normals.componentCount, normals.stride,
                    normals.componentType, false, normals.buffer
                )
            }
            val extrusionsInfo = extrusions?.let {
                createBuffer(
                    count, extrusions.componentCount, extrusions.stride,
                    extrusions.componentType, false, extrusions.buffer
                )
            }
            // Unbinds GL_ARRAY_BUFFER, which the last createBuffer call left bound.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
            checkGlError()
            // Null infos reach the builder for streams that were not supplied.
            val buf = NativeGL3VertexBufferBuilder.builder(count)
                .positions(positionsInfo)
                .colors(colorsInfo)
                .uvs(uvsInfo)
                .normals(normalsInfo)
                .extrusions(extrusionsInfo)
                .build(nativeGL3Context)
            return Gles3VertexBuffer(
                buf, count, positionsInfo, colorsInfo,
                uvsInfo, normalsInfo, extrusionsInfo
            )
        }
    }
}
