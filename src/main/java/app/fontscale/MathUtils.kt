package app.fontscale

/** Linear mapping between ranges, for FontScaleConverter's interpolation. */
internal object MathUtils {
    /** Maps [value] from the range [a1]..[a2] onto [b1]..[b2]: (8, 12)..(10, 15) takes 9 to 13.5. */
    fun mapRange(b1: Float, b2: Float, a1: Float, a2: Float, value: Float): Float =
        b1 + (b2 - b1) * (value - a1) / (a2 - a1)
}
