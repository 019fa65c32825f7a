package app.partner.map

import app.partner.MapPartner

/**
 * Which map log to build for a partner: its location history with the partner's marker, its
 * route (timeline), or its area entries and exits.
 */
sealed interface MapPartnerLogActionType {
    val mapPartner: MapPartner

    data class HistoryUserLogData(override val mapPartner: MapPartner) : MapPartnerLogActionType

    data class HistoryRouteLogData(override val mapPartner: MapPartner) : MapPartnerLogActionType

    data class AreaLogData(override val mapPartner: MapPartner) : MapPartnerLogActionType
}
