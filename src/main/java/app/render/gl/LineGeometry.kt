/*
 * Builds one native line geometry from several coordinate lists and exposes it until destroy
 * releases it.
 */
package app.render.gl

import com.sysazo.components.map3.render.ndk.mapengine.NativeLineGeometry
import com.sysazo.components.map3.render.ndk.mapengine.NativeLineGeometryBuilder

class LineGeometry(pointsList: List<List<Double>>): LineGeometry2 {
    private val native: NativeLineGeometry

    override fun getNative(): NativeLineGeometry = native

    init {
        val builder = NativeLineGeometryBuilder.builder()
        // Each inner list is added separately, in list order.
        pointsList.forEach {
            builder.addLocations(it)
        }
        native = builder.build()
    }

    override fun destroy() {
        native.destroy()
    }
}
