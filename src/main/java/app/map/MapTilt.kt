/*
 * Wraps a map tilt in an inline Float without any range check.
 */
package app.map

@JvmInline
value class MapTilt(val value: Float) {

    companion object
}
