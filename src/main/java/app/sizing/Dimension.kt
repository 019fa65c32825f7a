package app.sizing

public sealed class Dimension {

    /** The size of a target is available, but undefined (i.e. `WRAP_CONTENT`). **/
    public object Undefined : Dimension() {
        override fun toString() = "Dimension.Undefined"
    }

    /** The size of a dimension in pixels. */
    public class Pixels(public val px: Int) : Dimension() {
        init {
            // Zero or negative sizes are rejected; callers must use Undefined or null instead.
            require(px > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?) = this === other || other is Pixels && px == other.px

        override fun hashCode() = px

        override fun toString() = px.toString()
    }
}
