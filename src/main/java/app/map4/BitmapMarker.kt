/*
 * Shows a partner point as a map marker whose bitmap icon is built once, at construction, from the
 * point data. PartnerMarker.setMarker calls refresh, which applies that icon, the partner z-order
 * and an anchor near the bottom centre.
 */
package app.map4

import android.content.Context
import app.map.points.MarkerData
import app.map.points.PointType
import app.marker2.PartnerMarkerBitmapFactory
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

class BitmapMarker(private val context: Context, private val data: MarkerData.PointPartnerData) : PartnerMarker(data) {

    private val icon: BitmapDescriptor?

    init {
        val bitmap = PartnerMarkerBitmapFactory.createMarkerBitmap(context, data)
        // If the factory returns no bitmap, icon stays null and refresh passes null to setIcon.
        icon = if (bitmap != null) BitmapDescriptorFactory.fromBitmap(bitmap) else null
    }

    override fun refresh() {
        val partener = this.getMarker()
        if (partener != null) {
            partener.zIndex = PointType.PARTNER.weight.toFloat()
            partener.setIcon(icon)
            partener.setAnchor(0.5f, 0.9f)
        }
    }

    companion object
}
