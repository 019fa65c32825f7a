/*
 * Map layer for a partner's location log, styled at construction with the stroke color from
 * layerType, fill 0 and a one-dp stroke; addLog appends one coordinate.
 */
package partner.overlay

import android.content.Context
import app.mapping.toNTGeoLocation
import app.partner.LocationInfo
import maplayer.MapLayerItem

class PartnerLogOverlay(context: Context, layerType: Int) : MapLayerItem(context) {
    init {
        setStrokeColor(layerType)
        setFillColor(0)
        setStrokeWidth(1 * context.resources.displayMetrics.density)
    }

    fun addLog(partnerLog: LocationInfo) {
        addGeoLocation(partnerLog.coordinate.toNTGeoLocation())
    }

    companion object
}
