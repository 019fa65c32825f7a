package app.fontscale

import java.util.Arrays
import kotlin.math.abs
import kotlin.math.sign
import androidx.compose.ui.unit.fontscaling.FontScaleConverter as FontScaleConversion

/**
 * A converter that converts between SP and DP values for a given FontScale.
 */
internal class FontScaleConverter(
    private val fromSpValues: FloatArray,
    private val toDpValues: FloatArray,
) : FontScaleConversion {
    init {
        // Values pair up by index, and interpolation reads a[0] and a.last(), so both arrays must
        // have the same length and at least one point.
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    override fun convertSpToDp(sp: Float) = interpolate(sp, fromSpValues, toDpValues)

    override fun convertDpToSp(dp: Float) = interpolate(dp, toDpValues, fromSpValues)

    /**
     * Equality compares array contents, and hashCode matches it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (other !is FontScaleConverter) return false
        return fromSpValues.contentEquals(other.fromSpValues) &&
            toDpValues.contentEquals(other.toDpValues)
    }

    override fun hashCode(): Int {
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString(): String =
        "FontScaleConverter{" +
            "fromSpValues=${fromSpValues.contentToString()}" +
            ", toDpValues=${toDpValues.contentToString()}" +
            '}'

    companion object {
        /**
         * Maps an input value from the scale given by [a] onto the scale given by [b].
         *
         * Preserves the sign of the input value.
         */
        private fun interpolate(
            x: Float,
            a: FloatArray,
            b: FloatArray,
        ): Float {
            // The sign is reapplied afterwards, so -9 maps to minus the mapping of 9, and zero
            // maps to zero.
            val xAbs = abs(x)
            val xSign = sign(x)

            // Interpolate on abs(x) and reapply the sign.
            return xSign * interpolateSegment(xAbs, a, b)
        }

        /**
         * Maps a non-negative input value from [a] onto [b].
         *
         * Values between two points of [a] are interpolated, values below the first point are
         * interpolated from 0, and values past the last point are extrapolated linearly.
         */
        private fun interpolateSegment(
            x: Float,
            a: FloatArray,
            b: FloatArray,
        ): Float {
            // Both arrays serve as the search array (dpToSp searches toDpValues), so each must be
            // sorted ascending or binarySearch gives undefined results.
            val index = Arrays.binarySearch(a, x)

            // Found, return the corresponding `y` value.
            if (index >= 0) return b[index]

            // Not found, interpolate between the nearest points or extrapolate after the end of the input array.
            val insertionPoint = -(index + 1)
            val i1 = insertionPoint - 1

            // Reached only when x is past the last point. Scaling runs along the line from the
            // origin through the last pair, so with last pair (12, 18), 20 maps to 30.
            if (i1 >= a.size - 1) {
                val x0 = a.last()
                val y0 = b.last()

                // To avoid divide by zero, return 0.
                if (x0 == 0F) return 0F

                return x * (y0 / x0)
            }

            // Interpolate between the nearest points
            val (x0, x1) =
                if (i1 == -1) {
                    // Below the first point the segment starts at (0, 0). With first pair (8, 12),
                    // 4 maps to 6.
                    0F to a[0]
                } else {
                    a[i1] to a[insertionPoint]
                }
            val (y0, y1) =
                if (i1 == -1) {
                    0F to b[0]
                } else {
                    b[i1] to b[insertionPoint]
                }

            // Between pairs (8, 12) and (10, 15), 9 maps to 13.5.
            return MathUtils.mapRange(y0, y1, x0, x1, x)
        }
    }
}
