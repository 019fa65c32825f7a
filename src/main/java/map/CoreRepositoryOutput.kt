package map

import com.au.melvono.safetynavi.domainmodel.map.MapViewSize
import com.au.melvono.safetynavi.domainmodel.map.ZoomStatus
import com.google.android.gms.maps.model.CameraPosition
import kotlinx.coroutines.flow.Flow

/** What the Google map core reads back as flows. */
interface CoreRepositoryOutput {
    fun getMapViewSize(): Flow<MapViewSize>
    fun getZoomStatus(): Flow<ZoomStatus>
    fun getCameraPosition(): Flow<CameraPosition>
}
