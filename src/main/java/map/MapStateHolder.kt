/*
 * Holds the map view size, zoom status and camera position as MutableStateFlows. Writers use the
 * CoreRepositoryInput setters, and readers collect through the CoreRepositoryOutput getters. Each
 * flow keeps only its latest value and replays it to new collectors. A repeated value equal to the
 * current one is not emitted again.
 */
package map

import com.au.melvono.safetynavi.domainmodel.map.MapViewSize
import com.au.melvono.safetynavi.domainmodel.map.ZoomStatus
import com.google.android.gms.maps.model.CameraPosition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull

class MapStateHolder : CoreRepositoryInput, CoreRepositoryOutput {

    private val mapViewSize = MutableStateFlow(MapViewSize())
    /**
     * Starts as null because there is no camera position until one is set. getCameraPosition hides
     * this null from readers.
     */
    private val cameraPosition = MutableStateFlow<CameraPosition?>(null)
    private val zoomStatus = MutableStateFlow(ZoomStatus())

    override fun setZoomStatus(zoomStatus: ZoomStatus) {
        this.zoomStatus.value = zoomStatus
    }

    override fun setMapViewSize(mapViewSize: MapViewSize) {
        this.mapViewSize.value = mapViewSize
    }

    override fun setCameraPosition(position: CameraPosition) {
        this.cameraPosition.value = position
    }

    override fun getMapViewSize(): StateFlow<MapViewSize> {
        // asStateFlow gives a read-only view, so collectors cannot write the value.
        return mapViewSize.asStateFlow()
    }

    override fun getZoomStatus(): Flow<ZoomStatus> {
        return zoomStatus.asStateFlow()
    }

    override fun getCameraPosition(): Flow<CameraPosition> {
        // filterNotNull gives a plain Flow, so a collector waits until the first setCameraPosition
        // call, then receives the latest position.
        return cameraPosition.filterNotNull()
    }
}
