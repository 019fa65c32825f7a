package app.util

/**
 * A memory cache size in bytes: percent of the heap the app may use, and at least minBytes.
 */
fun computeCacheSize(percent: Int, minBytes: Int): Int =
    maxOf(minBytes.toLong(), Runtime.getRuntime().maxMemory() / 100 * percent).toInt()
