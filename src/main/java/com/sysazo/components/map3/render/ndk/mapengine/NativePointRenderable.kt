/*
 * Binds a point geometry and a material instance into a native renderable created at construction.
 * The renderable is initialized and disposed against a graphic context, and destroy frees it and
 * zeroes the handle.
 */
package com.sysazo.components.map3.render.ndk.mapengine

internal class NativePointRenderable(
        override val geometry: NativeIPointGeometry,
        override val materialInstance: NativeIMaterialInstance,
    override val priority: Long
    ) : NativeIPointRenderable {

    /**
     * Only the two handles go to native code, while priority is kept on the Kotlin side for the
     * interface.
     */
    override var instance = ndkCreate(geometry.instance, materialInstance.instance)
        private set

    private external fun ndkCreate(
        vertexGeometry: Long,
        materialInstance: Long
    ): Long

    private external fun ndkDestroy(instance: Long): Boolean

    private external fun ndkInitialize(instance: Long, graphicContext: Long): Boolean

    private external fun ndkDispose(instance: Long, graphicContext: Long): Boolean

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
}
