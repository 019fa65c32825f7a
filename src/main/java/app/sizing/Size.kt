/*
 * Pairs a width and a height dimension; UNDEFINED marks both sides as Undefined.
 */
package app.sizing

public data class Size(public val width: Dimension, public val height: Dimension) {

    public companion object {
        public val UNDEFINED = Size(Dimension.Undefined, Dimension.Undefined)
    }
}
