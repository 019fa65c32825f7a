/*
 * Inverse of toNTGeoLocation, copying latitude and longitude into a Coordinate.
 */
package app.mapping

import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.sysazo.components.common.location.NTGeoLocation

fun NTGeoLocation.toCoordinate(): Coordinate =
    Coordinate(latitude, longitude)
