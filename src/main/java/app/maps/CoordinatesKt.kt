/*
 * Maps a domain Coordinate's lat and lon onto a Google Maps LatLng.
 */
package app.maps

import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.google.android.gms.maps.model.LatLng

fun Coordinate.toLatLng() = LatLng(lat, lon)
