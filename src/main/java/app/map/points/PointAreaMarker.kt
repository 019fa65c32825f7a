/*
 * Shows a PointAreaData partner as a bottom-anchored pin with a resource offset. MarkerStyleMapper
 * chooses its icon from the partner's first location and that location's accuracy.
 */
package app.map.points

import android.content.Context
import android.graphics.PointF
import app.traffic.TrafficUtils.AnchorPosition
import com.au.melvono.safetynavi.R

class PointAreaMarker(
    private val context: Context,
    private val markerData: MarkerData.PointAreaData
) : PartnerMarker(context, markerData) {

    init {
        angle = PointType.POINT.weight
        setStyle(AnchorPosition.BOTTOM)
        setAnchorOffset(PointF(0f, context.resources.getDimension(R.dimen.marker_anchor_offset)))

        val accuracy = markerData.mapPartnerLog.accuracy
        val icon = MarkerStyleMapper.getMarkerIcon(
            markerData.mapPartnerLog,
            accuracy,
        )

        // Only the first state slot gets the icon; -1 is passed for the other three.
        setStateResIds(icon, -1, -1, -1)
    }
}
