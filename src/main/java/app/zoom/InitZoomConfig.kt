/*
 * Default map zoom: starts at level 17 within a 6–19 range.
 */
package app.zoom

data class InitZoomConfig(
    val defaultZoomLevel: Float = 17f,
    val minZoomLevel: Int = 6,
    val maxZoomLevel: Int = 19,
)
