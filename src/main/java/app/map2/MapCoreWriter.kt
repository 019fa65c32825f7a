package app.map2

import app.galderel.CameraMoveBuilder
import app.galderel.MapViewState
import com.au.melvono.safetynavi.domainmodel.map.MapAvailability
import com.au.melvono.safetynavi.domainmodel.map.MapFollowMode
import com.au.melvono.safetynavi.domainmodel.map.MapViewSize
import com.au.melvono.safetynavi.domainmodel.map.ZoomStatus
import com.sysazo.components.common.location.NTGeoLocation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The side of the map core store that SysazoMapViewCore observes (its output).
 */
interface MapCoreWriter {
    fun observeScaleInfo(): Flow<MapViewState>
    fun observePosition(): Flow<CameraMoveBuilder>
    fun observeCopyrightSet(): StateFlow<Set<String>>
    fun observeMapViewSize(): StateFlow<MapViewSize>
    fun observeGpsLocation(): Flow<NTGeoLocation>
    fun observeTrackingState(): Flow<MapFollowMode>
    /**
     * A plain getter, so a caller reads the availability at one moment and is not told of later
     * changes.
     */
    fun getLocationAvailability(): MapAvailability
    /**
     * Each Unit emission stands for one recenter request with no payload.
     */
    fun observeRecenterEvents(): Flow<Unit>
    fun observeZoomStatus(): Flow<ZoomStatus>
    fun observeMapLocation(): Flow<NTGeoLocation>
}
