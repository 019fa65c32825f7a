/*
 * Converts a domain Coordinate to NTGeoLocation, latitude first, then longitude.
 */
package app.mapping

import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.sysazo.components.common.location.NTGeoLocation

fun Coordinate.toNTGeoLocation(): NTGeoLocation =
    NTGeoLocation(lat, lon)
