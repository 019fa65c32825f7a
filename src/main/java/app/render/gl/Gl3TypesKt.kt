/*
 * Narrows an index buffer wrapper to the GLES3 IndexBuffer, otherwise throwing
 * IllegalStateException.
 */
package app.render.gl

fun IndexBufferWrapper.asGl3Type(): IndexBuffer {
	if (this !is IndexBuffer) {
		error("$this is not GLES3 type.")
	}
	return this
}
