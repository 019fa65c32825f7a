/*
 * Normalizes name-based android.resource URIs to id-based ones for Coil. Any other URI makes map
 * return null.
 */
package app.uri2

import android.net.Uri
import coil.map.Mapper
import coil.request.Options

internal class ResourceUriMapper : Mapper<Uri, Uri> {

    // Turns a name-based resource URI (type/name) into one carrying the numeric resource id.
    override fun map(uri: Uri, context: Options): Uri? {
        if (!isResourceUri(uri)) {
            return null
        }
        // The authority is taken as the package that owns the resource.
        val pkg = uri.authority ?: ""
        // This throws if no package with that name is installed.
        val resources = context.context.packageManager.getResourcesForApplication(pkg)
        val segs = uri.pathSegments
        val resourceId = resources.getIdentifier(segs.get(1), segs.get(0), pkg)
        // An id of 0 means the lookup failed, and check throws IllegalStateException.
        check(resourceId != 0) { "Invalid android.resource URI: $uri" }
        return Uri.parse("android.resource://$pkg/$resourceId")
    }

    private fun isResourceUri(v: Uri): Boolean {
        if (v.scheme != "android.resource") {
            return false
        } else if (v.authority?.isBlank() != false) {
            return false
        } else if (v.pathSegments.size != 2) {
            return false
        } else {
            return true
        }
    }
}
