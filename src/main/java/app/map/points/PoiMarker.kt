/*
 * Draws a POI as a bottom-anchored pin at the POI's coordinate, with the POI weight, a resource
 * offset and one normal drawable. Unlike the partner markers, it extends Marker2 directly and has
 * no selected state.
 */
package app.map.points

import android.content.Context
import android.graphics.PointF
import app.mapping.toNTGeoLocation
import app.traffic.TrafficUtils.AnchorPosition
import app.models.Marker2
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.poi.Poi

class PoiMarker(context: Context, poi: Poi) : Marker2(context) {

    init {
        setLocation2(poi.coord.toNTGeoLocation())
        angle = PointType.POI.weight
        setStyle(AnchorPosition.BOTTOM)
        setAnchorOffset(PointF(0f, context.resources.getDimension(R.dimen.marker_anchor_offset)))
        setNormalResId(R.drawable.poi_marker)
    }
}
