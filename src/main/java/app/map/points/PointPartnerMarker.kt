/*
 * Shows a PointPartnerData partner as a bottom-anchored pin with a resource offset. Its image is a
 * bitmap that PartnerMarkerBitmapFactory builds once, at construction.
 */
package app.map.points

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import app.traffic.TrafficUtils.AnchorPosition
import app.marker2.PartnerMarkerBitmapFactory
import app.util.isValid
import com.au.melvono.safetynavi.R

@SuppressLint("InflateParams")
class PointPartnerMarker(
    private val context: Context,
    private val markerData: MarkerData.PointPartnerData
) : PartnerMarker(context, markerData) {

    init {
        angle = PointType.PARTNER.weight
        setStyle(AnchorPosition.BOTTOM)
        setAnchorOffset(PointF(0f, context.resources.getDimension(R.dimen.marker_anchor_offset)))

        PartnerMarkerBitmapFactory.createMarkerBitmap(
            context = context,
            mapPartnerMarkerData = markerData,
        ).takeIf {
            // If isValid rejects the bitmap, setNormalBitmap is never called, so this init sets no
            // image at all.
            it.isValid()
        }?.let {
            setNormalBitmap(it)
        }
    }
}
