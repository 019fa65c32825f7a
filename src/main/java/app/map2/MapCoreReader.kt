/*
 * Declares the input side of the map core store. The map engine's listeners push each change of
 * view size, camera, location, tracking and zoom through these setters and emit calls, while
 * SysazoMapViewCore reads the other side.
 */
package app.map2

import app.galderel.CameraMoveBuilder
import app.galderel.MapViewState
import app.traffic.TrafficUtils.FollowMode
import com.au.melvono.safetynavi.domainmodel.map.MapAvailability
import com.au.melvono.safetynavi.domainmodel.map.MapViewSize
import com.au.melvono.safetynavi.domainmodel.map.ZoomStatus
import com.sysazo.components.common.location.NTGeoLocation

/**
 * The side of the map core store that the map engine's listeners feed (SysazoMapViewCore's input).
 */
interface MapCoreReader {
    fun setMapViewSize(mapViewSize: MapViewSize)
    fun setCopyrightSet(copyrightSet: Set<String>)
    /**
     * Map and GPS locations are separate inputs, and both are emitted as events rather than set as
     * state.
     */
    fun emitMapLocation(location: NTGeoLocation)
    fun emitGpsLocation(location: NTGeoLocation)
    fun setScaleInfo(scaleInfo: MapViewState)
    fun setPosition(position: CameraMoveBuilder)
    /**
     * Takes the engine's FollowMode, while the observed side offers MapFollowMode.
     */
    fun setTrackingMode(trackingMode: FollowMode)
    fun setLocationAvailability(locationAvailability: MapAvailability)
    /**
     * Takes no value and only signals a recenter request.
     */
    fun recenter()
    fun setZoomStatus(zoomStatus: ZoomStatus)
}
