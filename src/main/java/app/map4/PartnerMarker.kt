/*
 * Base for partner map markers. create picks a subclass by MarkerData kind and returns null for
 * any other kind. createMarkerOptions positions the options at the partner log coordinate. Once
 * the map has added the marker, setMarker stores it and calls the subclass refresh to style it,
 * and subclasses do nothing while no marker is stored.
 */
package app.map4

import android.content.Context
import app.map.points.MarkerData
import app.maps.toLatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

abstract class PartnerMarker(private val mapPartnerMarkerData: MarkerData) {
    private var marker: Marker? = null

    abstract fun refresh()

    /**
     * Only the position is set here; icon, z-index and anchor are applied later by refresh.
     */
    fun createMarkerOptions(): MarkerOptions {
        val mapPartnerLog = mapPartnerMarkerData.mapPartnerLog
        val latLng = mapPartnerLog.coordinate.toLatLng()
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        return markerOptions
    }

    fun getMarker(): Marker? = marker

    fun setMarker(marker: Marker) {
        this.marker = marker
        // Refresh runs after the marker is stored, because each refresh reads the marker back
        // through getMarker.
        this.refresh()
    }

    companion object {
        fun create(context: Context, mapPartnerMarkerData: MarkerData): PartnerMarker? = when (mapPartnerMarkerData) {
            is MarkerData.PointPartnerData -> BitmapMarker(context, mapPartnerMarkerData)
            is MarkerData.PartnerLogHistoryData -> ResourceMarker(context, mapPartnerMarkerData)

            else -> null
        }
    }


}
