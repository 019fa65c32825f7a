/*
 * Maps an Int resource id to an android.resource URI for Coil. It returns null when the app has no
 * resource with that id.
 */
package app.uri2

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import coil.map.Mapper
import coil.request.Options

internal class ResourceIdMapper : Mapper<Int, Uri> {
    override fun map(source: Int, context: Options): Uri? {
        return resourceIdToUri(source, context)
    }

    fun resourceIdToUri(id: Int, context: Options): Uri? {
        if (!context.context.hasResourceEntry(id)) {
            return null
        }
        return Uri.parse("android.resource://${context.context.packageName}/$id")
    }

    private fun Context.hasResourceEntry(id: Int): Boolean {
        return try {
            resources.getResourceEntryName(id) != null
        } catch (_: Resources.NotFoundException) {
            false
        }
    }
}
