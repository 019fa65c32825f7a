package app.map

data class MapDirection(val value: Float) {

    companion object {
        /** North up: direction 0. */
        val North = MapDirection(0f)
        fun zero() = MapDirection(0f)
        fun default() = zero()
        fun of(degree: Float) = MapDirection(degree)
        /** The degree brought into 0 (inclusive) to 360 (exclusive). */
        fun normalize(degree: Float) = MapDirection((degree % 360f + 360f) % 360f)
        /**
         * Stores the negated input, so passing 90f gives -90f.
         */
        fun negate(value: Float) = MapDirection(-value)
    }
}
