/*
 * Describes what a partner marker shows: each variant carries a MapPartner and the one
 * LocationInfo the marker is placed at. The three Point variants take that location from the
 * partner's first entry. The PartnerLog variants receive it explicitly, and two of them add a
 * Direction or a HistoryKind that drives styling. PartnerMarker.create picks the marker class by
 * variant.
 */
package app.map.points

import app.partner.LocationInfo
import app.partner.MapPartner

sealed interface MarkerData {
    val mapPartner: MapPartner
    val mapPartnerLog: LocationInfo

    data class PointSimpleData(
        override val mapPartner: MapPartner
    ) : MarkerData {

        /**
         * This is evaluated at construction: an empty locations list makes first() throw, and a
         * first entry that is not a LocationInfo makes the cast throw.
         */
        override val mapPartnerLog: LocationInfo = mapPartner.locations.first() as LocationInfo
    }

    data class PointAreaData(
        override val mapPartner: MapPartner
    ) : MarkerData {

        override val mapPartnerLog: LocationInfo = mapPartner.locations.first() as LocationInfo
    }

    data class PointPartnerData(
        override val mapPartner: MapPartner
    ) : MarkerData {

        override val mapPartnerLog: LocationInfo = mapPartner.locations.first() as LocationInfo
    }

    data class PartnerLogUserData(
        override val mapPartner: MapPartner,
        override val mapPartnerLog: LocationInfo,
    ) : MarkerData

    data class PartnerLogSimpleData(
        override val mapPartner: MapPartner,
        override val mapPartnerLog: LocationInfo,
    ) : MarkerData

    data class PartnerLogAreaData(
        override val mapPartner: MapPartner,
        override val mapPartnerLog: LocationInfo,
        val partnerLogAreaType: Direction,
    ) : MarkerData

    data class PartnerLogHistoryData(
        override val mapPartner: MapPartner,
        override val mapPartnerLog: LocationInfo,
        val partnerLogHistoryType: HistoryKind,
    ) : MarkerData
}
