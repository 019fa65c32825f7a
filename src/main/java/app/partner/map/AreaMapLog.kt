/*
 * Builds the markers and overlay entries for an area log: each location becomes an overlay entry
 * plus a marker facing in or out, and the first location starts out selected. updateSelection then
 * highlights only the area markers whose log equals the chosen one.
 */
package app.partner.map

import android.content.Context
import app.map.points.AreaMarker
import app.map.points.Direction
import app.map.points.MarkerData
import app.map.points.PartnerMarker
import app.partner.map.MapPartnerLogActionType.AreaLogData
import app.partner.LocationInfo

class AreaMapLog internal constructor(
    context: Context,
    val partnerAreaLogData: AreaLogData
) : PartnerMapLog(context) {

    init {
        // Every area log gets both an overlay entry and a marker; the marker direction comes from
        // log.isInArea.
        partnerAreaLogData.mapPartner.locations.forEach { log ->
            addPartnerLog(log)
            addPoint(log, if (log.isInArea) Direction.IN else Direction.OUT)
        }

        // An empty location list leaves nothing selected.
        partnerAreaLogData.mapPartner.locations.firstOrNull()?.also { log ->
            updateSelection(log)
        }
    }

    private fun addPoint(log: LocationInfo, direction: Direction) {
        val markerData = MarkerData.PartnerLogAreaData(partnerAreaLogData.mapPartner, log, direction)
        val marker = PartnerMarker.create(context, markerData)
        items.add(marker)
    }

    fun updateSelection(mapPartnerLog: LocationInfo) {
        // Items that are not area markers are skipped; the matching marker is both selected and
        // allowed to rotate, and every other area marker loses both.
        items.forEach { item ->
            (item as? AreaMarker)?.also { marker ->
                val isSelected = marker.markerData.mapPartnerLog == mapPartnerLog
                marker.setSelected(isSelected)
                marker.setRotateEnabled(isSelected)
            }
        }
    }
}
