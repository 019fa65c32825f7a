/*
 * Shows a user partner log entry as a bottom-anchored marker, with no anchor offset and a bitmap
 * that PartnerMarkerBitmapFactory builds at construction.
 */
package app.map.points

import android.annotation.SuppressLint
import android.content.Context
import app.traffic.TrafficUtils.AnchorPosition
import app.marker2.PartnerMarkerBitmapFactory

@SuppressLint("InflateParams")
class UserMarker(
    private val context: Context,
    val markerData: MarkerData.PartnerLogUserData
) : PartnerMarker(context, markerData) {

    init {
        angle = PointType.PARTNER_PONT.weight
        setStyle(AnchorPosition.BOTTOM)

        val markerBitmap = PartnerMarkerBitmapFactory.createMarkerBitmap(
            context = context,
            mapPartnerMarkerData = markerData,
        )

        // The same bitmap goes in the first and third slots, with null in the second and fourth,
        // so those two states share one image.
        setStateBitmaps(markerBitmap, null, markerBitmap, null)
    }

    fun setSelected(selected: Boolean) {
        setScalable(selected)
        // Only the scaling and the SELECT or PARTNER_PONT weight change here; the anchor stays
        // BOTTOM.
        angle = if (selected) PointType.SELECT.weight else PointType.PARTNER_PONT.weight
    }
}
