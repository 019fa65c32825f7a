/*
 * Base for all partner markers. Its init sets the marker's location from the data's mapPartnerLog
 * coordinate before any subclass sets the style and images. create maps each MarkerData variant to
 * its concrete marker class.
 */
package app.map.points

import android.content.Context
import app.mapping.toNTGeoLocation
import app.models.Marker2

abstract class PartnerMarker(
    context: Context,
    mapPartnerMarkerData: MarkerData,
) : Marker2(context) {

    init {
        // For the Point variants this is the partner's first location, not a specific log.
        setLocation2(mapPartnerMarkerData.mapPartnerLog.coordinate.toNTGeoLocation())
    }

    companion object {
        fun create(context: Context, mapPartnerMarkerData: MarkerData): PartnerMarker {
            // The when covers the sealed interface with no else branch, so a new MarkerData
            // variant will not compile until it is mapped here.
            return when (mapPartnerMarkerData) {
                is MarkerData.PointSimpleData -> PointSimpleMarker(context, mapPartnerMarkerData)
                is MarkerData.PointAreaData -> PointAreaMarker(context, mapPartnerMarkerData)
                is MarkerData.PointPartnerData -> PointPartnerMarker(
                    context,
                    mapPartnerMarkerData
                )
                is MarkerData.PartnerLogUserData -> UserMarker(context, mapPartnerMarkerData)
                is MarkerData.PartnerLogSimpleData -> SimplePartnerMarker(context, mapPartnerMarkerData)
                is MarkerData.PartnerLogAreaData -> AreaMarker(context, mapPartnerMarkerData)
                is MarkerData.PartnerLogHistoryData -> HistoryMarker(context, mapPartnerMarkerData)
            }
        }
    }
}
