// Stand-in for the map view and camera of Google Maps (play-services-maps, com.google.android.gms.maps): MapView,
// GoogleMap, UiSettings, CameraUpdate(Factory), OnMapReadyCallback. The served MapView draws through the Play services
// runtime and never reports a ready map without it; this one draws no tiles and keeps the camera (Web-Mercator,
// 256 dp tiles, zoom held within the min/max preferences), the markers and the UI flags as state.
package com.google.android.gms.maps

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.tan

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

class MapView(context: Context) : FrameLayout(context) {
    private var map: GoogleMap? = null
    private val waiting = mutableListOf<OnMapReadyCallback>()

    fun onCreate(savedInstanceState: Bundle?) {
        map = GoogleMap(this)
        waiting.toList().also { waiting.clear() }.forEach(::getMapAsync)
    }

    /** The callback runs on the main thread once the map is created (after onCreate). */
    fun getMapAsync(callback: OnMapReadyCallback) {
        val ready = map ?: return run { waiting.add(callback) }
        Handler(Looper.getMainLooper()).post { callback.onMapReady(ready) }
    }

    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}
    fun onDestroy() { map = null }
}

class UiSettings {
    var isZoomControlsEnabled = true
    var isMyLocationButtonEnabled = true
    var isCompassEnabled = true
    var isMapToolbarEnabled = true
    var isIndoorLevelPickerEnabled = true
    var isTiltGesturesEnabled = true
}

/** A camera change, applied to the map's current camera. */
class CameraUpdate internal constructor(internal val apply: (GoogleMap) -> CameraPosition)

object CameraUpdateFactory {
    fun newCameraPosition(position: CameraPosition) = CameraUpdate { position }
    fun newLatLng(target: LatLng) = CameraUpdate { it.cameraPosition.copy(target = target) }
    fun newLatLngZoom(target: LatLng, zoom: Float) = CameraUpdate { it.cameraPosition.copy(target = target, zoom = zoom) }
    fun zoomIn() = CameraUpdate { it.cameraPosition.copy(zoom = it.cameraPosition.zoom + 1) }
    fun zoomOut() = CameraUpdate { it.cameraPosition.copy(zoom = it.cameraPosition.zoom - 1) }

    /** Centres the bounds and takes the largest zoom that fits them, padding in px on each side, in the laid-out view. */
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate { map ->
        val view = map.view
        check(view.width > 0 && view.height > 0) { "map size can't be 0" }
        val tilePx = 256 * view.resources.displayMetrics.density
        val x1 = (bounds.southwest.longitude + 180) / 360
        val x2 = (bounds.northeast.longitude + 180) / 360
        val y1 = mercatorY(bounds.northeast.latitude)
        val y2 = mercatorY(bounds.southwest.latitude)
        val zoom = min(
            log2((view.width - 2 * padding) / (tilePx * (x2 - x1))),
            log2((view.height - 2 * padding) / (tilePx * (y2 - y1))),
        )
        val center = LatLng(latitude((y1 + y2) / 2), (x1 + x2) / 2 * 360 - 180)
        map.cameraPosition.copy(target = center, zoom = zoom.toFloat())
    }

    private fun mercatorY(lat: Double) = (1 - ln(tan(PI / 4 + Math.toRadians(lat) / 2)) / PI) / 2

    private fun latitude(y: Double) = Math.toDegrees(2 * atan(exp((1 - 2 * y) * PI)) - PI / 2)
}

class GoogleMap internal constructor(internal val view: MapView) {
    fun interface OnCameraMoveListener {
        fun onCameraMove()
    }

    private var minZoom = 2f
    private var maxZoom = 21f
    private var moveListener: OnCameraMoveListener? = null
    private val markers = mutableListOf<Marker>()

    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), minZoom, 0f, 0f)
        private set
    val uiSettings = UiSettings()

    fun setMinZoomPreference(zoom: Float) { minZoom = zoom }
    fun setMaxZoomPreference(zoom: Float) { maxZoom = zoom }

    fun setOnCameraMoveListener(listener: OnCameraMoveListener?) { moveListener = listener }

    fun moveCamera(update: CameraUpdate) {
        val next = update.apply(this)
        cameraPosition = next.copy(zoom = next.zoom.coerceIn(minZoom, maxZoom))
        moveListener?.onCameraMove()
    }

    /** Moves at once: no frames are drawn here. */
    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    fun addMarker(options: MarkerOptions): Marker = Marker(options, markers).also { markers.add(it) }
}
