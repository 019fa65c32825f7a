package app.marker2

import app.map.points.MarkerData

/**
 * Marker icon resources for a partner log marker, resolved from its history type and accuracy.
 */
object PartnerMarkerIcons {

    /**
     * Icon for the marker's history type and log accuracy.
     */
    fun iconResId(mapPartnerMarkerData: MarkerData.PartnerLogHistoryData): Int =
        RouteMarkerMapper.resolveMarkerRes(
            mapPartnerMarkerData.partnerLogHistoryType,
            mapPartnerMarkerData.mapPartnerLog.accuracy
        )

    /**
     * Shadow variant for the same history type and accuracy.
     */
    fun dimmedIconResId(mapPartnerMarkerData: MarkerData.PartnerLogHistoryData): Int =
        RouteMarkerMapper.resolveMarkerShadowRes(
            mapPartnerMarkerData.partnerLogHistoryType,
            mapPartnerMarkerData.mapPartnerLog.accuracy
        )
}
