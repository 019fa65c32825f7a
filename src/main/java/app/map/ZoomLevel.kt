package app.map

/**
 * マップのズームレベル
 * value 0f to 24f
 */
data class ZoomLevel(val value: Float) {

    companion object {
        /**
         * Keeps the value as given; it is not clamped to 0 to 24.
         */
        fun of(value: Float) = ZoomLevel(value)
        private val MIN_ZOOM = ZoomLevel(0f)
        private val MAX_ZOOM = ZoomLevel(24f)
    }
}
