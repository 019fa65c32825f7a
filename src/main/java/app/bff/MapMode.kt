package app.bff

/**
 * Map the server asks the app to show: the app's own map (NORMAL) or Google Maps (BCP).
 */
enum class MapMode {
    NORMAL,
    BCP,
}
