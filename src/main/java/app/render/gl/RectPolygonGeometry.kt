/*
 * Builds a native rectangle polygon geometry once from its bottom-left and top-right corner
 * locations; getNative returns it until destroy releases it.
 */
package app.render.gl

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3RectPolygonGeometryBuilder
import com.sysazo.components.map3.render.ndk.mapengine.NativeRectPolygonGeometry

class RectPolygonGeometry(bottomLeft: NTGeoLocation, topRight: NTGeoLocation) : PolygonGeometry {
	override fun getNative(): NativeRectPolygonGeometry = native

	private val native: NativeRectPolygonGeometry = NativeGL3RectPolygonGeometryBuilder.builder(
		bottomLeft,
		topRight
	).build()

	override fun destroy() {
		native.destroy()
	}
}
