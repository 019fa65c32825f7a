/*
 * Holds map view state in memory for the readers and writers of the map layer. Setters write into
 * StateFlows that keep the latest value and skip equal repeats, while one-off events and locations
 * go through SharedFlows with no replay. A subscriber only sees what is emitted after it starts
 * collecting. Tracking state is derived rather than stored, by combining the follow mode with
 * location availability.
 */
package app.map2

import app.traffic.TrafficUtils.FollowMode
import app.mapping.toMapFollowMode
import app.galderel.CameraMoveBuilder
import app.galderel.MapViewState
import com.au.melvono.safetynavi.domainmodel.map.MapAvailability
import com.au.melvono.safetynavi.domainmodel.map.MapFollowMode
import com.au.melvono.safetynavi.domainmodel.map.MapViewSize
import com.au.melvono.safetynavi.domainmodel.map.ZoomStatus
import com.sysazo.components.common.location.NTGeoLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update

class MapCoreRepositoryImpl : MapCoreReader, MapCoreWriter {

    private val mapViewSize = MutableStateFlow(MapViewSize())
    private val copyrightSet = MutableStateFlow<Set<String>>(emptySet())

    /**
     * These start as null so that observers see nothing until the first set call, instead of a
     * placeholder.
     */
    private val scaleInfo = MutableStateFlow<MapViewState?>(null)
    private val position = MutableStateFlow<CameraMoveBuilder?>(null)

    private val trackingMode = MutableStateFlow(FollowMode.NONE)
    private val locationAvailability = MutableStateFlow(MapAvailability.UNAVAILABLE)
    private val zoomStatus = MutableStateFlow(ZoomStatus())

    /**
     * There is no replay, so with no subscriber tryEmit succeeds and the value is dropped. With a
     * slow subscriber and the single buffer slot full, tryEmit returns false and the value is
     * lost.
     */
    private val recenterEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val mapLocation = MutableSharedFlow<NTGeoLocation>(extraBufferCapacity = 1)
    private val gpsLocation = MutableSharedFlow<NTGeoLocation>(extraBufferCapacity = 1)

    override fun observeScaleInfo(): Flow<MapViewState> =
        scaleInfo.asStateFlow().filterNotNull()

    override fun observePosition(): Flow<CameraMoveBuilder> =
        position.filterNotNull()

    override fun observeCopyrightSet(): StateFlow<Set<String>> = copyrightSet.asStateFlow()
    override fun observeMapViewSize(): StateFlow<MapViewSize> = mapViewSize.asStateFlow()
    override fun observeGpsLocation(): Flow<NTGeoLocation> = gpsLocation.asSharedFlow()

    /**
     * This emits right away because both sources are StateFlows. It re-emits when either one
     * changes, so calling setLocationAvailability alone also yields a new MapFollowMode.
     */
    override fun observeTrackingState(): Flow<MapFollowMode> =
        combine(trackingMode, locationAvailability) { mode, availability ->
            mode.toMapFollowMode(availability)

        }

    /**
     * This is a one-off snapshot of the current value, for callers that cannot collect.
     */
    override fun getLocationAvailability(): MapAvailability = locationAvailability.value
    override fun observeRecenterEvents(): Flow<Unit> = recenterEvents.asSharedFlow()

    override fun setMapViewSize(mapViewSize: MapViewSize) {
        // Updating with a constant lambda acts as a plain assignment, and an equal value produces
        // no new emission.
        this.mapViewSize.update { mapViewSize }
    }

    override fun setCopyrightSet(copyrightSet: Set<String>) {
        this.copyrightSet.update { copyrightSet }
    }

    override fun emitMapLocation(location: NTGeoLocation) {
        // The Boolean from tryEmit is ignored, so a full buffer silently drops this location.
        mapLocation.tryEmit(location)
    }

    override fun emitGpsLocation(location: NTGeoLocation) {
        gpsLocation.tryEmit(location)
    }

    override fun setScaleInfo(scaleInfo: MapViewState) {
        this.scaleInfo.update { scaleInfo }
    }

    override fun setPosition(position: CameraMoveBuilder) {
        this.position.update { position }
    }

    override fun setTrackingMode(trackingMode: FollowMode) {
        this.trackingMode.update { trackingMode }
    }

    override fun setLocationAvailability(locationAvailability: MapAvailability){
        this.locationAvailability.update { locationAvailability }
    }

    /**
     * A recenter requested while nothing collects is lost rather than delivered later.
     */
    override fun recenter() {
        recenterEvents.tryEmit(Unit)
    }

    override fun setZoomStatus(zoomStatus: ZoomStatus) {
        this.zoomStatus.update { zoomStatus }
    }

    override fun observeZoomStatus(): Flow<ZoomStatus> = zoomStatus.asStateFlow()

    override fun observeMapLocation(): Flow<NTGeoLocation> = mapLocation.asSharedFlow()
}
