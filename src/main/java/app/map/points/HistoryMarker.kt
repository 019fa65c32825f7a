/*
 * Shows a partner log history entry as a centered marker, with its normal and dimmed icons from
 * PartnerMarkerIcons and its weight from the HistoryKind mapped to a PointType. Selecting it
 * scales it, switches to the SELECT weight and anchors it at the bottom with a vertical offset
 * from resources. Deselecting reverses all three.
 */
package app.map.points

import android.content.Context
import android.graphics.PointF
import app.traffic.TrafficUtils.AnchorPosition
import app.marker2.PartnerMarkerIcons
import com.au.melvono.safetynavi.R

class HistoryMarker(
    private val context: Context,
    val markerData: MarkerData.PartnerLogHistoryData
) : PartnerMarker(context, markerData) {

    init {
        angle = HistoryPointMapper.mapHistoryPoint(markerData.partnerLogHistoryType).weight
        setStyle(AnchorPosition.CENTER)

        // Slot order matters: the normal icon is first, the dimmed icon third, and -1 fills the
        // other two.
        setStateResIds(
            PartnerMarkerIcons.iconResId(markerData),
            -1,
            PartnerMarkerIcons.dimmedIconResId(markerData),
            -1
        )
    }

    fun setSelected(selected: Boolean) {
        setScalable(selected)
        if (selected) {
            angle = PointType.SELECT.weight
            setStyle(AnchorPosition.BOTTOM)
            setAnchorOffset(PointF(0f, context.resources.getDimension(R.dimen.marker_anchor_offset)))
        } else {
            angle = HistoryPointMapper.mapHistoryPoint(markerData.partnerLogHistoryType).weight
            setStyle(AnchorPosition.CENTER)
            // The offset is reset to zero because the selected branch added one, which would
            // otherwise stay on the centered marker.
            setAnchorOffset(PointF(0f, 0f))
        }
    }
}
