/*
 * Places a marker for a partner log entry that carries a Direction, centered on its point, with a
 * color and an icon chosen from that direction and the log's accuracy. setSelected switches it to
 * the SELECT weight with a bottom anchor and scaling, and switches it back when deselected.
 */
package app.map.points

import android.content.Context
import app.traffic.TrafficUtils.AnchorPosition

class AreaMarker(
    private val context: Context,
    val markerData: MarkerData.PartnerLogAreaData
) : PartnerMarker(context, markerData) {

    init {
        // The deselected branch of setSelected recomputes this same weight, so the two places must
        // stay in step.
        angle = PinResolver.resolvePointType(markerData.partnerLogAreaType).weight
        setStyle(AnchorPosition.CENTER)

        val accuracy = markerData.mapPartnerLog.accuracy
        val color = PinResolver.resolveColor(markerData.partnerLogAreaType, accuracy)
        val icon = PinResolver.resolveIcon(markerData.partnerLogAreaType, accuracy)
        // The color goes in the first state slot and the icon in the third; -1 is passed for the
        // second and fourth.
        setStateResIds(color, -1, icon, -1)
    }

    fun setSelected(selected: Boolean) {
        setScalable(selected)
        if (selected) {
            angle = PointType.SELECT.weight
            setStyle(AnchorPosition.BOTTOM)
        } else {
            angle = PinResolver.resolvePointType(markerData.partnerLogAreaType).weight
            setStyle(AnchorPosition.CENTER)

        }
    }
}
