/*
 * Wraps a native geometry collider: add hands a data source's native handle to it, and
 * nearest-location lookups with an expand length go straight to the native collider.
 */
package app.render.gl

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.ndk.mapengine.NativeGeometryCollider
import com.sysazo.components.map3.render.ndk.mapengine.NativeIGeometryCollider

class GeometryCollider : NearestSearch {
    val collider: NativeIGeometryCollider = NativeGeometryCollider()

    override fun add(dataSource: DataSource) {
        collider.setDataSource(dataSource.native)
    }

    override fun findNearestWithExpandLocation(location: NTGeoLocation, expandLength: Double) =
        collider.findNearestWithExpandLocation(location, expandLength)

}
