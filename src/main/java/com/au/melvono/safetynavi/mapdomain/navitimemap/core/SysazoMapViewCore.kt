/*
 * Wraps a map layout and its MapApi behind a lifecycle observer. Callers attach it to a container
 * with a LifecycleOwner, and the owner's lifecycle events create, start, pause and tear down the
 * underlying MapLayout. Commands such as adding markers, figures and overlays or moving the camera
 * go straight to the MapApi. Map callbacks are written into mapRepositoryCoreInput, and state is
 * read back as flows from mapRepositoryCoreOutput. Both map fields are lateinit, so every command
 * needs createMapView to have run through onCreate first.
 */
package com.au.melvono.safetynavi.mapdomain.navitimemap.core

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.au.melvono.safetynavi.domainmodel.map.MapAvailability
import com.au.melvono.safetynavi.domainmodel.map.MapFollowMode
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.domainmodel.map.MapViewSize
import com.au.melvono.safetynavi.domainmodel.map.ZoomStatus
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.util.MapAreaUtils
import kotlin.Unit
import app.map.insets.toInsets
import kotlinx.coroutines.flow.Flow
import app.galderel.CameraMoveBuilder
import app.galderel.CameraRestriction
import app.galderel.Defaults
import app.galderel.MapViewState
import app.galderel.Range
import app.mapcontrol.MapApi
import obvevan.FigureLayer
import app.models.FloorLayer
import app.models.Marker2
import app.mapoptions.MapOptionFactory
import app.map2.MapCoreReader
import app.map2.MapCoreWriter
import map.view2.MapLayout
import app.partner.map.PartnerMapLog
import app.traffic.TrafficUtils
import app.zoom.InitZoomConfig
import app.map.ZoomLevel

