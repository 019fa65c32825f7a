/*
 * Wraps a native line renderer created with this object. It is set up with a data source and
 * initialized against a graphic context, then draws with that context and a camera's native
 * handle. It is disposed against the context, and destroy frees it and zeroes the handle.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera

internal class NativeLineRenderer : NativeILineRenderer {

    override var instance: Long = ndkCreate()
        private set

    private external fun ndkCreate(): Long

    private external fun ndkInitialize(instance: Long, graphicContext: Long): Boolean

    private external fun ndkSetDataSource(instance: Long, dataSource: Long): Boolean

    private external fun ndkDraw(instance: Long, graphicContext: Long, camera: Long): Boolean

    private external fun ndkDispose(instance: Long, graphicContext: Long): Boolean

    private external fun ndkDestroy(instance: Long): Boolean

    override fun initialize(graphicContext: NativeGraphicContext) {
        ndkInitialize(instance, graphicContext.instance)
    }

    override fun dispose(graphicContext: NativeGraphicContext) {
        ndkDispose(instance, graphicContext.instance)
    }

    override fun draw(graphicContext: NativeGraphicContext, camera: NTNvProjectionCamera): Boolean {
        // Unlike the other calls, draw passes the native Boolean back to the caller.
        return ndkDraw(instance, graphicContext.instance, camera.native)
    }

    override fun setDataSource(dataSource: NativeIDataSource) {
        ndkSetDataSource(instance, dataSource.instance)
    }

    override fun destroy() {
        ndkDestroy(instance)
        instance = 0L
    }
}
