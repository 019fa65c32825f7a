/*
 * Shows a simple partner log entry as a bottom-anchored marker, with no anchor offset and an icon
 * picked from the log's accuracy.
 */
package app.map.points

import android.annotation.SuppressLint
import android.content.Context
import app.traffic.TrafficUtils.AnchorPosition

@SuppressLint("InflateParams")
class SimplePartnerMarker(
    private val context: Context,
    val markerData: MarkerData.PartnerLogSimpleData
) : PartnerMarker(context, markerData) {

    init {
        angle = PointType.PARTNER_PONT.weight
        setStyle(AnchorPosition.BOTTOM)

        val accuracy = markerData.mapPartnerLog.accuracy
        val icon = AccuracyIconMapper.getIconRes(accuracy)
        setStateResIds(icon, -1, -1, -1)
    }

    fun setSelected(selected: Boolean) {
        setScalable(selected)
        // Selection changes only the scaling and the weight; the style stays BOTTOM in both
        // states, unlike AreaMarker and HistoryMarker.
        angle = if (selected) PointType.SELECT.weight else PointType.PARTNER_PONT.weight
    }
}
