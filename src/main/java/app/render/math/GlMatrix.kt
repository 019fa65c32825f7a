package app.render.math

import android.opengl.Matrix

typealias Matrix4 = GlMatrix

/**
 * A 4x4 column-major matrix for the GL materials, over android.opengl.Matrix. Transforms are
 * multiplied on the right, as in fixed-function GL.
 */
class GlMatrix {
    val values = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

    fun setIdentity() = Matrix.setIdentityM(values, 0)

    fun loadIdentity() = setIdentity()

    fun translate(x: Float, y: Float, z: Float) = Matrix.translateM(values, 0, x, y, z)

    fun rotate(angle: Float, x: Float, y: Float, z: Float) = Matrix.rotateM(values, 0, angle, x, y, z)

    fun scale(x: Float, y: Float, z: Float) = Matrix.scaleM(values, 0, x, y, z)

    fun set(other: GlMatrix) = other.values.copyInto(values)

    object Matrix4Factory {
        fun identity() = GlMatrix()
    }

    companion object {
        @JvmStatic
        fun create() = GlMatrix()

        @JvmStatic
        fun get() = GlMatrix()

        @JvmStatic
        fun identity() = GlMatrix()
    }
}
