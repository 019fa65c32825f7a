package app.domain

import com.au.melvono.safetynavi.domainmodel.area.MapArea
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings
import com.au.melvono.safetynavi.domainmodel.poi.Poi

/**
 * The map under an area alert's detail (InformationAreaDetailViewModel's calls): the area's
 * centre and circle, the camera fitted to it above the detail sheet, the map's own controls.
 */
interface MapControl {
    suspend fun zoomTo(height: Int, animation: Boolean)

    fun moveCamera(coord: Coordinate, radiusMeter: Int, padding: MapPadding, animation: Boolean)

    fun setVisible(visible: Boolean)

    fun setCenterPoi(poi: Poi)

    fun setArea(area: MapArea)

    fun setUiSettings(settings: MapUiSettings)

    fun clearOverlays()

    fun refresh()
}
