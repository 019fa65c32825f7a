/*
 * Builds the markers for a partner's route history and the overlay entries for its intermediate
 * stops, then selects the last location. With two or more locations the first becomes a START
 * stop, the last a GOAL stop and each one between a POINT stop; with fewer, only plain markers are
 * made. updateSelection moves the highlight among history and simple markers by comparing logs.
 */
package app.partner.map

import android.content.Context
import app.map.points.HistoryKind
import app.map.points.HistoryMarker
import app.map.points.MarkerData
import app.map.points.PartnerMarker
import app.map.points.SimplePartnerMarker
import app.partner.map.MapPartnerLogActionType.HistoryRouteLogData
import app.partner.LocationInfo

class HistoryRouteMapLog internal constructor(
    context: Context,
    val belleZoRouteLogData: HistoryRouteLogData
) : PartnerMapLog(context) {

    init {
        addRoutePoints()

        // With a single log this selects its only plain marker; an empty route selects nothing.
        belleZoRouteLogData.mapPartner.locations.lastOrNull()?.also { log ->
            updateSelection(log)
        }
    }

    private fun addStop(log: LocationInfo, kind: HistoryKind) {
        val data = MarkerData.PartnerLogHistoryData(belleZoRouteLogData.mapPartner, log, kind)
        val stop = PartnerMarker.create(context, data)
        items.add(stop)
    }

    private fun addRoutePoints() {
        val partnerLogs = belleZoRouteLogData.mapPartner.locations
        if (partnerLogs.size <= 1) {
            partnerLogs.forEach { log ->
                addPoint(log)
            }
            return
        }

        val firstLog = partnerLogs.first()
        val lastLog = partnerLogs.last()

        // Only the intermediate stops are handed to the log overlay
        partnerLogs.forEach { stop ->
            if (stop == firstLog) {
                addStop(stop, HistoryKind.START)
            } else if (stop == lastLog) {
                addStop(stop, HistoryKind.GOAL)
            } else {
                addPartnerLog(stop)
                addStop(stop, HistoryKind.POINT)
            }
        }
    }

    private fun addPoint(log: LocationInfo) {
        items.add(PartnerMarker.create(context, MarkerData.PartnerLogSimpleData(belleZoRouteLogData.mapPartner, log)))
    }

    fun updateSelection(mapPartnerLog: LocationInfo) {
        items.forEach { item ->
            (item as? HistoryMarker)?.also { marker ->
                val isSelected = marker.markerData.mapPartnerLog == mapPartnerLog
                marker.setSelected(isSelected)
                // Only POINT stops rotate with selection; START and GOAL markers just change their
                // selected state.
                if (marker.markerData.partnerLogHistoryType == HistoryKind.POINT) {
                    marker.setRotateEnabled(isSelected)
                }
            }

            (item as? SimplePartnerMarker)?.also { marker ->
                marker.setSelected(marker.markerData.mapPartnerLog == mapPartnerLog)
            }
        }
    }

    companion object
}
