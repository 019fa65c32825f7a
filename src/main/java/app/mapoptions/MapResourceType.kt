package app.mapoptions

/**
 * The map data resources, each a path under the map server's base address: the map meshes, the
 * palette and the annotations, each with its meta data.
 */
enum class MapResourceType(val path: String) {
    MAP_META("map/meta"),
    MAP("map"),
    PALETTE_META("palette/meta"),
    PALETTE("palette"),
    ANNOTATION_META("annotation/meta"),
    ANNOTATION("annotation"),
}
