package app.map2

import android.net.Uri

/**
 * What the map options are built from: the base address of the map data server and the
 * parameters its requests carry.
 */
interface FactoryRepository {
    fun mapUriBuilder(): Uri.Builder

    suspend fun mapRequestParameters(): Map<String, String>
}
