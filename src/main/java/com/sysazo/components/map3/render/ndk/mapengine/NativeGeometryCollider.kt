/*
 * Wraps a native geometry collider that answers location queries against a data source. The native
 * object is created with the Kotlin object. It must be given a data source and be initialized and
 * disposed against a graphic context, and destroy frees it and zeroes the handle. Each query
 * creates a temporary NativeGeometryCollisionResult and lets native code fill it from a latitude,
 * longitude and expand distance. The query then copies that result into a NamedLocation and frees
 * the temporary.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import app.render.gl.NamedLocation
import com.sysazo.components.common.location.NTGeoLocation

internal class NativeGeometryCollider() : NativeIGeometryCollider {
    override var instance: Long = ndkCreate()
        private set

    private external fun ndkCreate(): Long

    private external fun ndkInitialize(instance: Long, graphicContext: Long): Boolean

    private external fun ndkDispose(instance: Long, graphicContext: Long): Boolean

    private external fun ndkSetDataSource(instance: Long, dataSource: Long): Boolean

    private external fun ndkFindNearestWithExpandLocation(instance: Long, lat: Double, lon: Double, expandMeters: Double, collisionResult: Long): Boolean

    private external fun ndkIntersectsExpandLocation(instance: Long, lat: Double, lon: Double, expandMeters: Double, collisionResult: Long): Boolean

    private external fun ndkDestroy(instance: Long): Boolean

    override fun initialize(graphicContext: NativeGraphicContext) {
        ndkInitialize(instance, graphicContext.instance)
    }

    override fun dispose(graphicContext: NativeGraphicContext) {
        ndkDispose(instance, graphicContext.instance)
    }

    override fun setDataSource(dataSource: NativeIDataSource) {
        ndkSetDataSource(instance, dataSource.instance)
    }

    /**
     * The native Boolean is ignored, so the returned NamedLocation holds whatever key and point
     * the result object carries after the call.
     */
    override fun findNearestWithExpandLocation(location: NTGeoLocation, expand: Double): NamedLocation {
        return NativeGeometryCollisionResult.use { nativeCollisionResult ->
            ndkFindNearestWithExpandLocation(instance, location.latitude.toDouble(), location.longitude.toDouble(), expand.toDouble(), nativeCollisionResult.instance)
            // Conversion must happen inside use, since the result object is destroyed once the
            // lambda returns.
            nativeCollisionResult.toCollisionResult()
        }
    }

    override fun intersectsExpandLocation(location: NTGeoLocation, expand: Double): NamedLocation {
        return NativeGeometryCollisionResult.use { nativeCollisionResult ->
            ndkIntersectsExpandLocation(instance, location.latitude.toDouble(), location.longitude.toDouble(), expand.toDouble(), nativeCollisionResult.instance)
            nativeCollisionResult.toCollisionResult()
        }
    }

    override fun destroy() {
        ndkDestroy(instance)
        instance = 0L
    }
}
