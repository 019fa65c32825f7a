/*
 * Converts the engine's texture abstractions into GL values.
 */
package app.render.gl

import android.opengl.GLES20

internal fun Texture.asGl3Type(): GlTexture {
    // Any other Texture implementation throws IllegalStateException instead of being cast.
    if (this !is GlTexture) {
        throw IllegalStateException("$this is not GLES3 type.")
    }
    return this
}

internal fun filterToGl(filter: TextureFilter): Int {
    // Because this when is exhaustive, a new enum constant will not compile until it is mapped
    // here.
    return when(filter) {
        TextureFilter.LINEAR -> GLES20.GL_LINEAR
        TextureFilter.NEAREST -> GLES20.GL_NEAREST
    }
}

internal fun wrapToGl(wrap: WrapMode) : Int {
    return when(wrap) {
        WrapMode.REPEAT -> GLES20.GL_REPEAT
        WrapMode.CLAMP_TO_EDGE -> GLES20.GL_CLAMP_TO_EDGE
    }
}
