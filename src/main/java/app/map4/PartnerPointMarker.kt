/*
 * Styles a partner point map marker. refresh applies the stored icon, the partner point z-order
 * and a bottom-centred anchor. setSelected changes only the z-order, leaving the icon and anchor
 * as refresh set them. Both methods return without effect until a map marker is attached.
 */
package app.map4

import android.annotation.SuppressLint
import app.map.points.MarkerData
import app.map.points.PointType
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.Marker

@SuppressLint("InflateParams")
class PartnerPointMarker protected constructor() : PartnerMarker(null!!) {
    private var icon: BitmapDescriptor? = null
    private var data: MarkerData.PartnerLogUserData? = null


    override fun refresh() {
        val partener: Marker = this.getMarker() ?: return
        partener.zIndex = PointType.PARTNER_PONT.weight.toFloat()
        partener.setIcon(icon)
        partener.setAnchor(0.5f, 0.9f)
    }

    fun getData(): MarkerData.PartnerLogUserData? = data

    fun setSelected(selected: Boolean) {
        val partener: Marker = this.getMarker() ?: return
        // Selection swaps the z-index between the SELECT weight and the PARTNER_PONT weight.
        partener.zIndex = (if (selected) PointType.SELECT.weight else PointType.PARTNER_PONT.weight).toFloat()
    }

    companion object
}
