package mapparts

import app.location2.MapOverlayComponents
import com.au.melvono.safetynavi.domainmodel.map.MapPadding
import com.au.melvono.safetynavi.domainmodel.map.MapUiSettings
import javax.inject.Inject

/**
 * The map parts over a map screen: which buttons and guides show, and the map area the screen
 * leaves uncovered, set on the overlay components that the map parts observe.
 */
class MapPartsUseCase @Inject constructor(
    private val mapParts: MapOverlayComponents,
) {
    fun setMapUiSettings(mapUiSettings: MapUiSettings) = mapParts.layout.setGestureListener(mapUiSettings)

    fun setPadding(padding: MapPadding) = mapParts.layout.applyLayoutPadding(padding)

    /** The span the map parts leave at the bottom, in pixels (the value the parts observe as their zoom level). */
    fun updateZoomLevel(span: Int) = setPadding(MapPadding.createPixel(bottomPx = span.toFloat()))

    /** The top of a bottom sheet over the map, in pixels: the map parts stay above it. */
    fun updateSwipeOffset(offset: Int) = setPadding(MapPadding.createPixel(topPx = offset.toFloat()))
}
