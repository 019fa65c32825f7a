/*
 * Holds an optional map center, zoom, direction and tilt, each null by default, so any subset can
 * be set.
 */
package com.au.melvono.safetynavi.domainmodel.map

import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import app.map.MapDirection
import app.map.MapTilt
import app.map.ZoomLevel

data class MapPosition(
    val centerLocation: Coordinate? = null,
    val zoom: ZoomLevel? = null,
    val direction: MapDirection? = null,
    val tilt: MapTilt? = null,
)
