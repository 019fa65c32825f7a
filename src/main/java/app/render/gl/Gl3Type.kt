/*
 * Casts to Gles3VertexBuffer, throwing IllegalStateException for any other type.
 */
package app.render.gl

fun VertexBuffer.asGl3Type(): Gles3VertexBuffer = when (this) {
    is Gles3VertexBuffer -> this
    else -> error("$this is not GLES3 type.")
}
