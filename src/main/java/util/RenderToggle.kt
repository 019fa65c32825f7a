package util

/**
 * A switch that suppresses redraws while on; every change is passed to onToggle.
 */
class RenderToggle(private val onToggle: (Boolean) -> Unit) {
    var isSuppressed = false
        set(value) {
            field = value
            onToggle(value)
        }
}
