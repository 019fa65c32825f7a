package map

import com.au.melvono.safetynavi.domainmodel.map.MapViewSize
import com.au.melvono.safetynavi.domainmodel.map.ZoomStatus
import com.google.android.gms.maps.model.CameraPosition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** What the Google map core reads back from its state store (MapStateHolder). */
interface CoreRepositoryOutput {
    fun getMapViewSize(): StateFlow<MapViewSize>
    fun getZoomStatus(): Flow<ZoomStatus>
    fun getCameraPosition(): Flow<CameraPosition>
}
