/*
 * Holds one native collision result and copies its key string and nearest point into a
 * NamedLocation.
 */
package com.sysazo.components.map3.render.ndk.mapengine

import android.graphics.PointF
import app.render.gl.NamedLocation

internal class NativeGeometryCollisionResult private constructor() {
    companion object {
        /**
         * Creates a result, runs action, then destroys the result after action returns, so the
         * returned value must not keep the native object.
         */
        fun <T> use(action: (NativeGeometryCollisionResult) -> T): T {
            val instance = NativeGeometryCollisionResult()
            return action(instance).apply {
                instance.destroy()
            }
        }
    }

    /**
     * ネイティブのポインタ
     */
    var instance: Long =  ndkCreate()
        private set

    private external fun ndkCreate(): Long

    private external fun ndkGetKeyString(instance: Long): String?

    private external fun ndkGetNearestLocation(instance: Long, dst: PointF): Boolean

    private external fun ndkDestroy(instance: Long): Boolean

    fun toCollisionResult(): NamedLocation {
        val name = ndkGetKeyString(instance)
        // The PointF is allocated here and filled by the native call.
        val location = PointF()
        ndkGetNearestLocation(instance, location)
        return NamedLocation(name, location)
    }

    fun destroy() {
        ndkDestroy(instance)
        instance = 0L
    }
}
