/*
 * Declares checkGlError, which GL code calls after commands, with defaulted tag and label.
 */
package app.render.gl

fun checkGlError(tag: String = "NTGLDebugUtil", label: String = "checkGLError") {
}
