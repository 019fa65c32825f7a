package app.map

@JvmInline
value class MapDirection private constructor(val value: Float) {

    companion object {
        fun zero() = MapDirection(0f)
        /**
         * Stores the negated input, so passing 90f gives -90f.
         */
        fun negate(value: Float) = MapDirection(-value)
    }
}
