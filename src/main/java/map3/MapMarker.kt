/*
 * Wraps a Google Maps marker. The companion builds the marker's options before the marker exists,
 * and the instance then reads, moves or hides that marker.
 */
package map3

import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import app.map.points.PointType
import app.res.Drawables

class MapMarker(private val marker: Marker) {

    fun getPosition2(): LatLng {
        return marker.position
    }

    fun setVisible(visible: Boolean) {
        marker.isVisible = visible
    }

    fun setPosition(location: LatLng) {
        marker.position = location
    }

    companion object {
        fun createOptions(initLocation: LatLng): MarkerOptions {
            val options = MarkerOptions()
            // Google Maps draws markers with a higher z-index on top, so taking the value from the
            // point type's weight stacks this marker by that weight.
            options.zIndex(PointType.USER_LOCATION.weight.toFloat())
            options.position(initLocation)
            options.icon(BitmapDescriptorFactory.fromResource(Drawables.userLocation))
            // The anchor (0.5, 0.5) centers the icon on the coordinate instead of placing it with
            // its bottom center there.
            options.anchor(0.5f, 0.5f)
            return options
        }
    }
}
