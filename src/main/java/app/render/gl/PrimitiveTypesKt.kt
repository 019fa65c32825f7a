/*
 * Maps each PrimitiveType to its GLES20 draw-mode constant and narrows a Mesh2 to the GLES3 Mesh.
 */
package app.render.gl

import android.opengl.GLES20

fun PrimitiveType.toGlPrimitive(): Int {
	return glDrawMode()
}

fun Mesh2.asGl3Type(): Mesh {
	if (this !is Mesh) {
		error("$this is not GLES3 type.")
	}
	return this
}

private fun PrimitiveType.glDrawMode(): Int {
	// The when has no else branch and covers all seven types, so a new enum entry will not compile
	// until it is mapped here.
	return when (this) {
		PrimitiveType.POINTS -> GLES20.GL_POINTS
		PrimitiveType.LINES -> GLES20.GL_LINES
		PrimitiveType.LINE_LOOP -> GLES20.GL_LINE_LOOP
		PrimitiveType.LINE_STRIP -> GLES20.GL_LINE_STRIP
		PrimitiveType.TRIANGLES -> GLES20.GL_TRIANGLES
		PrimitiveType.TRIANGLE_STRIP -> GLES20.GL_TRIANGLE_STRIP
		PrimitiveType.TRIANGLE_FAN -> GLES20.GL_TRIANGLE_FAN
	}
}
