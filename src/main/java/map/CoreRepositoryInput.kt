package map

import com.au.melvono.safetynavi.domainmodel.map.MapViewSize
import com.au.melvono.safetynavi.domainmodel.map.ZoomStatus
import com.google.android.gms.maps.model.CameraPosition

/** What the Google map core writes: its camera, zoom limits and view size. */
interface CoreRepositoryInput {
    fun setZoomStatus(zoomStatus: ZoomStatus)
    fun setMapViewSize(mapViewSize: MapViewSize)
    fun setCameraPosition(position: CameraPosition)
}
