package collections.ext

/** Collection helpers called from Kotlin and Java code. */
object CollectionUtils {
    /** A list of its own holding the items in order. */
    @JvmStatic
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()
}
