/*
 * Returns one preset size at once without suspending; two instances are equal when their sizes
 * match.
 */
package app.sizing

public class FixedSizeResolver(private val size: Size) : SizeResolver {

    override suspend fun size() = size

    override fun equals(other: Any?) =
        this === other || other is FixedSizeResolver && size == other.size

    override fun hashCode() = size.hashCode()
}
