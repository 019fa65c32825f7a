/*
 * Builds a Uri cache key from its string form, adding a configuration part only for
 * android.resource URIs.
 */
package app.uri

import android.content.ContentResolver
import android.net.Uri
import app.request.ResourceHolder
import app.util.cacheKeyPart

class UriCacheKeyConverter : CacheKeyConverter<Uri> {

    override fun buildCacheKey(data: Uri, context: ResourceHolder): String {
        // Resource URIs get a suffix derived from the current configuration.
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Appending this part makes the key change whenever the configuration changes.
            data.toString() + "-" + context.context.resources.configuration.cacheKeyPart()
        } else {
            data.toString()
        }
    }
}
