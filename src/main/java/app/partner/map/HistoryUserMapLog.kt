/*
 * Builds the markers for a user-centred history view: start, intermediate and end stops from the
 * partner's locations, plus one summary marker for the partner itself, and hands the intermediate
 * stops to the log overlay. The last location is then selected, which updateSelection does by
 * matching each history or user marker's log.
 */
package app.partner.map

import android.content.Context
import app.map.points.HistoryKind
import app.map.points.HistoryMarker
import app.map.points.MarkerData
import app.map.points.PartnerMarker
import app.map.points.UserMarker
import app.partner.map.MapPartnerLogActionType.HistoryUserLogData
import app.partner.LocationInfo

class HistoryUserMapLog internal constructor(
    context: Context,
    val belleZoUserLogData: HistoryUserLogData
) : PartnerMapLog(context) {

    init {
        addRoutePoints()
        // The summary marker is added even when addRoutePoints added nothing, so every instance
        // holds at least this one item.
        addSummaryPoint()

        belleZoUserLogData.mapPartner.locations.lastOrNull()?.also { log ->
            updateSelection(log)
        }
    }

    private fun addStop(log: LocationInfo, kind: HistoryKind) {
        val markerData = MarkerData.PartnerLogHistoryData(belleZoUserLogData.mapPartner, log, kind)
        val marker = PartnerMarker.create(context, markerData)
        items.add(marker)
    }

    private fun addRoutePoints() {
        val logs = belleZoUserLogData.mapPartner.locations
        // With zero or one location no stop markers are made, unlike the route view, which still
        // shows a lone location.
        if (logs.size <= 1) return

        val start = logs.first()
        val goal = logs.last()

        // Only the intermediate stops are handed to the log overlay
        logs.forEach { log ->
            when (log) {
                start -> {
                    addStop(log, HistoryKind.START)
                }
                goal -> {
                    // The final location is tagged NONE rather than GOAL, and like the start it is
                    // not sent to the overlay.
                    addStop(log, HistoryKind.NONE)
                }
                else -> {
                    addPartnerLog(log)
                    addStop(log, HistoryKind.POINT)
                }
            }
        }
    }

    private fun addSummaryPoint() {
        val marker = PartnerMarker.create(context, MarkerData.PointPartnerData(belleZoUserLogData.mapPartner))
        items.add(marker)
    }

    fun updateSelection(mapPartnerLog: LocationInfo) {
        items.forEach { item ->
            (item as? HistoryMarker)?.also { marker ->
                val isSelected = marker.markerData.mapPartnerLog == mapPartnerLog
                marker.setSelected(isSelected)
                if (marker.markerData.partnerLogHistoryType == HistoryKind.POINT) {
                    marker.setRotateEnabled(isSelected)
                }
            }
            (item as? UserMarker)?.also {
                it.setSelected(it.markerData.mapPartnerLog == mapPartnerLog)
            }
        }
    }
}
