/*
 * Resolves a square pixel size from a context's display metrics; two resolvers are equal when
 * their contexts are equal.
 */
package app.sizing

import android.content.Context
import kotlin.math.max

public class ContextSizeResolver(private val context: Context) : SizeResolver {

    override suspend fun size(): Size {
        val metrics = context.resources.displayMetrics
        // For example, a 1080x2400 display gives 2400 for both sides. If both metrics are 0, the
        // require check in Pixels throws.
        val dimension = Dimension.Pixels(max(metrics.widthPixels, metrics.heightPixels))
        return Size(dimension, dimension)
    }

    override fun equals(other: Any?) =
        this === other || other is ContextSizeResolver && context == other.context

    override fun hashCode() = context.hashCode()
}
