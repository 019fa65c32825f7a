/*
 * Shared base for the partner map logs: it holds the marker list that subclasses fill and routes
 * overlay locations through a PartnerLogRouter, and create picks the concrete subclass from the
 * action type. Because these fields are initialised before any subclass init block runs,
 * subclasses can add markers and overlay entries from their constructors.
 */
package app.partner.map

import android.content.Context
import app.map.points.PartnerMarker
import app.partner.map.MapPartnerLogActionType.AreaLogData
import app.partner.map.MapPartnerLogActionType.HistoryRouteLogData
import app.partner.map.MapPartnerLogActionType.HistoryUserLogData
import partner.overlay.PartnerLogOverlay
import partner.overlay.PartnerLogRouter
import app.partner.LocationInfo

abstract class PartnerMapLog internal constructor(
    val context: Context
) {
    private val partnerLogs: MutableList<PartnerMarker> = mutableListOf()
    private val logCollector: PartnerLogRouter = PartnerLogRouter(context)

    protected val items: MutableList<PartnerMarker>
        get() = partnerLogs

    fun addPartnerLog(partnerLog: LocationInfo) {
        logCollector.route(partnerLog)
    }

    /**
     * Returns a copy, so callers can iterate it while the live list is changed.
     */
    val itemsSnapshot: List<PartnerMarker>
        get() = partnerLogs.toList()

    val logs: List<PartnerLogOverlay>
        get() = logCollector.getLayers()

    companion object {
        fun create(context: Context, mapLogData: MapPartnerLogActionType): PartnerMapLog {
            return when(mapLogData) {
                is HistoryUserLogData -> HistoryUserMapLog(context, mapLogData)
                is HistoryRouteLogData -> HistoryRouteMapLog(context, mapLogData)
                is AreaLogData -> AreaMapLog(context, mapLogData)
            }
        }
    }
}
