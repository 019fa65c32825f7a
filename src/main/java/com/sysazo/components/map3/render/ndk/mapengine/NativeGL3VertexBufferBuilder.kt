/*
 * Assembles a native vertex buffer from separately described attribute buffers. Constructing the
 * builder creates a native builder sized by the position capacity. Each attribute method records
 * one GL buffer description and returns the builder for chaining. build turns the collected state
 * into a NativeGL3VertexBuffer bound to a GL3 context. Positions are always recorded, while
 * normals, uvs, extrusions and colors are skipped when given null. build releases the native
 * builder, so it must be the last call.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import app.render.gl.Gles3VertexBuffer

/**
 * JNI implementation of VertexBufferBuilder.
 */
internal class NativeGL3VertexBufferBuilder private constructor(positionCapacity: Int) {
    /**
     * The constructor is private, so builder() is the way callers obtain an instance.
     */
    companion object {
        fun builder(positionCapacity: Int): NativeGL3VertexBufferBuilder {
            return NativeGL3VertexBufferBuilder(positionCapacity)
        }
    }

    var instance: Long = ndkCreate(positionCapacity)
        private set

    private external fun ndkCreate(vertexCount: Int): Long

    private external fun ndkPositions(ptr: Long, vbo: Int, type: Int, stride: Int, offset: Int): Long

    private external fun ndkNormals(ptr: Long, vbo: Int, type: Int, stride: Int, offset: Int): Long

    private external fun ndkUvs(ptr: Long, vbo: Int, type: Int, stride: Int, offset: Int): Long

    private external fun ndkExtrusions(ptr: Long, vbo: Int, type: Int, stride: Int, offset: Int): Long

    private external fun ndkColors(ptr: Long, vbo: Int, type: Int, stride: Int, offset: Int): Long

    private external fun ndkBuild(ptr: Long, nativeGraphicContext: Long): Long

    private external fun ndkDestroy(ptr: Long): Boolean

    fun positions(buffer: Gles3VertexBuffer.BufferInfo): NativeGL3VertexBufferBuilder {
        ndkPositions(instance, buffer.vboPtr, buffer.glType, buffer.coordsPerVertex, buffer.stride)
        return this
    }

    fun normals(vertexBufferInfo: Gles3VertexBuffer.BufferInfo?): NativeGL3VertexBufferBuilder {
        // A null description leaves this attribute unset, and no native call is made.
        vertexBufferInfo?.run {
            ndkNormals(instance, vboPtr, glType, coordsPerVertex, stride)
        }
        return this
    }

    fun uvs(vertexBufferInfo: Gles3VertexBuffer.BufferInfo?): NativeGL3VertexBufferBuilder {
        vertexBufferInfo?.run {
            ndkUvs(instance, vboPtr, glType, coordsPerVertex, stride)
        }
        return this
    }

    fun extrusions(vertexBufferInfo: Gles3VertexBuffer.BufferInfo?): NativeGL3VertexBufferBuilder {
        vertexBufferInfo?.run {
            ndkExtrusions(instance, vboPtr, glType, coordsPerVertex, stride)
        }
        return this
    }

    fun colors(vertexBufferInfo: Gles3VertexBuffer.BufferInfo?): NativeGL3VertexBufferBuilder {
        vertexBufferInfo?.run {
            ndkColors(instance, vboPtr, glType, coordsPerVertex, stride)
        }
        return this
    }

    fun build(gl3Context: NativeGL3Context): NativeGL3VertexBuffer {
        // The built handle is read before the native builder is released on the next line.
        val built = ndkBuild(instance, gl3Context.instance)
        ndkDestroy(instance)
        return NativeGL3VertexBuffer(built)
    }
}