class SysazoMapViewCore internal constructor(
    private val context: Context,
    private val mapOptionFactory: MapOptionFactory,
    private val mapRepositoryCoreInput: MapCoreReader,
    private val mapRepositoryCoreOutput: MapCoreWriter,
) : DefaultLifecycleObserver {

    /**
     * Assigned in createMapView only when the layout yields a non-null map; any use before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var map: MapApi
    private lateinit var mapBaseLayout: MapLayout

    /**
     * Each observer returns a flow straight from mapRepositoryCoreOutput without transformation,
     * while the listeners in bindMapListeners write their values through mapRepositoryCoreInput.
     */
    fun observeMapEvent(): Flow<MapViewSize> = mapRepositoryCoreOutput.observeMapViewSize()
    fun observeMapCenter(): Flow<NTGeoLocation> = mapRepositoryCoreOutput.observeMapLocation()
    fun observeViewport(): Flow<Unit> = mapRepositoryCoreOutput.observeRecenterEvents()
    fun observeMapStatus(): Flow<MapFollowMode> = mapRepositoryCoreOutput.observeTrackingState()
    fun observeScaleInfo(): Flow<MapViewState> = mapRepositoryCoreOutput.observeScaleInfo()
    fun observeTrackingMode(): Flow<ZoomStatus> = mapRepositoryCoreOutput.observeZoomStatus()
    fun observeUserLocation(): Flow<NTGeoLocation> = mapRepositoryCoreOutput.observeGpsLocation()
    fun observeMapPosition(): Flow<CameraMoveBuilder> = mapRepositoryCoreOutput.observePosition()
    fun observeFigureIds(): Flow<Set<String>> = mapRepositoryCoreOutput.observeCopyrightSet()

    // -------------------------------------------------------------------------
    // FigureLayer
    // -------------------------------------------------------------------------
    fun addFigures(obveVanList: List<FigureLayer>) {
        // Each layer contributes the figures its copyFigures returns, added one at a time;
        // removeFigures walks the same path with removeFigure.
        obveVanList.forEach { obveVan->
           obveVan.copyFigures().forEach { figure->
               map.addFigure(figure)
           }
        }
    }
    fun removeFigures(obveVanList: List<FigureLayer>) {
        obveVanList.forEach { obveVan->
            obveVan.copyFigures().forEach { figure->
                map.removeFigure(figure)
            }
        }
    }

    // -------------------------------------------------------------------------
    // Marker
    // -------------------------------------------------------------------------
    fun addMarkers(markerList: List<Marker2>) {
        markerList.forEach { marker->
            map.addMarker(marker)
        }
    }
    fun removeMarkers(markerList: List<Marker2>) {
        markerList.forEach { marker->
            map.removeMarker(marker)
        }
    }

    // -------------------------------------------------------------------------
    // PartnerMapLog
    // -------------------------------------------------------------------------
    fun addMapLogs(mapLogList: List<PartnerMapLog>) {
        // A log supplies two kinds of map objects: its itemsSnapshot entries go in as markers and
        // its logs entries as overlays.
        mapLogList.forEach {log->
            log.itemsSnapshot.forEach {marker->
                map.addMarker(marker)
            }
            log.logs.forEach {overlay ->
                map.addOverlay(overlay)
            }
        }
    }
    /**
     * Mirrors addMapLogs, removing the markers and overlays each log holds at the time of the
     * call.
     */
    fun removeMapLogs(mapLogList: List<PartnerMapLog>) {
        mapLogList.forEach {log->
            log.itemsSnapshot.forEach {marker->
                map.removeMarker(marker)
            }
            log.logs.forEach {overlay ->
                map.removeOverlay(overlay)
            }
        }
    }

    // -------------------------------------------------------------------------
    // Setting UserLocation
    // -------------------------------------------------------------------------
    fun updateUserLocation(userLocation: FloorLayer) = map.setUserLocation(userLocation)
    /**
     * Passes true as the second argument, whereas attachToContainer seeds the initial location
     * with false.
     */
    fun updateUserLocationData(userLocation: Defaults) = map.setUserLocationData(userLocation, true)
    fun getMapPosition2(): CameraMoveBuilder = map.getMapPosition()
    fun getUserLocationData2(): Defaults = map.getUserLocationData()

    // -------------------------------------------------------------------------
    // Setting Map APIs
    // -------------------------------------------------------------------------
    fun setTrackingMode(trackingMode: TrafficUtils.FollowMode, animate: Boolean) {
        map.setTrackingMode(trackingMode, animate)
    }
    fun setMapRotation(rotation: Float) = map.setRotation(rotation, true)
    fun setMapPosition(mapPosition: CameraMoveBuilder) = map.moveCamera(mapPosition)
    fun setZoomLevel(zoomLevel: ZoomLevel, animate: Boolean){
        // Unwraps the ZoomLevel to its raw value before handing it to the map.
        map.setZoomLevel(zoomLevel.value, animate)
    }

    fun setCenterLocation(centerLocation: NTGeoLocation, animate: Boolean) = map.setCenter(centerLocation, animate)
    fun moveToScreenPoint(point: Int, centerPoint: Int, animate: Boolean) = map.moveToScreenPoint(point, centerPoint, animate)

    /**
     * [location]: Center point on the map
     * [zoom]: Set the zoom level
     * [padding]: Set the padding of the map
     * [maxZoomLevel]: Upper bound of the zoom range
     * [animate]: Set whether to use animation
     */
    fun animateToLocation(
        location: NTGeoLocation,
        zoom: Float,
        padding: MapPadding,
        maxZoomLevel: Float,
        animate: Boolean,
    ) {
        // Zoom is limited to the range 0 through maxZoomLevel, so maxZoomLevel 17f gives Range(0f,
        // 17f). The MapPadding is turned into insets using this context's resources.
        val restrictionBuilder: CameraRestriction.Builder = CameraRestriction.builder().apply {
            setZoomRange(Range(0f, maxZoomLevel))
            setPadding(padding.toInsets(context.resources))
        }
        // Builds an area around the location at the given zoom and converts it into the camera
        // move that animateTo takes.
        val moveBuilder = MapAreaUtils.toLocationArea(
            MapAreaUtils.createArea(location, zoom)
        )
        map.animateTo(moveBuilder, restrictionBuilder.build(), animate, null)
    }

    fun fitLocations(
        locationList: List<NTGeoLocation>,
        padding: MapPadding,
        maxZoomLevel: Float,
        animate: Boolean,
    ) {
        val restrictionBuilder: CameraRestriction.Builder = CameraRestriction.builder().apply {
            setZoomRange(Range(0f, maxZoomLevel))
            setPadding(padding.toInsets(context.resources))
        }
        // Uses the same zoom and padding restriction as animateToLocation, but the target is an
        // area built from every point in locationList rather than from a single centre and zoom.
        map.animateTo(
            MapAreaUtils.createLocationArea(
                locationList,
            ),
            restrictionBuilder.build(), animate, null
            )
    }

    /**
     * Availability is written through mapRepositoryCoreInput and read back from
     * mapRepositoryCoreOutput, so this class keeps no copy of its own.
     */
    fun setLocationAvailability(locationAvailability: MapAvailability) = mapRepositoryCoreInput.setLocationAvailability(locationAvailability)
    fun getLocationAvailability(): MapAvailability = mapRepositoryCoreOutput.getLocationAvailability()

    /**
     * Make map (MapLayout) accessible via a container
     */
    fun attachToContainer(
        mapContainer: FrameLayout,
        lifecycleOwner: LifecycleOwner,
        initZoomConfig: InitZoomConfig,
        initLocation: NTGeoLocation
    ) {
        // Registering first matters: androidx Lifecycle replays missed events to a new observer.
        // An owner already at CREATED or later therefore triggers onCreate here, which creates
        // mapBaseLayout and map before the lines below use them.
        lifecycleOwner.lifecycle.addObserver(this)
        // An Android view can have only one parent, so the layout is detached from any earlier
        // container before it is added to this one. This lets the same core move between
        // containers.
        mapContainer.apply {
            (mapBaseLayout.parent as? ViewGroup)?.removeView(mapBaseLayout)
            addView(mapBaseLayout)
        }

        // Set zoom and location
        map.setZoomLevel(initZoomConfig.defaultZoomLevel, false)
        // The bounds come as integers in InitZoomConfig and are widened to Float for the map; the
        // default zoom above is applied without animation.
        map.setMinZoomLevel(initZoomConfig.minZoomLevel.toFloat())
        map.setMaxZoomLevel(initZoomConfig.maxZoomLevel.toFloat())
        // Seeds the user location from a builder on which only initLocation is set.
        map.setUserLocationData(
            Defaults.builder().setLocation(initLocation).build(), false)
    }

    fun clearContainer(mapContainer: ViewGroup) {
        // Removes every child, including the map layout, without touching the map or the lifecycle
        // registration.
        mapContainer.removeAllViews()
    }

    fun setScrollEnabled(enabled: Boolean) {
        map.setScrollEnabled(enabled)
    }

    fun setRotateEnabled(enabled: Boolean) {
        map.setRotateEnabled(enabled)
    }

    // ----------------------------------------------------------------------------------------------------------
    // -- common Lifecycle methods
    // ----------------------------------------------------------------------------------------------------------
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Creates the layout and the map; all later lifecycle callbacks and API calls depend on
        // this having run.
        createMapView()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Start, resume, pause and stop are each forwarded one-to-one to the layout, so the map
        // follows the owner's lifecycle.
        mapBaseLayout.start()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        mapBaseLayout.resume()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        mapBaseLayout.pause()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        mapBaseLayout.stop()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Listeners are cleared before the map is destroyed, so those callbacks stop writing to
        // the repository during teardown.
        unbindMapListeners()
        mapBaseLayout.destroyMap()
    }

    // ----------------------------------------------------------------------------------------------------------
    // -- Private methods
    // ----------------------------------------------------------------------------------------------------------
    private fun createMapView() {
        // Set Map Settings for display
        mapBaseLayout = MapLayout(context)
        // The options come from mapOptionFactory, and the layout's map is read only after initMap.
        mapBaseLayout.initMap(mapOptionFactory.createMapOptions())
        // Get map from created MapView
        mapBaseLayout.map?.let {
            // Listeners are bound to the new map before it is stored in the field.
            bindMapListeners(it)
            map = it
        }
        // Remove compass display
        map.setCompassEnabled(false)
        // Every newly created map starts in FOLLOW_NORTHING, applied without animation.
        applyDefaultTrackingMode()
    }

    private fun applyDefaultTrackingMode() {
        map.setTrackingMode(TrafficUtils.FollowMode.FOLLOW_NORTHING, false)
    }

    private fun bindMapListeners(map: MapApi) {
        // The tap callback's x and y are stored as a MapViewSize.
        map.setTapListener { x, y -> mapRepositoryCoreInput.setMapViewSize(MapViewSize(x, y)) }
        map.setFigureSelectionListener { figureIds -> mapRepositoryCoreInput.setCopyrightSet(figureIds) }
        // On each camera change the zoom-in and zoom-out flags are recomputed: at maximum zoom
        // inEnabled is false, at minimum zoom outEnabled is false, and in between both are true.
        // Position and scale info are published after the flags.
        map.setMapPositionListener { mapPositionInfo ->
            mapRepositoryCoreInput.setZoomStatus(
                ZoomStatus(
                inEnabled = !map.isMaxZoom(),
                outEnabled = !map.isMinZoom()
            )
            )
            mapRepositoryCoreInput.setPosition(mapPositionInfo)
            mapRepositoryCoreInput.setScaleInfo(map.scaleInfo)
        }
        map.setTrackingModeListener { followMode -> mapRepositoryCoreInput.setTrackingMode(followMode) }
        map.setTouchListener(
            object : MapApi.MapTouchListener {
                override fun onTap(x: Float, y: Float): Boolean {
                    // Screen coordinates are converted to a world location with clientToWorld
                    // before being emitted as the map location.
                    mapRepositoryCoreInput.emitMapLocation(map.clientToWorld(x, y))
                    return false
                }

                override fun onDoubleTap(): Boolean {
                    return false
                }

                override fun onLongTap(x: Float, y: Float): Boolean {
                    // A long tap emits its converted point as the GPS location rather than as the
                    // map location.
                    mapRepositoryCoreInput.emitGpsLocation(map.clientToWorld(x, y))
                    return false
                }

                override fun onTouchUp(): Boolean {
                    // Lifting a finger signals a recenter. Every handler returns false, including
                    // onDoubleTap, which does nothing else.
                    mapRepositoryCoreInput.recenter()
                    return false
                }
            },
        )
    }

    private fun unbindMapListeners() {
        map.setMapPositionListener(null)
        map.setTrackingModeListener(null)
        map.setTouchListener(null)
    }
}
