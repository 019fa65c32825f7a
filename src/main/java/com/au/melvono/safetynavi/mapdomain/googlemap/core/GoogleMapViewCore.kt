/*
 * Wraps a Google Maps MapView and ties it to a LifecycleOwner. It pushes camera position, zoom
 * availability and view size into a repository input, and exposes them as flows from the
 * repository output. onCreate must create the view before attachToContainer runs.
 * attachToContainer then asks for the map asynchronously, sets zoom bounds and UI options, moves
 * to the initial location and places the view in the container. Until the map arrives, the camera
 * methods return without acting and getCameraPosition returns a fixed fallback. onDestroy tears
 * the view down and drops the map reference.
 */
package com.au.melvono.safetynavi.mapdomain.googlemap.core

import android.content.Context
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.map.ZoomLevel
import app.maps.toLatLng
import app.zoom.InitZoomConfig
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.domainmodel.map.MapPosition
import com.au.melvono.safetynavi.domainmodel.map.MapViewSize
import com.au.melvono.safetynavi.domainmodel.map.ZoomStatus
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.coroutines.flow.Flow
import map.CoreRepositoryInput
import map.CoreRepositoryOutput

class GoogleMapViewCore(
    private val context: Context,
    private val coreRepositoryInput: CoreRepositoryInput,
    private val coreRepositoryOutput: CoreRepositoryOutput
) : DefaultLifecycleObserver {

    /**
     * Set only when getMapAsync delivers the map and cleared in onDestroy; while it is null every
     * camera method returns early.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Created in onCreate through createMapView; the lifecycle callbacks and attachToContainer use
     * it directly, so onCreate must run first.
     */
    private lateinit var mapView: MapView

    /**
     * Bounds for computing ZoomStatus; replaced by the InitZoomConfig values once the map is
     * ready.
     */
    private var minZoom = 0f
    private var maxZoom = 24f
    private fun removeCameraMoveListener() {
        googleMap?.setOnCameraMoveListener(null)
    }

    /**
     * Passing null to onCreate restores no saved map state. The layout listener removes itself
     * after the first layout, so the view size is reported only once.
     */
    private fun createMapView() {
        mapView = MapView(context)
        mapView.onCreate(null)
        mapView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    mapView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val width = mapView.width
                    val height = mapView.height
                    coreRepositoryInput.setMapViewSize(MapViewSize(width, height))
                }
            })
    }

    companion object {
        /**
         * Fallback camera at zoom 15, returned by getCameraPosition before the map exists.
         */
        private val defaultLocation = LatLng(35.681236, 139.767125)
        private val defaultCameraPosition: CameraPosition = CameraPosition.Builder()
            .target(defaultLocation)
            .zoom(15f)
            .build()
    }

    /**
     * Reports the position and the open zoom directions on each camera move. For example, with
     * maxZoom 20 and minZoom 5, zoom 20 gives inEnabled false and outEnabled true.
     */
    private fun setCameraMoveListener(googleMap: GoogleMap) {
        googleMap.setOnCameraMoveListener {
            val zoom = googleMap.cameraPosition.zoom
            val zoomStatus = ZoomStatus(inEnabled = zoom < maxZoom, outEnabled = zoom > minZoom)
            coreRepositoryInput.setCameraPosition(googleMap.cameraPosition)
            coreRepositoryInput.setZoomStatus(zoomStatus)
        }
    }

    fun attachToContainer(
        mapContainer: FrameLayout,
        lifecycleOwner: LifecycleOwner,
        initZoomConfig: InitZoomConfig,
        initLocation: LatLng
    ) {
        // Adding an observer replays lifecycle events up to the owner's current state. So if the
        // owner is already created, onCreate (and createMapView) runs here, before mapView is used
        // below.
        lifecycleOwner.lifecycle.addObserver(this)

        mapView.getMapAsync { googleMap: GoogleMap ->
            setCameraMoveListener(googleMap)

            this.googleMap = googleMap
            // The same bounds feed both the map's zoom preferences and the ZoomStatus built by the
            // move listener.
            maxZoom = initZoomConfig.maxZoomLevel.toFloat()
            minZoom = initZoomConfig.minZoomLevel.toFloat()
            googleMap.apply {
                setMaxZoomPreference(maxZoom)
                setMinZoomPreference(minZoom)
                uiSettings.apply {
                    isZoomControlsEnabled = false
                    isMyLocationButtonEnabled = false
                    isCompassEnabled = false
                    isMapToolbarEnabled = false
                    isIndoorLevelPickerEnabled = false
                    isTiltGesturesEnabled = false
                }
                moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        initLocation,
                        initZoomConfig.defaultZoomLevel
                    )
                )
            }
        }

        (mapView.parent as? ViewGroup)?.removeView(mapView)
        // A view can have only one parent, so the preceding line detaches it from any earlier
        // container; otherwise addView would throw.
        mapContainer.addView(mapView)
    }

    fun zoomIn() {
        googleMap?.animateCamera(CameraUpdateFactory.zoomIn())
    }

    fun zoomOut() {
        googleMap?.animateCamera(CameraUpdateFactory.zoomOut())
    }

    fun getZoomStateFlow(): Flow<ZoomStatus> {
        return coreRepositoryOutput.getZoomStatus()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        mapView.onStart()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        mapView.onResume()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        createMapView()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        mapView.onPause()
    }

    fun addMarker(options: MarkerOptions): Marker? {
        return googleMap?.addMarker(options)
    }

    fun getCameraPositionFlow(): Flow<CameraPosition> {
        return coreRepositoryOutput.getCameraPosition()
    }

    fun clearContainer(mapContainer: ViewGroup) {
        mapContainer.removeAllViews()
    }

    fun getCameraPosition(): CameraPosition {
        // Before the map is ready, callers get the fallback position rather than null.
        val map = googleMap ?: return defaultCameraPosition
        return map.cameraPosition
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        mapView.onStop()
    }

    fun getMapViewSizeFlow(): Flow<MapViewSize> =
        coreRepositoryOutput.getMapViewSize()


    /**
     * Each null argument keeps the current camera value. For example, target null, zoom 17 and
     * bearing null re-zooms to 17 in place and keeps the bearing.
     */
    fun moveCamera(target: LatLng?, zoom: Float?, bearing: Float?) {
        val map = googleMap ?: return
        map.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .target(target ?: map.cameraPosition.target)
                    .zoom(zoom ?: map.cameraPosition.zoom)
                    .bearing(bearing ?: map.cameraPosition.bearing)
                    .build()))
    }


    /**
     * Changes only the center; zoom and bearing stay as they are.
     */
    fun moveToLocation(centerLocation: LatLng, animate: Boolean) {
        val map = googleMap ?: return
        if (animate) {
            map.animateCamera(CameraUpdateFactory.newLatLng(centerLocation))
        } else {
            map.moveCamera(CameraUpdateFactory.newLatLng(centerLocation))
        }
    }

    /**
     * The listener is removed and the map reference cleared, so later calls to the camera methods
     * do nothing.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        removeCameraMoveListener()
        mapView.onDestroy()
        googleMap = null
    }

    /**
     * Animates to the new bearing while keeping the current target and zoom.
     */
    fun setBearing(bearing: Float) {
        val map = googleMap ?: return
        map.animateCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder()
                    .target(map.cameraPosition.target)
                    .zoom(map.cameraPosition.zoom)
                    .bearing(bearing)
                    .build()))
    }

    /**
     * Applies zoom, then center, then bearing. The bearing animation reads the target and zoom
     * already set by the two instant moves before it. A center that toLatLng cannot convert is
     * skipped.
     */
    fun applyMapPosition(mapPosition: MapPosition) {
        mapPosition.zoom?.let {
            setZoomLevel(it)
        }
        mapPosition.centerLocation?.let {
            val latLng = it.toLatLng()
            if (latLng != null) {
                moveToLocation(centerLocation = latLng, animate = false)
            }
        }
        mapPosition.direction?.let {
            setBearing(it.value)
        }
    }

    /**
     * Fits the bounds, using the pixel value of the bottom padding as uniform padding on all
     * sides. This newLatLngBounds form expects the map view to be laid out already. For example,
     * with minZoom 16, a fit that reaches zoom 18 is re-centered at zoom 16, while a fit at zoom
     * 14 is kept.
     */
    fun fitBounds(bounds: LatLngBounds, padding: MapPadding, minZoom: Float) {
        val map = googleMap ?: return
        val resources = context.resources
        map.moveCamera(
            CameraUpdateFactory.newLatLngBounds(
                bounds,
                padding.getBottomPx(resources).toInt()))
        // Caps the zoom level reached by fitting the bounds
        if (map.cameraPosition.zoom >= minZoom) {
            map.moveCamera(
               CameraUpdateFactory.newLatLngZoom(
                      map.cameraPosition.target,
                        minZoom))
        }
    }

    /**
     * Keeps the current center and sets only the zoom, with no animation.
     */
    fun setZoomLevel(zoomLevel: ZoomLevel) {
        val map = googleMap ?: return
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.cameraPosition.target, zoomLevel.value))
    }


}
