package app.bff

/**
 * How the partner was moving at a location fix.
 */
enum class MoveType {
    WALKING,
    STOP,
}
