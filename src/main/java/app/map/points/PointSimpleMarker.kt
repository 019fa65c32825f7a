/*
 * Shows a PointSimpleData partner as a bottom-anchored pin with a resource offset. Its drawable is
 * picked only from the accuracy of the partner's first location.
 */
package app.map.points

import android.content.Context
import android.graphics.PointF
import app.traffic.TrafficUtils.AnchorPosition
import com.au.melvono.safetynavi.R

class PointSimpleMarker(
    private val context: Context,
    private val markerData: MarkerData.PointSimpleData
) : PartnerMarker(context, markerData) {

    init {
        angle = PointType.POINT.weight
        setStyle(AnchorPosition.BOTTOM)
        setAnchorOffset(PointF(0f, context.resources.getDimension(R.dimen.marker_anchor_offset)))

        val accuracy = markerData.mapPartnerLog.accuracy
        val drawable = AccuracyDrawableMapper.getDrawableRes(accuracy)

        // The drawable fills the first state slot, and -1 is passed for the other three.
        setStateResIds(drawable, -1, -1, -1)
    }
}
