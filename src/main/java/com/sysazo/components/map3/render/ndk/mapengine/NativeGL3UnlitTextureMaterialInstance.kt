/*
 * Wraps a native unlit, textured material instance whose handle is supplied by the caller and
 * never changed here. Each public method forwards that handle together with plain values to one
 * native call. Colors are unpacked into four floats, matrices into their value arrays, and the
 * mesh and texture into their own native handles. The Boolean each native call returns is dropped,
 * so callers get no signal of success or failure.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import app.galderel.ArgbColor
import app.render.math.GlMatrix

internal class NativeGL3UnlitTextureMaterialInstance(override val instance: Long) : NativeIMaterialInstance {
    fun setColor(color: ArgbColor) {
        // Components are passed as separate floats in red, green, blue, alpha order.
        ndkSetColor(instance, color.red, color.green, color.blue, color.alpha)
    }

    fun setColorOffset(color: ArgbColor) {
        ndkSetColorOffset(instance, color.red, color.green, color.blue, color.alpha)
    }

    private external fun ndkSetColor(instance: Long, r: Float, g: Float, b: Float, a: Float): Boolean

    private external fun ndkSetColorOffset(instance: Long, r: Float, g: Float, b: Float, a: Float): Boolean

    private external fun ndkSetMatrix(instance: Long, model: FloatArray, view: FloatArray, projection: FloatArray): Boolean

    private external fun ndkSetStencilTestEnable(instance: Long, enabled: Boolean): Boolean

    private external fun ndkSetMesh(instance: Long, mesh: Long): Boolean

    private external fun ndkSetTexture(instance: Long, texture: Long): Boolean

    private external fun ndkSetColorMatrix(instance: Long, matrix: FloatArray): Boolean

    private external fun ndkDraw(instance: Long): Boolean

    fun setColorMatrix(color: GlMatrix) {
        ndkSetColorMatrix(instance, color.values)
    }

    override fun setMatrix(model: GlMatrix, view: GlMatrix, projection: GlMatrix) {
        // The three arrays are passed in model, view, projection order, matching the native
        // parameters.
        ndkSetMatrix(instance, model.values, view.values, projection.values)
    }

    override fun setMesh(mesh: NativeIMesh) {
        ndkSetMesh(instance, mesh.instance)
    }

    override fun setStencilTestEnable(enabled: Boolean) {
        ndkSetStencilTestEnable(instance, enabled)
    }

    fun setTexture(texture: NativeITexture2D) {
        ndkSetTexture(instance, texture.instance)
    }

    override fun draw() {
        ndkDraw(instance)
    }
}
