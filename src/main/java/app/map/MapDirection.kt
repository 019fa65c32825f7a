package app.map

data class MapDirection(val value: Float) {

    companion object {
        /** North up: direction 0. */
        val North = MapDirection(0f)
        fun zero() = MapDirection(0f)
        fun default() = zero()
        fun of(degree: Float) = MapDirection(degree)
        /**
         * Stores the negated input, so passing 90f gives -90f.
         */
        fun negate(value: Float) = MapDirection(-value)
    }
}
