package obvevan

import com.au.melvono.safetynavi.domainmodel.area.MapArea

/**
 * What the map is asked to draw as a figure layer (FigureLayer.create): an area circle.
 */
sealed interface MapAreaAction {
    data class AreaData(val figure: MapArea) : MapAreaAction
}
