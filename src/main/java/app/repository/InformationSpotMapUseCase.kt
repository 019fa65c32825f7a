package app.repository

import com.au.melvono.safetynavi.domainmodel.area.MapArea
import com.au.melvono.safetynavi.domainmodel.location.Coordinate
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings
import com.au.melvono.safetynavi.domainmodel.poi.Poi

/**
 * The map under a spot alert's detail: the spot's centre and circle, the camera fitted to the
 * circle above the detail sheet, and which of the map's own controls show.
 */
interface InformationSpotMapUseCase {
    suspend fun updateContentsHeight(contentsHeight: Int, isTracking: Boolean)

    fun moveCamera(poi: Coordinate, radiusMeter: Int, mapPadding: MapPadding, isAnimate: Boolean)

    fun onContentsHeightChanged(contentsHeight: Int)

    fun setVisible(isVisible: Boolean)

    fun clearCenterPoi()

    fun clearMapArea()

    fun setCenterPoi(poi: Poi)

    fun setMapArea(area: MapArea)

    fun setMapUiSettings(settings: MapUiSettings)
}
