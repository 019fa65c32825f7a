/*
 * Binds a line geometry, a material instance and a priority into a native renderable created when
 * this object is constructed. The native object is initialized and disposed against a graphic
 * context. It is styled with per-line color and width arrays and with arrow and cap flags. destroy
 * frees it and zeroes the handle. Each setter passes the stored handle, and native results are not
 * returned.
 */
package com.sysazo.components.map3.render.ndk.mapengine

class NativeLineRenderable(
        override val geometry: NativeILineGeometry,
        override val materialInstance: NativeIMaterialInstance,
        override val priority: Long
): NativeILineRenderable {

    /**
     * The geometry and material handles are read once here, so both must already hold valid native
     * objects when this renderable is built.
     */
    override var instance = ndkCreate(geometry.instance, materialInstance.instance, priority)
        private set

    private external fun ndkCreate(
        vertexGeometry: Long,
        materialInstance: Long,
        priority: Long
    ): Long

    private external fun ndkDestroy(instance: Long): Boolean

    private external fun ndkInitialize(instance: Long, graphicContext: Long): Boolean

    private external fun ndkDispose(instance: Long, graphicContext: Long): Boolean

    private external fun ndkSetLineColorArray(instance: Long, lineColorArray: IntArray): Boolean

    private external fun ndkSetLineWidthArray(instance: Long, lineWidthArray: FloatArray): Boolean

    private external fun ndkUseArrow(instance: Long, userArrow: Boolean): Boolean

    private external fun ndkUseCaps(instance: Long, useCap: Boolean): Boolean

    override fun initialize(graphicContext: NativeGraphicContext) {
        ndkInitialize(instance, graphicContext.instance)
    }

    override fun dispose(graphicContext: NativeGraphicContext) {
        ndkDispose(instance, graphicContext.instance)
    }

    override fun destroy() {
        ndkDestroy(instance)
        instance = 0L
    }

    fun setLineColorArray(colorArray: List<Int>) {
        ndkSetLineColorArray(instance, colorArray.toIntArray())
    }

    fun setLineWidthArray(widthArray: List<Float>) {
        ndkSetLineWidthArray(instance, widthArray.toFloatArray())
    }

    fun useArrow(useArrow: Boolean) {
        ndkUseArrow(instance, useArrow)
    }

    fun useCap(useCap: Boolean) {
        ndkUseCaps(instance, useCap)
    }
}
