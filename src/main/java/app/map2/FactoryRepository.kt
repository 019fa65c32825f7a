package app.map2

import android.net.Uri

/**
 * Where the map's data loaders send their requests: the app server's base URI and the request
 * headers the app's own requests carry.
 */
interface FactoryRepository {
    fun newUriBuilder(): Uri.Builder

    fun getHeaders(): Map<String, String>
}
