package app.map

/**
 * The constructor is private, so outside code cannot create values directly.
 */
@JvmInline
value class MapTilt private constructor(val value: Float) {

    companion object
}
