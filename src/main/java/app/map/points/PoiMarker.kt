package app.map.points

import android.content.Context
import android.graphics.PointF
import app.mapping.toNTGeoLocation
import app.mapview.MapItem.AnchorPosition
import app.models.Marker2
import com.au.melvono.safetynavi.R
import com.au.melvono.safetynavi.domainmodel.poi.Poi

class PoiMarker(context: Context, poi: Poi) : Marker2(context) {

    /**
     * Anchored by its bottom edge and lifted by the shared marker_anchor_offset, as the Point
     * markers are. Angle takes a PointType weight.
     */
    init {
        location = poi.coord.toNTGeoLocation()
        angle = PointType.POI.weight
        style = AnchorPosition.BOTTOM
        setAnchorOffset(PointF(0f, context.resources.getDimension(R.dimen.marker_anchor_offset)))
        normalResId = R.drawable.poi_marker
    }
}
