// Stand-in for the value and marker classes of Google Maps (play-services-maps, com.google.android.gms.maps.model):
// LatLng, LatLngBounds, CameraPosition, MarkerOptions, Marker, BitmapDescriptor(Factory). The served library's
// marker and bitmap classes need the Play services runtime; here a marker keeps its options as state on its map.
package com.google.android.gms.maps.model

import android.graphics.Bitmap

data class LatLng(val latitude: Double, val longitude: Double)

data class LatLngBounds(val southwest: LatLng, val northeast: LatLng) {

    class Builder {
        private val points = mutableListOf<LatLng>()

        fun include(point: LatLng): Builder = apply { points.add(point) }

        /** Throws IllegalStateException when no point was included. */
        fun build(): LatLngBounds {
            check(points.isNotEmpty()) { "no included points" }
            return LatLngBounds(
                LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
                LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude }),
            )
        }
    }
}

data class CameraPosition(val target: LatLng, val zoom: Float, val tilt: Float, val bearing: Float) {

    class Builder {
        private var target = LatLng(0.0, 0.0)
        private var zoom = 0f
        private var bearing = 0f

        fun target(target: LatLng) = apply { this.target = target }
        fun zoom(zoom: Float) = apply { this.zoom = zoom }
        fun bearing(bearing: Float) = apply { this.bearing = bearing }
        fun build() = CameraPosition(target, zoom, 0f, bearing)
    }
}

/** A bitmap or a drawable resource to draw a marker with. */
class BitmapDescriptor internal constructor(val bitmap: Bitmap?, val resourceId: Int)

object BitmapDescriptorFactory {
    fun fromResource(resourceId: Int) = BitmapDescriptor(null, resourceId)
    fun fromBitmap(image: Bitmap) = BitmapDescriptor(image, 0)
}

class MarkerOptions {
    internal var position: LatLng? = null
    internal var zIndex = 0f
    internal var icon: BitmapDescriptor? = null
    internal var anchorU = 0.5f
    internal var anchorV = 1f

    fun position(latLng: LatLng) = apply { position = latLng }
    fun zIndex(zIndex: Float) = apply { this.zIndex = zIndex }
    fun icon(icon: BitmapDescriptor?) = apply { this.icon = icon }
    fun anchor(u: Float, v: Float) = apply { anchorU = u; anchorV = v }
}

/** A marker on a map: its options as mutable state; remove() takes it off its map's list. */
class Marker(options: MarkerOptions, private val owner: MutableList<Marker>) {
    var position: LatLng = requireNotNull(options.position) { "position not set" }
    var zIndex = options.zIndex
    var isVisible = true
    var descriptor = options.icon
    var anchor = options.anchorU to options.anchorV
        private set

    fun setIcon(icon: BitmapDescriptor?) { descriptor = icon }

    fun setAnchor(u: Float, v: Float) { anchor = u to v }

    fun remove() { owner.remove(this) }
}
