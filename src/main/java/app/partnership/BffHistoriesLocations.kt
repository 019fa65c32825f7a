/*
 * Pairs a location-history summary with the list of its locations.
 */
package app.partnership

import app.bff.BffLocationHistorySummary
import com.au.melvono.safetynavi.domainmodel.bff.base.BffLocation

data class BffHistoriesLocations(
    val summary: BffLocationHistorySummary,
    val locations: List<BffLocation>
)
